/*
 * A fan passed on a star's fan rank, carried between Android components as a Parcelable:
 * writeToParcel writes the five public fields and the Parcel constructor reads them back in the
 * same order.
 */
package cn.brivovia.star.rank.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fan the user passed on a star's fan rank: the notice, both avatars, the passed fan's ucid
 * and the rank type.
 */
public class OverTakeInfo implements Parcelable {
    public String noticeMsg;
    public String photoUrl;
    public String laggardPhotoUrl;
    public long laggardUcid;
    public int rankType;

    public OverTakeInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote (three strings, a long, an int); changing one
     * side without the other shifts every later value.
     */
    protected OverTakeInfo(Parcel in) {
        this.noticeMsg = in.readString();
        this.photoUrl = in.readString();
        this.laggardPhotoUrl = in.readString();
        this.laggardUcid = in.readLong();
        this.rankType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.noticeMsg);
        dest.writeString(this.photoUrl);
        dest.writeString(this.laggardPhotoUrl);
        dest.writeLong(this.laggardUcid);
        dest.writeInt(this.rankType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers such as createTypedArrayList in UserFlowerInfo use this to rebuild items.
     */
    public static final Creator<OverTakeInfo> CREATOR = new Creator<OverTakeInfo>() {
        @Override
        public OverTakeInfo createFromParcel(Parcel in) {
            return new OverTakeInfo(in);
        }

        @Override
        public OverTakeInfo[] newArray(int size) {
            return new OverTakeInfo[size];
        }
    };
}
