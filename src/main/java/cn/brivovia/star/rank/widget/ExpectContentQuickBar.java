/*
 * A vertical bar with a row of three choices (text, image, camera) placed above a round add
 * button. The row starts hidden, and tapping the add button shows or hides it. Tapping a choice
 * reports it to actionListener, matched by the item's actionId, and then hides the row again.
 * Every child view uses this bar as its click listener and shares one touch listener.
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

import java.util.ArrayList;
import java.util.List;

/**
 * The single onClick handles clicks from both the item views and the add button, telling them
 * apart by runtime type and tag.
 */
public class ExpectContentQuickBar extends LinearLayout implements View.OnClickListener {

    // ////////////////////////////////////////////////////////////////////
    // Private members
    // ////////////////////////////////////////////////////////////////////

    /**
     * 图标
     */
    private ImageView addButton;

    /**
     * itemList
     */
    private List<Item> items = new ArrayList<Item>();

    /**
     * popupContainer
     */
    private LinearLayout popupContainer;

    /**
     * touchListener
     */
    private OnTouchListener touchListener = new ExpectContentTouchListener(this);

    // ////////////////////////////////////////////////////////////////////
    // Public members
    // ////////////////////////////////////////////////////////////////////

    /**
     * 监听器
     */
    public ActionListener actionListener;

    /**
     * 弹出监听器
     */
    public PopupListener popupListener;

    // ////////////////////////////////////////////////////////////////////
    // Constructors
    // ////////////////////////////////////////////////////////////////////

