package cn.brivovia.star.rank;

import cn.brivovia.star.rank.model.pojo.UserFlowerInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * The user's flowers that came with the rank list go to the flower panels.
 */
final class RankModelObserver implements Observer {
    final StarRankListFragment fragment;

    RankModelObserver(StarRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void update(Observable observable, Object data) {
        if (data instanceof UserFlowerInfo) {
            this.fragment.presenter.updateFlowerInfo((UserFlowerInfo) data);
        }
    }
}
