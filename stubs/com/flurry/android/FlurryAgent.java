// Stand-in for the Flurry analytics SDK (no served package has these members): it keeps the open
// session and logs sessions and events instead of sending them.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static String sessionKey;

    public static void onStartSession(Context context, String apiKey) {
        sessionKey = apiKey;
        Log.i(TAG, "session started with key " + apiKey + " for " + context.getPackageName());
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session ended with key " + sessionKey + " for " + context.getPackageName());
        sessionKey = null;
    }

    public static void logEvent(String eventName) {
        Log.i(TAG, "event " + eventName + " in session " + sessionKey);
    }
}
