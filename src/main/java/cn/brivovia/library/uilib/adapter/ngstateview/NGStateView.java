/*
 * Overlays one of three views built in code on its own content children: a progress bar, an empty
 * text, and an error panel with an image, a text, a hidden reload hint and a button. Only one
 * group shows at a time. setState records the state and sets each child's visibility, and any
 * child that is not one of the three state views counts as content. onFinishInflate moves the
 * state views above the inflated children and applies the state again.
 */
package cn.brivovia.library.uilib.adapter.ngstateview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

/**
 * Switches between its content (its own children) and a loading, empty or error view built in
 * code.
 */
public class NGStateView extends FrameLayout {

    public enum ContentState {
        LOADING, ERROR, EMPTY, CONTENT
    }

    /**
     * Kept so that onFinishInflate can apply the last state again to the children added by
     * inflation.
     */
    private ContentState state = ContentState.CONTENT;
    private ProgressBar loadingView;
    private TextView emptyView;
    private LinearLayout errorView;
    private ImageView errorImage;
    private TextView errorText;
    private Button errorButton;

    public NGStateView(Context context) {
        this(context, null);
    }

    public NGStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        errorImage = new ImageView(context);
        errorText = new TextView(context);
        errorText.setGravity(Gravity.CENTER);
        errorButton = new Button(context);
        errorButton.setVisibility(View.GONE);
        // A reload hint the star boards show for errors worth retrying; a tap on it is the error view's.
        TextView reloadHint = new TextView(context);
        reloadHint.setId(R.id.star_all_club_btn);
        reloadHint.setText(R.string.reload);
        reloadHint.setVisibility(View.GONE);
        errorView.addView(errorImage);
        errorView.addView(errorText);
        errorView.addView(reloadHint);
        errorView.addView(errorButton);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // At this point only the three state views are children, so CONTENT hides all of them.
        setState(ContentState.CONTENT);
    }

    public void setState(ContentState state) {
        setState(state, null);
    }

    /**
     * The message replaces the empty or error text; null keeps the default text.
     */
    public void setState(ContentState state, String message) {
        this.state = state;
        if (state == ContentState.EMPTY) {
            // Each call rewrites the text, so a message from an earlier call does not stick:
            // setState(EMPTY, "x") followed by setState(EMPTY) shows the default text again.
            emptyView.setText(message != null ? message : "暂无内容");
        } else if (state == ContentState.ERROR) {
            errorText.setText(message != null ? message : "加载失败，点击重试");
        }
        // Walks all children rather than just the three fields, so content children added by
        // inflation or addView also follow the state.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible;
            if (child == loadingView) {
                visible = state == ContentState.LOADING;
            } else if (child == emptyView) {
                visible = state == ContentState.EMPTY;
            } else if (child == errorView) {
                visible = state == ContentState.ERROR;
            } else {
                // Example: for LOADING only the progress bar is visible and every content child is
                // GONE. For CONTENT the three state views are GONE and every content child is
                // visible.
                visible = state == ContentState.CONTENT;
            }
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Children inflated from a layout are the content and sit under the state views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each bringChildToFront call moves the view to the end of the child list, so the state
        // views draw over the content, with the error view drawn last.
        bringChildToFront(loadingView);
        bringChildToFront(emptyView);
        bringChildToFront(errorView);
        // The inflated children were added after the constructor's setState call, so without this
        // they would stay visible whatever the state.
        setState(state);
    }

    /**
     * A click on the error view (outside its button) retries.
     */
    public void setOnRetryClickListener(View.OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }

    public void setErrorButtonListener(View.OnClickListener listener) {
        errorButton.setOnClickListener(listener);
    }

    public void setErrorButtonVisibility(int visibility) {
        errorButton.setVisibility(visibility);
    }

    public void setErrorButtonText(String text) {
        errorButton.setText(text);
    }

    public void setErrorImage(Drawable drawable) {
        errorImage.setImageDrawable(drawable);
    }

    public View getErrorView() {
        return errorView;
    }
}
