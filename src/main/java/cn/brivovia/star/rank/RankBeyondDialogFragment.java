/*
 * Builds a dialog shown when a star overtakes another in the rank, with two avatars and the star's
 * name taken from the bundle arguments. The view is inflated once and reused; on reuse it is
 * detached from its old parent before being returned. The acknowledge button shares the rank
 * result and then closes the dialog, while the close icon only closes it. A page statistic is sent
 * only when the view is first built.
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
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.uilib.adapter.title.menu.OnShareClickListener;
import cn.brivovia.star.utils.StarHelper;
import cn.brivovia.star.utils.StarStat;

import com.aligame.gamemanager.supreme.R;

@StatPageName(name = "明星逆袭弹窗")
public class RankBeyondDialogFragment extends BaseFragmentWrapper implements View.OnClickListener, OnShareClickListener {

    private View rootView;

    private NGImageView beyondAvatarView;
    private NGImageView transcendedAvatarView;
    private TextView nameText;

    public final Class getActivityClass() {
        return WebDialogActivity.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ng_star_rank_dialog_star_beyond, container, false);

            beyondAvatarView = (NGImageView) rootView.findViewById(R.id.iv_beyond_rank_avatar);
            transcendedAvatarView = (NGImageView) rootView.findViewById(R.id.iv_transcended_rank_avatar);
            nameText = (TextView) rootView.findViewById(R.id.tv_beyond_name);

            // Both click targets go to onClick, which tells them apart by view id.
            rootView.findViewById(R.id.iv_image_close).setOnClickListener(this);
            rootView.findViewById(R.id.tv_known).setOnClickListener(this);
            NGImageView mImage = (NGImageView) rootView.findViewById(R.id.ng_star_rank_dialog_rank_up_star_bg_iv);
            mImage.loadImage("http://cdn.example/webres/star_rank_dialog_rank_up_star_bg.png",
                    ImageOptions.defaultOptions());
            Bundle bundle = getBundleArguments();
            // Without arguments the name and avatars stay unset, while the background image and
            // the page statistic are still handled.
            if (bundle != null) {
                String userName = bundle.getString("bundle_star_user_name");
                String targetAvatar = bundle.getString("thumb_url");
                String beyonderAvatar = bundle.getString("url");
                // The name is formatted into a string resource and parsed as HTML, so markup in
                // the result is shown as styled text.
                nameText.setText(Html.fromHtml(String.format(getString(R.string.star_beyond_user_name), userName)));
                // Both avatars use the same avatar options and the same size resource.
                beyondAvatarView.loadImage(targetAvatar,
                        ImageOptions.avatarOptions(getResources().getDimensionPixelOffset(2131165345)));
                transcendedAvatarView.loadImage(beyonderAvatar,
                        ImageOptions.avatarOptions(getResources().getDimensionPixelOffset(2131165345)));
            }

            StarStat.sendStatAndReport("pg_surpass", "pg_nx", "mx", null);
        } else {
            // On reuse the view may still be attached to an earlier container, so it is detached
            // before being returned to be added again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_known:
                // When the fragment is detached, the click does nothing at all, so the dialog is
                // not closed either.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                onShare();
                // 分享后同样关闭弹窗
            case R.id.iv_image_close:
                // Reached from the close icon and, by fall-through, after a share.
                popCurrentFragment();
                break;
        }
    }

    /**
     * Expects bundle arguments to be set, because unlike onCreateView this does not check for
     * null. The share url is the rank's share url, as the other rank shares use it.
     */
    public final void onShare() {
        share(
                getString(R.string.star_rank_advance_share_title, getBundleArguments().getString("bundle_star_user_name")),
                getString(R.string.star_rank_advance_share_content),
                StarHelper.getRankShareUrl(),
                getBundleArguments().getString("thumb_url"),
                null, null);
    }
}
