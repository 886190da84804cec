/*
 * Binds one notification row. bindData fills the avatar, user name, text, relative time and
 * picture from the item at the given position, and bindItemEvent attaches three click listeners
 * built from the same item. Both methods cast the adapter to ExpectNoticeAdapter to fetch the
 * item, and both rely on the view fields that the constructor looks up once.
 */
package cn.brivovia.star.notice.expect.view;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.component.adapter.data.AdapterList;
import cn.brivovia.library.component.adapter.viewholder.BaseViewHolder;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.TimeFormatUtil;
import cn.brivovia.star.model.pojo.NotifycationInfo;
import cn.brivovia.star.notice.expect.adapter.ExpectNoticeAdapter;

import com.aligame.gamemanager.supreme.R;

/**
 * 期待榜通知页，列表项的视图
 */
public class ExpectNoticeItemView extends BaseViewHolder<AdapterList> {

    /**
     * 用户头像
     */
    private NGImageView avatar;

    /**
     * 用户名
     */
    private TextView userName;

    /**
     * 评论文字内容
     */
    private TextView content;

    /**
     * 评论时间
     */
    private TextView time;

    /**
     * 图片
     */
    private NGImageView picture;

    /**
     * bindData
     * 绑定数据
     *
     * @param adapter 期待榜通知页，列表适配器
     * @param i       当前集合中的第几个数据项，从上而下数
     */
    @Override
    public void bindData(AdapterList adapter, int i) {
        // The holder only works with ExpectNoticeAdapter; any other AdapterList fails this cast
        // with a ClassCastException.
        ExpectNoticeAdapter expectNoticeAdapter = (ExpectNoticeAdapter) adapter;
        NotifycationInfo data = expectNoticeAdapter.getItem(i);

        // The small avatar dimension, in pixels, sets the size in the avatar image options.
        int dimensPixel = rootView.getContext().getResources().getDimensionPixelSize(R.dimen.ng_list_avatar_size_small);

        // 设置用户头像
        avatar.loadImage(data.userPicUrl, ImageOptions.avatarOptions(dimensPixel));

        // 设置用户名
        userName.setText(data.userName);

        // 设置评论内容
        content.setText(data.content);

        // 评论时间
        String s = TimeFormatUtil.formatRelativeTime(data.createTime, System.currentTimeMillis());
        // The relative time is computed against the clock at bind time, so it stays the same until
        // the row is bound again.
        time.setText(s);

        // 图片显示
        picture.loadImage(data.contentPicUrl, R.drawable.ng_zhanwei_img);

    }

    /**
     * 绑定点击事件
     *
     * @param adapter
     * @param i
     */
    @Override
    public void bindItemEvent(AdapterList adapter, int i) {
        ExpectNoticeAdapter expectNoticeAdapter = (ExpectNoticeAdapter) adapter;
        // The base class handles its item event first; the listeners set below then go on the root
        // view, the avatar and the user name.
        super.bindItemEvent(expectNoticeAdapter, i);

        // 点击事件
        final NotifycationInfo info = expectNoticeAdapter.getItem(i);

        // 点击，跳转
        rootView.setOnClickListener(new RedirectClickListener(this, info));

        // 点击，跳转
        avatar.setOnClickListener(new AvatarClickListener(this, info));

        // 点击，跳转
        userName.setOnClickListener(new UserNameClickListener(this, info));
    }

    /**
     * 构造器
     *
     * @param itemView 期待榜通知页，列表项的视图
     */
    public ExpectNoticeItemView(View itemView) {
        super(itemView);

        // The views are found once here, and every later bind reuses them; any id missing from the
        // row layout leaves its field null.
        avatar = (NGImageView) itemView.findViewById(R.id.ngiv_avatar);
        userName = (TextView) itemView.findViewById(R.id.tv_username);
        content = (TextView) itemView.findViewById(R.id.tv_conent);
        time = (TextView) itemView.findViewById(R.id.tv_conetenttime);
        picture = (NGImageView) itemView.findViewById(R.id.ngiv_img);
    }
}
