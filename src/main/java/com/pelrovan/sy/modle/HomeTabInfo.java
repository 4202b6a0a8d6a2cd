/*
 * Wraps one list of CategoryInfo by reference. The getter returns the very list the setter
 * received, and it is null until set.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

public class HomeTabInfo implements Serializable {
    private List<CategoryInfo> mCategoryInfos;

    public List<CategoryInfo> getCategoryInfos() {
        return mCategoryInfos;
    }

    public void setCategoryInfos(List<CategoryInfo> categoryInfos) {
        mCategoryInfos = categoryInfos;
    }
}
