package cn.brivovia.star.tribe.model.pojo;

import cn.brivovia.star.tribe.model.BoardUserList;

/**
 * The die-hard fans board: the user's own cell and the fans with the most sign-in days.
 */
public class DieHardFansData extends BoardUserList<DieHardFansInfoEx> {
}
