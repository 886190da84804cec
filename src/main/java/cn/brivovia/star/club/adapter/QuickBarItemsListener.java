package cn.brivovia.star.club.adapter;

import cn.brivovia.star.rank.widget.ExpectContentQuickBar;

/**
 * Adds a text or image block after the block whose quick bar was used (before the tail), and then
 * tells the page.
 */
final class QuickBarItemsListener implements ExpectContentQuickBar.ActionListener {
    final ExpectContentAdapter adapter;

    QuickBarItemsListener(ExpectContentAdapter adapter) {
        this.adapter = adapter;
    }

    private String add(ExpectContentQuickBar bar, int viewType) {
        String barItemId = (String) bar.getTag();
        int position = ExpectContentAdapter.findPosition(this.adapter, barItemId);
        String itemId = this.adapter.addItem(viewType, this.adapter.isFixedItem(barItemId) ? position : position + 1);
        ExpectContentAdapter.postItemTask(this.adapter, itemId);
        return itemId;
    }

    @Override
    public void onTextSelected(ExpectContentQuickBar bar) {
        add(bar, 0);
    }

    @Override
    public void onImageSelected(ExpectContentQuickBar bar) {
        add(bar, 1);
    }

    @Override
    public void onCameraSelected(ExpectContentQuickBar bar) {
        this.adapter.findItem(add(bar, 1)).fromCamera = true;
    }
}
