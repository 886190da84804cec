package cn.brivovia.star.tribe.model;

import cn.brivovia.star.medal.SignStatusModel;
import cn.brivovia.star.tribe.model.pojo.StarInfo;

/**
 * The star home page's data: the star, its profile once loaded, and the user's sign status on its
 * board.
 */
public class StarClubModel {
    public final long starUcid;
    public StarInfo starInfo;
    public final SignStatusModel signStatusModel = new SignStatusModel();

    public StarClubModel(long starUcid) {
        this.starUcid = starUcid;
    }
}
