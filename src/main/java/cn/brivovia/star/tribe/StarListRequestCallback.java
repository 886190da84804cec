/*
 * Request listener for the star list screen. On success it puts the fragment into its content
 * state and registers the view holders for board types 0 to 4 on the fragment's rankModel. On
 * error it passes the error code and network message to showLoadError. The result bundle is not
 * read here in either case.
 */
package cn.brivovia.star.tribe;

import android.os.Bundle;

import cn.brivovia.library.component.adapter.viewholder.ViewHolderCreator;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.star.tribe.model.StarHonorModel;
import cn.brivovia.star.tribe.model.holder.BlogActiveBoardHolder;
import cn.brivovia.star.tribe.model.holder.DieHardFansHolder;
import cn.brivovia.star.tribe.model.holder.GuildFlowerBoardHolder;
import cn.brivovia.star.tribe.model.holder.PersonalFlowerBoardHolder;
import cn.brivovia.star.tribe.model.holder.PostBarAdministratorHolder;

import com.aligame.gamemanager.supreme.R;

/**
 * RequestCallback for the StarListFragment
 *
 */
final class StarListRequestCallback implements RequestManager.RequestListener {

    final StarListFragment fragment;

    StarListRequestCallback(StarListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        StarListFragment starListFragment = fragment;
        NGStateView.ContentState state = NGStateView.ContentState.CONTENT;
        // The content state is set before the holders are registered, and both happen within this
        // one callback.
        starListFragment.setViewState(state);

        StarHonorModel model = fragment.rankModel;

        // These type keys are the same numbers StarHonorModel uses to pick each board's endpoint
        // and result field: 0 user rank, 1 guild, 2 die-hard fans, 3 blog active, 4 managers. All
        // five share one item layout, and each holder gets the fragment.
        model.registerViewHolder(0, new ViewHolderCreator(R.layout.ng_star_honor_list_item, PersonalFlowerBoardHolder.class, fragment));
        model.registerViewHolder(1, new ViewHolderCreator(R.layout.ng_star_honor_list_item, GuildFlowerBoardHolder.class, fragment));
        model.registerViewHolder(2, new ViewHolderCreator(R.layout.ng_star_honor_list_item, DieHardFansHolder.class, fragment));
        model.registerViewHolder(3, new ViewHolderCreator(R.layout.ng_star_honor_list_item, BlogActiveBoardHolder.class, fragment));
        model.registerViewHolder(4, new ViewHolderCreator(R.layout.ng_star_honor_list_item, PostBarAdministratorHolder.class, fragment));
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int statusCode, String networkMsg) {

        // Only errorCode and networkMsg reach the fragment; statusCode and the bundle are dropped.
        fragment.showLoadError(errorCode, networkMsg);
    }
}
