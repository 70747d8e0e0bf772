/*
 * Checks what Path sets up when it launches under Robolectric: the WebView's start page, the app's
 * label and icon, and the bottom banner frame whose AdViewLayout reports back to Path. It also
 * checks the update check and the analytics session. JUnit makes a new instance for each test, so
 * the fields give every test a freshly created and resumed activity. Most assertions search the
 * log lines that the update, analytics and layout classes write.
 */
package com.tencent.tmgp.carriez.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galribex.AdViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PathTest {
    /**
     * setup() drives the activity through create, start and resume, so the session-start and
     * update logs already exist when a test begins.
     */
    private final ActivityController<Path> controller = Robolectric.buildActivity(Path.class).setup();
    private final Path path = controller.get();
    private final ViewGroup content = path.findViewById(android.R.id.content);

    /**
     * Matches a substring in any message logged under the tag, so other log lines under the same
     * tag do not matter.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void loadsTheStartPageThatConfigNamesWithTheManifestsNameAndIcon() {
        assertEquals("https://localhost/index.html", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        assertEquals("Path", path.getApplicationInfo().loadLabel(path.getPackageManager()).toString());
        assertEquals(R.drawable.icon, path.getApplicationInfo().icon);
    }

    @Test
    public void laysTheBannerFrameAtTheBottomOverTheWebView() {
        assertTrue(content.getChildAt(0) instanceof WebView);
        FrameLayout frame = (FrameLayout) content.getChildAt(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
        // assertSame shows that Path passes itself as the AdViewInterface, so ad callbacks go to
        // the activity.
        assertSame(path, ((AdViewLayout) frame.getChildAt(0)).adViewInterface);
        assertTrue(logged("AdViewLayout", "made with SDK key YOUR_ADVIEW_SDK_KEY"));
    }

    @Test
    public void checksForAnUpdateOfThisApp() {
        assertTrue(logged("UmengUpdateAgent", "checking for an update of com.tencent.tmgp.carriez.path version 1"));
    }

    @Test
    public void pairsAnalyticsSessionsWithStartAndStop() {
        assertTrue(logged("FlurryAgent", "session started with key YOUR_FLURRY_API_KEY"));
        // The event is expected to be logged inside the session that opened on start.
        Path.logEvent("level_done");
        assertTrue(logged("FlurryAgent", "event level_done in session YOUR_FLURRY_API_KEY"));
        // The session-end line appears only after pause and stop, so this assertion must follow
        // this call.
        controller.pause().stop();
        assertTrue(logged("FlurryAgent", "session ended with key YOUR_FLURRY_API_KEY"));
    }
}
