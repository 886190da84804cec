/*
 * Keeps an ordered list of blocks for an editable post and binds each block to one shared row
 * layout, showing or hiding its parts by the block's viewType. A text block shows an edit field,
 * an image block shows a picture, the cover block shows an image under the header text, and the
 * tail block shows only the quick bar. The constructor calls initItems, which seeds the cover and
 * tail and records their ids so that removeItem refuses to delete them. addItem returns a random
 * id that setImage, setCoverUrl, removeItem and findItem use later. Each change calls
 * notifyDataSetChanged, and every listener built in onCreateViewHolder is handed this adapter.
 */
package cn.brivovia.star.club.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.TagHintImageView;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.star.model.pojo.ResourceInfo;
import cn.brivovia.star.rank.widget.ExpectContentQuickBar;
import cn.brivovia.star.rank.widget.ExpectImageHandleBar;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ExpectContentAdapter extends RecyclerView.Adapter<ExpectViewHolder> {

    /**
     * viewType picks what onBindViewHolder shows, and itemId is a random UUID that serves as the
     * block's stable key. pendingFocus starts true, so the first bind of a new block can act once
     * (open the popup, take focus, show the keyboard) before clearing it. aspectRatio is filled in
     * by setImage.
     */
    public static final class ExpectItem extends ResourceInfo {
        public int viewType;
        public String itemId = UUID.randomUUID().toString();
        public boolean pendingFocus = true;
        public float aspectRatio = 0f;
        /**
         * An image block to be filled from the camera rather than the gallery.
         */
        public boolean fromCamera;
    }

    /**
     * Holds the most recent holder bound at each adapter position; initItems clears it whenever it
     * rebuilds the list.
     */
    private Map<Integer, ExpectViewHolder> holders = new HashMap<>();
    public ItemListener listener;
    /**
     * Main-looper handler used by postItemTask, so queued work runs on the UI thread after the
     * current message finishes.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Copied into each holder's handle bar when the holder is created, so it must be set before
     * the RecyclerView creates holders; holders that already exist keep the old value.
     */
    public ExpectImageHandleBar.ActionListener handleListener;
    /**
     * When non-null, its text is drawn over the cover image as the title mask.
     */
    ExpectPublishController headerInfo;

    public interface ItemListener {
        void onItemAdded(String itemId);
        void onItemRemoved(String itemId);
    }

    private Context context;

    /**
     * Null only until initItems runs; initItems starts it as [cover, tail].
     */
    List<ExpectItem> items;

    /**
     * When true, binding hides the quick bars and disables text editing; change it through
     * setReadOnly so the rows rebind.
     */
    boolean readOnly = false;

    /**
     * Ids of the two seeded blocks; isFixedItem compares against both so that removeItem skips
     * them.
     */
    public String coverItemId;
    private String tailItemId;

    /**
     * Only image blocks (viewType 1) accept a picture, and unknown ids or other kinds of block are
     * ignored without notice. The ratio is only stored and reaches the view on the next bind.
     */
    public final void setImage(String itemId,String url,float ratio) {
        if (items != null) {
            ExpectItem item = findItem(itemId);
            if (item != null) {
                if (item.viewType == 1) {
                    item.url = url;
                    item.aspectRatio = ratio;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * An empty url makes the next bind hide the whole cover container; a non-empty one shows it.
     */
    public final void setCoverUrl(String coverUrl) {
        ExpectItem item = findItem(coverItemId);
        if (item != null) {
            if (item.viewType == 3) {
                item.url = coverUrl;
                notifyDataSetChanged();
            }
        }
    }

    public final int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * The position indexes the current list, fixed blocks included: with [cover, tail], addItem(0,
     * 1) inserts at index 1 to give [cover, text, tail]. A position outside 0..size throws
     * IndexOutOfBoundsException. The returned id is the handle for later calls.
     */
    public final String addItem(int viewType,int position) {
        initItems();
        ExpectItem item = new ExpectItem();
        item.viewType = viewType;
        // Text blocks get type 1, while image and cover blocks get type 2.
        if (viewType == 0) {
            item.type = 1;
        } else if (viewType == 2) {
            // the tail item keeps its type unset
        } else if (viewType == 3) {
            item.type = 2;
        } else if (viewType == 1) {
            item.type = 2;
        }
        items.add(position,item);
        // Rebinds every row instead of reporting a single insert.
        notifyDataSetChanged();
        return item.itemId;
    }

    /**
     * Null or empty ids, the cover and the tail are ignored, and an id that matches nothing leaves
     * the list unchanged.
     */
    public final void removeItem(String itemId) {
        if (items != null) {
            if (itemId != null && !TextUtils.isEmpty(itemId)) {
                if (!isFixedItem(itemId)) {
                    ExpectItem item = findItem(itemId);
                    items.remove(item);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A null id gives false; only the cover and tail ids give true.
     */
    public final boolean isFixedItem(String itemId) {
        boolean flag = false;
        if (itemId != null) {
            if (itemId.equals(coverItemId)) {
                flag = true;
            } else if (itemId.equals(tailItemId)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Runs only when items is null. It clears holders because any positions recorded earlier no
     * longer match the new list.
     */
    private void initItems() {
        if (items == null) {
            items = new ArrayList<ExpectItem>();
            holders.clear();
            ExpectItem cover = new ExpectItem();
            cover.viewType = 3;
            cover.type = 2;
            items.add(cover);
            coverItemId = cover.itemId;
            ExpectItem tail = new ExpectItem();
            tail.viewType = 2;
            items.add(tail);
            tailItemId = tail.itemId;
            notifyDataSetChanged();
        }
    }

    /**
     * items is forced to null so that initItems always seeds the list, which means a new adapter
     * reports 2 items.
     */
    public ExpectContentAdapter(Context context) {
        this.context = context;
        items = null;
        initItems();
    }

    @Override
    public final ExpectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so viewType here is always 0; every row uses one
        // layout, and the item's own viewType field decides at bind time what is shown.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ng_star_expect_rank_item_view, parent, false);
        ExpectViewHolder holder = new ExpectViewHolder(view);
        holder.quickBar = (ExpectContentQuickBar) view.findViewById(R.id.quick_bar_add_content);
        holder.contentContainer = (ViewGroup) view.findViewById(R.id.container_expect_content);
        holder.contentEdit = (EditText) view.findViewById(R.id.edit_expect_content_text);
        holder.imageContainer = (ViewGroup) view.findViewById(R.id.container_image_content);
        holder.image = (TagHintImageView) view.findViewById(R.id.img_expect_content);
        holder.imageHandleBar = (ExpectImageHandleBar) view.findViewById(R.id.bar_image_handle);
        holder.titleMask = (TextView) view.findViewById(R.id.tx_title_mask);

        // 快捷工具栏
        QuickBarItemsListener barItems = new QuickBarItemsListener(this);
        // Each holder gets its own listener objects, and each of them holds this adapter.
        holder.quickBar.actionListener = barItems;
        // 内容编辑
        EditText edit = holder.contentEdit;
        TextWatcher watcher = new ContentTextWatcher(this, edit);
        holder.contentEdit.addTextChangedListener(watcher);
        holder.contentEdit.setOnFocusChangeListener(new ContentFocusListener(this, edit));
        // 图片处理
        ExpectImageHandleBar bar = holder.imageHandleBar;
        // Reads handleListener now, so a later assignment does not reach this holder.
        ExpectImageHandleBar.ActionListener listener = this.handleListener;
        bar.actionListener = listener;
        holder.image.setOnClickListener(new ImageClickListener(this,holder));
        holder.image.setOnTouchListener(new ImageTouchListener(this));
        holder.quickBar.popupListener = new QuickBarPopupListener(this);
        return holder;
    }

    @Override
    public final void onBindViewHolder(ExpectViewHolder viewHolder, int position) {
        ExpectViewHolder holder1 = viewHolder;
        ExpectContentAdapter.ExpectItem item = items.get(position);
        if (item != null) {
            // Tags carry the item id, not the position, so they stay correct after inserts or
            // removals shift positions.
            holder1.quickBar.setTag(item.itemId);
            holder1.imageHandleBar.setTag(item.itemId);
            holder1.contentEdit.setTag(item.itemId);

            // Records the holder now showing this position, replacing any earlier entry.
            if (holders.containsKey(position)) {
                holders.remove(position);
            }
            holders.put(position, holder1);
            // Tail block: the content and image are hidden, and only the quick bar shows unless
            // the adapter is read-only. Its popup opens on the first bind only, because
            // pendingFocus is cleared right afterwards.
            if (item.viewType == 2) {
                holder1.contentContainer.setVisibility(View.GONE);
                holder1.imageContainer.setVisibility(View.GONE);
                holder1.contentEdit.setVisibility(View.GONE);

                if (!this.readOnly) {
                    holder1.quickBar.setVisibility(View.VISIBLE);
                    holder1.quickBar.setPopupVisible(item.pendingFocus);
                } else {
                    holder1.quickBar.setVisibility(View.GONE);
                    holder1.quickBar.setPopupVisible(false);
                }
                if (item.pendingFocus) {
                    item.pendingFocus = false;
                }
            } else if (item.viewType == 1) {
                holder1.contentContainer.setVisibility(View.VISIBLE);
                holder1.contentEdit.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.url)) {
                    holder1.quickBar.setVisibility(View.GONE);
                    holder1.imageContainer.setVisibility(View.GONE);
                } else {
                    holder1.quickBar.setVisibility(View.VISIBLE);
                    holder1.imageContainer.setVisibility(View.VISIBLE);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                holder1.image.setLayoutParams(params);
                holder1.image.setScaleType(ImageView.ScaleType.FIT_XY);
                holder1.imageHandleBar.setChildVisible(1, true);
                holder1.titleMask.setVisibility(View.GONE);
                {
                    holder1.image.setRatio(item.aspectRatio);
                    holder1.image.loadImage(item.url);
                    holder1.image.setVisibility(View.VISIBLE);
                }

                // This choice overrides the quick-bar visibility set above. In edit mode the bar
                // follows whether the url is empty, and in read-only mode it is always hidden.
                if (!this.readOnly) {
                    if (!TextUtils.isEmpty(item.url)) {
                        holder1.quickBar.setVisibility(View.VISIBLE);
                    } else {
                        holder1.quickBar.setVisibility(View.GONE);
                    }
                    holder1.quickBar.setPopupVisible(false);
                    holder1.imageHandleBar.setVisibility(View.GONE);
                } else {
                    holder1.quickBar.setVisibility(View.GONE);
                    holder1.quickBar.setPopupVisible(false);
                    holder1.imageHandleBar.setVisibility(View.GONE);
                }
                if (item.pendingFocus) {
                    item.pendingFocus = false;
                }
            } else if (item.viewType == 0) {
                holder1.contentContainer.setVisibility(View.VISIBLE);
                holder1.imageContainer.setVisibility(View.GONE);
                holder1.contentEdit.setVisibility(View.VISIBLE);
                if (!this.readOnly) {
                    holder1.quickBar.setVisibility(View.VISIBLE);
                    holder1.quickBar.setPopupVisible(false);
                    holder1.contentEdit.setEnabled(true);
                } else {
                    holder1.quickBar.setVisibility(View.GONE);
                    holder1.quickBar.setPopupVisible(false);
                    holder1.contentEdit.setEnabled(false);
                }
                holder1.contentEdit.setText(item.content);
                // Focus and the soft keyboard apply only on the first bind of a new text block, so
                // later rebinds leave focus alone.
                if (item.pendingFocus) {
                    if (!holder1.contentEdit.hasFocus()) {
                        holder1.contentEdit.requestFocus();
                    }
                    UiUtil.showSoftInput(this.context, holder1.contentEdit);
                    item.pendingFocus = false;
                }
            } else if (item.viewType == 3) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder1.image.setLayoutParams(params);
                holder1.image.setScaleType(ImageView.ScaleType.FIT_XY);
                holder1.quickBar.setVisibility(View.GONE);
                holder1.quickBar.setPopupVisible(false);
                holder1.imageHandleBar.setChildVisible(1, false);
                holder1.imageHandleBar.setVisibility(View.GONE);
                holder1.contentEdit.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.url)) {
                    holder1.contentContainer.setVisibility(View.GONE);
                    holder1.imageContainer.setVisibility(View.GONE);
                } else {
                    holder1.contentContainer.setVisibility(View.VISIBLE);
                    holder1.imageContainer.setVisibility(View.VISIBLE);
                }

                // The cover uses a fixed ratio and a placeholder drawable instead of
                // item.aspectRatio.
                holder1.image.setRatio(0.57F);
                holder1.image.loadImage(item.url, R.drawable.ng_star_ibtn_createpage_cover);
                if (this.headerInfo != null) {
                    holder1.titleMask.setVisibility(View.VISIBLE);
                    holder1.titleMask.setText(headerInfo.text);
                }
                if (item.pendingFocus) {
                    item.pendingFocus = false;
                }
            }
        }
    }

    /** Position of the item with the given id, or -1 if there is none. */
    static int findPosition(ExpectContentAdapter adapter, String itemId) {
        // Linear scan that also returns -1 for an empty id or a missing list; for example, the
        // text block's id in [cover, text, tail] gives 1.
        int position = -1;
        if (!TextUtils.isEmpty(itemId) && adapter.items != null) {
            int size = adapter.items.size();
            for (position = 0; position < size; position++) {
                if (adapter.items.get(position).itemId.equals(itemId)) {
                    return position;
                }
            }
            return -1;
        }
        return position;
    }

    static void postItemTask(ExpectContentAdapter adapter, String itemId) {
        // Posting delays the task until the main looper's current work, such as a bind pass, has
        // finished.
        adapter.handler.post(new PendingItemTask(adapter, itemId));
    }

    /**
     * Linear scan by id. It returns null when the list is missing or nothing matches, including
     * for a null id, since equals(null) is false.
     */
    public ExpectItem findItem(String itemId) {
        ExpectItem mitem = null;
        if (items != null) {
            for (ExpectItem item : items) {
                if (item != null) {
                    if (item.itemId.equals(itemId)) {
                        mitem = item;
                        break;
                    }
                }
            }
        }
        return mitem;
    }

    /**
     * Rebinds every row so that quick bars and edit fields follow the new mode.
     */
    public final void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        notifyDataSetChanged();
    }
}
