/*
 * Binds a list of SearchGroupInfo rows to a RecyclerView, with an optional header view at position
 * 0. When headerView is set, the item count grows by one, position 0 gets view type 1 and wraps
 * the header itself, and every other position is shifted down by one to index groups. Each row
 * shows the name, an optional summary, a member count with a rough distance, an avatar and a join
 * button whose look follows the group's joined flag. All join buttons share one click listener,
 * while row clicks get a listener built at each bind.
 */
package cn.brivovia.star.tribe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.text.SpanTextBuilder;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.modules.im.biz.pojo.SearchGroupInfo;

import com.aligame.gamemanager.supreme.R;

import java.util.Collections;
import java.util.List;

public final class SearchGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    OnGroupItemClickListener itemListener;
    OnGroupJoinListener joinListener;
    private LayoutInflater inflater;
    private SpanTextBuilder textBuilder;
    private Context context;
    /**
     * Starts as an empty list, so the adapter shows no rows (only the header, if any) until a list
     * is assigned.
     */
    List<SearchGroupInfo> groups = Collections.emptyList();
    /**
     * Read at bind time, so a change shows or hides join buttons only on rows bound after it.
     */
    boolean showJoinButton = false;
    View headerView;
    /**
     * This one instance is set on every row's join button in GroupViewHolder.
     */
    private final View.OnClickListener clickListener = new SearchGroupJoinClickListener(this);

    public interface OnGroupItemClickListener {
        void onItemClick(SearchGroupInfo searchGroupInfo);
    }

    public interface OnGroupJoinListener {
        void onJoin(SearchGroupInfo searchGroupInfo);
    }

    public SearchGroupAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.textBuilder = new SpanTextBuilder(context);
        this.context = context;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The header is used only for view type 1, which getItemViewType gives only to position 0
        // when a header is set.
        if (this.headerView == null || i != 1) {
            return new GroupViewHolder(this.inflater.inflate(2130903229, viewGroup, false));
        }
        return new GroupViewHolder(this.headerView);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) != 1) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
            // The bound position, minus one when a header is present, indexes groups. With a
            // header, position 3 reads groups.get(2).
            int layoutPosition = i;
            if (this.headerView != null) {
                layoutPosition--;
            }

            // A position outside groups yields a null group.
            SearchGroupInfo group = (layoutPosition < 0 || layoutPosition >= groups.size()) ? null : groups.get(layoutPosition);
            groupViewHolder.itemView.setOnClickListener(new SearchGroupItemClickListener(this, layoutPosition, group));

            groupViewHolder.nameView.setText(group.getName());
            if (!TextUtils.isEmpty(group.getSummary())) {
                groupViewHolder.summaryView.setText(group.getSummary());
                groupViewHolder.summaryView.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.summaryView.setVisibility(View.GONE);
            }

            // Member text is built as total/limit; for example, 12 members of 50 gives "12/50".
            textBuilder.reset().appendText((CharSequence) String.valueOf(group.getTotalMember())).appendChar('/').appendText((CharSequence) String.valueOf(group.getMemberLimit()));
            int distance = group.getDistance();
            // Distance is shown only when 0 < distance < 10000, rounded up by whole thousands. For
            // example, 2500 gives 2500/1000+1 = 3, so "<3" plus the kilo_meter string, and 3000
            // gives "<4".
            if (distance > 0 && distance < 10000) {
                textBuilder.appendChar(' ').appendImage(2130837956, 1).setColor(2131427657).appendText((CharSequence) ("<" + ((group.getDistance() / 1000) + 1) + this.context.getResources().getString(R.string.kilo_meter)));
            }
            groupViewHolder.memberView.setText(textBuilder.build());

            groupViewHolder.avatarView.loadImage(group.getAvatar(), 2130838095);
            // The tag carries the group bound to this row, while the listener itself is shared by
            // all rows.
            groupViewHolder.joinButton.setTag(group);
            groupViewHolder.joinButton.setVisibility(this.showJoinButton ? View.VISIBLE : View.GONE);
            // A joined group gets the other label and style and a disabled button.
            groupViewHolder.joinButton.setText(group.isJoined() ? 2131625548 : 2131625544);
            groupViewHolder.joinButton.setBackgroundStyle(group.isJoined() ? 2131230908 : 2131230909);
            groupViewHolder.joinButton.setEnabled(!group.isJoined());
        }
    }

    public final int getItemCount() {
        if (this.headerView == null) {
            return this.groups.size();
        }
        return 1 + this.groups.size();
    }

    public final int getItemViewType(int i) {
        if (this.headerView == null || i != 0) {
            return 0;
        }
        return 1;
    }

    final class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView summaryView;
        TextView memberView;
        NGImageView avatarView;
        NGBorderButton joinButton;

        public GroupViewHolder(View view) {
            super(view);
            // The header view gets none of the row lookups, so its holder fields stay null;
            // onBindViewHolder skips type 1 and never reads them.
            if (view != SearchGroupAdapter.this.headerView) {
                this.nameView = (TextView) view.findViewById(R.id.name_view);
                this.summaryView = (TextView) view.findViewById(R.id.summary_view);
                this.memberView = (TextView) view.findViewById(R.id.member_view);
                this.avatarView = (NGImageView) view.findViewById(R.id.avatar_view);
                this.joinButton = (NGBorderButton) view.findViewById(R.id.join_button);
                this.joinButton.setOnClickListener(SearchGroupAdapter.this.clickListener);
            }
        }
    }
}
