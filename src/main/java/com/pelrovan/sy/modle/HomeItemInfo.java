/*
 * Wraps a single GoodsRecommentInfo.DetailListBean by reference, with one getter and setter. It
 * can be serialized because that bean is Serializable too.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;

public class HomeItemInfo implements Serializable {
    private GoodsRecommentInfo.DetailListBean mListBeans;

    public GoodsRecommentInfo.DetailListBean getListBeans() {
        return mListBeans;
    }

    public void setListBeans(GoodsRecommentInfo.DetailListBean listBeans) {
        mListBeans = listBeans;
    }
}
