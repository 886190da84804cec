/*
 * Handles the result of a rank item click. If the host fragment is still added with an activity
 * and the bundle's "result" flag is true, it posts a FlowerSendRunnable (built from this listener
 * and the bundle) on the fragment's root view. The post is delayed one second when clicks come too
 * fast.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.star.rank.model.pojo.StarRankInfo;

class ItemClickResultListener extends IResultListener {
    final StarRankItemClickListener host;
    final StarRankInfo rankInfo;
    final int position;
    final View view;

    ItemClickResultListener(StarRankItemClickListener itemClickListener, StarRankInfo data, int position, View view) {
        this.host = itemClickListener;
        this.rankInfo = data;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onResult(Bundle resultBundle) {

        if (host.fragment.isAdded() && host.fragment.getActivity() != null) {
            if (resultBundle != null && resultBundle.getBoolean("result")) {
                int delay = 0;
                // isRapidClick records the click time whenever it returns false, so this check
                // also counts the current click.
                if (StarRankListFragment.isRapidClick()) {
                    // 连续点击的逻辑，做防连点处理
                    delay = 1000;
                }
                host.fragment.getView().postDelayed(new FlowerSendRunnable(this, resultBundle), delay);
            }
        }
    }
}
