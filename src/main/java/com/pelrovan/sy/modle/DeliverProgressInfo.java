/*
 * Public-field snapshot of user and distributor coordinates as floats, with distance and duration
 * between them.
 */
package com.pelrovan.sy.modle;

/**
 * description:送药进度信息
 */
public class DeliverProgressInfo {

    public float userLat;
    public float distributorLng;//配送员经度
    public long duration;//配送员到用户的时间
    public float distributorLat;//配送员纬度
    public float userLng;
    public int distance;//配送员到用户的距离
}
