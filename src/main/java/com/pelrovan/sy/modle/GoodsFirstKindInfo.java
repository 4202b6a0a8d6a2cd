/*
 * Top-level goods categories, each a display name with a code. The wrapper and its entries are
 * both Serializable, so the list can travel in an Intent.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

public class GoodsFirstKindInfo implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String kindName;
        private String kindCode;

        public String getKindName() {
            return kindName;
        }

        public String getKindCode() {
            return kindCode;
        }
    }
}
