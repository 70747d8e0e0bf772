/*
 * Starts a Cordova web app at its configured start URL, lays an ad banner over the bottom of the
 * screen, requests an update check, and opens an analytics session while the activity is visible.
 * The activity registers itself as the banner's listener for click, display and close events, and
 * stores itself in a static field.
 */
package com.tencent.tmgp.carriez.path;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.galribex.AdViewInterface;
import com.galribex.AdViewLayout;
import com.umeng.update.UmengUpdateAgent;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaActivity;

public class Path extends CordovaActivity implements AdViewInterface
{

    /**
     * Holds the most recently created instance; assigned in onCreate.
     */
    private static CordovaActivity _activity;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.init();
        // Set by <content> tag in config.xml
        super.loadUrl(Config.getStartUrl());

        _activity = this;

        // Full width and natural height, anchored bottom-centre, so the banner overlays the page's
        // lower edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        FrameLayout _adViewLayout = new FrameLayout(this);

        _adViewLayout.setLayoutParams(params);

        String youmiKey = "YOUR_ADVIEW_SDK_KEY";
        AdViewLayout adViewLayout = new AdViewLayout(this, youmiKey);

        _adViewLayout.addView(adViewLayout);
        _adViewLayout.invalidate();

        adViewLayout.setAdViewInterface(this);

        // addContentView layers the banner frame above the Cordova view instead of replacing it,
        // reusing the same bottom-anchored params.
        addContentView(_adViewLayout, params);
        UmengUpdateAgent.update(this);
    }

    public void onClickAd()
    {

    }
    public void onDisplayAd()
    {

    }
    public void onClosedAd()
    {

    }
    @Override
    protected void onStart()
    {
        super.onStart();
        // Paired with onEndSession in onStop, so each visible period forms one session.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * Package-private and static, so classes in this package can log events without holding an
     * activity reference.
     */
    static void logEvent(String eventName)
    {
        FlurryAgent.logEvent(eventName);
    }
}
