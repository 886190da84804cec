/*
 * Wraps the UserFlowerInfo of a flower send or buy reply: parse turns an org.json reply into it by
 * writing the chosen object back to text and binding that with fastjson, and the Parcelable
 * methods carry it on as one nested parcelable.
 */
package cn.brivovia.star.rank.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * The reply of a flower send or buy: the user's flowers after it.
 */
@ModelRef
public class UserFlowerInfoEx implements Parcelable {
    private UserFlowerInfo data;

    public UserFlowerInfoEx() {
    }

    /** Reads the "data" object when the reply is wrapped, otherwise the object itself. */
    public static UserFlowerInfoEx parse(JSONObject jr) {
        UserFlowerInfoEx info = new UserFlowerInfoEx();
        // A null reply gives an instance whose data is null, so getData callers must handle null.
        if (jr != null) {
            JSONObject data = jr.optJSONObject("data");
            info.data = JSON.parseObject((data != null ? data : jr).toString(), UserFlowerInfo.class);
        }
        return info;
    }

    protected UserFlowerInfoEx(Parcel in) {
        // The class loader lets the nested UserFlowerInfo be found when unparcelled; a null data
        // written by writeParcelable reads back as null.
        this.data = in.readParcelable(UserFlowerInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserFlowerInfoEx> CREATOR = new Creator<UserFlowerInfoEx>() {
        @Override
        public UserFlowerInfoEx createFromParcel(Parcel in) {
            return new UserFlowerInfoEx(in);
        }

        @Override
        public UserFlowerInfoEx[] newArray(int size) {
            return new UserFlowerInfoEx[size];
        }
    };

    public UserFlowerInfo getData() {
        return this.data;
    }
}
