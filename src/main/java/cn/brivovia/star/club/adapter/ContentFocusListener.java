/*
 * Hides the soft keyboard when a text block's edit loses focus; gaining focus does nothing.
 */
package cn.brivovia.star.club.adapter;

import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.UiUtil;

/**
 * A text block that loses focus takes the keyboard with it.
 */
final class ContentFocusListener implements View.OnFocusChangeListener {
    final ExpectContentAdapter adapter;
    final EditText edit;

    ContentFocusListener(ExpectContentAdapter adapter, EditText edit) {
        this.adapter = adapter;
        this.edit = edit;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The token is taken from the edit the listener was made for.
            UiUtil.hideSoftInput(v.getContext(), this.edit.getWindowToken());
        }
    }
}
