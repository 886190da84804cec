/*
 * Dialog page shown in WebDialogActivity that announces one user overtaking another. onCreateView
 * reads an OverTakeInfo and a star user name from the arguments. It fills in the notice text, two
 * avatars and a background chosen by rankType, and pops itself when either value is missing. The
 * close button pops directly. Share calls onShare and then pops. Tell-him sends an IM share
 * message aimed at the overtaken user and pops only when that request returns a result.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.activity.WebDialogActivity;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.tools.BundleBuilder;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.title.menu.OnShareClickListener;
import cn.brivovia.modules.im.common.constant.BizType;
import cn.brivovia.star.rank.model.pojo.OverTakeInfo;
import cn.brivovia.star.utils.StarHelper;
import cn.brivovia.star.utils.StarStat;

import com.aligame.gamemanager.supreme.R;

public class UserRankBeyondDialogFragment extends BaseFragmentWrapper implements View.OnClickListener, OnShareClickListener {
    /**
     * Both values come from the arguments. onShare and the tell-him message need them, and
     * onCreateView pops the page when either one is missing.
     */
    private String starUserName;
    private OverTakeInfo overTakeInfo;
    private NGImageView beyondAvatar;
    private NGImageView transcendedAvatar;
    private NGImageView backgroundImage;
    private TextView nameText;
    private View headerView;
    private View rootView;

    public final Class getActivityClass() {
        return WebDialogActivity.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and data are read only on the first call. Later calls detach the retained view
        // from its old parent and return it unchanged.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.ng_star_user_rank_beyond_dialog, container, false);
            this.headerView = this.rootView.findViewById(R.id.ng_header_container_layout);
            this.backgroundImage = (NGImageView) this.rootView.findViewById(R.id.header_container_background_iv);
            this.beyondAvatar = (NGImageView) this.rootView.findViewById(R.id.iv_beyond_rank_avatar);
            this.transcendedAvatar = (NGImageView) this.rootView.findViewById(R.id.iv_transcended_rank_avatar);
            this.nameText = (TextView) this.rootView.findViewById(R.id.tv_beyond_name);
            this.rootView.findViewById(R.id.btn_close).setOnClickListener(this);
            this.rootView.findViewById(R.id.tv_share).setOnClickListener(this);
            this.rootView.findViewById(R.id.tv_tell_him).setOnClickListener(this);
            Bundle bundle = getBundleArguments();
            // With no arguments at all, the views keep their layout defaults and the page is not
            // popped.
            if (bundle != null) {
                this.overTakeInfo = (OverTakeInfo) bundle.getParcelable("bundle_data");
                this.starUserName = bundle.getString("bundle_star_user_name");
                // popCurrentFragment is called from inside onCreateView, and the inflated view is
                // still returned below.
                if (this.overTakeInfo == null || this.starUserName == null) {
                    popCurrentFragment();
                } else {
                    if (this.overTakeInfo != null) {
                        // noticeMsg is rendered as HTML, so any markup in it styles the name text.
                        this.nameText.setText(Html.fromHtml(this.overTakeInfo.noticeMsg));
                        // Both avatars use the same list-avatar size from resources.
                        this.beyondAvatar.loadImage(this.overTakeInfo.photoUrl, ImageOptions.avatarOptions(getResources().getDimensionPixelOffset(R.dimen.ng_list_avatar_iv_size)));
                        this.transcendedAvatar.loadImage(this.overTakeInfo.laggardPhotoUrl, ImageOptions.avatarOptions(getResources().getDimensionPixelOffset(R.dimen.ng_list_avatar_iv_size)));
                        // rankType 6 and rankType 2 each get their own background and stat report.
                        // Any other value reuses the rankType 2 background and sends no stat.
                        if (this.overTakeInfo.rankType == 6) {
                            this.backgroundImage.loadImage("http://static.example/s/uae/g/0h/webres/ng_star_rank_dialog_rank_up_user_total_bg.png", ImageOptions.defaultOptions());
                            StarStat.sendStatAndReport("pg_surpass", "pg_nx", "grzongb", null);
                        } else if (this.overTakeInfo.rankType == 2) {
                            this.backgroundImage.loadImage("http://static.example/s/uae/g/0h/webres/ng_star_rank_dialog_rank_up_user_week_bg.png", ImageOptions.defaultOptions());
                            StarStat.sendStatAndReport("pg_surpass", "pg_nx", "grzhoub", null);
                        } else {
                            this.backgroundImage.loadImage("http://static.example/s/uae/g/0h/webres/ng_star_rank_dialog_rank_up_user_week_bg.png", ImageOptions.defaultOptions());
                        }
                    }
                }
            }
        } else {
            ViewGroup parentView = (ViewGroup) this.rootView.getParent();
            if (parentView != null) {
                parentView.removeView(this.rootView);
            }
        }
        return this.rootView;
    }

    @Override
    public void onClick(View view) {
        // Only the three buttons registered in onCreateView reach this method; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_close:
                popCurrentFragment();
                return;
            case R.id.tv_share:
                // Share runs only while the page is attached to an activity, and then closes the
                // page. A click while detached does nothing.
                if (isAdded() && getActivity() != null) {
                    onShare();
                    popCurrentFragment();
                    return;
                }
                return;
            case R.id.tv_tell_him:
                if (isAdded() && getActivity() != null) {
                    // overTakeInfo must have been loaded. The message targets the overtaken user's
                    // laggardUcid, and its title is formatted from starUserName.
                    String thumbUrl = this.overTakeInfo.photoUrl;
                    String title = getString(R.string.star_user_surpass_tell_title, new Object[]{this.starUserName});
                    String summary = getString(R.string.star_user_surpass_tell_content);
                    getContext();
                    String shareUrl = StarHelper.getRankShareUrl();
                    // redirect_chat is false, and the page stays open until the result listener
                    // pops it.
                    sendMessageForResult("im_share_url_base_object_target", new BundleBuilder().put("biz_type", BizType.SHARE).put("target_id", this.overTakeInfo.laggardUcid).put("title", title).put("summary", summary).put("thumb_url", thumbUrl).put("url", shareUrl).put("redirect_chat", false).bundle, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            popCurrentFragment();
                        }
                    });
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Uses the overtaking user's photo as the share image and the shared rank link. It reads both
     * starUserName and overTakeInfo, so both must be set.
     */
    public final void onShare() {
        String subject = getString(R.string.star_user_surpass_share_title, new Object[]{this.starUserName});
        String content = getString(R.string.star_user_surpass_share_content);
        String imgUrl = this.overTakeInfo.photoUrl;
        getContext();
        share(subject, content, StarHelper.getRankShareUrl(), imgUrl, null, null);
    }
}
