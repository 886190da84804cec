/*
 * A dialog that inflates the layout given by the "bundle_layout_resource" argument and closes when
 * its optional tv_known view is tapped.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.stat.StatPageName;

import com.aligame.gamemanager.supreme.R;

@StatPageName(value = "明星知道提示对话框")
public class KnownTipsDialogFragment extends BaseDialogFragment {

    private View contentView;
    private View knownButton;

    private void dismissIfAdded() {
        if (isAdded() && getActivity() != null) {
            // Dismisses only while the fragment is attached to an activity.
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            // The layout id comes from the arguments, so one dialog class can show different tip
            // layouts; a layout without tv_known gets no close button.
            contentView = inflater.inflate(super.bundleArguments.getInt("bundle_layout_resource"), container, false);
            knownButton = contentView.findViewById(R.id.tv_known);
            if (knownButton != null) {
                knownButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissIfAdded();
                    }
                });
            }
        }
        return contentView;
    }
}
