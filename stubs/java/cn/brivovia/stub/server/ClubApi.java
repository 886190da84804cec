// Stand-in for the backend's star club APIs: starmng.club.*, profile.*, star.signin.fans.*, star.user.getTribeHotList/getManagerList,
// and the SNS module's follow relations (sns.relationship.*).
package cn.brivovia.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The club's header (banners, top articles, broadcasts), star pages, fans' daily sign-in on a
 * star's board (forumId) and the board's honour lists.
 */
final class ClubApi {
    final StarServer server;

    ClubApi(StarServer server) {
        this.server = server;
    }

    Object call(String api, StarServer.Call call) {
        switch (api) {
            case "starmng.club.getTopBanner":
                return new JSONObject().fluentPut("list", this.server.list("banners"));
            case "starmng.club.getTopArticle":
                return topArticles(call.params.getIntValue("useOperationPic") == 1);
            case "starmng.club.getTopBroadcasting":
                return new JSONObject().fluentPut("list", this.server.list("broadcasts"));
            case "profile.user.starClubInfo":
                return clubInfo(call.params.getString("targetUcids"));
            case "profile.star.detail":
                return starDetail(call);
            case "star.signin.fans.statusByStarUcid":
                return signInfo(call.login(), this.server.star(call.params.getLongValue("starUcid")));
            case "star.signin.fans.status":
                return signInfo(call.login(), board(call.params.getLongValue("boardId")));
            case "star.signin.fans.sign":
                return sign(call);
            case "star.signin.fans.rankByStarUcid":
                return countBoard(call, "signins", "days");
            case "star.user.getTribeHotList":
                return countBoard(call, "posts", null);
            case "star.user.getManagerList":
                return managers(call);
            case "sns.relationship.status":
                return relation(call.ucid, call.params.getLongValue("targetUcid"), false);
            case "sns.relationship.follow":
            case "sns.relationship.unfollow":
                return follow(call, api.endsWith(".follow"));
            default:
                return null;
        }
    }

    /** The user's relation to the target (1 following, else 0) and whether it just changed. */
    private JSONObject relation(long ucid, long target, boolean changed) {
        return new JSONObject().fluentPut("followStatus", this.server.followStatus(ucid, target)).fluentPut("changed", changed);
    }

    /** The SNS module's follow relations ("follows": [fan, followed]), which the boards and star pages show. */
    private JSONObject follow(StarServer.Call call, boolean follow) {
        long ucid = call.login();
        long target = call.params.getLongValue("targetUcid");
        boolean changed = follow != (this.server.followStatus(ucid, target) == 1);
        if (changed && follow) {
            this.server.state.getJSONArray("follows").add(new JSONArray().fluentAdd(ucid).fluentAdd(target));
        } else if (changed) {
            this.server.state.getJSONArray("follows").removeIf(pair -> ((JSONArray) pair).getLongValue(0) == ucid && ((JSONArray) pair).getLongValue(1) == target);
        }
        return relation(ucid, target, changed);
    }

    /** The star whose board (forum) this is. */
    private JSONObject board(long forumId) {
        JSONObject star = this.server.find("stars", "forumId", forumId);
        if (star == null) {
            throw new StarServer.ApiException(StarServer.NOT_FOUND, "no board " + forumId);
        }
        return star;
    }

    private JSONObject topArticles(boolean operationPic) {
        JSONArray list = new JSONArray();
        for (JSONObject article : this.server.list("topArticles")) {
            JSONObject item = (JSONObject) article.clone();
            Object picture = item.remove("operationPicUrl");
            if (operationPic && picture != null) {
                item.put("picUrl", picture);
            }
            list.add(item);
        }
        return new JSONObject().fluentPut("list", list);
    }

    private JSONObject clubInfo(String targetUcids) {
        JSONArray list = new JSONArray();
        for (String id : targetUcids == null ? new String[0] : targetUcids.split(",")) {
            JSONObject user = this.server.user(Long.parseLong(id.trim()));
            int stars = 0;
            for (JSONObject star : this.server.list("stars")) {
                stars += this.server.followStatus(user.getLongValue("ucid"), star.getLongValue("ucid"));
            }
            JSONObject guild = this.server.find("guilds", "guildId", user.getLongValue("guildId"));
            list.add(new JSONObject().fluentPut("ucid", user.getLong("ucid")).fluentPut("userName", user.getString("userName"))
                    .fluentPut("photoUrl", user.getString("photoUrl")).fluentPut("followStarCount", stars)
                    .fluentPut("guildId", user.getLong("guildId")).fluentPut("guildName", guild != null ? guild.getString("guildName") : null));
        }
        return new JSONObject().fluentPut("list", list);
    }

