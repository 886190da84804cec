/*
 * Keeps the signed-in user's flower state, meaning the count, the gold coin and the time until the
 * next automatic flower, and mirrors it to every attached FlowerPanelView. The constructor asks
 * for "get_user_flower_info". That result, and later buy and handsel notifications, all go through
 * updateFlowerInfo. It sets the count on each panel, and then either marks the panels full at
 * three flowers or restarts a one-second countdown. A send checks sign-in and the flower count,
 * sends "handsel_flower", and hands the result to the caller through the nested IResultListener
 * classes. registerNotifications is paired with unregisterNotifications, which also stops the
 * countdown and drops every panel.
 */
package cn.brivovia.star.rank.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.star.rank.FlowerPanelView;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfo;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfoEx;
import cn.brivovia.star.utils.StarStat;
import cn.brivovia.star.widget.AddNumberHelper;

import com.aligame.gamemanager.supreme.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlowerDisplayPresenter implements INotify {



    /**
     * Attached panels; attachItemView keeps out nulls and duplicates.
     */
    List<FlowerPanelView> itemViews = new ArrayList();
    /**
     * 自动鲜花的剩余时间
     */
    long remainingTime;
    Context context;
    public UserFlowerInfo userFlowerInfo;
    public AddNumberHelper animationView;
    public ButtonStateListener buttonStateListener;
    private SimpleDateFormat timeFormat;
    /**
     * One Date that formatTime reuses on every call.
     */
    private Date date;
    /**
     * 倒计时间隔，单位毫秒
     */
    private final long countDownInterval = 1000;

    private CountDownTimer countDownTimer;

    public FlowerDisplayPresenter(Context context) {
        this.context = context;
        // The minute and second pattern comes from resources.
        timeFormat = new SimpleDateFormat(context.getString(R.string.time_format_min_second));
        // A time left is a duration, not a time of day: it is formatted without a zone offset.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        date = new Date();
        FlowerInfoListener flowerInfoListener = new FlowerInfoListener(this);
        // Until this answers through FlowerInfoListener, userFlowerInfo is null, and most methods
        // here then return early or show the failure toast.
        FrameworkFacade.getInstance().getEnvironment().sendMessageForResult("get_user_flower_info", new Bundle(), flowerInfoListener);
    }

    /**
     * Asks for the user's flowers again, for example after a sign-in; they reach updateFlowerInfo.
     */
    public void reloadFlowerInfo() {
        FrameworkFacade.getInstance().getEnvironment().sendMessageForResult("get_user_flower_info", new Bundle(), new FlowerInfoListener(this));
    }

    /**
     * A new panel first shows three flowers. If info is loaded, updateFlowerInfo then corrects the
     * count; if not, it returns early and the panel keeps three.
     */
    public final void attachItemView(FlowerPanelView itemView) {
        if(itemView == null || itemViews.contains(itemView)) {
            return;
        }
        itemViews.add(itemView);
        itemView.onFlowerGiven(3);
        // The listener must be set before updateFlowerInfo, which calls getListener().onGiveFlower
        // on every panel.
        itemView.setListener(new FlowerActionListener(this, itemView));
        updateFlowerInfo(userFlowerInfo);
    }

    public final void registerNotifications() {
        FrameworkFacade.getInstance().getEnvironment().registerNotification("notify_buy_flower_success", this);
        FrameworkFacade.getInstance().getEnvironment().registerNotification("notify_handsel_flower_success", this);
    }

    public final void unregisterNotifications() {
        FrameworkFacade.getInstance().getEnvironment().unregisterNotification("notify_buy_flower_success", this);
        FrameworkFacade.getInstance().getEnvironment().unregisterNotification("notify_handsel_flower_success", this);
        // The countdown is stopped here too, so no tick runs after the panels are dropped.
        cancelCountDown();
        itemViews.clear();
    }

    /**
     * 更新鲜花信息 包括：鲜花数，倒计时剩余时间
     *
     * @param userFlowerInfo 用户鲜花信息数据对象
     */
    public final void updateFlowerInfo(UserFlowerInfo userFlowerInfo) {
        // A null result is ignored, and the previous info and countdown stay as they were.
        if (userFlowerInfo == null) {
            return;
        }
        this.userFlowerInfo = userFlowerInfo;
        // Any running countdown is stopped before the new state is shown, so two timers never run
        // at once.
        cancelCountDown();
        for (FlowerPanelView itemView : itemViews) {
            if(itemView != null) {
                itemView.setFlowerCount(this.userFlowerInfo.getFlowerCount());
            }
        }

        // Full means exactly three flowers. The panels then show full, the send button is enabled
        // again, and no countdown starts.
        if (isFlowerFull()) {
            for (FlowerPanelView itemView : itemViews) {
                if(itemView != null) {
                    itemView.showFlowerFull();
                }
            }
            if(buttonStateListener != null) {
                buttonStateListener.setButtonEnabled(true);
            }
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // A time of zero or less is replaced by the refill interval, so the countdown always
            // gets a positive length. For example, 0 with an interval of 600000 gives a 600000 ms
            // countdown.
            if (this.userFlowerInfo.getAutoGetFlowerTime() <= 0) {
                this.userFlowerInfo.setAutoGetFlowerTime(this.userFlowerInfo.getAutoFlowerInternal());
            }
            if(itemViews != null) {
                for (FlowerPanelView itemView : itemViews) {
                    if(itemView != null) {
                        // Every panel's listener hears the new countdown length; for panels added
                        // through attachItemView, that listener is a FlowerActionListener.
                        itemView.getListener().onGiveFlower(this.userFlowerInfo.getAutoGetFlowerTime());
                    }
                }
            }

            // Ticks every countDownInterval, which is one second.
            countDownTimer = new FlowerCountDownTimer(this, this.userFlowerInfo.getAutoGetFlowerTime(), countDownInterval);
            countDownTimer.start();
        }
    }

    public final boolean isFlowerFull() {
        // Only a count of exactly three counts as full; any other count, above or below, does not.
        return userFlowerInfo != null && userFlowerInfo.getFlowerCount() == 3;
    }

    /**
     * Formats a duration in milliseconds as a clock time in GMT. For example, 90000 gives one
     * minute and thirty seconds under a minutes and seconds pattern.
     */
    public final String formatTime(long miniSeconds) {
        date.setTime(miniSeconds);
        return timeFormat.format(date);
    }

    @Override
    public final void onNotify(Notification event) {
        // A purchase changes the count, the gold coin and the refill time, then redraws every
        // panel.
        if ("notify_buy_flower_success".equals(event.id)) {
            UserFlowerInfoEx data = ((UserFlowerInfoEx) event.bundleData.getParcelable("bundle_data"));
            // The notification is dropped when it carries no data or when the first info request
            // has not yet answered.
            if (data == null || userFlowerInfo == null) {
                return;
            }
            userFlowerInfo.setFlowerCount(data.getData().getFlowerCount());
            userFlowerInfo.setGoldCoin(data.getData().getGoldCoin());
            userFlowerInfo.setAutoGetFlowerTime(data.getData().getAutoGetFlowerTime());
            updateFlowerInfo(userFlowerInfo);
        } else if ("notify_handsel_flower_success".equals(event.id)) {
            UserFlowerInfoEx data = ((UserFlowerInfoEx) event.bundleData.getParcelable("bundle_data"));
            if (data == null || userFlowerInfo == null) {
                return;
            }
            userFlowerInfo.setFlowerCount(data.getData().getFlowerCount());
            userFlowerInfo.setAutoGetFlowerTime(data.getData().getAutoGetFlowerTime());
            // The gold coin changes only when this send also bought flowers, that is when
            // bundle_needBuyFlower is 1.
            if (event.bundleData.getInt("bundle_needBuyFlower") == 1){
                userFlowerInfo.setGoldCoin(data.getData().getGoldCoin());
            }
            updateFlowerInfo(userFlowerInfo);
        }
    }

    /**
     * The send button is disabled here. In this class, only updateFlowerInfo turns it back on, and
     * only when it finds the user full.
     */
    void sendHandselFlower(long toUcid, int count, int needBuyFlower, IResultListener listener) {
        if(buttonStateListener != null) {
            buttonStateListener.setButtonEnabled(false);
        }
        Bundle data = new Bundle();
        data.putLong("ucid", toUcid);
        data.putInt("count", count);
        data.putInt("bundle_needBuyFlower", needBuyFlower);
        FrameworkFacade.getInstance().getEnvironment().sendMessageForResult("handsel_flower", data, new HandselResultListener(this, listener, toUcid));
    }

    void showRemainingTime() {
        // Needs both loaded info and a positive remaining time; otherwise the failure text is
        // shown.
        if(userFlowerInfo != null && remainingTime > 0) {
            ToastUtil.showToast(context.getString(R.string.get_flower_count_down_time_text, formatTime(remainingTime)));
        } else {
            ToastUtil.showToast("鲜花信息获取失败");
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * A signed-out user is sent to sign-in, and after success SendLoginListener only reloads the
     * info, so the flower is not sent.
     */
    public final void sendFlower(long ucid, int flowerCount, IResultListener listener) {
        if(!AccountManager.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("login_from", 1);
            bundle.putString("title", context.getResources().getString(2131625643));
            bundle.putString("content", "");
            bundle.putString("type", "floatview");
            bundle.putParcelable("stat_info", new StatInfo());
            bundle.putInt("login_callback_style", 3);
            FrameworkFacade.getInstance().getEnvironment().sendMessageForResult("msg_account_login", bundle, new SendLoginListener(this));
        } else if (ucid > 0 && flowerCount > 0 && userFlowerInfo != null) {
            // With enough flowers, the send goes out without buying. For example, 2 held and 1
            // asked sends it, while 3 asked goes to handleNoFlowers.
            if (userFlowerInfo.getFlowerCount() >= flowerCount) {
                sendHandselFlower(ucid, flowerCount, 0, new SendResultListener(this, listener, ucid));
                StarStat.statMxbdAll("btn_sendflower", "" + ucid, "yh");
            } else {
                handleNoFlowers(ucid, listener);
            }

            // The flower state flag is reset to 0 whether the send went out or the user had too
            // few flowers.
            Bundle data = new Bundle();
            data.putString("observable", "id_flower_state");
            JSONObject jo = new JSONObject();//重置鲜花状态标记为 0
            try {
                jo.put("flagNum", 0);
            } catch (JSONException e) {
            }
            data.putString("data", jo.toString());
            FrameworkFacade.getInstance().getEnvironment().sendMessage("set_observable_data", data);
        }
    }

    /**
     * Shows the time until the next automatic flower and logs the send and buy-dialog statistics
     * for this star.
     */
    void handleNoFlowers(long ucid, IResultListener listener) {
        new NoFlowersStoreListener(this, ucid, listener);
        showRemainingTime();
        StarStat.statMxbdAll("btn_sendflower", "" + ucid, "mh");
        StarStat.statMxbdAll("dlg_buyflower", "" + ucid, "sh");
    }

    /**
     * Told to disable the send button when a send starts, and to enable it when updateFlowerInfo
     * finds the user full.
     */
    public interface ButtonStateListener {
        void setButtonEnabled(boolean enabled);
    }

    /**
     * Writes into the given bundle and returns that same object.
     */
    public static Bundle putRankParams(Bundle data, long toUcid, int rankPosition, int flowerCount,String rankType) {
        data.putLong("star_ucid", toUcid);
        data.putInt("rank_position", rankPosition);
        data.putInt("star_flower_count", flowerCount);
        // rankType may be null, as FlowerSendRunnable passes it.
        data.putString("rank_type", rankType);
        return data;
    }

    /**
     * Sign-in result of the buy button: once signed in, the user's flowers are loaded again.
     */
    static final class BuyLoginListener extends IResultListener {
        final FlowerActionListener actionListener;

        BuyLoginListener(FlowerActionListener listener) {
            this.actionListener = listener;
        }

        @Override
        public final void onResult(Bundle result) {
            if (result != null && result.getBoolean("result")) {
                this.actionListener.presenter.reloadFlowerInfo();
            }
        }
    }

    /**
     * The flower store opened by the buy button has closed: the user's flowers are loaded again.
     */
    static final class BuyStoreListener extends IResultListener {
        final FlowerActionListener actionListener;

        BuyStoreListener(FlowerActionListener listener) {
            this.actionListener = listener;
        }

        @Override
        public final void onResult(Bundle result) {
            // The info is reloaded whatever the store returns, including a null result.
            this.actionListener.presenter.reloadFlowerInfo();
        }
    }

    /**
     * Result of "get_user_flower_info": the user's flowers go to every panel of the presenter.
     */
    static final class FlowerInfoListener extends IResultListener {
        final FlowerDisplayPresenter presenter;

        FlowerInfoListener(FlowerDisplayPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onResult(Bundle result) {
            // A failed or missing result leaves the current state unchanged, and a null
            // bundle_data is ignored by updateFlowerInfo.
            if (result != null && result.getBoolean("result")) {
                this.presenter.updateFlowerInfo((UserFlowerInfo) result.getParcelable("bundle_data"));
            }
        }
    }

    /**
     * Result of "handsel_flower", handed on to the send's listener.
     */
    static class HandselResultListener extends IResultListener {
        final IResultListener listener;

        HandselResultListener(FlowerDisplayPresenter presenter, IResultListener listener, long toUcid) {
            this.listener = listener;
        }

        @Override
        public final void onResult(Bundle result) {
            if (this.listener != null) {
                // With no caller listener, the result is dropped.
                this.listener.onResult(result);
            }
        }
    }

    /**
     * Result of a flower sent from a star's page: the follow-up work runs on the main thread.
     */
    public static final class StarPageSendListener extends IResultListener {
        final FlowerDisplayPresenter presenter;
        final Fragment fragment;
        final long targetUcid;

        public StarPageSendListener(FlowerDisplayPresenter presenter, Fragment fragment, long targetUcid) {
            this.presenter = presenter;
            this.fragment = fragment;
            this.targetUcid = targetUcid;
        }

        @Override
        public final void onResult(Bundle result) {
            // A fresh Handler on the main looper runs FlowerSendRunnable there, because that
            // runnable reads the fragment and starts view animations.
            new Handler(Looper.getMainLooper()).post(new FlowerSendRunnable(this, result));
        }
    }

    /**
     * Sign-in result of a flower send: once signed in, the user's flowers are loaded again.
     */
    static final class SendLoginListener extends IResultListener {
        final FlowerDisplayPresenter presenter;

        SendLoginListener(FlowerDisplayPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onResult(Bundle result) {
            if (result != null && result.getBoolean("result")) {
                this.presenter.reloadFlowerInfo();
            }
        }
    }

    /**
     * The caller's listener of a flower send, given the send's result.
     */
    static final class SendResultListener extends HandselResultListener {

        SendResultListener(FlowerDisplayPresenter presenter, IResultListener listener, long ucid) {
            super(presenter, listener, ucid);
        }
    }

    /**
     * The flower store opened for a send with no flowers left has closed: with a flower bought, the
     * flower goes to the star.
     */
    static final class NoFlowersStoreListener extends IResultListener {
        final FlowerDisplayPresenter presenter;
        final long ucid;
        final IResultListener listener;

        NoFlowersStoreListener(FlowerDisplayPresenter presenter, long ucid, IResultListener listener) {
            this.presenter = presenter;
            this.ucid = ucid;
            this.listener = listener;
        }

        @Override
        public final void onResult(Bundle result) {
            // Sends exactly one flower through sendFlower again, so sign-in and count are checked
            // once more. If the store left zero flowers, nothing is sent.
            if (this.presenter.userFlowerInfo != null && this.presenter.userFlowerInfo.getFlowerCount() > 0) {
                this.presenter.sendFlower(this.ucid, 1, this.listener);
            }
        }
    }
}
