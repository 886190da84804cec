package cn.brivovia.star.tribe.model;

import cn.brivovia.star.tribe.model.pojo.BoardBaseUserInfoEx;

import java.util.List;

/**
 * An honour board of users: the current user's own cell and the ranked users.
 */
public class BoardUserList<T extends BoardBaseUserInfoEx> {
    public T currentUser;
    public List<T> list;

    public boolean containUser(long ucid) {
        if (this.currentUser != null && this.currentUser.ucid == ucid) {
            return true;
        }
        if (this.list != null) {
            for (T user : this.list) {
                if (user.ucid == ucid) {
                    return true;
                }
            }
        }
        return false;
    }
}
