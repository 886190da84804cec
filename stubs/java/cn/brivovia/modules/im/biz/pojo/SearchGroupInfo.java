package cn.brivovia.modules.im.biz.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the IM module's group found by a search: its name and summary, members and their
 * limit, how the user may join (0 freely, 1 by the owner's leave, 2 by applying), whether the user
 * is in it and how far away it is (meters).
 */
public class SearchGroupInfo implements Parcelable {
    private final int id;
    private final String name;
    private final String summary;
    private final String avatar;
    private int totalMember;
    private final int memberLimit;
    private final int joinPermission;
    private int distance;
    private boolean joined;

    public SearchGroupInfo(int id, String name, String summary, String avatar, int totalMember, int memberLimit, int joinPermission, int distance, boolean joined) {
        this.id = id;
        this.name = name;
        this.summary = summary;
        this.avatar = avatar;
        this.totalMember = totalMember;
        this.memberLimit = memberLimit;
        this.joinPermission = joinPermission;
        this.distance = distance;
        this.joined = joined;
    }

    protected SearchGroupInfo(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt() != 0);
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getTotalMember() {
        return this.totalMember;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }

    public int getMemberLimit() {
        return this.memberLimit;
    }

    public int getJoinPermission() {
        return this.joinPermission;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isJoined() {
        return this.joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.summary);
        dest.writeString(this.avatar);
        dest.writeInt(this.totalMember);
        dest.writeInt(this.memberLimit);
        dest.writeInt(this.joinPermission);
        dest.writeInt(this.distance);
        dest.writeInt(this.joined ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchGroupInfo> CREATOR = new Creator<SearchGroupInfo>() {
        @Override
        public SearchGroupInfo createFromParcel(Parcel in) {
            return new SearchGroupInfo(in);
        }

        @Override
        public SearchGroupInfo[] newArray(int size) {
            return new SearchGroupInfo[size];
        }
    };
}
