/*
 * The user's flower state, bound from replies by fastjson through its getters and setters (see
 * UserFlowerInfoEx.parse) and passed between components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep one field order: flowerCount, goldCoin, autoGetFlowerTime,
 * autoFlowerInternal, flowerPrice, then the overtake list.
 */
package cn.brivovia.star.rank.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The user's flowers: count, gold coins, refill times (ms), the price of a flower, and the fans
 * the user passed with the last send.
 */
public class UserFlowerInfo implements Parcelable {
    private int flowerCount;
    private int goldCoin;
    private long autoGetFlowerTime;
    private long autoFlowerInternal;
    private int flowerPrice;
    /**
     * A public field rather than a bean property, so fastjson fills it directly; it stays null
     * when the reply carries no list.
     */
    public ArrayList<OverTakeInfo> overtakeList;

    public UserFlowerInfo() {
    }

    /**
     * Each read takes the next value from the parcel, so this order must mirror writeToParcel
     * below.
     */
    protected UserFlowerInfo(Parcel in) {
        this.flowerCount = in.readInt();
        this.goldCoin = in.readInt();
        this.autoGetFlowerTime = in.readLong();
        this.autoFlowerInternal = in.readLong();
        this.flowerPrice = in.readInt();
        // A null list written by writeTypedList comes back as null, not as an empty list, so
        // readers must still check for null.
        this.overtakeList = in.createTypedArrayList(OverTakeInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flowerCount);
        dest.writeInt(this.goldCoin);
        dest.writeLong(this.autoGetFlowerTime);
        dest.writeLong(this.autoFlowerInternal);
        dest.writeInt(this.flowerPrice);
        dest.writeTypedList(this.overtakeList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserFlowerInfo> CREATOR = new Creator<UserFlowerInfo>() {
        @Override
        public UserFlowerInfo createFromParcel(Parcel in) {
            return new UserFlowerInfo(in);
        }

        @Override
        public UserFlowerInfo[] newArray(int size) {
            return new UserFlowerInfo[size];
        }
    };

    public int getFlowerCount() {
        return this.flowerCount;
    }

    public void setFlowerCount(int flowerCount) {
        this.flowerCount = flowerCount;
    }

    public int getGoldCoin() {
        return this.goldCoin;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public long getAutoGetFlowerTime() {
        return this.autoGetFlowerTime;
    }

    public void setAutoGetFlowerTime(long autoGetFlowerTime) {
        this.autoGetFlowerTime = autoGetFlowerTime;
    }

    public long getAutoFlowerInternal() {
        return this.autoFlowerInternal;
    }

    public void setAutoFlowerInternal(long autoFlowerInternal) {
        this.autoFlowerInternal = autoFlowerInternal;
    }

    public int getFlowerPrice() {
        return this.flowerPrice;
    }

    public void setFlowerPrice(int flowerPrice) {
        this.flowerPrice = flowerPrice;
    }
}
