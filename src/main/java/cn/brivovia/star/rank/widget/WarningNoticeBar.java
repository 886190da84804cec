/*
 * A horizontal notice strip with, from left to right, a warning icon, a message that fills the
 * spare width, and a trailing more icon, with a click listener on the whole strip. setVisible and
 * setActionEnabled show or hide the leading and trailing icons. Each of them, like setText, makes
 * the whole strip visible as a side effect when showing. Nothing here ever hides the strip itself.
 */
package cn.brivovia.star.rank.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

public class WarningNoticeBar extends LinearLayout {

    /**
     * 图标
     */
    private ImageView moreIcon, leadingIcon;

    /**
     * 消息
     */

    private TextView messageText;

    public String message;

    @TargetApi(11)
    public WarningNoticeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public WarningNoticeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WarningNoticeBar(Context context) {
        super(context);
        init();
    }

    private void init() {

        // 设置背景
        setBackgroundResource(R.color.bg_create_expect);

        // 提示图标
        LinearLayout.LayoutParams leadingIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The left margin uses the 40 dimension and the right margin a dimension looked up by
        // numeric id, spacing the icon from the screen edge and from the text.
        leadingIconParams.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.expect_createpage_margin_40), 0, getContext()
                .getResources().getDimensionPixelSize(2131165723), 0);
        leadingIconParams.gravity = Gravity.CENTER_VERTICAL;
        leadingIcon = new ImageView(getContext());
        leadingIcon.setLayoutParams(leadingIconParams);
        leadingIcon.setBackgroundResource(R.drawable.ng_star_icon_tips_exclamation);

        // 消息
        LinearLayout.LayoutParams messageTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        messageTextParams.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 on a wrap-content message lets it take all remaining width, which pushes
        // moreIcon to the right end.
        messageTextParams.weight = 1;
        messageText = new TextView(getContext());
        messageText.setLayoutParams(messageTextParams);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimensionPixelSize(R.dimen.expect_createpage_item_text_size));
        messageText.setTextColor(getContext().getResources().getColor(R.color.expect_create_warnning_letter_color));

        // 更多图标
        LinearLayout.LayoutParams moreIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        moreIconParams.gravity = Gravity.CENTER_VERTICAL;
        // The trailing icon gets the same 40 dimension as right margin as the leading icon has on
        // its left, so the content is inset evenly.
        moreIconParams.setMargins(0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.expect_createpage_margin_40), 0);
        moreIcon = new ImageView(getContext());
        moreIcon.setLayoutParams(moreIconParams);
        moreIcon.setBackgroundResource(R.drawable.ng_star_icon_tips_more);

        // The click is handled on the whole strip, not on moreIcon alone, so a tap anywhere
        // triggers it.
        setOnClickListener(new WarningBarClickListener(this));
        // The add order sets the left-to-right order: leading icon, message, then more icon.
        addView(leadingIcon);
        addView(messageText);
        addView(moreIcon);
    }

    public final void setVisible(boolean b) {
        // The null check always passes after construction, because every constructor runs init.
        if (leadingIcon != null) {
            // Like setText, showing the icon makes the whole bar visible as a side effect. Hiding
            // it leaves the bar's own visibility unchanged.
            if (b) {
                setVisibility(View.VISIBLE);
            }
            leadingIcon.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Like setVisible, enabling shows the whole strip, but disabling only hides the more icon.
     */
    public final void setActionEnabled(boolean b) {
        if (moreIcon != null) {
            if (b) {
                setVisibility(View.VISIBLE);
                moreIcon.setVisibility(View.VISIBLE);
            } else {
                moreIcon.setVisibility(View.GONE);
            }
        }
    }

    public final void setText(String message) {
        if (messageText != null) {
            // Setting any message also makes the strip visible, so calling this on a hidden strip
            // shows it.
            setVisibility(View.VISIBLE);
            messageText.setText(message);
        }
    }

}
