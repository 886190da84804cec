package cn.brivovia.star.club.adapter;

/**
 * Tells the page about a block added by the quick bar, once the list has taken it.
 */
final class PendingItemTask implements Runnable {
    final ExpectContentAdapter adapter;
    final String itemId;

    PendingItemTask(ExpectContentAdapter adapter, String itemId) {
        this.adapter = adapter;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        if (this.adapter.listener != null && this.adapter.findItem(this.itemId) != null) {
            this.adapter.listener.onItemAdded(this.itemId);
        }
    }
}
