/*
 * Hides the soft keyboard for the publish screen's window, using the add-photo view's window
 * token; ExpectPublishController posts it from hideKeyboard.
 */
package cn.brivovia.star.club.adapter;

import cn.brivovia.library.util.UiUtil;

/**
 * 隐藏键盘Runnable
 */
final class HidePublishKeyboardTask implements Runnable{

    /**
     * 控制器
     */
    final ExpectPublishController controller;

    /**
     * 隐藏键盘Runnable
     */
    HidePublishKeyboardTask(ExpectPublishController controller){
        this.controller= controller;
    }

    @Override
    public void run() {
        UiUtil.hideSoftInput(controller.fragment.getContext(), controller.addPhotoView.getWindowToken());
    }
}