    @TargetApi(11)
    public ExpectContentQuickBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor calls init exactly once, so the children exist whichever constructor
        // the layout inflater or caller uses.
        init();
    }

    public ExpectContentQuickBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpectContentQuickBar(Context context) {
        super(context);
        init();
    }

    // ////////////////////////////////////////////////////////////////////
    // Public classes and interfaces
    // ////////////////////////////////////////////////////////////////////

    /**
     * ActionListener
     */
    public static interface ActionListener {

        /* 添加文本 */
        void onTextSelected(ExpectContentQuickBar bar);

        /* 添加图片 */
        void onImageSelected(ExpectContentQuickBar bar);

        /* 添加相机 */
        void onCameraSelected(ExpectContentQuickBar bar);

    }

    public static interface PopupListener {
        void onDismiss();
    }

    // ////////////////////////////////////////////////////////////////////
    // Methods
    // ////////////////////////////////////////////////////////////////////
    private void init() {

        // Vertical orientation stacks children in the order they are added: the popup row first,
        // then the add button below it.
        setOrientation(LinearLayout.VERTICAL);
        // 三个item标签
        items.add(new Item(0, getContext().getResources().getString(R.string.expect_create_content_text),
                R.drawable.ng_star_icon_createpage_text));
        // The actionIds 0, 1 and 2 are the values the onClick switch tests, and the order of these
        // adds sets the left-to-right order in the row.
        items.add(new Item(1, getContext().getResources().getString(R.string.expect_create_content_image),
                R.drawable.ng_star_icon_createpage_image));
        items.add(new Item(2, getContext().getResources().getString(R.string.expect_create_content_camera),
                R.drawable.ng_star_icon_createpage_photo));

        // The row wraps its content and is centred horizontally, so it is only as wide as the
        // three items plus the popup background's padding.
        popupContainer = new LinearLayout(getContext());
        popupContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER_HORIZONTAL;
        popupContainer.setLayoutParams(containerParams);
        popupContainer.setBackgroundResource(R.drawable.ng_star_createpage_popup_bg);

        // Each item view gets this bar as its click listener, so a tap goes to onClick below, and
        // the same touchListener instance is shared by all items.
        for (Item item : items) {
            ItemView itemView = new ItemView(getContext(), item);
            itemView.setOnClickListener(this);
            itemView.setOnTouchListener(touchListener);
            popupContainer.addView(itemView);
        }
        // The popup starts as GONE, so at first it takes no space and only the add button shows.
        // The null check inside passes here because popupContainer was just assigned.
        setPopupVisible(false);
        addView(popupContainer);

        // addButton
        addButton = new ImageView(getContext());
        LinearLayout.LayoutParams addBtnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addBtnParams.gravity = Gravity.CENTER_HORIZONTAL;
        addButton.setLayoutParams(addBtnParams);
        addButton.setBackgroundResource(R.drawable.ng_star_icon_createpage_add);
        // Tag 9 is how onClick recognises the add button among ImageView clicks.
        addButton.setTag(9);

        addButton.setOnClickListener(this);
        addView(addButton);
        // The touch listener is set after the button is added, and the add button shares it with
        // the three items.
        addButton.setOnTouchListener(touchListener);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden row frees its height and the add button moves up.
     * The null check lets this run before init has built the row.
     */
    public final void setPopupVisible(boolean b) {
        if (popupContainer != null) {
            if (b) {
                popupContainer.setVisibility(View.VISIBLE);
            } else {
                popupContainer.setVisibility(View.GONE);
            }
        }
    }

    // ////////////////////////////////////////////////////////////////////
    // Inner classes and interfaces
    // ////////////////////////////////////////////////////////////////////
    private final class Item {

        /**
         * Identifies the action in onClick; expected to be 0, 1 or 2.
         */
        int actionId;
        String label;
        int iconRes;

        Item(int actionId, String label, int iconRes) {
            this.actionId = actionId;
            this.label = label;
            this.iconRes = iconRes;
        }
    }

    /**
     * 每个项标签
     */
    private final class ItemView extends TextView {

        final Item item;

        ItemView(Context context, Item item) {
            super(context);
            this.item = item;
            LayoutParams params = new LayoutParams(getContext().getResources().getDimensionPixelSize(
                    R.dimen.expect_createpage_item_width), getContext().getResources().getDimensionPixelSize(
                    R.dimen.expect_createpage_item_height));
            // Only the top margin is set; the dimension is looked up by numeric id.
            params.setMargins(0, getContext().getResources().getDimensionPixelSize(2131165723),
                    0, 0);
            // Weight 1 on every item gives each an equal share of any extra width in the
            // horizontal row.
            params.weight = 1;
            setLayoutParams(params);
            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimensionPixelSize(R.dimen.expect_createpage_item_text_size));
            setTextColor(getContext().getResources().getColor(R.color.expect_letter_color));
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            setText(item.label);
            // The icon is drawn above the label at its intrinsic size, with the label centred
            // under it by the gravity set above.
            setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // ItemView is tested first; it extends TextView, so it can never take the ImageView branch
        // below.
        if (v instanceof ItemView) {
            switch (((ItemView) v).item.actionId) {
                case 0: {
                    if (actionListener != null) {
                        actionListener.onTextSelected(this);
                    }
                    // The popup is hidden after each selection even when no listener is set, so a
                    // choice always closes the row.
                    setPopupVisible(false);
                    break;
                }
                case 1: {
                    if (actionListener != null) {
                        actionListener.onImageSelected(this);
                    }
                    setPopupVisible(false);
                    break;
                }
                case 2: {
                    if (actionListener != null) {
                        actionListener.onCameraSelected(this);
                    }
                    setPopupVisible(false);
                    break;
                }
                // An actionId outside 0 to 2 does nothing and leaves the popup as it was.
                default:
                    break;
            }
        } else if (v instanceof ImageView) {
            // The tag null check means an untagged ImageView is ignored. The cast assumes that any
            // non-null tag is an Integer.
            if (v.getTag() != null && 9 == (Integer) v.getTag()) {
                // This is a toggle: VISIBLE becomes GONE, and any other state (GONE or INVISIBLE)
                // becomes VISIBLE.
                if (popupContainer.getVisibility() == View.VISIBLE) {
                    setPopupVisible(false);
                } else {
                    setPopupVisible(true);
                }
            }
        }
    }
}
