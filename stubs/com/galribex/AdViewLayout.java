// Stand-in for the ad SDK (host side): the frame the ads show in. It makes no rations of its own,
// since the SDK's config server is not rebuilt; the host's part hands adapters this layout.
package com.galribex;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class AdViewLayout extends FrameLayout {
    public final WeakReference<Activity> activityReference;
    public AdViewInterface adViewInterface;

    public AdViewLayout(Activity activity, String sdkKey) {
        super(activity);
        activityReference = new WeakReference<Activity>(activity);
        Log.i("AdViewLayout", "made with SDK key " + sdkKey);
    }

    public void setAdViewInterface(AdViewInterface adViewInterface) {
        this.adViewInterface = adViewInterface;
    }
}
