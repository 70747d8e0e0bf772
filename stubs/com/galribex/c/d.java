// Stand-in for the ad SDK (host side): the operator (carrier) code.
package com.galribex.c;

import android.content.Context;
import android.telephony.TelephonyManager;

public class d {
    public static String d(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
    }
}
