/*
 * A dialog that offers to buy 1, 2 or 3 flowers with coins. onCreateView reads a UserFlowerInfo
 * from "bundle_data" and builds the three items; each item costs the flower price times its count
 * and gets a state from updateItemState. Tapping an item in state 0 sets buying and sends a
 * "buy_flower" message, with BuyFlowerResultListener as the result handler. onFlowerInfoLoaded
 * takes newer user data, refreshes the coin text and recomputes every item's state.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.component.adapter.ListViewAdapter;
import cn.brivovia.library.component.adapter.data.AdapterList;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.star.rank.model.holder.FlowerBuyItemHolder;
import cn.brivovia.star.rank.model.pojo.FlowerItemInfo;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfo;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfoEx;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

@StatPageName(value = "明星鲜花商店")
public class FlowerStoreFragment extends BaseDialogFragment {

    /**
     * Inflated once and kept, so recreating the view returns the same tree without building the
     * items again.
     */
    private View rootView;
    AdapterList<FlowerItemInfo> buyItemList;
    /**
     * Set by buyFlower; while true, onBuyClick ignores every item.
     */
    boolean buying;
    /**
     * From the "from" argument; 1 picks the buy-for-others title, and any other value picks the
     * normal title.
     */
    int fromType = 0;
    private TextView titleText;
    private TextView coinText;
    private ImageView closeButton;
    private ListView flowerListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (inflater.inflate(R.layout.ng_star_dialog_flower_store, container, false));
            titleText = (TextView) rootView.findViewById(R.id.tv_title);
            coinText = (TextView) rootView.findViewById(R.id.tv_coin_tips);
            closeButton = (ImageView) rootView.findViewById(R.id.iv_close_btn);
            flowerListView = (ListView) rootView.findViewById(R.id.lv_flower);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSafely();
                }
            });
            Bundle bundle = super.bundleArguments;
            UserFlowerInfo userFlowerInfo = bundle.getParcelable("bundle_data");
            fromType = bundle.getInt("from", 0);
            // Without user data the dialog dismisses itself; the inflated root is still returned,
            // but no adapter is set.
            if (userFlowerInfo == null) {
                dismissSafely();
            } else {
                titleText.setText(fromType == 1 ? getContext().getString(R.string.buy_flower_to_other) : getContext().getString(R.string.buy_flower_title));
                updateCoinText(userFlowerInfo.getGoldCoin());
                List itemInfos = new ArrayList<>(3);
                itemInfos.add(createItem(1, userFlowerInfo));
                itemInfos.add(createItem(2, userFlowerInfo));
                itemInfos.add(createItem(3, userFlowerInfo));
                buyItemList = new AdapterList<>(itemInfos);
                flowerListView.setAdapter(new ListViewAdapter(getContext(), buyItemList, R.layout.ng_star_dialog_flower_store_item, FlowerBuyItemHolder.class, new FlowerBuyItemHolder.FlowerBuyListener() {

                    @Override
                    public void onBuyClick(FlowerItemInfo item) {
                        // A state above 0 means blocked (1 = too many flowers, 2 = not enough
                        // coins), so only state 0 items start a purchase.
                        if (buying || item.getState() > 0) {
                            return;
                        }
                        buyFlower(item);
                    }

                    @Override
                    public void onTipsClick(FlowerItemInfo item) {
                        // A tip click runs the same checks as a buy click and can start the same
                        // purchase.
                        onBuyClick(item);
                    }
                }));
            }
        }
        return rootView;
    }

    /**
     * Ignored once the dialog is detached. Only states and the coin text change; each item keeps
     * the cost it got in createItem.
     */
    final void onFlowerInfoLoaded(Bundle bundle) {
        if (isAdded() && getActivity() != null) {
            UserFlowerInfoEx userFlowerInfoEx = bundle.getParcelable("bundle_data");
            if (userFlowerInfoEx != null) {
                updateCoinText(userFlowerInfoEx.getData().getGoldCoin());
                List items = buyItemList.items;
                // The five fields are copied into a plain UserFlowerInfo, which is the type
                // updateItemState takes.
                UserFlowerInfo userInfo = new UserFlowerInfo();
                userInfo.setAutoFlowerInternal(userFlowerInfoEx.getData().getAutoFlowerInternal());
                userInfo.setAutoGetFlowerTime(userFlowerInfoEx.getData().getAutoGetFlowerTime());
                userInfo.setFlowerCount(userFlowerInfoEx.getData().getFlowerCount());
                userInfo.setFlowerPrice(userFlowerInfoEx.getData().getFlowerPrice());
                userInfo.setGoldCoin(userFlowerInfoEx.getData().getGoldCoin());
                if (items != null) {
                    for (FlowerItemInfo item : (List<FlowerItemInfo>) items) {
                        updateItemState(item, userInfo);
                    }
                    // Tells the list's observers that item states changed, so the rows redraw.
                    buyItemList.notifyObservers();
                }
            }
        }
    }

    private void buyFlower(FlowerItemInfo item) {
        buying = true;
        Bundle bundle = new Bundle();
        // The same bundle also goes to the result listener, so it knows how many flowers were
        // requested.
        bundle.putInt("count", item.getFlowerCount());
        FrameworkFacade.getInstance().getEnvironment()
                .sendMessageForResult("buy_flower", bundle, new BuyFlowerResultListener(this, bundle));
    }

    final void dismissSafely() {
        if (isAdded() && getActivity() != null) {
            // dismissAllowingStateLoss still closes the dialog after the activity has saved its
            // state.
            dismissAllowingStateLoss();
        }
    }

    private void updateCoinText(int coin) {
        coinText.setText(getContext().getString(R.string.has_coin, coin));
    }

    private FlowerItemInfo createItem(int count, UserFlowerInfo userInfo) {
        FlowerItemInfo result = new FlowerItemInfo();
        result.setFlowerCount(count);
        //共花费金币=本场比赛当前鲜花单价*购买数量
        result.setCostCoinCount(userInfo.getFlowerPrice() * count);
        updateItemState(result, userInfo);
        return result;
    }

    /**
     * Example: a user with 2 flowers buying 2 reaches 4, which is over 3, so state 1. A user with
     * 1 flower, 30 coins and a 40-coin item gets state 2. The flower limit is checked before the
     * coins.
     */
    private static void updateItemState(FlowerItemInfo item, UserFlowerInfo userInfo) {
        /*
        1.用户鲜花+购买鲜花数>3时，不可购买(1)
        2.用户金币数<共花费金币时，不可购买(2)
        3.否则可购买(0)
        */
        if (userInfo.getFlowerCount() + item.getFlowerCount() > 3) {
            item.setState(1);
        } else if (userInfo.getGoldCoin() < item.getCostCoinCount()) {
            item.setState(2);
        } else {
            item.setState(0);
        }
    }
}
