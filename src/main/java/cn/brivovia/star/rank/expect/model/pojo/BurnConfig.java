/*
 * Parcelable holder of the five values. The parcel constructor reads them in the order
 * writeToParcel writes them: content, picture, comment, like, share. A change to one order must be
 * matched in the other, or the values land in the wrong fields.
 */
package cn.brivovia.star.rank.expect.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The burning value each action adds to an expectation: a text block, a picture, a comment, a
 * like, a share.
 */
public class BurnConfig implements Parcelable {
    public int content;
    public int picture;
    public int comment;
    public int like;
    public int share;

    /**
     * The no-argument constructor lets fastjson build the object in toJavaObject, as
     * ExpectRankInfoCombineEx does.
     */
    public BurnConfig() {
    }

    protected BurnConfig(Parcel in) {
        this.content = in.readInt();
        this.picture = in.readInt();
        this.comment = in.readInt();
        this.like = in.readInt();
        this.share = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.content);
        dest.writeInt(this.picture);
        dest.writeInt(this.comment);
        dest.writeInt(this.like);
        dest.writeInt(this.share);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    public static final Creator<BurnConfig> CREATOR = new Creator<BurnConfig>() {
        @Override
        public BurnConfig createFromParcel(Parcel in) {
            return new BurnConfig(in);
        }

        @Override
        public BurnConfig[] newArray(int size) {
            return new BurnConfig[size];
        }
    };
}
