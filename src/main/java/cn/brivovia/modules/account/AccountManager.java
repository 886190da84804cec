package cn.brivovia.modules.account;

/**
 * The signed-in account: its ucid, 0 while signed out. The sign-in module sets it.
 */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private static volatile long ucid;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return ucid > 0;
    }

    public static long getUcid() {
        return ucid;
    }

    public void setLoginUcid(long loginUcid) {
        ucid = loginUcid;
    }
}
