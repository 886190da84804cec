package cn.brivovia.star.model;

import cn.brivovia.library.network.net.model.RespBodyEx;

/**
 * The reply of an article share.
 */
public class ShareCountEx extends RespBodyEx {
}
