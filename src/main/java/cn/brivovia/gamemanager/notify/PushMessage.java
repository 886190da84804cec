/*
 * Carries a pushed id and state between components as a Parcelable: writeToParcel writes the id
 * then the state, and the Parcel constructor reads them back in that same order, which both must
 * keep.
 */
package cn.brivovia.gamemanager.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message pushed to the app: the id it concerns (for example a user id) and its state.
 */
public class PushMessage implements Parcelable {
    public String id;
    public int state;

    public PushMessage() {
    }

    protected PushMessage(Parcel in) {
        this.id = in.readString();
        this.state = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild messages, and arrays of them, from a Parcel.
     */
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
