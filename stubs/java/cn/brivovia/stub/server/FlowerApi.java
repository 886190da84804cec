// Stand-in for the backend's flower and rank APIs: star.user.flower, star.flower.add/buy, star.rank.getStarRank/getUserRank/getGuildRank,
// and the account module's mobile binding (account.mobile.bind).
package cn.brivovia.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flowers: a user holds up to maxFlowers and grows one every flowerInterval ms; sending moves them
 * to a star (a gift record), buying costs flowerPrice gold coins each. Ranks count the gifts in a
 * window set by the rank unit: 4 the last day, 2 the last week, 3 the last 30 days, 6 all time
 * (plus the star's earlier flowers); time counts windows back from now.
 */
final class FlowerApi {
    /** A user whose seed record says mobileBound false must bind a mobile number before sending. */
    static final int MOBILE_UNBOUND = 5000027;
    final StarServer server;

    FlowerApi(StarServer server) {
        this.server = server;
    }

    Object call(String api, StarServer.Call call) {
        switch (api) {
            case "star.user.flower":
                long target = call.params.getLongValue("targetUcid");
                return flowerInfo(refill(this.server.user(target > 0 ? target : call.login())));
            case "star.flower.add":
                return addFlower(call);
            case "star.flower.buy":
                return buyFlower(call);
            case "star.rank.getStarRank":
                return starRank(call);
            case "star.rank.getUserRank":
                return userRank(call);
            case "star.rank.getGuildRank":
                return guildRank(call);
            case "account.mobile.bind":
                // The account module binds the signed-in user's mobile number.
                this.server.user(call.login()).put("mobileBound", true);
                return new JSONObject().fluentPut("mobileBound", true);
            default:
                return null;
        }
    }

    private JSONObject config() {
        return this.server.state.getJSONObject("config");
    }

    /** Adds the flowers grown since the last look. */
    JSONObject refill(JSONObject user) {
        long now = System.currentTimeMillis();
        int max = config().getIntValue("maxFlowers");
        long interval = config().getLongValue("flowerInterval");
        int count = user.getIntValue("flowerCount");
        long from = user.getLongValue("refillFrom");
        long grown = count >= max ? 0 : (now - from) / interval;
        count = (int) Math.min(max, count + grown);
        user.put("flowerCount", count);
        user.put("refillFrom", count >= max ? now : from + grown * interval);
        return user;
    }

    private JSONObject flowerInfo(JSONObject user) {
        int count = user.getIntValue("flowerCount");
        long interval = config().getLongValue("flowerInterval");
        long next = count >= config().getIntValue("maxFlowers") ? 0 : interval - (System.currentTimeMillis() - user.getLongValue("refillFrom"));
        return new JSONObject().fluentPut("flowerCount", count).fluentPut("autoGetFlowerTime", next)
                .fluentPut("autoFlowerInternal", interval).fluentPut("goldCoin", user.getIntValue("goldCoin"))
                .fluentPut("flowerPrice", config().getIntValue("flowerPrice"));
    }

    private void pay(JSONObject user, int flowers) {
        int cost = flowers * config().getIntValue("flowerPrice");
        if (user.getIntValue("goldCoin") < cost) {
            throw new StarServer.ApiException(StarServer.NOT_ENOUGH_COINS, "not enough coins");
        }
        user.put("goldCoin", user.getIntValue("goldCoin") - cost);
    }

    private JSONObject buyFlower(StarServer.Call call) {
        JSONObject user = refill(this.server.user(call.login()));
        int number = call.params.getIntValue("flowerNumber");
        if (number < 1) {
            throw new StarServer.ApiException(StarServer.BAD_PARAMS, "flowerNumber must be at least 1");
        }
        int max = config().getIntValue("maxFlowers");
        if (user.getIntValue("flowerCount") + number > max) {
            throw new StarServer.ApiException(StarServer.BASKET_FULL, "the basket holds only " + max + " flowers");
        }
        pay(user, number);
        user.put("flowerCount", user.getIntValue("flowerCount") + number);
        return flowerInfo(refill(user));
    }

    private JSONObject addFlower(StarServer.Call call) {
        long ucid = call.login();
        JSONObject star = this.server.star(call.params.getLongValue("starUcid"));
        long starUcid = star.getLongValue("ucid");
        int number = call.params.getIntValue("flowerNumber");
        if (number < 1) {
            throw new StarServer.ApiException(StarServer.BAD_PARAMS, "flowerNumber must be at least 1");
        }
        JSONObject user = refill(this.server.user(ucid));
        if (Boolean.FALSE.equals(user.getBoolean("mobileBound"))) {
            throw new StarServer.ApiException(MOBILE_UNBOUND, "bind a mobile number first");
        }
        int held = user.getIntValue("flowerCount");
        if (held < number) {
            if (call.params.getIntValue("needBuyFlower") != 1) {
                throw new StarServer.ApiException(StarServer.NO_FLOWERS, "no flowers left");
            }
            pay(user, number - held);
            held = number;
        }
        Map<Long, Integer> weekBefore = fanTotals(starUcid, 2);
        Map<Long, Integer> totalBefore = fanTotals(starUcid, 6);
        user.put("flowerCount", held - number);
        this.server.state.getJSONArray("gifts").add(new JSONObject().fluentPut("from", ucid).fluentPut("star", starUcid)
                .fluentPut("count", number).fluentPut("time", System.currentTimeMillis()));
        JSONArray overtakes = new JSONArray();
        addOvertake(overtakes, user, star, 2, weekBefore, fanTotals(starUcid, 2));
        addOvertake(overtakes, user, star, 6, totalBefore, fanTotals(starUcid, 6));
        return flowerInfo(user).fluentPut("overtakeList", overtakes);
    }

    /** The fan the user has just passed on the star's week (2) or all-time (6) fan board, if any. */
    private void addOvertake(JSONArray overtakes, JSONObject user, JSONObject star, int unit, Map<Long, Integer> before, Map<Long, Integer> after) {
        long ucid = user.getLongValue("ucid");
        List<Long> oldOrder = StarServer.ranked(before);
        List<Long> newOrder = StarServer.ranked(after);
        int oldPlace = oldOrder.contains(ucid) ? oldOrder.indexOf(ucid) : oldOrder.size();
        int newPlace = newOrder.indexOf(ucid);
        for (int i = newPlace + 1; i < newOrder.size(); i++) {
            long fan = newOrder.get(i);
            if (oldOrder.indexOf(fan) >= 0 && oldOrder.indexOf(fan) < oldPlace && after.get(fan) < after.get(ucid)) {
                JSONObject laggard = this.server.person(fan);
                overtakes.add(new JSONObject().fluentPut("rankType", unit).fluentPut("photoUrl", user.getString("photoUrl"))
                        .fluentPut("laggardUcid", fan).fluentPut("laggardPhotoUrl", laggard.getString("photoUrl"))
                        .fluentPut("noticeMsg", String.format("你超越了<font color=\"#ff6c00\">%s</font>，成为%s%s第%d名粉丝",
                                laggard.getString("userName"), star.getString("userName"), unit == 2 ? "本周" : "", newPlace + 1)));
                return;
            }
        }
    }

    private static long span(int unit) {
        return unit == 2 ? 7 * StarServer.DAY : unit == 3 ? 30 * StarServer.DAY : StarServer.DAY;
    }

    private boolean inWindow(JSONObject gift, int unit, int time) {
        long end = System.currentTimeMillis() + 1 - time * span(unit);
        long t = gift.getLongValue("time");
        return t < end && (unit == 6 || t >= end - span(unit));
    }

    /** Flowers each star received in the window. */
    Map<Long, Integer> starTotals(int unit, int time) {
        Map<Long, Integer> totals = new HashMap<>();
        for (JSONObject star : this.server.list("stars")) {
            totals.put(star.getLong("ucid"), unit == 6 ? star.getIntValue("flowers") : 0);
        }
        for (JSONObject gift : this.server.list("gifts")) {
            if (inWindow(gift, unit, time)) {
                totals.merge(gift.getLong("star"), gift.getIntValue("count"), Integer::sum);
            }
        }
        return totals;
    }

    /** Flowers each fan gave the star in the current window. */
    Map<Long, Integer> fanTotals(long starUcid, int unit) {
        Map<Long, Integer> totals = new HashMap<>();
        for (JSONObject gift : this.server.list("gifts")) {
            if (gift.getLongValue("star") == starUcid && inWindow(gift, unit, 0)) {
                totals.merge(gift.getLong("from"), gift.getIntValue("count"), Integer::sum);
            }
        }
        return totals;
    }

    /** Stars by flowers in the window; trend 1 up, 2 down, 0 same against the window before. */
    private JSONObject starRank(StarServer.Call call) {
        int unit = call.params.getIntValue("unit");
        int time = call.params.getIntValue("time");
        Map<Long, Integer> totals = starTotals(unit, time);
        List<Long> order = StarServer.ranked(totals);
        List<Long> previous = StarServer.ranked(starTotals(unit, time + 1));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < order.size(); i++) {
            JSONObject star = this.server.star(order.get(i));
            int before = previous.contains(order.get(i)) ? previous.indexOf(order.get(i)) : previous.size();
            rows.add(this.server.fanRow(order.get(i), i + 1, call.ucid).fluentPut("flowerCount", totals.get(order.get(i)))
                    .fluentPut("trend", before > i ? 1 : before < i ? 2 : 0).fluentPut("signinLevel", star.getIntValue("signinLevel")));
        }
        return StarServer.page(rows, call);
    }

    /** The star's fans by all the flowers they gave it. */
    private JSONObject userRank(StarServer.Call call) {
        long starUcid = this.server.star(call.params.getLongValue("starUcid")).getLongValue("ucid");
        Map<Long, Integer> totals = fanTotals(starUcid, 6);
        List<Long> order = StarServer.ranked(totals);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < order.size(); i++) {
            rows.add(this.server.fanRow(order.get(i), i + 1, call.ucid).fluentPut("flowerCount", totals.get(order.get(i))));
        }
        return StarServer.board(rows, call, "currentUser", "ucid", call.ucid);
    }

    /** The star's guilds by the flowers their members gave it. */
    private JSONObject guildRank(StarServer.Call call) {
        long starUcid = this.server.star(call.params.getLongValue("starUcid")).getLongValue("ucid");
        Map<Long, Integer> fans = fanTotals(starUcid, 6);
        Map<Long, Integer> totals = new HashMap<>();
        Map<Long, JSONObject> guilds = new HashMap<>();
        for (JSONObject guild : this.server.list("guilds")) {
            if (guild.getLongValue("starUcid") == starUcid) {
                guilds.put(guild.getLong("guildId"), guild);
                totals.put(guild.getLong("guildId"), 0);
            }
        }
        for (JSONObject user : this.server.list("users")) {
            if (totals.containsKey(user.getLong("guildId"))) {
                totals.merge(user.getLong("guildId"), fans.getOrDefault(user.getLong("ucid"), 0), Integer::sum);
            }
        }
        List<Long> order = StarServer.ranked(totals);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < order.size(); i++) {
            JSONObject guild = guilds.get(order.get(i));
            rows.add(new JSONObject().fluentPut("guildId", guild.getLong("guildId")).fluentPut("guildName", guild.getString("guildName"))
                    .fluentPut("guildLogoUrl", guild.getString("guildLogoUrl")).fluentPut("guildLevel", guild.getIntValue("guildLevel"))
                    .fluentPut("flowerCount", totals.get(order.get(i))).fluentPut("orderNo", i + 1));
        }
        JSONObject user = call.ucid > 0 ? this.server.find("users", "ucid", call.ucid) : null;
        return StarServer.board(rows, call, "currentGuild", "guildId", user != null ? user.getLongValue("guildId") : 0);
    }
}
