/*
 * Forwards a banner tap to the pager adapter's item listener with the banner's position, which is
 * fixed when the listener is made.
 */
package cn.brivovia.star.club.adapter;

import android.view.View;

final class BannerViewClickListener implements View.OnClickListener {
    final TopBannerPagerAdapter adapter;
    final int position;

    BannerViewClickListener(TopBannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The adapter's listener is read at tap time and may be null; then the tap does nothing.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(this.position);
        }
    }
}
