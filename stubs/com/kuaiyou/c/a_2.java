// Stand-in for the ad SDK (network side): device information, read from the context or Build.
package com.kuaiyou.c;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

public class a_2 {
    /** The device id. */
    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The screen size: width, then height, in pixels. */
    public static String[] a_7(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new String[] {String.valueOf(metrics.widthPixels), String.valueOf(metrics.heightPixels)};
    }

    /** The device model. */
    public static String I() {
        return Build.MODEL;
    }

    /** The OS version. */
    public static String S() {
        return Build.VERSION.RELEASE;
    }

    /** The network type, ConnectivityManager's TYPE_ constant, or -1 with no network. */
    public static int b(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    /** The device's language. */
    public static String c(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** The location area code and the cell id, -1 each where no GSM cell is known. */
    public static int[] a(Context context, boolean update) {
        CellLocation location = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCellLocation();
        if (location instanceof GsmCellLocation) {
            return new int[] {((GsmCellLocation) location).getLac(), ((GsmCellLocation) location).getCid()};
        }
        return new int[] {-1, -1};
    }
}
