/*
 * Callbacks that an expectation row's click listeners forward to, handing over the row's
 * ExpectRankInfo, a tag or a user's ucid; the page that implements it decides what each one opens.
 */
package cn.brivovia.star.rank.expect;

import cn.brivovia.star.model.pojo.TagInfo;
import cn.brivovia.star.rank.expect.model.pojo.BurnConfig;
import cn.brivovia.star.rank.expect.model.pojo.ExpectRankInfo;

/**
 * What the expectation rows ask of their page.
 */
public interface ExpectRankActionListener {
    void setBurnConfig(BurnConfig burnConfig);

    void openRedirect(ExpectRankInfo info);

    void openUserHome(long ucid);

    void onStatusClick(ExpectRankInfo info);

    void onDetailClick(ExpectRankInfo info);

    void onShareClick(ExpectRankInfo info);

    void onLikeClick(ExpectRankInfo info);

    void onTagClick(TagInfo tagInfo);
}
