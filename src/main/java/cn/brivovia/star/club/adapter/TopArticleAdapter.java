/*
 * Binds a list of TopArticleInfo to cards, each showing a picture, a title and a content-type
 * label. onBindViewHolder chooses the label text, text color, label background and card background
 * together from contentType. It then attaches one ArticleClickListener to both the card and the
 * label. That listener tells them apart by view id: the label opens the tab for its contentType,
 * and the card sends redirectUrl to the in-app link handler, falling back to the browser. Each
 * bind sends a show stat, and each click sends a click stat.
 */
package cn.brivovia.star.club.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.star.tribe.model.pojo.TopArticleInfo;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

public final class TopArticleAdapter extends RecyclerView.Adapter<TopArticleViewHolder> {

    private Context context;
    private List<TopArticleInfo> articles;
    private ImageOptions imageOptions;

    /**
     * The list is stored by reference, so the caller must notify the adapter after changing it.
     */
    public TopArticleAdapter(Context context, List<TopArticleInfo> articles) {
        this.context = context;
        this.articles = articles;

        // imageOptions is always null at this point, so each adapter builds its options once and
        // reuses them for every picture.
        if (imageOptions == null) {
            this.imageOptions = cn.brivovia.library.imageloader.ImageOptions.create(6, 0, 0, 6);
        }
    }

    @Override
    public final TopArticleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ng_star_club_top_article_view, viewGroup, false);
        return new TopArticleViewHolder(view);
    }

    public final int getItemCount() {
        // Requires a non-null list, since the size is read directly.
        return this.articles.size();
    }

    @Override
    public final void onBindViewHolder(TopArticleViewHolder holder, int position) {
        int textBackground;
        TopArticleInfo info = articles.get(position);
        if (info != null) {
            holder.logo.loadImage(info.picUrl, imageOptions);
            holder.titleText.setText(info.title);
            int textColor;
            if (holder != null && holder.contentType != null && info != null) {
                int cardBackground;
                String label;
                // textColor holds raw color resource ids
                switch (info.contentType) {
                    case 1:
                        label = context.getString(R.string.star_wonderful_details_sole);
                        textColor = 2131427664;
                        textBackground = R.drawable.ng_star_toparticle_radius_sole;
                        cardBackground = R.drawable.ng_star_toparticle_radius_background_sole;

                        break;
                    case 2:
                        label = context.getString(R.string.star_wonderful_details_online);
                        textBackground = R.drawable.ng_star_toparticle_radius_online;
                        textColor = 2131427439;
                        cardBackground = R.drawable.ng_star_toparticle_radius_background_online;
                        break;
                    case 3:
                        label = context.getString(R.string.star_wonderful_details_starbuck);
                        textBackground = R.drawable.ng_star_toparticle_radius_starbuck;
                        textColor = 2131427431;
                        cardBackground = R.drawable.ng_star_toparticle_radius_background_starbuck;
                        break;
                    case 4:
                        label = context.getString(R.string.star_wonderful_details_fire);
                        textBackground = R.drawable.ng_star_toparticle_radius_fire;
                        textColor = 2131427607;
                        cardBackground = R.drawable.ng_star_toparticle_radius_background_fire;
                        break;
                    case 5:
                        label = context.getString(R.string.star_wonderful_details_offline);
                        textBackground = R.drawable.ng_star_toparticle_radius_offline;
                        textColor = 2131427642;
                        cardBackground = R.drawable.ng_star_toparticle_radius_background_offline;
                        break;
                    case 6:
                        label = context.getString(R.string.star_wonderful_details_generalize);
                        textBackground = R.drawable.ng_star_toparticle_radius_generalize;
                        textColor = 2131427499;
                        cardBackground = R.drawable.ng_star_toparticle_radius_background_generalize;
                        break;
                    default:
                        label = context.getString(R.string.star_wonderful_details_sole);
                        textColor = 2131427664;
                        textBackground = R.drawable.ng_star_toparticle_radius_sole;
                        cardBackground = R.drawable.ng_star_toparticle_radius_background_sole;
                        break;
                }
                holder.contentType.setText(label);
                holder.contentType.setBackgroundResource(textBackground);
                // The raw id is resolved to a color through the context's resources on each bind.
                holder.contentType.setTextColor(context.getResources().getColor(textColor));
                holder.itemRoot.setBackgroundResource(cardBackground);
            }
            // One listener instance serves both views, and it decides by the clicked view's id
            // whether to open the type tab or the article's url.
            ArticleClickListener clickListener = new ArticleClickListener(this, info);
            holder.itemRoot.setOnClickListener(clickListener);
            holder.contentType.setOnClickListener(clickListener);

            // Sent on every bind, so a row that scrolls off screen and back reports its show stat
            // again.
            cn.brivovia.star.utils.StarStat.sendStatAndReportWithAd("mxcontent_show","syjh_jcnr","","2",String.valueOf(info.id),"c101");
        }
    }

}
