package com.tencent.tmgp.carriez.path;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galribex.AdViewLayout;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.adapters.GdtAPIAdapter;
import com.kuaiyou.KyAdBaseView;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (not a test): launches Path under Robolectric as Android starts the launcher activity
 * and prints what the screen holds. With -Dkuaiyou.server, -Dgdt.appid and -Dgdt.posid it then does
 * the ad SDK host's part for a GDT ration on the AdViewLayout that Path made.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private WebView webView;
    private AdViewLayout adViewLayout;

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<Path> controller = Robolectric.buildActivity(Path.class).setup();
        Path path = controller.get();
        print(path.getWindow().getDecorView().findViewById(android.R.id.content), "");
        System.out.println("app: " + path.getString(R.string.app_name) + ", loaded: " + shadowOf(webView).getLastLoadedUrl());
        if (System.getProperty(KyAdBaseView.SERVER_PROPERTY) != null && System.getProperty("gdt.posid") != null) {
            // Robolectric's device has neither the ANDROID_ID nor the operator that a phone has: give it them.
            Settings.Secure.putString(path.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
            shadowOf(path.getSystemService(TelephonyManager.class)).setNetworkOperator("46000");
            com.galribex.a_2 registry = new com.galribex.a_2();
            GdtAPIAdapter.load(registry);
            AdViewAdapter adapter = (AdViewAdapter) registry.a(59).getDeclaredConstructor().newInstance();
            com.galribex.b.b ration = new com.galribex.b.b();
            ration.key = System.getProperty("gdt.appid");
            ration.ae = System.getProperty("gdt.posid");
            adapter.setUp(adViewLayout, ration);
            adapter.handle();
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                    && ShadowLog.getLogsForTag("AdViewAdapter").isEmpty(); Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        controller.pause().stop();
    }

    private void print(View view, String indent) {
        System.out.println(indent + view.getClass().getName());
        if (view instanceof WebView) {
            webView = (WebView) view;
        } else if (view instanceof AdViewLayout) {
            adViewLayout = (AdViewLayout) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
