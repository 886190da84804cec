/*
 * Backs a grid of ten fixed interest classes, each shown as a checkbox with a name and an icon
 * chosen by class id. The selected map, keyed by the class id cast to an Integer, is the shared
 * selection state. getView checks a box exactly when its id is a key, ClassClickListener removes
 * over-limit picks from the map, and ExpectCreateController reads back the ids whose state is 1.
 * ClassClickListener also uses context and noticeCount, so the toast count lasts for the adapter's
 * lifetime.
 */
package cn.brivovia.star.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 期望分类
 */
public final class ExpectClassAdapter extends BaseAdapter {

    /**
     * 按钮视图容器
     */
    final class ViewHolder{

        /**
         * 视图项容器
         */
        public ViewGroup container;

        /**
         * 名称文本
         */
        public TextView nameText;

        /**
         * 图标
         */
        public NGImageView iconImage;

        /**
         * 复选框
         */
        public CheckBox checkBox;
    }

    /**
     * 分类项
     */
    public static final class ClassInfo{

        /**
         * 分类id
         */
        public long classId;

        /**
         * 名称
         */
        public String name;
    }

    /**
     * 选中分类项
     */
    public static final class SelectedClass{

        /**
         * 分类id
         */
        public long classId;

        /**
         * 状态
         */
        public int state;
    }

    /**
     * 内容列表
     */
    private List<ClassInfo> items=new ArrayList<>();

    /**
     * 选中Map
     */
    public Map<Integer,SelectedClass> selected=new HashMap<>();

    /**
     * 上下文
     */
    Context context;

    /**
     * 提醒标志
     */
    int noticeCount;

