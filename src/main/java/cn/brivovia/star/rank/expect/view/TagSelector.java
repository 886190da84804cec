package cn.brivovia.star.rank.expect.view;

/**
 * A view whose tags can be tapped.
 */
public interface TagSelector<T> {

    interface Listener<T> {
        void onSelected(T tag);
    }
}
