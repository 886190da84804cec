package cn.brivovia.star.model.pojo;

/**
 * The burning value an expectation starts with, whether it is the user's first, and its reward.
 */
public class CreateResultInfo {
    public int burningVal;
    public int firstCreate;
    public int rmb;
}
