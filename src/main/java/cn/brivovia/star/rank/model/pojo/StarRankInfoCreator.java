/*
 * Rebuilds StarRankInfo objects from a Parcel by handing it to the StarRankInfo Parcel
 * constructor, and makes typed arrays for Parcel's array reads.
 */
package cn.brivovia.star.rank.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of StarRankInfo.
 */
final class StarRankInfoCreator implements Parcelable.Creator<StarRankInfo> {

    @Override
    public StarRankInfo createFromParcel(Parcel in) {
        return new StarRankInfo(in);
    }

    @Override
    public StarRankInfo[] newArray(int size) {
        return new StarRankInfo[size];
    }
}
