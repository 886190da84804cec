/*
 * Renders the die-hard fans board in the same shape as the blog board: up to four cells, with the
 * current user's entry first and then leading fans from the list. A null model item gives four
 * placeholders, and an empty tip appears when no cell was added. It reuses the blog active cell
 * layout and fills cells through the BoardBaseHolder helpers.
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
import cn.brivovia.star.tribe.model.pojo.DieHardFansData;
import cn.brivovia.star.tribe.model.pojo.DieHardFansInfoEx;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

/**
 * 铁杆粉丝信息
 *
 */
public class DieHardFansHolder extends BoardBaseHolder {

    public DieHardFansHolder(View view) {
        super(view);

        // The title is a literal string set once here; rebinding leaves it as is.
        this.viewHelper.setText(R.id.tv_board_name, "铁杆粉丝榜");

    }

    @Override
    public final void bindData(StarHonorModel honorModel, int position) {

        super.bindData(honorModel, position);
        bindTitleClick(position);

        // Drops cells from the previous bind of this holder, so repeated binds do not stack rows
        // of cells.
        gridLayout.removeAllViews();
        // The cast assumes the model item at this position is DieHardFansData; any other type
        // throws ClassCastException, and null leads to placeholders.
        DieHardFansData data = (DieHardFansData) honorModel.getItem(position);
        if (null != data) {
            // 先添加当前用户信息
            DieHardFansInfoEx currentUser = data.currentUser;
            if (null != currentUser) {
                gridLayout.addView(buildItemView(currentUser, position, true));
            }

            // 再添加榜单前几名
            List<DieHardFansInfoEx> list = data.list;
            if (list != null) {

                // Example: a current user plus 10 fans gives 3 list cells after the user's cell;
                // no current user with 1 fan gives 1.
                int count = countVisibleItems(currentUser, list);
                for (int i = 0; i < count; i++) {
                    final DieHardFansInfoEx info = list.get(i);
                    gridLayout.addView(buildItemView(info, position, false));
                }
            }
        }

        if (data == null) {
            addDefaultItems();
        } else {
            // The count includes the current user's cell, so the tip shows only when there is no
            // current user and the list was null or empty.
            if (gridLayout.getChildCount() == 0) {
                showEmptyTip().setText("还没有人签到哟！");
            } else {
                totalView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Built the same way as the blog board cell: a quarter of the screen width, a fixed resource
     * height, and the shared rank, follow and visibility helpers.
     */
    private View buildItemView(DieHardFansInfoEx item, final int position, boolean isCurrentUser) {
        View view = LayoutInflater.from(this.rootView.getContext()).inflate(R.layout.ng_star_honor_blog_active_board_item, null);

        Context context = this.rootView.getContext();
        // 修改参数，保证只占4列
        int screenWidth = UiUtil.getScreenWidth(rootView.getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, context.getResources().getDimensionPixelSize(R.dimen.ng_star_honor_board_item_size)));

        NGImageView ivAvatar = ((NGImageView) view.findViewById(R.id.iv_star_board_avatar));
        ImageView ivOrder = ((ImageView) view.findViewById(R.id.iv_star_board_ranking));
        TextView tvName = ((TextView) view.findViewById(R.id.tv_star_board_name));
        TextView tvOrderOfMe = ((TextView) view.findViewById(R.id.tv_star_board_rank_of_me));
        NGBorderButton followButton = ((NGBorderButton) view.findViewById(R.id.btn_star_board_follow));
        View vLine = view.findViewById(R.id.v_star_board_line);

        loadAvatar(ivAvatar, item.photoUrl);
        tvName.setText(item.userName);
        // The follow button is set before the rank here; the order does not matter because the two
        // calls touch different views.
        bindFollowButton(followButton, item.followStatus, isCurrentUser, item.ucid);
        bindRank(ivOrder, tvOrderOfMe, item.orderNo, isCurrentUser);
        setVisible(vLine, isCurrentUser);

        // The follow button and the whole cell both carry this fan item and the board position to
        // their click listeners.
        bindTextClick(followButton, item, position);
        bindViewClick(view, item, position);

        return view;
    }


}
