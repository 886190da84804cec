package cn.brivovia.star.rank;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;

/**
 * Drives the title and header fade in the host fragment from the app bar offset.
 */
final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener
{
    final StarRankListPagesFragment fragment;
    int lastOffset;

    AppBarOffsetListener(StarRankListPagesFragment starranklistpagesfragment)
    {
        fragment = starranklistpagesfragment;
        // Starts at -1 so the first callback runs the update; any later offset equal to the last
        // one is skipped.
        lastOffset = -1;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appbarlayout, int i)
    {
        if (lastOffset != i)
        {
            StarRankListPagesFragment pagesFragment = fragment;
            lastOffset = i;
            pagesFragment.scrollOffset = i;
            CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout)fragment.getView().findViewById(0x7f0c024c);
            // With a total scroll range of 0 the ratios below would divide by zero, so the title and
            // header are shown fully instead.
            if (appbarlayout.getTotalScrollRange() == 0)
            {
                toolbarLayout.setContentScrimColor(fragment.getResources().getColor(0x7f0b024d));
                fragment.setTitleAlpha(1.0F);
                fragment.updateHeaderVisibility(1.0F);
                return;
            }
            toolbarLayout.setContentScrimColor(fragment.getResources().getColor(0x106000d));
            // Past 45 pixels the ratio is tripled and then capped at 1 below. For example, with
            // a total scroll range of 300, an offset of -30 gives 0.1 and an offset of -60 gives 0.2 × 3 = 0.6.
            float alpha = (Math.abs(i) > 45 ? 3 : 1) * (Math.abs(i) * 1.0F / appbarlayout.getTotalScrollRange());
            float f;
            if (alpha < 1.0F)
            {
                f = alpha;
            } else
            {
                f = 1.0F;
            }
            fragment.setTitleAlpha(f);
            // The header fades in over the last third of the tab bar height before the bar is fully collapsed
            int threshold = fragment.tabBar.getHeight() * 1 / 3 + 1;
            if (appbarlayout.getTotalScrollRange() - Math.abs(i) <= threshold)
            {
                // For example, a tab bar height of 90 gives a threshold of 31. With 10 left,
                // visibility is 1 - 10/31 ≈ 0.68, and it reaches 1 at full offset.
                f = 1.0F - (appbarlayout.getTotalScrollRange() - Math.abs(i)) * 1.0F / threshold;
                fragment.updateHeaderVisibility(f);
                return;
            } else
            {
                fragment.updateHeaderVisibility(0.0F);
                return;
            }
        } else
        {
            return;
        }
    }
}
