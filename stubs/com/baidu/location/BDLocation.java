// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: one location
// fix. A failed fix has the locType TypeServerError and no address.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the locType, the coordinates and four address strings, while the SDK's BDLocation
 * also reports things such as accuracy radius, altitude, speed and province, which this stub has
 * no getters for.
 */
public class BDLocation implements Parcelable {

    /** A fix that was made. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be made. */
    public static final int TypeServerError = 167;

    private int mLocType = TypeServerError;
    private double mLatitude;
    private double mLongitude;
    private String mAddrStr;
    private String mCity;
    private String mDistrict;
    private String mStreet;

    public BDLocation() {
    }

    protected BDLocation(Parcel in) {
        mLocType = in.readInt();
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
        mAddrStr = in.readString();
        mCity = in.readString();
        mDistrict = in.readString();
        mStreet = in.readString();
    }

    public int getLocType() {
        return mLocType;
    }

    public void setLocType(int locType) {
        mLocType = locType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    /** The whole address, e.g. 广州市天河区天河路208号; null when the fix has none. */
    public String getAddrStr() {
        return mAddrStr;
    }

    public void setAddrStr(String addrStr) {
        mAddrStr = addrStr;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String district) {
        mDistrict = district;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLocType);
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        dest.writeString(mAddrStr);
        dest.writeString(mCity);
        dest.writeString(mDistrict);
        dest.writeString(mStreet);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
