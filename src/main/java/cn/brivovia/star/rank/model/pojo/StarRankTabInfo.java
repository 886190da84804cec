package cn.brivovia.star.rank.model.pojo;

/**
 * One rank tab: its id, the rank type, unit and time it asks the server for, its title, the
 * explanation shown over the list, whether it may be pulled to refresh, its page kind (0 a rank
 * list, 1 a web page at linkUrl, 2 the expect rank) and its link. Read from the dynamic config
 * with fastjson, or built from the defaults.
 */
public class StarRankTabInfo {
    public String id;
    public int type;
    public int unit;
    public int time;
    public String name;
    public String description;
    public int dropRefresh;
    public int extension;
    public String linkUrl;

    public StarRankTabInfo() {
    }

    public StarRankTabInfo(String id, int type, int unit, int time, String name, String description, int dropRefresh) {
        this.id = id;
        this.type = type;
        this.unit = unit;
        this.time = time;
        this.name = name;
        this.description = description;
        this.dropRefresh = dropRefresh;
    }

    public String getId() {
        return this.id;
    }

    public int getType() {
        return this.type;
    }

    public int getUnit() {
        return this.unit;
    }

    public int getTime() {
        return this.time;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public int getDropRefresh() {
        return this.dropRefresh;
    }

    public int getExtension() {
        return this.extension;
    }

    public void setExtension(int extension) {
        this.extension = extension;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
