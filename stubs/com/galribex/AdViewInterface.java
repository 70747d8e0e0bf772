// Stand-in for the ad SDK (host side): the callbacks an app gets from its AdViewLayout.
package com.galribex;

public interface AdViewInterface {
    void onClickAd();

    void onDisplayAd();

    void onClosedAd();
}
