package cn.brivovia.star.model;

import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.star.model.pojo.CreateResultInfo;

/**
 * The reply of an expectation create.
 */
public class CreateResultInfoEx extends RespBodyEx<CreateResultInfo> {
}
