/*
 * Closes the sign tips dialog when its "known" button is tapped; nothing else happens.
 */
package cn.brivovia.star.medal.sign;

import android.view.View;

final class SignTipsKnownClickListener implements View.OnClickListener {
    final SignTipsDialogFragment fragment;

    SignTipsKnownClickListener(SignTipsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dismiss();
    }
}
