/*
 * One gallery image for the picker screen. Its id and path are fixed at construction, and mutable
 * flags record whether it is selected and whether it is sent at original size. It is Serializable
 * so it can travel in Intents or Bundles.
 */
package com.pelrovan.sy.im.model;

import java.io.Serializable;

/**
 * 相册里的一张图片，选图界面用
 */
public class ImageInfo implements Serializable {

    private String id;
    private String path;
    private boolean isChecked;
    /**
     * 是否发原图
     */
    private boolean isOri;

    public ImageInfo(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isOri() {
        return isOri;
    }

    public void setOri(boolean ori) {
        isOri = ori;
    }
}
