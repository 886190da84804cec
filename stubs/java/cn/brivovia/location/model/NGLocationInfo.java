package cn.brivovia.location.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the location module's position of the device.
 */
public class NGLocationInfo implements Parcelable {
    public double longitude;
    public double latitude;

    public NGLocationInfo(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    protected NGLocationInfo(Parcel in) {
        this(in.readDouble(), in.readDouble());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NGLocationInfo> CREATOR = new Creator<NGLocationInfo>() {
        @Override
        public NGLocationInfo createFromParcel(Parcel in) {
            return new NGLocationInfo(in);
        }

        @Override
        public NGLocationInfo[] newArray(int size) {
            return new NGLocationInfo[size];
        }
    };
}
