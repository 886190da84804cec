package cn.brivovia.genericframework.basic;

/**
 * Observer of framework notifications registered by id.
 */
public interface INotify {

    void onNotify(Notification notification);
}
