// Stand-in for the ad SDK (network side): the base of the views that fetch an ad network's ads.
package com.kuaiyou;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.kuaiyou.b.a_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public abstract class KyAdBaseView extends View {
    /** Java system property: a base address on this machine that every request goes to instead, path kept. */
    public static final String SERVER_PROPERTY = "kuaiyou.server";
    public int adSize;
    public int adWidth;
    public int adHeight;
    public a_2 adsBean;

    public KyAdBaseView(Context context) {
        super(context);
    }

    /** Sets adWidth and adHeight in pixels; adSize 0 is the 320x50 dp banner. */
    public void calcAdSizeByDpi() {
        if (adSize == 0) {
            float density = getResources().getDisplayMetrics().density;
            adWidth = Math.round(320 * density);
            adHeight = Math.round(50 * density);
        }
    }

    /** Posts content to url as a form and returns the answer's body. */
    public String getResponse(String url, String content) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            url = server + new URL(url).getFile();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
        }
        try (InputStream in = connection.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Log.d("KyAdBaseView", url + " answered " + body);
            return body;
        }
    }

    public abstract void handlerMsgs(Message msg);

    public abstract boolean createBitmap(Object object);
}
