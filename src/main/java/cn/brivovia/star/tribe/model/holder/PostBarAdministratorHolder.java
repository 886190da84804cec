/*
 * Fills the administrator row of the star honor list. The current user's admin cell comes first,
 * or, for a logged-in user who is not an admin, a placeholder cell inviting them to apply; the
 * leading admins of the list follow. The placeholder is a PostBarAdminInfoEx whose fields are set
 * to -99. createAdminItemView and bindFollowButton check those markers to show the signup image,
 * hide the position label and turn the follow button into an apply button. countVisibleItems is
 * overridden so the row holds at most four cells, each a quarter of the screen wide.
 */
package cn.brivovia.star.tribe.model.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.star.tribe.model.StarHonorModel;
import cn.brivovia.star.tribe.model.pojo.PostBarAdminDataEx;
import cn.brivovia.star.tribe.model.pojo.PostBarAdminInfoEx;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

/**
 * 吧主
 */

public class PostBarAdministratorHolder extends BoardBaseHolder {

    public PostBarAdministratorHolder(View itemView) {
        super(itemView);
        viewHelper.setText(R.id.tv_board_name, rootView.getContext().getString(R.string.post_bar_administrator));
    }

    @Override
    public final void bindData(StarHonorModel model, int position) {
        super.bindData(model, position);
        bindTitleClick(position);
        gridLayout.removeAllViews();
        PostBarAdminDataEx.PostBarAdminData adminData = (PostBarAdminDataEx.PostBarAdminData) model.getItem(position);
        if (adminData != null) {
            PostBarAdminInfoEx currentInfo = adminData.currentUser;
            if (currentInfo != null) {
                gridLayout.addView(createAdminItemView(currentInfo, position, true));
            } else if (AccountManager.getInstance().isLogin()) {
                PostBarAdminInfoEx applyInfo = new PostBarAdminInfoEx();
                // -99 marks the placeholder: bindFollowButton reads ucid, the avatar choice reads
                // roleExtension and the position label reads roleId.
                applyInfo.ucid = -99L;
                applyInfo.userName = rootView.getContext().getResources().getString(R.string.star_user_admin_want);
                applyInfo.photoUrl = "";
                applyInfo.gender = -99;
                applyInfo.followStatus = -99;
                applyInfo.roleId = -99;
                applyInfo.roleExtension = -99;
                gridLayout.addView(createAdminItemView(applyInfo, position, true));

            }
            List<PostBarAdminInfoEx> dataList = adminData.list;
            if (dataList != null) {
                // currentInfo is still null in the placeholder case; the overridden
                // countVisibleItems then checks the login itself, so the placeholder still counts
                // against the four cells.
                int visibleCount = countVisibleItems(currentInfo, dataList);
                for (int i = 0; i < visibleCount; i++) {
                    PostBarAdminInfoEx bean = dataList.get(i);
                    View view = createAdminItemView(bean, position, false);
                    gridLayout.addView(view);
                }
            }
        }

        if (adminData == null) {
            addDefaultItems();
        } else {
            if (gridLayout.getChildCount() == 0) {
                showEmptyTip().setText(R.string.no_blog_admin);

            } else {
                totalView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected final void bindFollowButton(TextView followButton, int followStatus, boolean isCurrent, long ucid) {
        // Branch order matters: the current user's own cell and their own entry in the list both
        // hide the button, the placeholder gets an enabled apply button, and only other users'
        // cells fall through to the follow states.
        if (isCurrent && ucid == AccountManager.getInstance().getUcid()) {
            followButton.setVisibility(View.GONE);
            return;
        } else if (isCurrent && ucid == -99L) {//不是吧主，但是用户已登陆
            followButton.setVisibility(View.VISIBLE);
            followButton.setEnabled(true);
            followButton.setText(R.string.star_user_admin_apply);
            followButton.setTextColor(rootView.getContext().getResources().getColor(R.color.color_for_btn));
            return;
        } else if (!isCurrent && ucid == AccountManager.getInstance().getUcid()) {
            followButton.setVisibility(View.GONE);
            return;
        }
        followButton.setVisibility(View.VISIBLE);
        if (followStatus == 1) {//1-已关注，3-互相关注
            followButton.setEnabled(false);
            followButton.setText(R.string.btn_followed);
            followButton.setTextColor(rootView.getContext().getResources().getColor(R.color.c4));
        } else if (followStatus == 3) {
            followButton.setEnabled(false);
            followButton.setText(rootView.getContext().getResources().getString(R.string.friends_mutual));
            followButton.setTextColor(rootView.getContext().getResources().getColor(R.color.c4));
        } else {
            // Any status other than 1 or 3 shows an enabled follow button.
            followButton.setEnabled(true);
            followButton.setText(R.string.btn_follow);
            followButton.setTextColor(rootView.getContext().getResources().getColor(R.color.color_for_btn));
        }
    }

    /**
     * 当前用户是吧主或已登录时，最多显示3个吧主；未登录时最多显示4个吧主
     */
    @Override
    protected final int countVisibleItems(Object currentItem, List<?> dataList) {
        // Worked examples: with 5 admins and either a current admin or a login, 3 list cells plus
        // the first slot make 4; when logged out, 4 list cells are shown; with only 2 admins, 2
        // are returned.
        int left = currentItem != null ? 3 : AccountManager.getInstance().isLogin() ? 3 : 4;
        if (dataList.size() > left) {
            return left;
        } else {
            return dataList.size();
        }
    }

    private View createAdminItemView(PostBarAdminInfoEx bean, int position, boolean isCurrentUser) {
        View view = LayoutInflater.from(rootView.getContext()).inflate(R.layout.ng_star_post_bar_administrator_item, null);
        Context context = rootView.getContext();
        int vWidth = UiUtil.getScreenWidth(rootView.getContext()) / 4;
        view.setLayoutParams(new LinearLayout.LayoutParams(vWidth, context.getResources().getDimensionPixelSize(R.dimen.tribe_default_avatar_height)));
        NGImageView headPic = (NGImageView) view.findViewById(R.id.iv_star_board_avatar);
        TextView nameTextView = (TextView) view.findViewById(R.id.tv_star_board_name);
        NGBorderButton followButton = (NGBorderButton) view.findViewById(R.id.btn_star_board_follow);
        View dividerView = view.findViewById(R.id.divider);
        TextView positionTextView = (TextView) view.findViewById(R.id.tv_star_board_flower_count);

        // roleExtension -99 marks the placeholder, which shows a fixed signup image instead of a
        // photo.
        if (bean.roleExtension == -99) {
            headPic.loadImage("", R.drawable.ng_xingying_img_signup_admin);
        } else {
            loadAvatar(headPic, bean.photoUrl);
        }
        nameTextView.setText(bean.userName);
        bindFollowButton(followButton, bean.followStatus, isCurrentUser, bean.ucid);
        setVisible(dividerView, isCurrentUser);

        // roleId 2 shows the position label with its background; other values keep the label as
        // inflated, except the placeholder's -99, which hides it. Each cell is freshly inflated,
        // so nothing carries over from an earlier bind.
        if (bean.roleId == 2) {
            positionTextView.setVisibility(View.VISIBLE);
            positionTextView.setText(rootView.getContext().getResources().getString(R.string.great_cacique));
            positionTextView.setBackgroundResource(R.drawable.ng_star_honor_greate_position_bg);
        }
        if (bean.roleId == -99) {
            positionTextView.setVisibility(View.GONE);
        }

        // Both click bindings receive the bean, including the placeholder.
        bindTextClick(followButton, bean, position);
        bindViewClick(view, bean, position);
        return view;
    }
}
