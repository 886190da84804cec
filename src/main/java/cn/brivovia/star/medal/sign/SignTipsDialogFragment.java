/*
 * Dialog that explains the sign-in bonus. It inflates the tips layout and wires the acknowledge
 * button to SignTipsKnownClickListener. Its text joins two string resources, with the second drawn
 * in a separate color resource, and it loads a header image. Dismissing it schedules
 * MarkSignTipsShownTask, so the shown flag is saved through the task executor in IO mode.
 */
package cn.brivovia.star.medal.sign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.pool.base.TaskMode;
import cn.brivovia.library.uilib.adapter.text.SpanTextBuilder;

import com.aligame.gamemanager.supreme.R;

@StatPageName(name = "明星签到提示对话框")
public class SignTipsDialogFragment extends BaseDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because a fragment's onCreateView returns
        // the view and the fragment machinery attaches it.
        View layout = inflater.inflate(R.layout.ng_star_dialog_sign_tips, container, false);
        layout.findViewById(R.id.tv_known).setOnClickListener(new SignTipsKnownClickListener(this));
        ((TextView) layout.findViewById(R.id.tv_txt)).setText(new SpanTextBuilder(getContext()).appendText(getResources().getString(R.string.ng_star_sign_bonus_tips)).setColor(2131427926).appendText(getResources().getString(R.string.ng_star_sign_bonus)).build());
        ((NGImageView) layout.findViewById(R.id.ng_star_img_getlabel_iv)).loadImage("http://images.example/webres/ng_star_img_getlabel.png", ImageOptions.defaultOptions());
        return layout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The preference write is queued only after the dialog has closed. The string only labels
        // the task.
        TaskExecutor.execute(new MarkSignTipsShownTask(this, "class:SignTipsDialogFragment,method:dismiss", TaskMode.IO));
    }
}
