// Stand-in for the ad SDK (network side): what a KyAdBaseView tells its listener.
package com.kuaiyou.interfaces;

import com.kuaiyou.KyAdBaseView;

public interface OnAdListener {
    void onAdClose(KyAdBaseView ad);

    void onAdClicked(KyAdBaseView ad);

    void onReceivedAd(KyAdBaseView ad);

    void onConnectFailed(KyAdBaseView ad, String error);
}
