package cn.brivovia.library.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * Gets a popup ready to show: without a background it would not close on a touch outside it.
 */
public final class PopupWindowUtil {

    public static void prepare(PopupWindow popup) {
        if (popup.getBackground() == null) {
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        popup.setOutsideTouchable(true);
    }
}
