/*
 * Fills one row of the star honor list with personal flower-contribution cells, following the same
 * flow as the guild board. It clears the grid, adds the current user's cell, adds the leading list
 * entries, then uses the grid's child count to choose between the default items, the empty tip and
 * the total. Each cell also carries a follow button, which the inherited bindFollowButton sets up
 * and which gets its own click binding.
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
import cn.brivovia.star.tribe.model.pojo.UserRankDataEx;
import cn.brivovia.star.tribe.model.pojo.UserRankInfoEx;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

public class PersonalFlowerBoardHolder extends BoardBaseHolder {

    public PersonalFlowerBoardHolder(View itemView) {
        super(itemView);
        // The title is fixed per holder and is set only here.
        viewHelper.setText(R.id.tv_board_name, rootView.getContext().getString(R.string.personal_contribution_board));

    }

    @Override
    public final void bindData(StarHonorModel model, int position) {
        super.bindData(model, position);
        bindTitleClick(position);
        gridLayout.removeAllViews();
        // The item at this position must be a UserRankData or the cast throws; a null item leads
        // to the default cells.
        UserRankDataEx.UserRankData userRankData = (UserRankDataEx.UserRankData) model.getItem(position);
        if (userRankData != null) {
            UserRankInfoEx currentUserRankInfo = userRankData.currentUser;
            if (currentUserRankInfo != null) {
                View view = createUserItemView(currentUserRankInfo, position, true);
                gridLayout.addView(view);
            }

            List<UserRankInfoEx> dataList = userRankData.list;
            if (dataList != null) {
                // The current user's entry is passed in too, and the loop indexes the list
                // directly, so the returned count must not exceed the list size.
                int visibleCount = countVisibleItems(currentUserRankInfo, dataList);
                for (int i = 0; i < visibleCount; i++) {
                    UserRankInfoEx bean = dataList.get(i);
                    View view = createUserItemView(bean, position, false);
                    gridLayout.addView(view);
                }
            }
        }

        if (userRankData == null) {
            addDefaultItems();
        } else {
            // With no current user and an empty list no cell was added, so the no-contributor tip
            // is shown.
            if (gridLayout.getChildCount() == 0) {
                showEmptyTip().setText(R.string.no_one_contribute_flower);
            } else {
                totalView.setVisibility(View.VISIBLE);
            }
        }
    }

    private View createUserItemView(UserRankInfoEx bean, int position, boolean isCurrentUser) {
        Context context = rootView.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.ng_star_honor_board_item, null);
        int vWidth = UiUtil.getScreenWidth(rootView.getContext()) / 4;
        // Each cell is a quarter of the screen width; the height uses the avatar dimension, not
        // the guild board's corps height.
        view.setLayoutParams(new LinearLayout.LayoutParams(vWidth, context.getResources().getDimensionPixelSize(R.dimen.tribe_default_avatar_height)));
        NGImageView headPic = (NGImageView) view.findViewById(R.id.iv_star_board_avatar);
        ImageView rankImage = (ImageView) view.findViewById(R.id.iv_star_board_ranking);
        TextView countTextView = (TextView) view.findViewById(R.id.tv_star_board_flower_count);
        TextView nameTextView = (TextView) view.findViewById(R.id.tv_star_board_name);
        TextView rankTextView = (TextView) view.findViewById(R.id.tv_star_board_rank_of_me);
        NGBorderButton followButton = (NGBorderButton) view.findViewById(R.id.btn_star_board_follow);
        View dividerView = view.findViewById(R.id.divider);

        loadAvatar(headPic, bean.photoUrl);
        setNumberText(countTextView, bean.flowerCount);
        nameTextView.setText(bean.userName);
        // Follow state, the current flag and ucid go to bindFollowButton, which subclasses may
        // override.
        bindFollowButton(followButton, bean.followStatus, isCurrentUser, bean.ucid);
        bindRank(rankImage, rankTextView, bean.orderNo, isCurrentUser);
        setVisible(dividerView, isCurrentUser);

        // The follow button gets its own click binding, separate from the click on the whole cell.
        bindTextClick(followButton, bean, position);
        bindViewClick(view, bean, position);
        return view;
    }
}
