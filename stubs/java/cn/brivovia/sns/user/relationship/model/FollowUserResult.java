package cn.brivovia.sns.user.relationship.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the SNS module's follow relation of the user to another user: 0 none, 1 the user
 * follows them, 2 they follow the user, 3 both.
 */
public class FollowUserResult implements Parcelable {
    private final int followStatus;

    public FollowUserResult(int followStatus) {
        this.followStatus = followStatus;
    }

    protected FollowUserResult(Parcel in) {
        this.followStatus = in.readInt();
    }

    public int getFollowStatus() {
        return this.followStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.followStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FollowUserResult> CREATOR = new Creator<FollowUserResult>() {
        @Override
        public FollowUserResult createFromParcel(Parcel in) {
            return new FollowUserResult(in);
        }

        @Override
        public FollowUserResult[] newArray(int size) {
            return new FollowUserResult[size];
        }
    };
}