    /**
     * 期望分类网格
     */
    public ExpectClassAdapter(Context context){
        // Ids run from 1 to 10, but 9 and 10 are listed before 8, so a class's list position
        // differs from its id. Code that needs a class must go by classId, not by position.
        List<ClassInfo> list=new ArrayList<>();
        ClassInfo classInfo=new ClassInfo();
        classInfo.classId=1;
        classInfo.name=context.getResources().getString(R.string.expect_create_main_classes_star);
        list.add(classInfo);

        classInfo=new ClassInfo();
        classInfo.classId=2;
        classInfo.name=context.getResources().getString(R.string.expect_create_main_classes_film);
        list.add(classInfo);

        classInfo=new ClassInfo();
        classInfo.classId=3;
        classInfo.name=context.getResources().getString(R.string.expect_create_main_classes_game);
        list.add(classInfo);

        classInfo=new ClassInfo();
        classInfo.classId=4;
        classInfo.name=context.getResources().getString(R.string.expect_create_main_classes_another);
        list.add(classInfo);

        classInfo=new ClassInfo();
        classInfo.classId=5;
        classInfo.name=context.getResources().getString(R.string.expect_create_main_classes_novel);
        list.add(classInfo);

        classInfo=new ClassInfo();
        classInfo.classId=6;
        classInfo.name=context.getResources().getString(R.string.expect_create_main_classes_music);
        list.add(classInfo);

        classInfo=new ClassInfo();
        classInfo.classId=7;
        classInfo.name=context.getResources().getString(R.string.expect_create_main_classes_constellation);
        list.add(classInfo);

        classInfo=new ClassInfo();
        classInfo.classId=9;
        classInfo.name=context.getResources().getString(R.string.expect_create_main_classes_topic);
        list.add(classInfo);

        classInfo=new ClassInfo();
        classInfo.classId=10;
        classInfo.name=context.getResources().getString(R.string.expect_create_main_classes_funny);
        list.add(classInfo);

        classInfo=new ClassInfo();
        classInfo.classId=8;
        classInfo.name=context.getResources().getString(R.string.expect_create_main_classes_cartoon);
        list.add(classInfo);

        // A new adapter therefore starts with nothing checked and with the toast count at zero.
        this.items=list;
        this.selected.clear();
        this.context=context;
        this.noticeCount=0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem (int position) {
        // Returns the position itself, not the ClassInfo; the class for a cell is reached through
        // the checkbox tag set in getView.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position, so it stays stable only while the fixed list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null==convertView){
            // The inflated root must be a ViewGroup, because the holder stores it as the
            // container. The holder is kept on the view's tag so a recycled view can reuse it.
            convertView= LayoutInflater.from(context).inflate(R.layout.ng_star_expect_main_classes_item, null);
            viewHolder=new ViewHolder();
            viewHolder.container=(ViewGroup)convertView;
            viewHolder.checkBox=(CheckBox)convertView.findViewById(R.id.bt_main_classes);
            viewHolder.nameText=(TextView)convertView.findViewById(R.id.tx_classes_name);
            viewHolder.iconImage=(NGImageView) convertView.findViewById(R.id.ng_star_label_bg_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Tagged on every bind, so a recycled view acts on the class it now shows.
        viewHolder.checkBox.setTag(items.get(position));

        ClassInfo item= items.get(position);
        if (null!=item&&null!=viewHolder){
            // Background, name, icon, listeners and checked state are set on every bind, because a
            // recycled view still carries the previous class's values.
            viewHolder.checkBox.setBackgroundResource(R.drawable.ng_star_expect_rank_classes_selector);
            viewHolder.nameText.setText(item.name);
            // Each of the ten ids picks its own icon; an id outside this chain would leave a
            // recycled view's previous icon in place.
            if (item.classId==1){
                viewHolder.iconImage.loadImage("http://assets.example/s/uae/g/0h/webres/ng_star_label_star.png", ImageOptions.getLabelOptions());
            } else if (item.classId==2){
                viewHolder.iconImage.loadImage("http://assets.example/s/uae/g/0h/webres/ng_star_label_video.png", ImageOptions.getLabelOptions());
            } else if (item.classId==3){
                viewHolder.iconImage.loadImage("http://assets.example/s/uae/g/0h/webres/ng_star_label_game.png", ImageOptions.getLabelOptions());
            } else if (item.classId==4){
                viewHolder.iconImage.loadImage("http://assets.example/s/uae/g/0h/webres/ng_star_label_erciyuan.png", ImageOptions.getLabelOptions());
            } else if (item.classId==5){
                viewHolder.iconImage.loadImage("http://assets.example/s/uae/g/0h/webres/ng_star_label_novel.png", ImageOptions.getLabelOptions());
            } else if (item.classId==6){
                viewHolder.iconImage.loadImage("http://assets.example/s/uae/g/0h/webres/ng_star_label_music.png", ImageOptions.getLabelOptions());
            } else if (item.classId==7){
                viewHolder.iconImage.loadImage("http://assets.example/s/uae/g/0h/webres/ng_star_label_constellation.png", ImageOptions.getLabelOptions());
            } else if (item.classId==9){
                viewHolder.iconImage.loadImage("http://assets.example/s/uae/g/0h/webres/ng_star_label_topic.png", ImageOptions.getLabelOptions());
            } else if (item.classId==10){
                viewHolder.iconImage.loadImage("http://assets.example/s/uae/g/0h/webres/ng_star_label_fun.png", ImageOptions.getLabelOptions());
            } else if (item.classId==8){
                viewHolder.iconImage.loadImage("http://assets.example/s/uae/g/0h/webres/ng_star_label_comic.png", ImageOptions.getLabelOptions());
            }
            // Listeners are replaced on every bind and attached before setChecked. A state change
            // made while restoring the box therefore also reaches the new checked-change listener.
            viewHolder.checkBox.setOnClickListener(new ClassClickListener(this));
            viewHolder.checkBox.setOnCheckedChangeListener(new ClassCheckedChangeListener(this));
            // The long id is cast to int and boxed as an Integer to match the map's key type; for
            // example, class 9 is checked only if the key 9 is present.
            final boolean checked=selected.containsKey((int)item.classId);
            viewHolder.checkBox.setChecked(checked);
        }

        return convertView;
    }
}
