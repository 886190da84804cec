/*
 * Binds one ExpectRankInfo row: the rank badge, the user info with its identity labels, the cover,
 * the burning progress, the status button, the burn value per action, the summary and the tags. It
 * also wires click listeners that forward to the ExpectRankActionListener. The row watches its
 * current item as a java.util.Observer. The like and share request callbacks call notifyObservers
 * with an UpdateEvent, and update() then rebinds only the burn and like data. bindData moves the
 * observation from the previous item to the new one, so a recycled row refreshes only for the item
 * it shows now.
 */
package cn.brivovia.star.rank.expect;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.component.adapter.data.AdapterList;
import cn.brivovia.library.component.adapter.viewholder.BaseViewHolder;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.TimeFormatUtil;
import cn.brivovia.star.model.pojo.UpdateEvent;
import cn.brivovia.star.model.pojo.UserIdentity;
import cn.brivovia.star.rank.expect.model.ExpectRankListModel;
import cn.brivovia.star.rank.expect.model.pojo.ExpectRankInfo;
import cn.brivovia.star.rank.expect.view.holder.ArticleViewHolder;
import cn.brivovia.star.rank.expect.view.holder.BurnViewHolder;
import cn.brivovia.star.rank.expect.view.holder.LikeViewHolder;
import cn.brivovia.star.rank.expect.view.holder.TagsViewHolder;
import cn.brivovia.star.rank.expect.view.holder.UserViewHolder;

import com.aligame.gamemanager.supreme.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 期待度排行榜Item
 *
 */

public class ExpectRankItemView extends BaseViewHolder<AdapterList> implements Observer {
    /**
     * The item this row observes; bindData replaces it, and update() reads it.
     */
    private ExpectRankInfo currentInfo;

    private NGImageView ngivRank;
    private UserViewHolder userInfoView;  //用户信息
    private ArticleViewHolder mainContentView; //主体内容
    private BurnViewHolder dataInfoView;
    private LikeViewHolder operationBarView; // 操作栏
    private TagsViewHolder labelView; // 标签
    private TextView tvSummary;

    public ExpectRankItemView(View root) {
        super(root);
        userInfoView = new UserViewHolder(root.findViewById(R.id.userinfo_view));
        mainContentView = new ArticleViewHolder(root.findViewById(R.id.main_content_view));
        dataInfoView = new BurnViewHolder(root.findViewById(R.id.data_info_view));
        operationBarView = new LikeViewHolder(root.findViewById(R.id.operation_bar_view));
        labelView = new TagsViewHolder(root.findViewById(R.id.label_layout));
        tvSummary = (TextView) viewHelper.getView(R.id.tv_rank_summary);
        ngivRank = (NGImageView) viewHelper.getView(R.id.ngiv_rank);
    }

