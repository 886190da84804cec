/*
 * Shows the soft keyboard on the create screen's title field; ExpectCreateController posts it
 * after requesting focus on that field.
 */
package cn.brivovia.star.club.adapter;

import cn.brivovia.library.util.UiUtil;

/**
 * 显示键盘Runnable
 */
final class ShowKeyboardTask implements Runnable{

    /**
     * 控制器
     */
    final ExpectCreateController controller;

    /**
     * 显示键盘Runnable
     */
    ShowKeyboardTask(ExpectCreateController controller){
        this.controller= controller;
    }

    @Override
    public void run() {
        UiUtil.showSoftInput(controller.fragment.getContext(), controller.titleEdit);
    }
}
