package cn.brivovia.star.rank.adapter;

import android.view.View;

/**
 * A tap on a rank row's flower: the row's position, its view and its StarRankInfo.
 */
public interface RankAdapter {
    void onItemClick(int position, View view, Object data);
}
