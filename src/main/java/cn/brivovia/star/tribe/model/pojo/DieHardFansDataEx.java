/*
 * The reply wrapper whose body is the die-hard fans board.
 */
package cn.brivovia.star.tribe.model.pojo;

import cn.brivovia.library.network.net.model.RespBodyEx;

public class DieHardFansDataEx extends RespBodyEx<DieHardFansData> {
}
