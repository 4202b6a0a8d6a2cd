/*
 * Pairs an image path with its creation time, both fixed in the constructor because there are no
 * setters.
 */
package com.pelrovan.sy.modle;

public class ChuFangImgInfo {

    private String createTime;
    private String path;

    public ChuFangImgInfo(String createTime, String path) {
        this.createTime = createTime;
        this.path = path;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPath() {
        return path;
    }
}
