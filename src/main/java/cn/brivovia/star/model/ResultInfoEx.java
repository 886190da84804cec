package cn.brivovia.star.model;

import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.star.model.pojo.ResultInfo;

/**
 * The reply of the expectation name check.
 */
public class ResultInfoEx extends RespBodyEx<ResultInfo> {
}
