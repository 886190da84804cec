package cn.brivovia.star.club.adapter;

import android.view.View;

import cn.brivovia.star.tribe.model.pojo.TopArticleInfo;

import com.aligame.gamemanager.supreme.R;

/**
 * Handles clicks on a top-article card and on its label.
 */
final class ArticleClickListener implements View.OnClickListener {

    final TopArticleInfo article;
    final TopArticleAdapter adapter;

    ArticleClickListener(TopArticleAdapter ad, TopArticleInfo articleInfo) {
        adapter = ad;
        article = articleInfo;
    }

    @Override
    public final void onClick(View v) {
        if (v != null) {
            if (v.getId() == R.id.tx_content_type) {
                // The label opens the tab of its contentType.
                cn.brivovia.star.utils.StarHelper.openFunNewsTab(article.contentType);
            } else {
                // The in-app link handler gets the url first. BrowserUtil opens it only if that
                // handler does not.
                if (!cn.brivovia.hybird.link.LinkHandler.handle(article.redirectUrl, null)) {
                    cn.brivovia.library.util.BrowserUtil.openUrl(article.redirectUrl);
                }
            }
            // The click stat is sent for both the label and the card.
            cn.brivovia.star.utils.StarStat.sendStatAndReportWithAd("mxcontent_click","syjh_jcnr","","2",String.valueOf(article.id),"c101");
        }
    }
}
