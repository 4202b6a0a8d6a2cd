/*
 * Holds one latitude and longitude pair as doubles; both read 0.0 until their setters are called.
 */
package com.pelrovan.sy.modle;

public class DeliverLocInfo {

    private double realLat;
    private double realLng;

    public double getRealLng() {
        return realLng;
    }

    public void setRealLng(double realLng) {
        this.realLng = realLng;
    }

    public double getRealLat() {
        return realLat;
    }

    public void setRealLat(double realLat) {
        this.realLat = realLat;
    }
}
