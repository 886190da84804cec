package cn.brivovia.library.uilib.adapter.toast;

import android.content.Context;
import android.widget.Toast;

public final class NGToast {

    /**
     * A toast shown long when asked for more than two seconds.
     */
    public static Toast make(Context context, String text, int durationMillis) {
        return Toast.makeText(context, text, durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
