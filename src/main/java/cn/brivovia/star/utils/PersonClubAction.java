/*
 * A login action that opens the club personal page in the common container once the user is signed
 * in.
 */
package cn.brivovia.star.utils;

import cn.brivovia.library.util.AppUtil;
import cn.brivovia.star.callback.LoginAction;

/**
 * 登陆后打开俱乐部个人页
 */
final class PersonClubAction implements LoginAction {
    @Override
    public final void onLoggedIn() {
        AppUtil.openPage("common", -1, "/star/club/person.html", null);
    }
}
