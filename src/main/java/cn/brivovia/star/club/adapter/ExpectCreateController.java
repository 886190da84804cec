/*
 * Wires the create screen. It finds the title field, class grid, notice bar and outer container in
 * the fragment's view, and fills the grid with an ExpectClassAdapter. On API levels above 10 it
 * also focuses the title and opens the keyboard. Callers then read the chosen class ids and the
 * title from the controller. Every method besides the constructor uses the views found there, so
 * the controller must be built with a non-null fragment.
 */
package cn.brivovia.star.club.adapter;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.star.rank.widget.WarningNoticeBar;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 期望创建控制器
 */
public final class ExpectCreateController {

    /**
     * 明星粉拳片段
     */
    public BaseFragmentWrapper fragment;

    /**
     * 内容容器
     */
    private ViewGroup container;

    /**
     * 分类网格
     */
    public GridView gridView;

    /**
     * 分类适配器
     */
    private ExpectClassAdapter adapter;

    /**
     * 标题编辑框
     */
    public EditText titleEdit;

    /**
     * 提示警告栏
     */
    public WarningNoticeBar noticeBar;

    /**
     * 期望创建控制器
     */
    public ExpectCreateController(BaseFragmentWrapper fragment){
        if (null!=fragment){
            this.fragment=fragment;
            container= (ViewGroup) fragment.findViewById(R.id.container_whole_crate);
            gridView= (GridView) fragment.findViewById(R.id.grid_expect_classes);
            titleEdit= (EditText)fragment.findViewById(R.id.et_expect_create_title);
            noticeBar=(WarningNoticeBar)fragment.findViewById(R.id.expect_rank_warn_bar);
            adapter=new ExpectClassAdapter(fragment.getContext());
            gridView.setAdapter(adapter);

            if (Build.VERSION.SDK_INT>10){
                if (!titleEdit.hasFocus()){
                    titleEdit.requestFocus();
                }
                // The show call is posted rather than made directly, so the keyboard opens on a
                // later pass of the UI thread, after focus has been requested.
                titleEdit.postDelayed(new ShowKeyboardTask(this), 0);
            }
            container.setOnTouchListener(new CreateContainerTouchListener(this));
        }
    }

    /**
     * 隐藏键盘
     */
    public final boolean hideKeyboard(){
        titleEdit.post(new HideKeyboardTask(this));
        // The hiding runs later, posted to the title field; the return value is always false.
        return false;
    }

    /**
     * 得到选中的排行id列表
     */
    public final List<Integer> getSelectedClassIds(){
        final List<Integer> ids=new ArrayList<>();
        if (null!=adapter){
            Map<Integer, ExpectClassAdapter.SelectedClass> selections=adapter.selected;
            if (null!=selections){
                for (ExpectClassAdapter.SelectedClass selectedClass:selections.values()){
                    // Only entries with state 1 count, and ids come out in HashMap order, not in
                    // the order they were picked.
                    if (null!=selectedClass&& 1==selectedClass.state){
                        ids.add((int) selectedClass.classId);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * 得到标题
     */
    public final String getTitle() {
        return titleEdit.getText().toString();
    }
}