    /**
     * 绑定数据
     */
    public final void bindData(AdapterList data, int position) {
        ExpectRankListModel rankListModel = (ExpectRankListModel) data;
        // With rankType 1, positions 0, 1 and 2 get the top1, top2 and top3 medals, and every
        // other position gets resource 0, which clears an image left by a recycled row; other rank
        // types leave ngivRank untouched.
        if (rankListModel.rankType == 1) {
            int rankResId = 0;
            switch (position) {
                case 2:
                    rankResId = R.drawable.ng_star_icon_expect_rank_top3;
                    break;
                case 1:
                    rankResId = R.drawable.ng_star_icon_expect_rank_top2;
                    break;
                case 0:
                    rankResId = R.drawable.ng_star_icon_expect_rank_top1;
                    break;
                default:
                    break;
            }
            ngivRank.setImageResource(rankResId);
        }

        ExpectRankInfo rankInfo = (ExpectRankInfo) rankListModel.getItem(position);
        // A recycled row stops watching the item it showed before.
        if (currentInfo != null) {
            currentInfo.deleteObserver(this);
        }
        currentInfo = rankInfo;
        // Removing every observer, not just this one, leaves this row as the only observer of the
        // item once it is added below.
        currentInfo.deleteObservers();
        currentInfo.addObserver(this);
        ((ExpectRankActionListener) listener).setBurnConfig(rankListModel.getBurnConfig());

        // 用户信息
        userInfoView.avatar.loadImage(rankInfo.avatarUrl, ImageOptions.createRounded(
                userInfoView.context.getResources().getDimensionPixelSize(2131165894)));
        // The time is formatted relative to the current clock on each bind, not refreshed later.
        userInfoView.subtitleText.setText(TimeFormatUtil.formatRelativeTime(rankInfo.createTime, System.currentTimeMillis()));
        userInfoView.usernameText.setText(rankInfo.userName);
        List<UserIdentity> identities = rankInfo.userIdentities;
        // Labels are added as new views on every bind, so the old ones must be removed first or
        // they would pile up on recycled rows.
        userInfoView.labelContainer.removeAllViews();
        if (identities != null && !identities.isEmpty()) {
            for (UserIdentity identity : identities) {
                int iconRes;
                // Identity type 1 maps to the big leader icon, 2 to leader, 3 to fans and 4 to
                // vip; any other type maps to -1 and is skipped.
                if (identity.type == 1) {
                    iconRes = R.drawable.ng_star_icon_big_leader_label;
                } else if (identity.type == 3) {
                    iconRes = R.drawable.ng_star_icon_fans_label;
                } else if (identity.type == 2) {
                    iconRes = R.drawable.ng_star_icon_leader_label;
                } else if (identity.type == 4) {
                    iconRes = R.drawable.ng_star_icon_vip;
                } else {
                    iconRes = -1;
                }
                if (iconRes != -1) {
                    // The fans label is a TextView with the icon as its background and the fan
                    // level as its text; continue skips the plain icon path below.
                    if (identity.type == 3) {
                        // 粉丝标签显示等级
                        TextView levelView = new TextView(userInfoView.context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(userInfoView.context.getResources().getDimensionPixelSize(2131165723), 0, 0, 0);
                        levelView.setBackgroundResource(iconRes);
                        levelView.setTextColor(userInfoView.context.getResources().getColor(2131428053));
                        levelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                userInfoView.context.getResources().getDimensionPixelSize(2131165398));
                        // Prefixing with an empty string turns the level into text, since setText
                        // with an int would look it up as a resource id.
                        levelView.setText("" + identity.level);
                        userInfoView.labelContainer.addView(levelView, params);
                        continue;
                    }
                    NGImageView iconView = new NGImageView(userInfoView.context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(userInfoView.context.getResources().getDimensionPixelSize(2131165723), 0, 0, 0);
                    iconView.setImageResource(iconRes);
                    userInfoView.labelContainer.addView(iconView, params);
                }
            }
        }

        // 主体内容
        rankInfo.contents.get(0);
        // Uses the first content's url as the cover, so contents must not be empty.
        mainContentView.coverImage.loadImage(rankInfo.contents.get(0).url,
                ImageOptions.create(2130837829, 2130837829, 2130837829));
        mainContentView.titleText.setText(rankInfo.title);

        // The progress bar max is the target, so the bar shows burningVal out of targetBurningVal.
        dataInfoView.progressBar.setMax(rankInfo.targetBurningVal);
        dataInfoView.setBurnProgress(rankInfo.burningVal);
        // The integer division truncates, so targetBurningVal must not be zero; for example,
        // burningVal 150 and target 400 give 15000 / 400 = 37, shown as "37%".
        dataInfoView.setPercentText(rankInfo.burningVal * 100 / rankInfo.targetBurningVal + "%");
        dataInfoView.setBurnCount(rankInfo.commentCount);
        dataInfoView.setShareCount(rankInfo.shareCount);
        dataInfoView.setVoteCount(rankInfo.likeCount);
        int status = rankInfo.status;
        // Status 1 shows the progress bar; 2 shows a success button with an arrow and 3 a failed
        // one, which match the board and forum targets in onStatusClick; any other status hides
        // both.
        if (status == 1) {
            dataInfoView.statusButton.setVisibility(View.GONE);
            dataInfoView.progressLayout.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            dataInfoView.progressLayout.setVisibility(View.GONE);
            dataInfoView.statusButton.setVisibility(View.VISIBLE);
            dataInfoView.statusButton.setText(R.string.ng_star_expect_rank_status_success);
            dataInfoView.statusButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    dataInfoView.context.getResources().getDrawable(R.drawable.ng_icon_arrow_right_filter), null);
            dataInfoView.statusButton.setBackgroundStyle(2131230909);
            dataInfoView.statusButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (status == 3) {
            dataInfoView.progressLayout.setVisibility(View.GONE);
            dataInfoView.statusButton.setVisibility(View.VISIBLE);
            dataInfoView.statusButton.setText(R.string.ng_star_expect_star_status_failed);
            dataInfoView.statusButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    dataInfoView.context.getResources().getDrawable(R.drawable.ng_icon_arrow_right_filter), null);
            dataInfoView.statusButton.setBackgroundStyle(2131230913);
            dataInfoView.statusButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            dataInfoView.statusButton.setVisibility(View.GONE);
            dataInfoView.progressLayout.setVisibility(View.GONE);
        }

        // 每次操作增加的燃烧值
        operationBarView.commentText.setText(operationBarView.context.getResources().getString(
                R.string.ng_star_add_burn_value, Integer.valueOf(rankListModel.getBurnConfig().comment)));
        operationBarView.likeText.setText(operationBarView.context.getResources().getString(
                R.string.ng_star_add_burn_value, Integer.valueOf(rankListModel.getBurnConfig().like)));
        operationBarView.shareText.setText(operationBarView.context.getResources().getString(
                R.string.ng_star_add_burn_value, Integer.valueOf(rankListModel.getBurnConfig().share)));
        // The like icon follows hasLike, which the like request callback sets to 1.
        operationBarView.updateLikeIcon(rankInfo.hasLike);

        tvSummary.setText(rankInfo.summary);
        // The summary view is hidden when the summary is empty, so it leaves no blank gap.
        tvSummary.setVisibility(TextUtils.isEmpty(rankInfo.summary) ? View.GONE : View.VISIBLE);

        TagAdapter tagAdapter = labelView.tagAdapter;
        // The adapter reads this list field directly, so notifyDataSetChanged is needed to redraw
        // the tags.
        tagAdapter.tags = TagsViewHolder.filterTags(rankInfo.tags);
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定事件监听器
     */
    @Override
    public final void bindItemEvent(AdapterList data, int position) {
        // Each listener captures the rankInfo of this position, so binding again replaces them
        // with listeners for the new item.
        ExpectRankListModel rankListModel = (ExpectRankListModel) data;
        super.bindItemEvent(rankListModel, position);
        ExpectRankInfo rankInfo = (ExpectRankInfo) rankListModel.getItem(position);
        ExpectRankActionListener actions = (ExpectRankActionListener) listener;

        // item的点击事件
        rootView.setOnClickListener(new ItemClickListener(this, actions, rankInfo));

        // 用户区点击事件
        UserClickListener userClickListener = new UserClickListener(this, actions, rankInfo);
        userInfoView.avatar.setOnClickListener(userClickListener);
        userInfoView.usernameText.setOnClickListener(userClickListener);

        dataInfoView.statusButton.setOnClickListener(new StatusClickListener(this, actions, rankInfo));

        // The operation bar takes a listener object rather than one click listener per view, so
        // its own buttons decide which action to call.
        operationBarView.listener = (new OperationBarClickListener(this, actions, rankInfo));

        labelView.listener = new TagClickListener(this, actions);
    }

    /**
     * Refreshes only the values that likes and shares change; the progress bar max and the status
     * views from bindData stay as they are.
     */
    private void bindBurnData(ExpectRankInfo info) {
        dataInfoView.setBurnProgress(info.burningVal);
        dataInfoView.setPercentText(info.burningVal * 100 / info.targetBurningVal + "%");
        dataInfoView.setBurnCount(info.commentCount);
        dataInfoView.setShareCount(info.shareCount);
        dataInfoView.setVoteCount(info.likeCount);
        operationBarView.updateLikeIcon(info.hasLike);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only UpdateEvent payloads are handled. Types 1, 2 and 3 all rebind the burn data, and
        // type 1 also shows likeContainer and plays the like animation when an animatorSet exists.
        if (data instanceof UpdateEvent) {
            UpdateEvent extras = (UpdateEvent) data;
            switch (extras.type) {
                case 1: // 点赞
                    bindBurnData(currentInfo);
                    if (operationBarView.animatorSet != null) {
                        operationBarView.likeContainer.setVisibility(View.VISIBLE);
                        operationBarView.animatorSet.start();
                    }
                    break;
                case 2: // 分享
                    bindBurnData(currentInfo);
                    break;
                case 3:
                    bindBurnData(currentInfo);
                    break;
                default:
                    break;
            }
        }
    }
}
