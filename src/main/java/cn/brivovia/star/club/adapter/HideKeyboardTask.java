/*
 * Hides the soft keyboard for the create screen's window, using the title field's window token;
 * ExpectCreateController posts it from hideKeyboard.
 */
package cn.brivovia.star.club.adapter;

import cn.brivovia.library.util.UiUtil;

/**
 * 隐藏键盘Runnable
 */
final class HideKeyboardTask implements Runnable{

    /**
     * 控制器
     */
    final ExpectCreateController controller;

    /**
     * 隐藏键盘Runnable
     */
    HideKeyboardTask(ExpectCreateController controller){
        this.controller= controller;
    }

    @Override
    public void run() {
        UiUtil.hideSoftInput(controller.fragment.getContext(), controller.titleEdit.getWindowToken());
    }
}
