/*
 * Shows a dialog after an expectation rank is published. It fills a message with the burning and
 * money values from the arguments, loads a fixed popup image and offers two buttons. The link
 * button opens a forum thread in the browser and then closes the dialog, while the OK button only
 * closes it.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.util.BrowserUtil;

import com.aligame.gamemanager.supreme.R;

@StatPageName(name = "期待榜创建成功首次弹窗")
public class ExpectPublishFirstFragment extends BaseDialogFragment implements View.OnClickListener {

    private View rootView;
    private TextView backText;
    private TextView okButton;
    private TextView linkText;
    private int burningValue;
    private int rmbValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle mBundle = super.bundleArguments;

        if(mBundle != null){
            // Bundle.getInt gives 0 for a missing key, and both values also stay 0 when there are
            // no arguments, so the message would then show zeros.
            burningValue = mBundle.getInt("burning_value");
            rmbValue = mBundle.getInt("rmb_value");
        }

        rootView = inflater.inflate(R.layout.ng_star_expect_publish_first_fragment, container, false);
        backText = (TextView) rootView.findViewById(R.id.tv_publish_info_back);
        okButton = (TextView) rootView.findViewById(R.id.tv_ok);
        linkText = (TextView) rootView.findViewById(R.id.tv_publish_info_link);
        linkText.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // The two ints fill the format arguments of the string in order, with the burning value
        // first.
        backText.setText(getContext().getResources().getString(R.string.expect_rank_publish_success_first,burningValue,rmbValue));

        NGImageView popupImg = (NGImageView) rootView.findViewById(R.id.ng_star_img_publish_popup_iv);
        String url = "http://images.example/webres/ng_star_img_publish_popup.png";
        popupImg.loadImage(url, ImageOptions.defaultOptions());
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the link and OK views have this listener; any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_publish_info_link:
                BrowserUtil.openUrl("http://forum.example/thread-18527744-1-2.html");
                dismiss();
                break;
            case R.id.tv_ok:
                dismiss();
                break;
            default:
                break;
        }
    }
}
