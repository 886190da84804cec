/*
 * Holds the two text views of the sign badge, the consecutive-day count and the status label,
 * which are looked up once from the item view.
 */
package cn.brivovia.star.medal.sign;

import android.view.View;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

public final class SignViewHolder {
    public TextView signCount;
    public TextView signStatus;

    public SignViewHolder(View itemView) {
        signCount = (TextView) itemView.findViewById(R.id.tv_sign_count);
        signStatus = (TextView) itemView.findViewById(R.id.tv_sign_status);
    }
}
