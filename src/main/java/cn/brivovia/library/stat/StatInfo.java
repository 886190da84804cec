/*
 * Carries a statistics record between Android components as a Parcelable, and can copy itself with
 * clone.
 */
package cn.brivovia.library.stat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One statistics record: the action and its first column, passed along with a page's arguments.
 */
public class StatInfo implements Parcelable, Cloneable {
    public String action;
    public String a1;

    public StatInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, action then a1. Changing one
     * order without the other swaps the two values.
     */
    protected StatInfo(Parcel in) {
        this.action = in.readString();
        this.a1 = in.readString();
    }

    @Override
    public StatInfo clone() throws CloneNotSupportedException {
        // The field copy from Object.clone. Both fields are Strings, so the copy shares the same
        // String objects.
        return (StatInfo) super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeString(this.a1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StatInfo> CREATOR = new Creator<StatInfo>() {
        @Override
        public StatInfo createFromParcel(Parcel in) {
            return new StatInfo(in);
        }

        @Override
        public StatInfo[] newArray(int size) {
            return new StatInfo[size];
        }
    };
}
