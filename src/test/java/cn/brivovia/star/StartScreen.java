/*
 * The screen is printed by a recursive walk from the decor view down through every visible child.
 * A PNG is drawn from the same decor view only when writesPng returns true, which a subclass
 * arranges.
 */
package cn.brivovia.star;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizActivity;

import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The start: runs the launcher activity against the backend stand-in and prints what the screen
 * shows (README: mvn -q test -Dtest=StartScreen). StartScreenPng also writes a PNG of it.
 */
public class StartScreen extends StarTestSupport {

    @Test
    public void start() throws Exception {
        BrivoviaBizActivity activity = startApp();
        // waitFor with an always-true condition is a single idle pass of the main looper.
        // Repeating it for 3 s with short sleeps lets replies from the server thread and delayed
        // posts reach the screen before it is printed.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
            Thread.sleep(20);
        }
        View decor = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("Screen of ").append(activity.getClass().getSimpleName()).append('\n');
        print(decor, "", out);
        System.out.println(out);
        if (writesPng()) {
            // The bitmap takes the decor view's laid-out size, so the view must already have a
            // non-zero width and height.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("PNG: target/start-screen.png");
        }
    }

    protected boolean writesPng() {
        return false;
    }

    private static void print(View view, String indent, StringBuilder out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        // Only ids in the app's own package (top byte 0x7f) are printed by name, so framework ids
        // are left out.
        if (view.getId() != View.NO_ID && view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        // Any TextView subclass, such as a Button, prints its text when that text is not empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
