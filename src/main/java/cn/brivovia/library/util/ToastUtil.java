/*
 * Shows short toasts through NGToast on the application context taken from the framework
 * environment, so callers need no context of their own. Plain messages keep NGToast's own look,
 * while show builds a white-on-dark TextView with an icon and puts it in place of the toast's
 * view.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.library.uilib.adapter.toast.NGToast;

/**
 * Short messages to the user, shown with NGToast.
 */
public final class ToastUtil {

    private static Context context() {
        return FrameworkFacade.getInstance().getEnvironment().getApplicationContext();
    }

    public static void showToast(String text) {
        NGToast.make(context(), text, 2000).show();
    }

    public static void showToast(int textRes) {
        // Resolves a string resource id to its text through the application context.
        showToast(context().getString(textRes));
    }

    /** The message of a failed request; its error code goes to the log. */
    public static void showErrorToast(int code, String text) {
        // Only the log gets the code; the user sees just the text.
        Logger.debug("error %d: %s", code, text);
        showToast(text);
    }

    /** A message with an icon before it. */
    public static void show(String text, int icon) {
        Context context = context();
        // 12dp of padding, so 36px on every side at density 3.0, with half of that, 18px, between
        // the icon and the text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // icon is a drawable resource id placed left of the text; 0 leaves the text without an
        // icon.
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        view.setCompoundDrawablePadding(padding / 2);
        view.setPadding(padding, padding, padding, padding);
        // Black with an alpha of 0xCC, about 80% opaque.
        view.setBackgroundColor(0xCC000000);
        Toast toast = NGToast.make(context, text, 2000);
        toast.setView(view);
        toast.show();
    }
}
