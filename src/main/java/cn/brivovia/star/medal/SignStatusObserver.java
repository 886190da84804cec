/*
 * Redraws the sign badge from the loader's current model each time the observed object notifies
 * it. It does nothing while no sign view is attached.
 */
package cn.brivovia.star.medal;

import com.aligame.gamemanager.supreme.R;

import java.util.Observable;
import java.util.Observer;

import cn.brivovia.star.medal.sign.SignViewHolder;

public final class SignStatusObserver implements Observer {
    final SignStatusLoader owner;

    public SignStatusObserver(SignStatusLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void update(Observable observable, Object data) {
        SignViewHolder signViewHolder = owner.signView;
        if (signViewHolder != null) {
            // A missing signInfo counts as zero days and not signed, which gives the plain icon,
            // an empty count and the 签到 label.
            int days = 0;
            if (owner.model.signInfo != null) {
                days = owner.model.signInfo.days;
            }
            boolean status = owner.model.signInfo != null && owner.model.signInfo.status;
            // For example, days = 3 shows the text 3 on the continuous-sign background, while days
            // = 0 or a negative value clears the text.
            if (days > 0) {
                signViewHolder.signCount.setText(String.valueOf(days));
                signViewHolder.signCount.setBackgroundResource(R.drawable.ng_star_sign_continuous_icon);
            } else {
                signViewHolder.signCount.setText("");
                signViewHolder.signCount.setBackgroundResource(R.drawable.ng_star_sign_icon);
            }
            signViewHolder.signStatus.setText(status ? "已签" : "签到");
        }
    }
}
