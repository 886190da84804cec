/*
 * A panel-style header view that inflates ng_star_panel_header_layout into itself and keeps
 * references to its title, description and arrow children. Every constructor ends in initViews, so
 * those fields are set however the view is created. Callers set the title through setTitle and
 * reach the description and arrow through public fields.
 */
package cn.brivovia.star.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;

import com.aligame.gamemanager.supreme.R;

/**
 * 面板形式的头部
 **/
public class PanelHeaderView extends LinearLayout {

    public NGImageView arrowView;

    public TextView descText;

    private TextView titleText;

    public PanelHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public PanelHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PanelHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PanelHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as root attaches the layout as children of this LinearLayout,
        // which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.ng_star_panel_header_layout, this);
        titleText = (TextView) findViewById(R.id.tv_title);
        descText = (TextView) findViewById(R.id.tv_desc);
        arrowView = (NGImageView) findViewById(R.id.iv_arrow);
    }

    public final void setTitle(String text) {
        titleText.setText(text);
    }
}
