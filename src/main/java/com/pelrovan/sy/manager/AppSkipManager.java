/*
 * Tracks open Activities in one static list so that all of them can be finished at once. Callers
 * add and remove entries themselves, and exitApp finishes every tracked one and then empties the
 * list.
 */
package com.pelrovan.sy.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的 Activity，用于退出应用
 */
public class AppSkipManager {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static void exitApp() {
        // The loop runs over a copy, so removeActivity calls made while screens finish cannot
        // change the list mid-loop.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }
}
