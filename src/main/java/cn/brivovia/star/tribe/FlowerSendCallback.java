/*
 * Handles the Boolean result of an earlier step for a StarClubFragment. On true, it reports
 * attention stats for follow status 0 or 2, logs a send-flower click, then asks the fragment's
 * rankPresenter to send a flower to the star's ucid. It only reads the fragment's followStatus,
 * starModel and rankPresenter fields.
 */
package cn.brivovia.star.tribe;

import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.star.rank.presenter.FlowerDisplayPresenter;
import cn.brivovia.star.tribe.model.FollowStatus;
import cn.brivovia.star.utils.StarStat;

final class FlowerSendCallback implements ResultCallback<Boolean> {
    final StarClubFragment fragment;

    FlowerSendCallback(StarClubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Boolean arg) {
        // arg is unboxed here, and false ends the call with nothing reported or sent.
        if (arg) {
            switch (this.fragment.followStatus) {
                case 0:
                case 2:
                    StarStat.sendStatAndReport("btn_attention", "mxbl_all", FollowStatus.toStatAction(this.fragment.followStatus), FollowStatus.toStatValue(this.fragment.followStatus));
                    // This is reached only for status 0 or 2, so the check below always sets str
                    // to "n".
                    String str = "y";
                    if (this.fragment.followStatus == 0 || this.fragment.followStatus == 2) {
                        str = "n";
                    }
                    StarStat.sendStatAndReport("btn_attention", "mxbl_all", String.valueOf(this.fragment.starModel.starUcid), str);
                    break;
            }
            StarStat.statClickWithSubject("btn_sendflower", "mxldy_all", String.valueOf(this.fragment.starModel.starUcid));
            FlowerDisplayPresenter presenter = this.fragment.rankPresenter;
            StarClubFragment starClubFragment = this.fragment;
            long starUcid = this.fragment.starModel.starUcid;
            presenter.sendFlower(starUcid, 1, new FlowerDisplayPresenter.StarPageSendListener(presenter, starClubFragment, starUcid));
        }
    }
}
