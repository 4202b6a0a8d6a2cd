/*
 * Second-level goods categories, each with a name, code and picture path. Only the entries are
 * Serializable, so a single category can be passed on alone but the wrapper cannot.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

public class GoodsSecondKindInfo {

    private List<CommodityKindsBeanX> commodityKinds;

    public List<CommodityKindsBeanX> getCommodityKinds() {
        return commodityKinds;
    }

    public static class CommodityKindsBeanX implements Serializable {

        private String kindName;
        private String kindCode;
        private String picturePath;

        public String getKindName() {
            return kindName;
        }

        public String getKindCode() {
            return kindCode;
        }

        public String getPicturePath() {
            return picturePath;
        }
    }
}
