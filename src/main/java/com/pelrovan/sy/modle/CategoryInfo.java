/*
 * An activity id and name, Serializable so it can travel in an Intent or Bundle.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;

public class CategoryInfo implements Serializable {

    private long activityId;
    private String activityName;

    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }
}
