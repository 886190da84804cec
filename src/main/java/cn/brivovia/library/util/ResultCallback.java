package cn.brivovia.library.util;

/**
 * Receives the result of some work.
 */
public interface ResultCallback<T> {

    void onResult(T result);
}
