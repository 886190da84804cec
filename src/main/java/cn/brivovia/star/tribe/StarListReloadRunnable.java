/*
 * Reloads the star list fragment's content through loadContent whenever it is run.
 */
package cn.brivovia.star.tribe;

final class StarListReloadRunnable implements Runnable {
    final StarListFragment fragment;

    StarListReloadRunnable(StarListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.loadContent();
    }
}
