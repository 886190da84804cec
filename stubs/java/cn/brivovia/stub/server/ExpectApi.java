// Stand-in for the backend's expectation-rank APIs: star.rank.expectation.*, article.like/share, article.notification.*.
package cn.brivovia.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Expectations (fans' wishes for a star) gather burning points from their content, likes, shares
 * and comments (burnConfig); one whose burningVal reaches targetBurningVal has burst. Likes and
 * shares notify the author.
 */
final class ExpectApi {
    final StarServer server;

    ExpectApi(StarServer server) {
        this.server = server;
    }

    Object call(String api, StarServer.Call call) {
        switch (api) {
            case "star.rank.expectation.burningConfig":
                return this.server.state.getJSONObject("burnConfig");
            case "star.rank.expectation.list":
                return list(call);
            case "star.rank.expectation.check":
                JSONObject same = byTitle(title(call.params.getString("name")));
                return new JSONObject().fluentPut("flag", same == null ? 1 : 0).fluentPut("redirectUrl", same == null ? null : redirectUrl(same));
            case "star.rank.expectation.create":
                return create(call);
            case "article.like":
                return like(call);
            case "article.share":
                JSONObject shared = bump(call, "shareCount", "share", "分享了你的期待「%s」");
                return new JSONObject().fluentPut("articleId", shared.getLong("articleId")).fluentPut("shareCount", shared.getIntValue("shareCount"));
            case "article.notification.count":
                return new JSONObject().fluentPut("count", notifications(call.login(), call.params.getIntValue("read")).size());
            case "article.notification.list":
                return notificationList(call);
            case "article.notification.clear":
                List<JSONObject> unread = notifications(call.login(), 0);
                unread.forEach(notice -> notice.put("read", 1));
                return new JSONObject().fluentPut("count", unread.size());
            default:
                return null;
        }
    }

    private static String title(String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new StarServer.ApiException(StarServer.BAD_PARAMS, "empty name");
        }
        return name.trim();
    }

    private JSONObject byTitle(String title) {
        for (JSONObject item : this.server.list("expectations")) {
            if (item.getString("title").equals(title)) {
                return item;
            }
        }
        return null;
    }

    private JSONObject article(long articleId) {
        JSONObject item = this.server.find("expectations", "articleId", articleId);
        if (item == null) {
            throw new StarServer.ApiException(StarServer.NOT_FOUND, "no article " + articleId);
        }
        return item;
    }

    private static String redirectUrl(JSONObject item) {
        return "/web/thread-" + item.getLongValue("articleId") + "-1-1.html";
    }

    private boolean liked(long ucid, long articleId) {
        for (Object pair : this.server.state.getJSONArray("likes")) {
            if (((JSONArray) pair).getLongValue(0) == ucid && ((JSONArray) pair).getLongValue(1) == articleId) {
                return true;
            }
        }
        return false;
    }

    /** Type 1 hottest first, 2 newest first, 3 the burst ones, newest first. */
    private JSONObject list(StarServer.Call call) {
        int type = call.params.getIntValue("type");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : this.server.list("expectations")) {
            if (type != 3 || item.getIntValue("burningVal") >= item.getIntValue("targetBurningVal")) {
                items.add(item);
            }
        }
        if (type == 1) {
            items.sort(Comparator.comparingInt((JSONObject item) -> item.getIntValue("burningVal")).reversed());
        } else if (type == 2 || type == 3) {
            items.sort(Comparator.comparingLong((JSONObject item) -> item.getLongValue("createTime")).reversed());
        } else {
            throw new StarServer.ApiException(StarServer.BAD_PARAMS, "no list type " + type);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject item : items) {
            rows.add(view(item, call.ucid));
        }
        return StarServer.page(rows, call);
    }

    /** An expectation as the viewer sees it. */
    private JSONObject view(JSONObject item, long viewer) {
        JSONObject author = this.server.user(item.getLongValue("ucid"));
        String summary = null;
        JSONArray pictures = new JSONArray();
        for (Object content : item.getJSONArray("contents")) {
            JSONObject block = (JSONObject) content;
            if (block.getIntValue("type") == 1 && summary == null) {
                summary = block.getString("content");
            } else if (block.getIntValue("type") == 2) {
                pictures.add(new JSONObject().fluentPut("url", block.getString("url")));
            }
        }
        JSONArray tags = new JSONArray();
        for (Object id : item.getJSONArray("tagIds")) {
            JSONObject tag = this.server.find("tags", "id", ((Number) id).longValue());
            if (tag != null) {
                tags.add(new JSONObject().fluentPut("type", tag.getIntValue("type")).fluentPut("name", tag.getString("name"))
                        .fluentPut("redirectUrl", tag.getString("redirectUrl")));
            }
        }
        long articleId = item.getLongValue("articleId");
        int burning = item.getIntValue("burningVal");
        return new JSONObject().fluentPut("articleId", articleId).fluentPut("ucid", item.getLongValue("ucid")).fluentPut("title", item.getString("title"))
                .fluentPut("redirectUrl", redirectUrl(item)).fluentPut("boardUrl", "/web/star/expect/board.html")
                .fluentPut("status", burning >= item.getIntValue("targetBurningVal") ? 2 : 1)
                .fluentPut("hasLike", liked(viewer, articleId) ? 1 : 0).fluentPut("likeCount", item.getIntValue("likeCount"))
                .fluentPut("shareCount", item.getIntValue("shareCount")).fluentPut("commentCount", item.getIntValue("commentCount"))
                .fluentPut("burningVal", burning).fluentPut("targetBurningVal", item.getIntValue("targetBurningVal"))
                .fluentPut("summary", summary).fluentPut("avatarUrl", author.getString("photoUrl"))
                .fluentPut("userName", author.getString("userName")).fluentPut("createTime", item.getLongValue("createTime"))
                .fluentPut("userIdentities", author.getJSONArray("identities")).fluentPut("contents", pictures).fluentPut("tags", tags);
    }

    private JSONObject create(StarServer.Call call) {
        long ucid = call.login();
        String title = title(call.params.getString("title"));
        if (byTitle(title) != null) {
            throw new StarServer.ApiException(StarServer.NAME_TAKEN, "an expectation with this name exists");
        }
        JSONObject burn = this.server.state.getJSONObject("burnConfig");
        JSONArray contents = call.params.getJSONArray("contents") != null ? call.params.getJSONArray("contents") : new JSONArray();
        int burning = 0;
        for (Object content : contents) {
            burning += burn.getIntValue(((JSONObject) content).getIntValue("type") == 2 ? "picture" : "content");
        }
        boolean first = true;
        long articleId = 0;
        for (JSONObject item : this.server.list("expectations")) {
            first &= item.getLongValue("ucid") != ucid;
            articleId = Math.max(articleId, item.getLongValue("articleId"));
        }
        JSONArray tagIds = call.params.getJSONArray("firstTagIds") != null ? call.params.getJSONArray("firstTagIds") : new JSONArray();
        if (call.params.getJSONArray("secondTagIds") != null) {
            tagIds.addAll(call.params.getJSONArray("secondTagIds"));
        }
        this.server.state.getJSONArray("expectations").add(new JSONObject().fluentPut("articleId", articleId + 1).fluentPut("title", title)
                .fluentPut("ucid", ucid).fluentPut("createTime", System.currentTimeMillis()).fluentPut("burningVal", burning)
                .fluentPut("targetBurningVal", 100).fluentPut("tagIds", tagIds).fluentPut("contents", contents));
        return new JSONObject().fluentPut("articleId", articleId + 1).fluentPut("burningVal", burning).fluentPut("firstCreate", first ? 1 : 0)
                .fluentPut("rmb", first ? this.server.state.getJSONObject("config").getIntValue("firstCreateRmb") : 0);
    }

    private JSONObject like(StarServer.Call call) {
        if (liked(call.login(), call.params.getLongValue("articleId"))) {
            throw new StarServer.ApiException(StarServer.ALREADY_LIKED, "already liked");
        }
        JSONObject item = bump(call, "likeCount", "like", "赞了你的期待「%s」");
        this.server.state.getJSONArray("likes").add(new JSONArray().fluentAdd(call.ucid).fluentAdd(item.getLongValue("articleId")));
        return new JSONObject().fluentPut("articleId", item.getLong("articleId")).fluentPut("likeCount", item.getIntValue("likeCount"));
    }

    /** Counts a like or share: the counter and the burning value rise, and the author hears of it. */
    private JSONObject bump(StarServer.Call call, String counter, String burnKey, String notice) {
        long ucid = call.login();
        JSONObject item = article(call.params.getLongValue("articleId"));
        item.put(counter, item.getIntValue(counter) + 1);
        item.put("burningVal", item.getIntValue("burningVal") + this.server.state.getJSONObject("burnConfig").getIntValue(burnKey));
        if (item.getLongValue("ucid") != ucid) {
            this.server.state.getJSONArray("notifications").add(new JSONObject().fluentPut("toUcid", item.getLongValue("ucid"))
                    .fluentPut("fromUcid", ucid).fluentPut("articleId", item.getLongValue("articleId"))
                    .fluentPut("content", String.format(notice, item.getString("title")))
                    .fluentPut("createTime", System.currentTimeMillis()).fluentPut("read", 0));
        }
        return item;
    }

    /** The user's notifications in the read state (0 unread, 1 read), newest first. */
    private List<JSONObject> notifications(long ucid, int read) {
        List<JSONObject> notices = new ArrayList<>();
        for (JSONObject notice : this.server.list("notifications")) {
            if (notice.getLongValue("toUcid") == ucid && notice.getIntValue("read") == read) {
                notices.add(notice);
            }
        }
        notices.sort(Comparator.comparingLong((JSONObject notice) -> notice.getLongValue("createTime")).reversed());
        return notices;
    }

    private JSONObject notificationList(StarServer.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject notice : notifications(call.login(), call.params.getIntValue("read"))) {
            JSONObject from = this.server.person(notice.getLongValue("fromUcid"));
            JSONObject item = article(notice.getLongValue("articleId"));
            String picture = null;
            for (Object content : item.getJSONArray("contents")) {
                if (picture == null && ((JSONObject) content).getIntValue("type") == 2) {
                    picture = ((JSONObject) content).getString("url");
                }
            }
            rows.add(new JSONObject().fluentPut("ucid", notice.getLongValue("fromUcid")).fluentPut("userPicUrl", from.getString("photoUrl")).fluentPut("userName", from.getString("userName"))
                    .fluentPut("content", notice.getString("content")).fluentPut("createTime", notice.getLongValue("createTime"))
                    .fluentPut("contentPicUrl", picture).fluentPut("redirectUrl", redirectUrl(item)));
        }
        return StarServer.page(rows, call);
    }
}
