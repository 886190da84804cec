/*
 * A post-bar admin board user with gender and role fields.
 */
package cn.brivovia.star.tribe.model.pojo;

public class PostBarAdminInfoEx extends BoardBaseUserInfoEx {
    public int gender;
    public int roleId;
    public int roleExtension;
}
