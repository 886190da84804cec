package cn.brivovia.star.callback;

/**
 * What to do once the user is signed in (StarHelper.requireLogin).
 */
public interface LoginAction {
    void onLoggedIn();
}