    private JSONObject starDetail(StarServer.Call call) {
        JSONObject star = this.server.star(call.params.getLongValue("starUcid"));
        long ucid = star.getLongValue("ucid");
        int fans = 0;
        for (Object pair : this.server.state.getJSONArray("follows")) {
            fans += ((JSONArray) pair).getLongValue(1) == ucid ? 1 : 0;
        }
        List<Long> order = StarServer.ranked(this.server.flowers.starTotals(6, 0));
        return new JSONObject().fluentPut("ucid", ucid).fluentPut("forumId", star.getIntValue("forumId"))
                .fluentPut("userName", star.getString("userName")).fluentPut("photoUrl", star.getString("photoUrl"))
                .fluentPut("backgroundUrl", star.getString("backgroundUrl")).fluentPut("orderNo", order.indexOf(ucid) + 1)
                .fluentPut("followStatus", this.server.followStatus(call.ucid, ucid)).fluentPut("fansCount", fans);
    }

    private JSONObject signRecord(long ucid, long forumId) {
        for (JSONObject record : this.server.list("signins")) {
            if (record.getLongValue("ucid") == ucid && record.getLongValue("boardId") == forumId) {
                return record;
            }
        }
        return null;
    }

    /** The user's sign-in on the star's board: signed today, days, level, and the flowers given to the star. */
    private JSONObject signInfo(long ucid, JSONObject star) {
        JSONObject record = signRecord(ucid, star.getLongValue("forumId"));
        int days = record != null ? record.getIntValue("days") : 0;
        Integer flowers = this.server.flowers.fanTotals(star.getLongValue("ucid"), 6).get(ucid);
        return new JSONObject().fluentPut("ucid", ucid).fluentPut("boardName", star.getString("boardName"))
                .fluentPut("status", record != null && record.getLongValue("lastDay") == StarServer.today())
                .fluentPut("days", days).fluentPut("level", days == 0 ? 0 : Math.min(10, 1 + days / 7))
                .fluentPut("flowerCount", flowers != null ? flowers : 0);
    }

    private JSONObject sign(StarServer.Call call) {
        long ucid = call.login();
        JSONObject star = board(call.params.getLongValue("boardId"));
        JSONObject record = signRecord(ucid, star.getLongValue("forumId"));
        if (record == null) {
            record = new JSONObject().fluentPut("boardId", star.getLongValue("forumId")).fluentPut("ucid", ucid).fluentPut("days", 0);
            this.server.state.getJSONArray("signins").add(record);
        } else if (record.getLongValue("lastDay") == StarServer.today()) {
            throw new StarServer.ApiException(StarServer.ALREADY_SIGNED, "already signed in today");
        }
        record.put("days", record.getIntValue("days") + 1);
        record.put("lastDay", StarServer.today());
        return signInfo(ucid, star);
    }

    /**
     * Fans of the star's board by a count: sign-in days ("signins" records) or posts ("posts":
     * [forumId, ucid, posts]).
     */
    private JSONObject countBoard(StarServer.Call call, String list, String field) {
        long forumId = this.server.star(call.params.getLongValue("starUcid")).getLongValue("forumId");
        Map<Long, Integer> counts = new HashMap<>();
        for (Object item : this.server.state.getJSONArray(list)) {
            if (field != null && ((JSONObject) item).getLongValue("boardId") == forumId) {
                counts.put(((JSONObject) item).getLong("ucid"), ((JSONObject) item).getIntValue(field));
            } else if (field == null && ((JSONArray) item).getLongValue(0) == forumId) {
                counts.put(((JSONArray) item).getLong(1), ((JSONArray) item).getIntValue(2));
            }
        }
        List<Long> order = StarServer.ranked(counts);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < order.size(); i++) {
            rows.add(this.server.fanRow(order.get(i), i + 1, call.ucid));
        }
        return StarServer.board(rows, call, "currentUser", "ucid", call.ucid);
    }

    /** The board's managers, higher roles first. */
    private JSONObject managers(StarServer.Call call) {
        long forumId = this.server.star(call.params.getLongValue("starUcid")).getLongValue("forumId");
        Map<Long, Integer> roles = new HashMap<>();
        Map<Long, JSONObject> managers = new HashMap<>();
        for (JSONObject manager : this.server.list("managers")) {
            if (manager.getLongValue("forumId") == forumId) {
                roles.put(manager.getLong("ucid"), manager.getIntValue("roleId"));
                managers.put(manager.getLong("ucid"), manager);
            }
        }
        List<Long> order = StarServer.ranked(roles);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < order.size(); i++) {
            JSONObject manager = managers.get(order.get(i));
            rows.add(this.server.fanRow(order.get(i), i + 1, call.ucid).fluentPut("gender", this.server.user(order.get(i)).getIntValue("gender"))
                    .fluentPut("roleId", manager.getIntValue("roleId")).fluentPut("roleExtension", manager.getIntValue("roleExtension")));
        }
        return StarServer.board(rows, call, "currentUser", "ucid", call.ucid);
    }
}
