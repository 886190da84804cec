/*
 * Binds one basket row of a flower purchase list. The item's state decides what shows: a price
 * button with every flower filled, or a tips label with empty flowers whose text and colors tell
 * which block applies. Clicks on either view go to the FlowerBuyListener set on the holder, with
 * the item re-read at the bound position.
 */
package cn.brivovia.star.rank.model.holder;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.component.adapter.data.AdapterList;
import cn.brivovia.library.component.adapter.viewholder.BaseViewHolder;
import cn.brivovia.star.rank.FlowerView;
import cn.brivovia.star.rank.model.pojo.FlowerItemInfo;

import com.aligame.gamemanager.supreme.R;

/**
 * 花篮 刷新购买状态
 */
public class FlowerBuyItemHolder  extends BaseViewHolder<AdapterList<FlowerItemInfo>> {


    /**
     * bindItemEvent casts the holder's generic listener to this type, so whatever listener is set
     * on the holder must implement it.
     */
    public  interface FlowerBuyListener {
         void onBuyClick(FlowerItemInfo itemInfo);

         void  onTipsClick(FlowerItemInfo itemInfo);

    }

    public FlowerBuyItemHolder(View view) {
        super(view);
    }

    @Override
    public final void bindData(AdapterList<FlowerItemInfo> adapter, int position) {
        FlowerItemInfo flowerInfo = adapter.getItem(position);

        // 依据状态刷新购买
        if (flowerInfo.getState() != 2 && flowerInfo.getState() != 1) {
            super.viewHelper.setText(R.id.tv_buy_flower, "" + flowerInfo.getCostCoinCount());
            super.viewHelper.getView(R.id.tv_buy_flower).setVisibility(View.VISIBLE);
            super.viewHelper.getView(R.id.tv_buy_flower_tips).setVisibility(View.GONE);

            FlowerView flowerView = (FlowerView) super.viewHelper.getView(R.id.flower_container);
            flowerView.setTotalCount(flowerInfo.getFlowerCount());
            // Filled equals total here, so a buyable basket shows every flower filled.
            flowerView.setFilledCount(flowerInfo.getFlowerCount());

        } else {
            super.viewHelper.getView(R.id.tv_buy_flower).setVisibility(View.GONE);
            super.viewHelper.getView(R.id.tv_buy_flower_tips).setVisibility(View.VISIBLE);

            FlowerView flowerView = (FlowerView) super.viewHelper.getView(R.id.flower_container);
            flowerView.setTotalCount(flowerInfo.getFlowerCount());
            // A blocked basket keeps its flower slots but shows none of them filled.
            flowerView.setFilledCount(0);

            String tipsContent;
            // State 1 shows the baskets-cannot-fit text, and state 2 shows the coin-lack text.
            if (flowerInfo.getState() == 1) {
                tipsContent = super.rootView.getContext().getString(R.string.baskets_cannot_fit);
            } else {
                tipsContent = super.rootView.getContext().getString(R.string.coin_lack);
            }
            super.viewHelper.setText(R.id.tv_buy_flower_tips, tipsContent);

            // State 1 gets the disabled background and its own text colors. State 2 keeps the star
            // rank button selector with a different color list.
            if(flowerInfo.getState() == 1){
                super.viewHelper.getView(R.id.tv_buy_flower_tips).setBackgroundResource(R.drawable.btn_disable_bg);
                ColorStateList stateList = super.rootView.getContext().getResources().getColorStateList(2131427672);
                ((TextView)super.viewHelper.getView(R.id.tv_buy_flower_tips)).setTextColor(stateList);

            }else {
                super.viewHelper.getView(R.id.tv_buy_flower_tips).setBackgroundResource(R.drawable.ng_star_rank_btn_selector);
                ColorStateList stateList = super.rootView.getContext().getResources().getColorStateList(2131427684);
                ((TextView)super.viewHelper.getView(R.id.tv_buy_flower_tips)).setTextColor(stateList);
            }
        }
    }


    @Override
    public final void bindItemEvent(AdapterList<FlowerItemInfo> adapter, int position) {
        super.bindItemEvent(adapter, position);
        // The cast is done once per bind, and both click handlers share the result.
        final FlowerBuyListener listener = (FlowerBuyListener) super.listener;
        super.viewHelper.setOnClickListener(R.id.tv_buy_flower,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time, so it is whatever sits at that
                // adapter position when the click happens.
                listener.onBuyClick(adapter.getItem(position));
            }
        });
        super.viewHelper.setOnClickListener(R.id.tv_buy_flower_tips,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTipsClick(adapter.getItem(position));
            }
        });
    }
}
