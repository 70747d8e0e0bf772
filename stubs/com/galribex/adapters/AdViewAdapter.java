// Stand-in for the ad SDK (host side): the base of the network adapters.
package com.galribex.adapters;

import android.util.Log;

import com.galribex.AdViewLayout;
import com.galribex.b.b;

import java.lang.ref.WeakReference;

public abstract class AdViewAdapter {
    private static final String TAG = "AdViewAdapter";
    protected WeakReference<AdViewLayout> adViewLayoutReference;
    protected b ration;

    /** The host's part hands the adapter its layout and ration before it calls handle(). */
    public void setUp(AdViewLayout adViewLayout, b ration) {
        adViewLayoutReference = new WeakReference<AdViewLayout>(adViewLayout);
        this.ration = ration;
        initAdapter(adViewLayout, ration);
    }

    public abstract void handle();

    public abstract void initAdapter(AdViewLayout adViewLayout, b ration);

    public void onSuccessed(AdViewLayout adViewLayout, b ration) {
        if (adViewLayout.adViewInterface != null) {
            adViewLayout.adViewInterface.onDisplayAd();
        }
        Log.i(TAG, "ad received for app id " + ration.key + ", position " + ration.ae);
    }

    public void onFailed(AdViewLayout adViewLayout, b ration) {
        Log.w(TAG, "no ad for app id " + ration.key + ", position " + ration.ae);
    }
}
