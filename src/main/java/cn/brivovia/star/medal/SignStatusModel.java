package cn.brivovia.star.medal;

import cn.brivovia.star.medal.sign.SignInfo;

import java.util.Observable;

/**
 * The user's sign status on one board; observers hear each update.
 */
public class SignStatusModel extends Observable {
    public SignInfo signInfo;

    public void updateSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
        setChanged();
        notifyObservers();
    }
}
