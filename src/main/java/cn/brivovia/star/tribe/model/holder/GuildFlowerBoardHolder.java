/*
 * Fills one row of the star honor list with guild flower-contribution cells: the current guild's
 * cell first, then the leading entries of the ranking list, each one an inflated item view added
 * to the inherited grid layout. bindData clears the grid, reads the row's item from the model and
 * builds cells through createGuildItemView. It then uses the grid's child count to choose between
 * the default items, the empty tip and the visible total. The inherited countVisibleItems decides
 * how many list cells are added, and it receives the current guild as well.
 */
package cn.brivovia.star.tribe.model.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.star.tribe.model.StarHonorModel;
import cn.brivovia.star.tribe.model.pojo.GuildRankDataEx;
import cn.brivovia.star.tribe.model.pojo.GuildRankInfoEx;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

public class GuildFlowerBoardHolder extends BoardBaseHolder {

    public GuildFlowerBoardHolder(View itemView) {
        super(itemView);
        // The board title is set once here, since bindData never changes it.
        viewHelper.setText(R.id.tv_board_name, rootView.getContext().getString(R.string.guild_contribution_board));
    }

    @Override
    public final void bindData(StarHonorModel model, int position) {
        super.bindData(model, position);
        bindTitleClick(position);
        // Clears cells from any earlier bind, so rebinding this holder does not stack new cells
        // after old ones; the child-count check below relies on this.
        gridLayout.removeAllViews();
        // The item at this position must be a GuildRankData or the cast throws; a null item leads
        // to the default cells below.
        GuildRankDataEx.GuildRankData guildRankData = (GuildRankDataEx.GuildRankData) model.getItem(position);
        if (guildRankData != null) {
            GuildRankInfoEx guildRankInfoEx = guildRankData.currentGuild;
            if (guildRankInfoEx != null) {
                // The current guild's cell is built with the current flag set, which shows its
                // divider and is passed on to the rank binding.
                View view = createGuildItemView(guildRankInfoEx, position, true);
                gridLayout.addView(view);
            }

            List<GuildRankInfoEx> dataList = guildRankData.getList();
            if (dataList != null) {
                int visibleCount = countVisibleItems(guildRankInfoEx, dataList);
                // The loop indexes the list directly, so visibleCount must not exceed the list
                // size.
                for (int i = 0; i < visibleCount; i++) {
                    GuildRankInfoEx bean = dataList.get(i);
                    View view = createGuildItemView(bean, position, false);
                    gridLayout.addView(view);
                }
            }
        }

        // Null data shows the default cells. Data that produced no cell at all, with no current
        // guild and an empty list, shows the empty tip instead; any cell shows the total again,
        // since showEmptyTip hides it.
        if (guildRankData == null) {
            addDefaultItems();
        } else {
            if (gridLayout.getChildCount() == 0) {
                showEmptyTip().setText(R.string.no_guild_contribute_flower);
            } else {
                totalView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one guild cell and is called once per cell on every bind, so each cell starts from
     * freshly inflated views with no state left over from earlier data.
     */
    private View createGuildItemView(GuildRankInfoEx bean, int position, boolean isCurrentUser) {
        Context context = rootView.getContext();
        // Inflating with a null parent drops the layout's own root parameters, so they are set
        // explicitly just below.
        View view = LayoutInflater.from(context).inflate(R.layout.ng_star_honor_guild_board_item, null);
        // Each cell takes a quarter of the screen width, e.g. 270 px on a 1080 px wide screen.
        int vWidth = UiUtil.getScreenWidth(rootView.getContext()) / 4;
        view.setLayoutParams(new LinearLayout.LayoutParams(vWidth, context.getResources().getDimensionPixelSize(R.dimen.tribe_default_corps_height)));
        NGImageView headPic = (NGImageView) view.findViewById(R.id.iv_star_board_avatar);
        ImageView rankImage = (ImageView) view.findViewById(R.id.iv_star_board_ranking);
        TextView rankTextView = (TextView) view.findViewById(R.id.tv_star_board_rank_of_me);
        TextView countTextView = (TextView) view.findViewById(R.id.tv_star_board_flower_count);
        TextView nameTextView = (TextView) view.findViewById(R.id.tv_star_board_guild_name);
        ImageView lvImageView = (ImageView) view.findViewById(R.id.iv_star_board_guild_lv);
        View dividerView = view.findViewById(R.id.divider);

        loadAvatar(headPic, bean.guildLogoUrl);
        setNumberText(countTextView, bean.flowerCount);
        nameTextView.setText(bean.guildName);
        // Levels 1 to 10 each pick their small level icon; any other level leaves the image view
        // as the layout inflates it.
        switch (bean.guildLevel) {
            case 1:
                lvImageView.setImageResource(R.drawable.guild_icon_lv1_small);
                break;
            case 2:
                lvImageView.setImageResource(R.drawable.guild_icon_lv2_small);
                break;
            case 3:
                lvImageView.setImageResource(R.drawable.guild_icon_lv3_small);
                break;
            case 4:
                lvImageView.setImageResource(R.drawable.guild_icon_lv4_small);
                break;

            case 5:
                lvImageView.setImageResource(R.drawable.guild_icon_lv5_small);
                break;
            case 6:
                lvImageView.setImageResource(R.drawable.guild_icon_lv6_small);
                break;
            case 7:
                lvImageView.setImageResource(R.drawable.guild_icon_lv7_small);
                break;
            case 8:
                lvImageView.setImageResource(R.drawable.guild_icon_lv8_small);
                break;
            case 9:
                lvImageView.setImageResource(R.drawable.guild_icon_lv9_small);
                break;
            case 10:
                lvImageView.setImageResource(R.drawable.guild_icon_lv10_small);
                break;
        }

        // orderNo and the current flag decide the rank image and text in the inherited bindRank.
        bindRank(rankImage, rankTextView, bean.orderNo, isCurrentUser);
        setVisible(dividerView, isCurrentUser);

        bindViewClick(view, bean, position);
        return view;
    }
}
