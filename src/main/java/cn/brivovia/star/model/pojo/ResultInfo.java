package cn.brivovia.star.model.pojo;

/**
 * flag 1: the name is free; otherwise redirectUrl leads to the rank that has it.
 */
public class ResultInfo {
    public int flag;
    public String redirectUrl;
}
