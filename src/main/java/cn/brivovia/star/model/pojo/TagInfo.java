package cn.brivovia.star.model.pojo;

/**
 * A tag of an expectation: type 1 topic, 2 generalize.
 */
public class TagInfo {
    public int type;
    public String name;
    public String redirectUrl;
}
