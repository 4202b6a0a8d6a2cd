/*
 * Holds a list of image strings, read and replaced as a whole through the getter and the setter.
 */
package com.pelrovan.sy.modle;

import java.util.List;

public class StoreZiZhiInfo {

    private List<String> imgList;

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
