/*
 * Tests the adapter that GdtAPIAdapter registers for network type 59 against a local HTTP server.
 * Each test sets the answer the server will give, builds the Path activity, and wires an adapter
 * from the registry to the AdViewLayout that Path made. It then waits until the adapter logs
 * either success or failure. Requests reach the local handler because KyAdBaseView.getResponse
 * replaces the host of any URL with the kuaiyou.server property and keeps the path, so
 * /gdt_mview.fcg lands here.
 */
package com.galribex.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.galribex.AdViewInterface;
import com.galribex.AdViewLayout;
import com.galribex.a_2;
import com.galribex.b.b;
import com.kuaiyou.KyAdBaseView;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tmgp.carriez.path.Path;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GdtAPIAdapterTest {
    private HttpServer server;
    /**
     * The server's handler thread writes this field and the test thread reads it after the wait
     * loop, so it is volatile.
     */
    private volatile String request;
    /**
     * This is the body served for every request. It is null only in the network error test, where
     * the server is already stopped and the handler never runs.
     */
    private String answer;
    /**
     * Counts onDisplayAd calls. onSuccessed makes one call per received ad, so 1 means exactly one
     * ad was shown.
     */
    private int displayed;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The real port is read back from getAddress once
        // the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gdt_mview.fcg", exchange -> {
            // Keeps the raw form body so the assertions can inspect what the adapter sent.
            request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(KyAdBaseView.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Clearing the property lets later tests use request URLs unchanged.
        System.clearProperty(KyAdBaseView.SERVER_PROPERTY);
        server.stop(0);
    }

    /** The ad SDK host's part: the registered adapter fetches for a ration on the layout that Path made. */
    private void fetch(String answer) throws Exception {
        this.answer = answer;
        Path path = Robolectric.buildActivity(Path.class).setup().get();
        // Robolectric's device has no ANDROID_ID, so the test gives it a fixed one before the
        // adapter reads the device id.
        Settings.Secure.putString(path.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ViewGroup content = path.findViewById(android.R.id.content);
        // Child 1 of the content view is the bottom banner frame, and that frame's first child is
        // the AdViewLayout, as PathTest checks.
        AdViewLayout layout = (AdViewLayout) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        // Replaces the interface that Path set on itself, so that display callbacks are counted
        // here.
        layout.setAdViewInterface(new AdViewInterface() {
            public void onClickAd() {}
            public void onDisplayAd() { displayed++; }
            public void onClosedAd() {}
        });
        a_2 registry = new a_2();
        GdtAPIAdapter.load(registry);
        // Mirrors the host: it looks up the class registered for type 59 and builds it through its
        // no-argument constructor.
        AdViewAdapter adapter = (AdViewAdapter) registry.a(59).getDeclaredConstructor().newInstance();
        b ration = new b();
        ration.key = "1101";
        ration.ae = "8935";
        // setUp must run before handle, because it stores the layout and ration and calls
        // initAdapter.
        adapter.setUp(layout, ration);
        adapter.handle();
        // Polls for up to 10 s, idling the main looper every 20 ms, until the AdViewAdapter tag
        // has a log line. Both onSuccessed and onFailed log under that tag, so the loop ends on
        // either outcome. On timeout the loop falls through and the assertions fail.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && ShadowLog.getLogsForTag("AdViewAdapter").isEmpty(); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadRegistersTheAdapterForNetworkType59() {
        a_2 registry = new a_2();
        GdtAPIAdapter.load(registry);
        assertEquals(GdtAPIAdapter.class, registry.a(59));
    }

    @Test
    public void anAdForThePositionIsDisplayed() throws Exception {
        // ret 0 with a list under the requested position key 8935 is the one answer expected to
        // display an ad.
        fetch("{\"ret\":0,\"rpt\":0,\"msg\":\"\",\"data\":{\"8935\":{\"list\":[{\"acttype\":0,\"viewid\":\"v1\"}]}}}");
        assertEquals(1, displayed);
        assertTrue(request, request.startsWith("adposcount=1&count=1&posid=8935&posw=320&posh=50&"));
        assertTrue(request, request.contains("\"appid\":\"1101\""));
        assertTrue(request, request.contains("\"c_pkgname\":\"com.tencent.tmgp.carriez.path\""));
    }

    @Test
    public void anotherRetEndsInOnFailed() throws Exception {
        // Any nonzero ret, here 102006, is expected to reach onFailed even though the message is
        // present.
        fetch("{\"ret\":102006,\"rpt\":0,\"msg\":\"no ad\"}");
        assertEquals(0, displayed);
        assertEquals("no ad for app id 1101, position 8935", ShadowLog.getLogsForTag("AdViewAdapter").get(0).msg);
    }

    @Test
    public void anAnswerWithoutThePositionEndsInOnFailed() throws Exception {
        // A ret of 0 is not enough: data has no entry for 8935, so no ad is found.
        fetch("{\"ret\":0,\"rpt\":0,\"data\":{}}");
        assertEquals(0, displayed);
        assertEquals("no ad for app id 1101, position 8935", ShadowLog.getLogsForTag("AdViewAdapter").get(0).msg);
    }

    @Test
    public void aNetworkErrorEndsInOnFailed() throws Exception {
        // With the server stopped the connection fails, so getResponse throws and the handler
        // never reads the null answer.
        server.stop(0);
        fetch(null);
        assertEquals(0, displayed);
        assertEquals("no ad for app id 1101, position 8935", ShadowLog.getLogsForTag("AdViewAdapter").get(0).msg);
    }
}
