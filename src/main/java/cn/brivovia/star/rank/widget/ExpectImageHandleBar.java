/*
 * A bar of two tappable items, change image and delete image, laid out in LinearLayout's default
 * horizontal orientation on a popup background. A tap calls the matching actionListener method and
 * then hides the whole bar. setChildVisible shows or hides one item by its child index. Because
 * items are added in actionId order, index 0 is the change item and index 1 the delete item.
 */
package cn.brivovia.star.rank.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

public class ExpectImageHandleBar extends LinearLayout implements View.OnClickListener {

    private List<Item> items = new ArrayList<Item>();

    public ActionListener actionListener;

    /**
     * Both callbacks receive the bar so one listener can serve several bars; the bar hides itself
     * just after either call.
     */
    public static interface ActionListener {
        void onChangeImage(ExpectImageHandleBar bar);

        void onDeleteImage(ExpectImageHandleBar bar);
    }

    @TargetApi(11)
    public ExpectImageHandleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ExpectImageHandleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpectImageHandleBar(Context context) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.ng_star_createpage_popup_bg);
        // Change is added first and delete second, so their actionIds match their child indexes
        // used by setChildVisible.
        items.add(new Item(0, getContext().getResources().getString(R.string.expect_rank_item_image_change_title),
                R.drawable.ng_star_icon_createpage_change));
        items.add(new Item(1, getContext().getResources().getString(R.string.expect_rank_item_image_delete_title),
                R.drawable.ng_star_icon_createpage_del));

        // Each item is a direct child of the bar, with no wrapper, so getChildAt in
        // setChildVisible returns the item views themselves.
        for (Item item : items) {
            ItemView itemView = new ItemView(getContext(), item);
            itemView.setOnClickListener(this);
            addView(itemView);
        }
    }

    private final class Item {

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
            params.setMargins(0, getContext().getResources().getDimensionPixelSize(2131165723),
                    0, 0);
            // With weight 1, the change and delete items split any extra width of the bar equally.
            params.weight = 1;
            setLayoutParams(params);
            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimensionPixelSize(R.dimen.expect_createpage_item_text_size));
            setTextColor(getContext().getResources().getColor(R.color.expect_letter_color));
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            setText(item.label);
            setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // The cast holds because only ItemViews register this class as their click listener. A
        // click from any other view sharing this listener would throw ClassCastException.
        switch (((ItemView) v).item.actionId) {
            case 0:
                if (actionListener != null) {
                    actionListener.onChangeImage(this);
                }
                // The bar itself becomes GONE after the callback, even when no listener is set.
                // Callers must make it visible again to reuse it.
                setVisibility(View.GONE);
                break;
            case 1:
                if (actionListener != null) {
                    actionListener.onDeleteImage(this);
                }
                setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Out-of-range indexes are ignored because getChildAt returns null for them; with zero
     * children nothing is done. Example: setChildVisible(1, false) hides only the delete item,
     * leaving change visible.
     */
    public final void setChildVisible(int index, boolean visible) {
        if (getChildCount() > 0) {
            View itemView = getChildAt(index);
            if (itemView != null) {
                if (true == visible) {
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.GONE);
                }
            }
        }
    }

}
