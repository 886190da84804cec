/*
 * Wires the publish screen: a vertical list of content items from ExpectContentAdapter, an
 * add-photo button and a dismissible tips panel. The touch and scroll listeners are each built
 * with this controller. The adapter gets the controller as its headerInfo, and collectResources
 * turns the adapter's items into ResourceInfo objects. Keyboard hiding is posted through the
 * add-photo view, so hideKeyboard and closeTips need a controller built with a non-null fragment.
 */
package cn.brivovia.star.club.adapter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.library.uilib.generic.decoration.SpaceItemDecoration;
import cn.brivovia.star.model.pojo.ResourceInfo;
import cn.brivovia.star.rank.expect.model.pojo.BurnConfig;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 期望发表控制器
 */
public final class ExpectPublishController {

    /**
     * 明星粉拳片段
     */
    public BaseFragmentWrapper fragment;

    /**
     * 排行id列表
     */
    public List<Integer> selectedIds;

    /**
     * 配置
     */
    public BurnConfig burnConfig;

    /**
     * 标题
     */
    public String text;

    /**
     * 图文列表
     */
    public RecyclerView bannerList;

    /**
     * 图文列表适配器
     */
    public ExpectContentAdapter contentAdapter;

    /**
     * 提示内容容器
     */
    ViewGroup tipsContainer;

    /**
     * 点击事件监听器
     */
    public View.OnClickListener clickListener;

    /**
     * 内容容器
     */
    private ViewGroup wholeContainer;

    /**
     * 添加照片
     */
    public ImageView addPhotoView;

    /**
     * 分割线
     */
    private SpaceItemDecoration decoration;

    /**
     * 期望发表控制器
     */
    public ExpectPublishController(BaseFragmentWrapper fragment){
        if (null!=fragment){
            this.fragment=fragment;
            wholeContainer= (ViewGroup) fragment.findViewById(R.id.container_whole_publish);
            addPhotoView =(ImageView) fragment.findViewById(R.id.img_add_star_photo);
            bannerList=(RecyclerView) fragment.findViewById(R.id.star_rank_image_text_banner);
            tipsContainer=(ViewGroup)fragment.findViewById(R.id.container_create_tips);
            ImageView closeButton=(ImageView)fragment.findViewById(R.id.img_hide_tips);
            closeButton.setOnClickListener(new CloseTipsClickListener(this));
            contentAdapter=new ExpectContentAdapter(fragment.getContext());
            contentAdapter.headerInfo=this;
            bannerList.setLayoutManager(new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.VERTICAL, false));
            if (null==decoration){
                decoration=new SpaceItemDecoration(fragment.getContext().getResources().getDimensionPixelSize(2131165843), false, true);
            }
            bannerList.setItemAnimator(new DefaultItemAnimator());
            // Removing the decoration before adding it keeps at most one copy of it on the list.
            bannerList.removeItemDecoration(decoration);
            bannerList.addItemDecoration(decoration);
            bannerList.addOnScrollListener(new PublishScrollListener(this));
            bannerList.setAdapter(contentAdapter);

            wholeContainer.setOnTouchListener(new PublishContainerTouchListener(this));
            bannerList.setOnTouchListener(new BannerListTouchListener(this));
        }
    }

    /**
     * 收集数据
     */
    public final List<ResourceInfo> collectResources(){
        final List<ResourceInfo> sources=new ArrayList<>();

        if (null!=contentAdapter){
            List<ExpectContentAdapter.ExpectItem> items=contentAdapter.items;
            if (null!=items){
                for (ExpectContentAdapter.ExpectItem item:items){
                    // Items of viewType 2 are never collected. Type 0 needs non-empty content,
                    // types 1 and 3 need a non-empty url, and any other type passes. For example,
                    // items of viewType 0 with empty content, viewType 1 with a url, viewType 2
                    // and viewType 4 give two resources, from the 1 and the 4.
                    if (null!=item&&item.viewType!=2){
                        boolean isValid=true;
                        if (item.viewType==3){
                            isValid=!TextUtils.isEmpty(item.url);
                        } else if (item.viewType==1){
                            isValid=!TextUtils.isEmpty(item.url);
                        } else if (item.viewType!=0){
                            isValid=true;
                        } else {
                            isValid=!TextUtils.isEmpty(item.content);
                        }
                        if (isValid){
                            ResourceInfo source=new ResourceInfo();
                            // Fields are copied as they stand, so a passing item's url or content
                            // can still be empty when its type did not check that field. The
                            // resource type comes from item.type, not from viewType.
                            source.url=item.url;
                            source.content=item.content;
                            source.redirectUrl=item.redirectUrl;
                            source.type=item.type;
                            sources.add(source);
                        }
                    }
                }
            }
        }

        return sources;
    }

    /**
     * 隐藏键盘
     */
    public final boolean hideKeyboard(){
        // The hiding runs later on the add-photo view's queue, using that view's window token; the
        // method always returns false.
        addPhotoView.post(new HidePublishKeyboardTask(this));
        return false;
    }

    /**
     * 隐藏提示
     */
    public final void hideTips(){
        if (null!=tipsContainer){
            tipsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭提示
     */
    public final void closeTips(){
        // Hides the tips panel first, then posts the keyboard hide; if the tips container is
        // missing, only the first step is skipped.
        hideTips();
        hideKeyboard();
    }
}
