/*
 * Switches the notice page's state view when its list container reports results. It shows EMPTY
 * with the no-more-notice tip when nothing loaded, and CONTENT once data arrives.
 */
package cn.brivovia.star.notice.expect;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentLoader;

import com.aligame.gamemanager.supreme.R;

final class ExpectNoticeSubFragmentListener implements SubFragmentLoader.Listener {
    final ExpectNoticeFragment fragment;

    ExpectNoticeSubFragmentListener(ExpectNoticeFragment fragment) {
        this.fragment = fragment;
    }

    public final void onNoData() {
        // Both callbacks first check that the fragment is still attached to an activity, since a
        // load can finish after the page has left, when getContext would return null.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.stateView.setState(NGStateView.ContentState.EMPTY, fragment.getContext().getResources().getString(R.string.no_more_notice_tips));
        }
    }

    public final void onDataLoaded() {
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.stateView.setState(NGStateView.ContentState.CONTENT);
        }
    }
}
