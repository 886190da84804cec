/*
 * Copies each change of a block's edit text into that block's item.
 */
package cn.brivovia.star.club.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a text block's content as typed.
 */
final class ContentTextWatcher implements TextWatcher {
    final ExpectContentAdapter adapter;
    final EditText edit;

    ContentTextWatcher(ExpectContentAdapter adapter, EditText edit) {
        this.adapter = adapter;
        this.edit = edit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The edit's tag must hold the item id; the lookup happens on every change, so a recycled
        // edit writes to whichever item it is tagged with at that moment.
        ExpectContentAdapter.ExpectItem item = this.adapter.findItem((String) this.edit.getTag());
        // If the item was removed, the typed text is dropped.
        if (item != null) {
            item.content = s.toString();
        }
    }
}
