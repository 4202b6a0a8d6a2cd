// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: it keeps the
// application context, from which the cloud search's HttpClient reads the API key meta-data.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return sContext;
    }
}
