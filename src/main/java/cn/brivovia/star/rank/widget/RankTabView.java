/*
 * Tab label that shows a left icon and a right arrow, and owns a RankDropMenu built in its
 * constructor with the default menu layout. addItem fills the menu. showMenu turns the arrow up
 * and opens the menu under the tab. A TabMenuDismissListener is attached on dismiss. Selecting the
 * tab switches the text color, and selectItem drives the menu's click path directly.
 */
package cn.brivovia.star.rank.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.generic.DrawableCenterTextView;

import com.aligame.gamemanager.supreme.R;

/**
 * 评分榜TAB项
 * 
 */
public final class RankTabView extends DrawableCenterTextView {

    private Context context;

    int iconRes;

    int arrowDownRes = R.drawable.ng_icon_arrow_down;

    private int arrowUpRes = R.drawable.ng_icon_arrow_up;

    private RankDropMenu menu;

    private int textColor = R.color.text_color_2;

    private int selectedTextColor = R.color.item_text_color;

    private int redDotRes = R.drawable.ng_star_icon_expect_rank_tab_reddot;

    public RankTabView(Context context) {
        super(context);
        this.context = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.tab_text_size));
        // The unselected color is applied at creation. setSelected switches between the two colors
        // afterwards.
        setTextColor(getResources().getColor(textColor));
        setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_tiny_1));
        RankDropMenu.Builder builder = RankDropMenu.newBuilder(context);
        // 未指定布局时使用默认菜单布局
        if (builder.layoutRes <= 0) {
            builder.menu.setupView(R.layout.ng_star_expect_rank_menu_layout);
        }

        builder.menu.refreshAdapter(); // 使用新的Layout刷新Adapter
        menu = builder.menu;
        // The listener keeps a reference to this tab.
        menu.setOnDismissListener(new TabMenuDismissListener(this));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(getResources().getColor((selected ? selectedTextColor : textColor)));
    }

    /**
     * 设置ICON
     */
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
        // The icon goes on the left and the down arrow on the right. resetArrow uses the same
        // pair.
        setCompoundDrawablesWithIntrinsicBounds(this.iconRes, 0, arrowDownRes, 0);
    }

    /**
     * 添加菜单Item
     */
    public void addItem(int id, String text, int icon, StatInfo stat) {
        RankDropMenu dropMenu = this.menu;
        // The stat argument is not stored. Items are built with a null stat, so clicking them
        // reports nothing.
        RankDropMenu.MenuItem item = new RankDropMenu.MenuItem(id, icon, text, null);
        dropMenu.items.add(item);
        // A hidden menu is refreshed by its next show call instead.
        if (dropMenu.isShowing()) {
            dropMenu.refreshAdapter();
        }

    }

    public void setOnItemSelectedListener(RankDropMenu.OnItemSelectedListener itemListener) {
        this.menu.itemListener = itemListener;
    }

    /**
     * 显示下拉菜单
     * 
     */
    public void showMenu() {
        // The arrow only turns up when the menu is closed, but showAsDropDown is called in both
        // cases.
        if (!menu.isShowing()) {
            // 箭头向上
            setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, arrowUpRes, 0);
        }
        menu.showAsDropDown(this, 0, 0);
    }

    public void showRedDot() {
        // The red dot replaces the left icon until resetArrow or setIconRes puts iconRes back.
        setCompoundDrawablesWithIntrinsicBounds(redDotRes, 0, arrowDownRes, 0);
    }

    /**
     * 重置箭头
     * 
     */
    public void resetArrow() {
        setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, arrowDownRes, 0);
    }

    /**
     * 选择Item
     */
    public void selectItem(int position, int id) {
        // id is ignored. This runs the listener and any stat report, then dismisses the menu, just
        // like a tap on row position.
        menu.onItemClick(null, null, position, id);
    }
}
