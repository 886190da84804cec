/*
 * Carries a backend reply's code, msg and data across a Parcel. The Parcel constructor reads the
 * fields in the same order writeToParcel writes them.
 */
package cn.brivovia.library.network.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A whole reply of the backend: code (200 on success), message and data.
 */
public class RespBodyEx<T> implements Parcelable {
    public int code;
    public String msg;
    public T data;

    public RespBodyEx() {
    }

    protected RespBodyEx(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        // readValue must be able to handle data, so T has to be a type that Parcel.writeValue
        // supports.
        this.data = (T) in.readValue(getClass().getClassLoader());
    }

    public T getData() {
        return this.data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        dest.writeValue(this.data);
    }
}
