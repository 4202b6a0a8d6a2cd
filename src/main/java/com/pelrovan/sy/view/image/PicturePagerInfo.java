/*
 * Serializable bundle of the picture urls, their titles and the start index, passed as one intent
 * extra.
 */
package com.pelrovan.sy.view.image;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What PicturePagerActivity shows: the picture urls, one title per picture, and the picture to
 * open at.
 */
public class PicturePagerInfo implements Serializable {
    /**
     * Index of the picture to open first; PicturePagerActivity clamps it to the picture range, so
     * any int is accepted.
     */
    private int currentItem;
    private ArrayList<String> imagesList;
    /**
     * May be shorter than the image list, or null; pictures without a title show an empty title.
     */
    private ArrayList<String> titleList;

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public ArrayList<String> getImagesList() {
        return imagesList;
    }

    public void setImagesList(ArrayList<String> imagesList) {
        this.imagesList = imagesList;
    }

    public ArrayList<String> getTitleList() {
        return titleList;
    }

    public void setTitleList(ArrayList<String> titleList) {
        this.titleList = titleList;
    }
}
