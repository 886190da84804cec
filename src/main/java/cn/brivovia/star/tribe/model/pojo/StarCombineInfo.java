package cn.brivovia.star.tribe.model.pojo;

import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.star.medal.sign.SignInfoEx;

/**
 * The reply of the star page's /combine: the star's profile and the user's sign status.
 */
public class StarCombineInfo extends RespBodyEx<StarCombineInfo.Data> {

    public static class Data {
        public RespBodyEx<StarInfo> starInfo;
        public SignInfoEx signInfo;
    }
}
