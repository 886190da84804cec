package cn.brivovia.star.rank.widget;

/**
 * Hears a tap on a page of a LoopPagerAdapter; position is the index in its data.
 */
public interface OnPageItemClickListener {
    void onItemClick(int position);
}
