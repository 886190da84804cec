/*
 * Plain fields filled from the list reply. Observable lets a change to one item reach the rows
 * that show it.
 */
package cn.brivovia.star.rank.expect.model.pojo;

import cn.brivovia.star.model.pojo.ResourceInfo;
import cn.brivovia.star.model.pojo.TagInfo;
import cn.brivovia.star.model.pojo.UserIdentity;

import java.util.List;
import java.util.Observable;

/**
 * An expectation of the list; the rows that show it observe it.
 */
public class ExpectRankInfo extends Observable {
    public long articleId;
    public long ucid;
    public String title;
    public String redirectUrl;
    public String boardUrl;
    public String avatarUrl;
    public String userName;
    public String summary;
    public int status;
    public int hasLike;
    public int likeCount;
    public int shareCount;
    public int commentCount;
    public int burningVal;
    public int targetBurningVal;
    public long createTime;
    public List<UserIdentity> userIdentities;
    public List<ResourceInfo> contents;
    public List<TagInfo> tags;

    /**
     * setChanged is protected in Observable, so this public wrapper lets outside code mark the
     * item changed; without that mark notifyObservers does nothing.
     */
    public void setHasChanged() {
        setChanged();
    }
}
