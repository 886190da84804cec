/*
 * Builds all of its content in the constructor: a titleless window holding a horizontal row of an
 * indeterminate spinner and the message. 16dp padding surrounds the row and separates the spinner
 * from the message. cancelable decides whether the back key may dismiss the dialog.
 */
package cn.brivovia.library.uilib.generic;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a spinner and a message, shown while something runs.
 */
public class SpinningDialog extends Dialog {

    public SpinningDialog(Context context, String message, boolean cancelable) {
        super(context);
        // requestWindowFeature must come before setContentView, or the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        setCancelable(cancelable);
    }
}
