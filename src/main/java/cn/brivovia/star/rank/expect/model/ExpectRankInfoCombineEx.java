/*
 * Parses one combined reply into the burn config and the first page of expectations.
 * ExpectRankLoadCallback reads the result after the request finishes. The org.json object is
 * re-parsed with fastjson so its typed conversions can be used, and each part of the reply is
 * optional.
 */
package cn.brivovia.star.rank.expect.model;

import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.star.rank.expect.model.pojo.BurnConfig;
import cn.brivovia.star.rank.expect.model.pojo.ExpectRankInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The combined first load of the expectation list: the burn config and the first page.
 */
public class ExpectRankInfoCombineEx implements Serializable {
    public BurnConfig burnConfig;
    /**
     * The list starts empty, so a reply without a list yields an empty list, not null.
     */
    public List<ExpectRankInfo> list = new ArrayList<>();
    public PageInfo pageInfo;

    /** Reads the replies under "burnConfigData" and "expectRankListData". */
    public static ExpectRankInfoCombineEx parse(org.json.JSONObject jr) {
        ExpectRankInfoCombineEx info = new ExpectRankInfoCombineEx();
        JSONObject data = JSON.parseObject(jr.toString());
        JSONObject burn = data.getJSONObject("burnConfigData");
        // burnConfig stays null when the block or its data is missing; ExpectRankLoadCallback then
        // keeps the model's earlier config.
        if (burn != null && burn.getJSONObject("data") != null) {
            info.burnConfig = burn.getJSONObject("data").toJavaObject(BurnConfig.class);
        }
        JSONObject page = data.getJSONObject("expectRankListData");
        if (page != null && page.getJSONObject("data") != null) {
            // From here on, page is the inner data object; both the list and pageInfo are read
            // from it.
            page = page.getJSONObject("data");
            if (page.getJSONArray("list") != null) {
                info.list = page.getJSONArray("list").toJavaList(ExpectRankInfo.class);
            }
            // fastjson's getObject returns null when pageInfo is absent.
            info.pageInfo = page.getObject("pageInfo", PageInfo.class);
        }
        return info;
    }
}
