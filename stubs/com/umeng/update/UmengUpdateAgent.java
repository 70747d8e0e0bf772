// Stand-in for the Umeng update SDK: it logs the check for this app and, since no update server
// is reachable here, that no update was found. It shows no dialog.
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public final class UmengUpdateAgent {
    private static final String TAG = "UmengUpdateAgent";

    public static void update(Context context) {
        String packageName = context.getPackageName();
        long versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no package info for " + packageName);
        }
        Log.i(TAG, "checking for an update of " + packageName + " version " + versionCode);
        Log.i(TAG, "no update found: no update server is reachable here");
    }
}
