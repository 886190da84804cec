package cn.brivovia.star.rank.expect.view;

/**
 * The actions of a row's operation bar.
 */
public interface OperationListener {

    interface OperationCallback {
        void onComment();

        void onShare();

        void onLike();
    }
}
