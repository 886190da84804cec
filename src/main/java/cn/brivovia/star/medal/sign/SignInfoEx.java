/*
 * Reply envelope whose data is a board sign-in state.
 */
package cn.brivovia.star.medal.sign;

import cn.brivovia.library.network.net.model.RespBodyEx;

public class SignInfoEx extends RespBodyEx<SignInfo> {
}
