/*
 * Shows a two-button confirm dialog and reports which button closed it. Each click stores a Bundle
 * through setResultBundle and then dismisses the dialog. In that Bundle, result_button_type is 1
 * for confirm or 2 for cancel, so whoever reads the result learns which button was pressed.
 */
package cn.brivovia.star.rank.expect.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.stat.StatPageName;

import com.aligame.gamemanager.supreme.R;

@StatPageName(name = "期待榜弹窗")
public class MessageBoxFragment extends BaseDialogFragment implements View.OnClickListener {
    private View rootView;
    private TextView confirmButton;
    private TextView cancelButton;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the view is returned for the dialog to attach
        // itself.
        rootView = inflater.inflate(R.layout.ng_message_box_fragment, container, false);
        confirmButton = (TextView) rootView.findViewById(R.id.textview_confirm_button);
        cancelButton = (TextView) rootView.findViewById(R.id.textview_cancel_button);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_confirm_button:
                //确定
                Bundle bundle1 = new Bundle();
                bundle1.putInt("result_button_type", 1);
                // The result is set before dismiss, so it is already stored when the dialog
                // closes.
                setResultBundle(bundle1);
                dismiss();
                break;
            case R.id.textview_cancel_button:
                //取消
                Bundle bundle2 = new Bundle();
                bundle2.putInt("result_button_type", 2);
                setResultBundle(bundle2);
                dismiss();
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
