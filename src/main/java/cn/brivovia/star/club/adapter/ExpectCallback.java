/*
 * Declares the two hooks that let a list ask its host to retry a load and ask whether more can be
 * loaded.
 */
package cn.brivovia.star.club.adapter;

public interface ExpectCallback {

    void onRetry();

    boolean canLoadMore();

}
