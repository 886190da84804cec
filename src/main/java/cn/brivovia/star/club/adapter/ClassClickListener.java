/*
 * Caps how many classes can be picked in the grid. When a checkbox is checked while the adapter's
 * selected map already holds more than five entries, the click is undone and the class id is
 * removed from the map. A toast naming the limit appears for the first five such attempts, and the
 * soft keyboard is hidden on every tagged click.
 */
package cn.brivovia.star.club.adapter;

import android.view.View;
import android.widget.CheckBox;

import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.UiUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * 选中事件处理
 */
final class ClassClickListener implements View.OnClickListener {

    final ExpectClassAdapter adapter;

    /**
     * 选中事件处理
     */
    ClassClickListener(ExpectClassAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        if (null!=v&&null!=v.getTag()){
            CheckBox checkbox= (CheckBox) v;
            // A CheckBox toggles before its click listener runs, so isChecked here is already the
            // new state.
            if (adapter.selected.size()>5&&checkbox.isChecked()){
                checkbox.setChecked(false);
                final ExpectClassAdapter.ClassInfo classInfo=(ExpectClassAdapter.ClassInfo)checkbox.getTag();
                if (null!=classInfo){
                    adapter.selected.remove(Integer.valueOf((int)classInfo.classId));
                }
                final String message=adapter.context.getString(R.string.expect_create_notice_select_max_classes,5);
                if (adapter.noticeCount<5){
                    ToastUtil.showToast(message);
                }
                adapter.noticeCount++;
            }
            UiUtil.hideSoftInput(adapter.context, v.getWindowToken());
        }
    }
}
