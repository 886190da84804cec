/*
 * Renders the blog activity board as one row of at most four cells: the current user's own entry
 * first when present, then leading entries from the list. A null model item shows four placeholder
 * cells instead. Data that yields no cells shows an empty tip and hides the total. Each cell's
 * avatar, name, rank, follow button and clicks are wired through the BoardBaseHolder helpers.
 */
package cn.brivovia.star.tribe.model.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.star.tribe.model.StarHonorModel;
import cn.brivovia.star.tribe.model.pojo.BlogActiveDataEx;
import cn.brivovia.star.tribe.model.pojo.BlogActiveInfoEx;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

/**
 * 博客活动排行榜
 *
 */
public class BlogActiveBoardHolder extends BoardBaseHolder {

    public BlogActiveBoardHolder(View view) {
        super(view);
        // The title is set once at construction, and later binds do not change it.
        viewHelper.setText(R.id.tv_board_name, rootView.getContext().getString(R.string.blog_active_board));
    }

    @Override
    public final void bindData(StarHonorModel honorModel, int position) {

        super.bindData(honorModel, position);
        bindTitleClick(position);

        // Clears cells from any earlier bind on this holder; without this, they would pile up
        // alongside the new ones.
        gridLayout.removeAllViews();

        BlogActiveDataEx.BlogActiveData data = (BlogActiveDataEx.BlogActiveData) honorModel.getItem(position);
        if (data != null) {

            // 先添加当前用户信息
            BlogActiveInfoEx currentUser = data.currentUser;
            if (null != currentUser) {
                gridLayout.addView(buildItemView(currentUser, position, true));
            }

            List<BlogActiveInfoEx> list = data.list;
            if (list != null) {

                // Example: a current user plus 6 list entries gives 3 list cells, four cells in
                // all; no current user and 2 entries gives 2.
                int count = countVisibleItems(currentUser, list);
                for (int i = 0; i < count; i++) {
                    BlogActiveInfoEx info = list.get(i);
                    gridLayout.addView(buildItemView(info, position, false));
                }
            }
        }

        if (data == null) {
            addDefaultItems();
        } else {
            // The child count includes the current user's cell, so the tip appears only when
            // neither the current user nor the list produced a cell.
            if (gridLayout.getChildCount() == 0) {
                showEmptyTip().setText(R.string.no_post_yet);
            } else {
                totalView.setVisibility(View.VISIBLE);
            }
        }
    }

    private View buildItemView(BlogActiveInfoEx item, int position, boolean isCurrentUser) {
        Context context = super.rootView.getContext();
        // The view is inflated without a parent, so its layout params are set by hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.ng_star_honor_blog_active_board_item, null);

        // 修改参数，保证只占4列
        int screenWidth = UiUtil.getScreenWidth(rootView.getContext());
        // Each cell is a quarter of the screen width, e.g. 270 px on a 1080 px screen, with its
        // height taken from a dimension resource.
        view.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, context.getResources().getDimensionPixelSize(R.dimen.ng_star_honor_board_item_size)));
        NGImageView ivAvatar = (NGImageView) view.findViewById(R.id.iv_star_board_avatar);
        ImageView ivOrder = (ImageView) view.findViewById(R.id.iv_star_board_ranking);
        TextView tvOrderOfMe = (TextView) view.findViewById(R.id.tv_star_board_rank_of_me);
        TextView tvName = (TextView) view.findViewById(R.id.tv_star_board_name);
        NGBorderButton btnFollow = (NGBorderButton) view.findViewById(R.id.btn_star_board_follow);
        View vLine = view.findViewById(R.id.v_star_board_line);

        loadAvatar(ivAvatar, item.photoUrl);
        tvName.setText(item.userName);
        // The current user's cell shows a numeric rank and the divider line. Other cells show a
        // medal for ranks 1 to 3, plus a follow button unless the entry is the signed-in account.
        bindRank(ivOrder, tvOrderOfMe, item.orderNo, isCurrentUser);
        bindFollowButton(btnFollow, item.followStatus, isCurrentUser, item.ucid);
        setVisible(vLine, isCurrentUser);

        // The follow button and the whole cell both get the same item and board position for their
        // click listeners.
        bindTextClick(btnFollow, item, position);
        bindViewClick(view, item, position);

        return view;
    }
}
