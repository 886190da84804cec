/*
 * A rank entry that holds one user's place, identity, photo, flower count, trend and follow
 * status, and that also serves as a holder whose list carries the entries of a whole rank. parse
 * takes a response object, looks inside an optional "data" object, and fills list from its "list"
 * array through fastjson; when the input or the array is missing, it returns an empty holder.
 * Entries move between Android components as Parcelable: the Parcel constructor reads fields in
 * the order writeToParcel writes them, nested list included. compareTo orders entries by flower
 * count.
 */
package cn.brivovia.star.rank.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.library.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@ModelRef
public class StarRankInfo implements Parcelable, Comparable<StarRankInfo> {

    public static String PARAM_KEY_LIST = "list";

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order in one
     * method but not the other shifts every later value.
     */
    protected StarRankInfo(Parcel in) {
        orderNo = in.readInt();
        ucid = in.readLong();
        userName = in.readString();
        photoUrl = in.readString();
        flowerCount = in.readInt();
        trend = in.readInt();
        followStatus = in.readInt();
        shouldPlayAnimation = in.readInt();
        // The nested list is rebuilt with this class's own CREATOR, so each child entry, and any
        // list it carries, is read by this same constructor.
        list = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<StarRankInfo> CREATOR = new StarRankInfoCreator();

    /**
     * A null input gives an entry whose list stays null, so callers must check list before they
     * iterate it.
     */
    public static StarRankInfo parse(JSONObject jr) {
        StarRankInfo starRankInfo = null;
        if (jr == null) {
            starRankInfo = new StarRankInfo();
        } else {
            // If the response wraps its content under "data", the list is looked up there;
            // otherwise it is looked up on the top-level object.
            JSONObject data = JsonUtil.optJSONObject(jr, "data");
            if (data != null) {
                jr = data;
            }
            JSONArray jsonArray = JsonUtil.optJSONArray(jr, PARAM_KEY_LIST);
            // A missing "list" array also gives an empty entry with a null list, the same as a
            // null input.
            if (jsonArray == null) {
                starRankInfo = new StarRankInfo();
            } else {
                starRankInfo = new StarRankInfo();
                // The org.json array is turned back into text so that fastjson can map each
                // element onto a StarRankInfo by matching its fields.
                starRankInfo.list = (ArrayList<StarRankInfo>) com.alibaba.fastjson.JSON.parseArray(jsonArray.toString(), StarRankInfo.class);
            }
        }
        return starRankInfo;
    }

    public int trend;
    public String photoUrl;
    public int flowerCount;
    public String userName;
    /**
     * 用户签到达人等级
     */
    public int signinLevel;
    public long ucid;
    public int orderNo;
    public int followStatus;
    public ArrayList<StarRankInfo> list;

    public int shouldPlayAnimation;

    public StarRankInfo() {
    }

    public int getFlowerCount() {
        return flowerCount;
    }

    public void setFlowerCount(int flowerCount) {
        this.flowerCount = flowerCount;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getTrend() {
        return trend;
    }

    public long getUcid() {
        return ucid;
    }

    public String getUserName() {
        return userName;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }

    public int getSigninLevel() {
        return signinLevel;
    }

    public void setSigninLevel(int signinLevel) {
        this.signinLevel = signinLevel;
    }

    public int getShouldPlayAnimation() {
        return shouldPlayAnimation;
    }

    public void setShouldPlayAnimation(int shouldPlayAnimation) {
        this.shouldPlayAnimation = shouldPlayAnimation;
    }

    @Override
    public int compareTo(StarRankInfo another) {
        // Orders entries by ascending flower count, for example 5 against 3 gives 1 and 3 against
        // 5 gives -1. Equal counts give 0 and are not broken by any other field.
        return this.flowerCount > another.flowerCount ? 1 : this.flowerCount == another.flowerCount ? 0 : -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field.
        dest.writeInt(orderNo);
        dest.writeLong(ucid);
        dest.writeString(userName);
        dest.writeString(photoUrl);
        dest.writeInt(flowerCount);
        dest.writeInt(trend);
        dest.writeInt(followStatus);
        dest.writeInt(shouldPlayAnimation);
        dest.writeTypedList(list);
    }
}
