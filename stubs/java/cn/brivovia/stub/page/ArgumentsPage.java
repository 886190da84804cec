package cn.brivovia.stub.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brivovia.genericframework.ui.BaseFragment;

/**
 * Stand-in for a page of another module: shows which page it is and the arguments it was opened
 * with, one "key: value" a line.
 */
public class ArgumentsPage extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StringBuilder text = new StringBuilder(getClass().getSimpleName());
        Bundle args = getBundleArguments();
        for (String key : args.keySet()) {
            text.append('\n').append(key).append(": ").append(args.get(key));
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(textView);
        return scrollView;
    }
}
