/*
 * Draws a row of overlapping flower icons, where the first filledCount icons show a full rose and
 * the rest a disabled one. A highlight image sits over the row, pulled 29dp to the left.
 * setTotalCount builds the icons and setFilledCount only re-colours the icons that exist, so call
 * it after setTotalCount.
 */
package cn.brivovia.star.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.brivovia.library.util.UiUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * 鲜花数量显示控件
 */
public class FlowerView extends RelativeLayout {

    private static final String TAG = FlowerView.class.getSimpleName();
    private int fullIconRes = R.drawable.ng_star_icon_rose;
    private int emptyIconRes = R.drawable.ng_star_icon_rose_disabled;
    /**
     * Field initializers run after the super constructor, so getContext() is already set when this
     * is read.
     */
    private int dotPadding = getContext().getResources().getDimensionPixelSize(2131165723);

    LinearLayout container;
    //高亮显示控件
    ImageView highlightView;
    /**
     * Number of icons last passed to setTotalCount; getFlowerView and createView read it.
     */
    int totalCount;
    /**
     * Filled count after clamping to the range 0 to the number of icons.
     */
    int filledCount;
    private Context context;

    public FlowerView(Context context) {
        this(context, null);
    }

    public FlowerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        //鲜花
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        container = new LinearLayout(context);
        container.setLayoutParams(layoutParams1);
        addView(container);

        //高亮显示
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        highlightView = new ImageView(context);
        // The negative left margin makes the highlight overlap the icon row.
        params.setMargins(UiUtil.dpToPx(context, 29.0F) * -1, 0, 0, 0);
        highlightView.setLayoutParams(params);
        highlightView.setScaleType(ImageView.ScaleType.FIT_XY);
        highlightView.setImageResource(R.drawable.ng_xingying_img_roselight);
        addView(highlightView);
    }

    public final ImageView getFlowerView(int position) {
        // A position equal to totalCount passes this check; getChildAt then returns null for that
        // out-of-range index.
        if (totalCount >= position && container != null) {
            return (ImageView) container.getChildAt(position);
        }
        return null;
    }

    public final void setTotalCount(int totalCount) {
        if (totalCount < 0) {
            // Negative counts are rejected, while 0 simply clears the row.
            throw new IllegalArgumentException("totalCount can not less than 0");
        }
        if (container == null) {
            return;
        }
        this.totalCount = totalCount;
        container.removeAllViews();
        int temp = totalCount;
        // temp counts down, so for totalCount 3 the children get ranks 2, 1 and 0 in that order,
        // and index 0 holds the highest rank.
        while (temp-- > 0) {
            container.addView(createView(temp));
        }
    }

    public final void setFilledCount(int filledCount) {
        this.filledCount = filledCount;
        // Example: with 3 icons, -1 becomes 0 and 5 becomes 3, so every icon shows the full rose.
        if (filledCount < 0) {
            this.filledCount = 0;
        }
        int viewCount = container.getChildCount();
        if (filledCount > viewCount) {
            this.filledCount = viewCount;
        }
        int resId;
        for (int i = 0; i < viewCount; i++) {
            View view = container.getChildAt(i);
            if (view instanceof ImageView) {
                if (i < this.filledCount) {
                    resId = fullIconRes;
                } else {
                    resId = emptyIconRes;
                }
                ((ImageView) view).setImageResource(resId);
            }
        }
    }

    private ImageView createView(int rank) {
        ImageView view = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The highest rank, the leftmost child, overlaps by 10dp, and every later icon by 25dp.
        if (rank == totalCount - 1) {
            layoutParams.setMargins(UiUtil.dpToPx(context, 10.0F) * -1, 0, 0, 0);
        } else {
            layoutParams.setMargins(UiUtil.dpToPx(context, 25.0F) * -1, 0, 0, 0);
        }
        view.setLayoutParams(layoutParams);
        view.setScaleType(ImageView.ScaleType.CENTER);
        // New icons start empty and get right padding from dotPadding until setFilledCount
        // re-colours them.
        view.setPadding(0, 0, dotPadding, 0);
        view.setImageResource(emptyIconRes);
        view.setBackgroundResource(R.drawable.star_rose_display);
        return view;
    }
}
