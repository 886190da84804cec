/*
 * Shared base for the star honor board rows. It finds the title bar, total label and cell row in
 * the row view. It gives subclasses helpers for avatars, rank badges, follow buttons, click
 * listeners, placeholders, an empty tip and a cap on list entries. The shown subclasses clear
 * gridLayout in bindData, add cells, then choose between placeholders, the empty tip and the total
 * label. The base bindData does nothing.
 */
package cn.brivovia.star.tribe.model.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.component.adapter.viewholder.BaseViewHolder;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.star.tribe.model.StarHonorModel;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

public class BoardBaseHolder extends BaseViewHolder<StarHonorModel> {

    /**
     * Callbacks for the three tap targets a board offers: the title bar, a cell, and a cell's
     * follow button.
     */
    public interface BoardItemListener {

        void onTitleClick(int position);

        void onItemClick(Object item, int itemPosition);

        void onFollowClick(Object item, int itemPosition);
    }

    protected RelativeLayout titleLayout;
    public TextView titleView;
    public TextView totalView;

    public LinearLayout gridLayout;

    public BoardBaseHolder(View view) {

        // Views are looked up once here and kept for every later bind. If the row layout lacks one
        // of these ids, the matching field stays null.
        super(view);
        this.titleLayout = (RelativeLayout) view.findViewById(R.id.rl_star_board_title);
        this.titleView = (TextView) view.findViewById(R.id.tv_board_name);
        this.totalView = (TextView) view.findViewById(R.id.tv_total);
        this.gridLayout = (LinearLayout) view.findViewById(R.id.ll_board_grid);
    }

    @Override
    public void bindData(StarHonorModel honorModel, int position) {
    }

    protected static void loadAvatar(NGImageView avatarView, String avatarUrl) {

        avatarView.loadImage(avatarUrl, ImageOptions.defaultOptions());
    }


    /**
     * For the current user, it makes the text visible and fills it from the number_what format,
     * e.g. orderNo 12. For other entries, ranks 1 to 3 get the top1 to top3 icons, any other rank
     * leaves the image as inflated, and the text view is not touched.
     */
    protected final void bindRank(ImageView rankImg, TextView rankTxt, int orderNo, boolean isCurrentUser) {

        if (isCurrentUser) {
            rankTxt.setVisibility(View.VISIBLE);
            rankTxt.setText(String.format(rootView.getContext().getString(R.string.number_what), orderNo));
        } else {

            switch (orderNo) {
                case 1:
                    rankImg.setImageResource(R.drawable.ng_star_icon_top1);
                    break;
                case 2:
                    rankImg.setImageResource(R.drawable.ng_star_icon_top2);
                    break;
                case 3:
                    rankImg.setImageResource(R.drawable.ng_star_icon_top3);
                    break;

                default:
                    break;
            }
        }
    }

    protected static void setNumberText(TextView textView, int number) {

        textView.setText(String.valueOf(number));
    }

    /**
     * Hidden for the current user's own cell and for any entry whose ucid equals the signed-in
     * account's. Otherwise it is visible. followStatus 1 or 3 gives a disabled button with
     * followed or mutual text in color_62, and any other status gives an enabled follow button in
     * color_09.
     */
    protected void bindFollowButton(TextView followButton, int followStatus, boolean isCurrentUser, long ucid) {

        if (!isCurrentUser) {
            AccountManager.getInstance();
            if (ucid != AccountManager.getUcid()) {
                followButton.setVisibility(View.VISIBLE);
                if (followStatus == 1) {
                    followButton.setEnabled(false);
                    followButton.setText(R.string.has_followed);
                    followButton.setTextColor(rootView.getContext().getResources().getColor(R.color.color_62));
                } else if (followStatus == 3) {
                    followButton.setEnabled(false);
                    followButton.setText(this.rootView.getContext().getResources().getString(R.string.follow_each_other));
                    followButton.setTextColor(this.rootView.getContext().getResources().getColor(R.color.color_62));
                } else {
                    followButton.setEnabled(true);
                    followButton.setText(R.string.follow);
                    followButton.setTextColor(this.rootView.getContext().getResources().getColor(R.color.color_09));
                }

                return;
            }
        }

        followButton.setVisibility(View.GONE);
    }

    protected static void setVisible(View view, boolean isCurrentUser) {

        view.setVisibility(isCurrentUser ? View.VISIBLE : View.GONE);
    }

    protected final void bindTextClick(TextView followButton, Object item, int position) {

        // Each bind helper replaces the target view's earlier listener with a new one tied to this
        // holder.
        followButton.setOnClickListener(new BoardTextClickListener(this, followButton, item, position));
    }

    protected final void bindViewClick(View view, Object item, int position) {

        view.setOnClickListener(new BoardViewClickListener(this, item, position));
    }

    protected final void bindTitleClick(int position) {

        titleLayout.setOnClickListener(new BoardTitleClickListener(this, position));
    }

    /**
     * Appends exactly four placeholder cells, sized by fixed width and height resources rather
     * than a quarter of the screen. It does not clear gridLayout, so callers clear it first.
     */
    protected final void addDefaultItems() {

        for (int i = 0; i < 4; i++) {
            LinearLayout linearLayout = gridLayout;
            Context context = rootView.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.ng_star_honor_board_default_item, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.ng_star_honor_board_item_width), context.getResources().getDimensionPixelSize(R.dimen.ng_star_honor_board_item_height)));
            linearLayout.addView(view);
        }
    }

    protected final TextView showEmptyTip() {

        // Hides the total label and appends a full-width, centered empty view to gridLayout. It
        // returns the view's tip text so the caller can set the message.
        totalView.setVisibility(View.GONE);
        titleLayout.setOnClickListener(null); // 无数据的榜单是不需要点击进去查看全部的
        View view = LayoutInflater.from(rootView.getContext()).inflate(R.layout.layout_rank_board_empty, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(layoutParams);
        gridLayout.addView(view);
        return (TextView) view.findViewById(R.id.tv_tip);
    }

    // 有当前用户时最多再显示3个，否则最多显示4个
    protected int countVisibleItems(Object currentUser, List<?> list) {

        // The list must be non-null, since size() is called on it, and the cap keeps the row at
        // four cells. Examples: a current user with 5 entries gives 3; no current user with 2
        // entries gives 2, and with 0 entries gives 0.
        int i = 0;
        if (currentUser != null) {
            if (list.size() <= 3) {
                i = list.size();
            } else {
                i = 3;
            }
        } else {
            if (list.size() > 4) {
                i = 4;
            } else {
                i = list.size();
            }
        }

        return i;
    }

}
