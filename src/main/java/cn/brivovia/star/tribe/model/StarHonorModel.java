/*
 * Holds the typed data of the star honor boards and issues their network requests.
 * requestFollowRank fetches a single board chosen by a type number. requestCombine bundles several
 * boards into one /combine call. Each result goes back to a callback created with this model and
 * the type or types, and parseResultData pulls one board's data out of either kind of result
 * bundle. The type number ties together endpoint, result class, combined field name and the view
 * holder registered for it.
 */
package cn.brivovia.star.tribe.model;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.library.component.adapter.viewholder.ViewHolderCreator;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.star.tribe.model.pojo.BlogActiveDataEx;
import cn.brivovia.star.tribe.model.pojo.DieHardFansDataEx;
import cn.brivovia.star.tribe.model.pojo.GuildRankDataEx;
import cn.brivovia.star.tribe.model.pojo.PostBarAdminDataEx;
import cn.brivovia.star.tribe.model.pojo.StarListCombineData;
import cn.brivovia.star.tribe.model.pojo.UserRankDataEx;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StarHonorModel extends cn.brivovia.library.component.adapter.model.TypedDataModel<Object> {
    public long starUcid;

    public long boardId;

    public long totalCount;

    // 从合并请求或单个榜单请求的结果中取出对应榜单的数据
    Object parseResultData(int type, Bundle bundle) {
        // Both branches read the same bundle key. A combined result carries every requested board,
        // while a single result carries only its own board.
        Parcelable parcelable = bundle.getParcelable("key_bundle_result");
        Object data;
        // For a combined result, the type picks the field, and type 0 or any value outside 1 to 4
        // falls through to userRankData.
        if (parcelable instanceof StarListCombineData) {
            StarListCombineData.StarListCombineInfo combineInfo = ((StarListCombineData) parcelable).data;
            switch (type) {
                case 1:
                    data = combineInfo.guildRankData.data;
                    break;
                case 2:
                    data = combineInfo.dieHardFansData.getData();
                    break;
                case 3:
                    data = combineInfo.blogActiveData.data;
                    break;
                case 4:
                    data = combineInfo.postBarAdminData.data;
                    break;
                default:
                    data = combineInfo.userRankData.data;
                    break;
            }
        } else {
            // Each cast assumes the single request was sent with the result class that
            // requestFollowRank pairs with this type. A mismatch throws ClassCastException.
            switch (type) {
                case 1:
                    data = ((GuildRankDataEx) bundle.getParcelable("key_bundle_result")).data;
                    break;
                case 2:
                    data = ((DieHardFansDataEx) bundle.getParcelable("key_bundle_result")).getData();
                    break;
                case 3:
                    data = ((BlogActiveDataEx) bundle.getParcelable("key_bundle_result")).data;
                    break;
                case 4:
                    data = ((PostBarAdminDataEx) bundle.getParcelable("key_bundle_result")).data;
                    break;
                // The default covers type 0 and any unknown type, so both are read as
                // UserRankDataEx.
                default:
                    data = ((UserRankDataEx) bundle.getParcelable("key_bundle_result")).data;
                    break;
            }
        }
        return data;
    }

    @Override
    public final void registerViewHolder(int type, ViewHolderCreator item) {

        super.registerViewHolder(type, item);
    }

    /**
     * Fetches one board for the star. The starUcid parameter, strategy value and Page(1, 4) are
     * the same for every type, and only the path and result class differ. For example, type 2 with
     * starUcid 100 sends starUcid=100 to /api/star.signin.fans.rankByStarUcid and expects
     * DieHardFansDataEx.
     */
    public final void requestFollowRank(long starUcid, int type) {
        RequestTask request;
        // Every type gets the same kind of fresh RequestTask.
        switch (type) {
            case 0:
                request = new RequestTask();
                break;
            case 1:
                request = new RequestTask();
                break;
            case 2:
                request = new RequestTask();
                break;
            case 3:
                request = new RequestTask();
                break;
            default:
                request = new RequestTask();
                break;
        }

        RequestParams params;
        switch (type) {
            case 0:
                params = new RequestParams.Builder()
                    .put("starUcid", starUcid)
                    .setPath("/api/star.rank.getUserRank")
                    .setResultClass(UserRankDataEx.class)
                    .setStrategy(5)
                    .setPage(new RequestParams.Page(1, 4))
                    .build();
                break;
            case 1:
                params = new RequestParams.Builder()
                    .put("starUcid", starUcid)
                    .setPath("/api/star.rank.getGuildRank")
                    .setResultClass(GuildRankDataEx.class)
                    .setStrategy(5)
                    .setPage(new RequestParams.Page(1, 4))
                    .build();
                break;
            case 2:
                params = new RequestParams.Builder()
                    .put("starUcid", starUcid)
                    .setPath("/api/star.signin.fans.rankByStarUcid")
                    .setResultClass(DieHardFansDataEx.class)
                    .setStrategy(5)
                    .setPage(new RequestParams.Page(1, 4))
                    .build();
                break;
            case 3:
                params = new RequestParams.Builder()
                    .put("starUcid", starUcid)
                    .setPath("/api/star.user.getTribeHotList")
                    .setResultClass(BlogActiveDataEx.class)
                    .setStrategy(5)
                    .setPage(new RequestParams.Page(1, 4))
                    .build();
                break;
            // The default handles 4 and every other value, so an out-of-range type still requests
            // the manager list.
            default:
                params = new RequestParams.Builder()
                    .put("starUcid", starUcid)
                    .setPath("/api/star.user.getManagerList")
                    .setResultClass(PostBarAdminDataEx.class)
                    .setStrategy(5)
                    .setPage(new RequestParams.Page(1, 4))
                    .build();
                break;
        }

        // Params are attached before execute, and RankRequestCallback is given this model and the
        // type, so the type travels with the request to its result handling.
        request.params = params;
        request.execute(new RankRequestCallback(this, type));
    }


    /**
     * Builds one /combine request with a sub-API for each requested type. Each sub-API is tagged
     * with the StarListCombineInfo field name that parseResultData reads back, e.g. type 1 is
     * tagged guildRankData. Null entries and values outside 0 to 4 are skipped, so {1, 9, null}
     * yields only the guild rank API, and an empty set still sends /combine with no sub-API.
     * Passing a null set throws NullPointerException in the loop.
     */
    public final void requestCombine(long starUcid, Set<Integer> types) {

        // The same map instance, holding only starUcid, is passed to every addApi call.
        Map<String, Object> params = new HashMap<>();
        params.put("starUcid", starUcid);

        RequestParams.Builder builder = new RequestParams.Builder();
        for (Integer type : types) {
            if (type == null) {
                continue;
            }
            switch (type) {
                case 0:
                    builder.addApi("star.rank.getUserRank", "userRankData", params);
                    break;
                case 1:
                    builder.addApi("star.rank.getGuildRank", "guildRankData", params);
                    break;
                case 2:
                    builder.addApi("star.signin.fans.rankByStarUcid", "dieHardFansData", params);
                    break;
                case 3:
                    builder.addApi("star.user.getTribeHotList", "blogActiveData", params);
                    break;
                case 4:
                    builder.addApi("star.user.getManagerList", "postBarAdminData", params);
                    break;

                default:
                    break;
            }
        }
        // The combine request is sent with encryption and compression off. Its result class is
        // StarListCombineData, the case parseResultData tests first.
        builder.setPath("/combine")
            .setEncrypted(false)
            .setCompressed(false)
            .setResultClass(StarListCombineData.class)
            .setStrategy(5);

        RequestTask request = new RequestTask();
        request.params = builder.build();
        // The callback receives the full set as given, including any nulls or unknown values
        // skipped above.
        request.execute(new CombinedRankRequestCallback(this, types));
    }

    public final int normalizeType(int type) {
        // Returns the type unchanged; e.g. 7 stays 7, so no clamping into 0 to 4 happens here.
        return type;
    }


}
