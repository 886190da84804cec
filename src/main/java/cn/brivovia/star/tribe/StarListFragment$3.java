package cn.brivovia.star.tribe;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.sns.user.relationship.model.FollowUserResult;
import cn.brivovia.star.tribe.model.pojo.BoardBaseUserInfoEx;

/**
 * Result of a follow asked for from a board cell: the followed user's cell shows the new relation.
 */
class StarListFragment$3 extends IResultListener {
    final StarListFragment fragment;
    final int position;
    final Object data;

    StarListFragment$3(StarListFragment fragment, int position, Object data) {
        this.fragment = fragment;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onResult(Bundle result) {
        FollowUserResult relation = result.getParcelable("key_bundle_relationship_result");
        if (result.getBoolean("result") && relation != null) {
            ((BoardBaseUserInfoEx) this.data).followStatus = relation.getFollowStatus();
            this.fragment.rankModel.notifyObservers();
        }
    }
}
