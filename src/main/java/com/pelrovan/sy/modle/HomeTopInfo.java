/*
 * Bundles four pieces held by reference: a list of AllCategoryInfo.CommodityKindsBeanXX, a list of
 * CategoryInfo, one GoodsFirstKindInfo and one BannerInfo. Each field starts null and is set
 * independently, so any subset may be present. Java serialization of this object succeeds only if
 * every non-null referenced object and list element is itself Serializable.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

public class HomeTopInfo implements Serializable {
    private List<AllCategoryInfo.CommodityKindsBeanXX> mAllCategoryList;
    private List<CategoryInfo> mCategoryInfos;
    private GoodsFirstKindInfo mGoodsFirstKindInfo;
    private BannerInfo mBannerInfo;

    public List<AllCategoryInfo.CommodityKindsBeanXX> getAllCategoryList() {
        return mAllCategoryList;
    }

    public void setAllCategoryList(List<AllCategoryInfo.CommodityKindsBeanXX> allCategoryList) {
        mAllCategoryList = allCategoryList;
    }

    public List<CategoryInfo> getCategoryInfos() {
        return mCategoryInfos;
    }

    public void setCategoryInfos(List<CategoryInfo> categoryInfos) {
        mCategoryInfos = categoryInfos;
    }

    public GoodsFirstKindInfo getGoodsFirstKindInfo() {
        return mGoodsFirstKindInfo;
    }

    public void setGoodsFirstKindInfo(GoodsFirstKindInfo goodsFirstKindInfo) {
        mGoodsFirstKindInfo = goodsFirstKindInfo;
    }

    public BannerInfo getBannerInfo() {
        return mBannerInfo;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        mBannerInfo = bannerInfo;
    }
}
