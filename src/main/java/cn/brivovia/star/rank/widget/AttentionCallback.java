/*
 * Reports a "btn_attention" stat under "mxbd", keyed by the item view's rankInfo ucid, when the
 * attention result is true; a false result reports nothing.
 */
package cn.brivovia.star.rank.widget;

import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.star.utils.StarStat;

final class AttentionCallback implements ResultCallback<Boolean> {

    final StarItemView itemView;

    AttentionCallback(StarItemView view) {
        this.itemView = view;
    }

    @Override
    public void onResult(Boolean result) {
        if ((Boolean) result) {
            StarStat.sendStatAndReport("btn_attention", "mxbd", String.valueOf(itemView.rankInfo.ucid), null);
        }

    }
}
