/*
 * Its view fields are public and start out null. The constructor only hands the item view to
 * RecyclerView, so whatever creates the holder must find and set the views before any binding code
 * uses them.
 */
package cn.brivovia.star.club.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.TagHintImageView;
import cn.brivovia.star.rank.widget.ExpectContentQuickBar;
import cn.brivovia.star.rank.widget.ExpectImageHandleBar;

/**
 * The views of one block of the publish editor.
 */
public final class ExpectViewHolder extends RecyclerView.ViewHolder {
    public ExpectContentQuickBar quickBar;
    public ViewGroup contentContainer;
    public EditText contentEdit;
    public ViewGroup imageContainer;
    public TagHintImageView image;
    public ExpectImageHandleBar imageHandleBar;
    public TextView titleMask;

    public ExpectViewHolder(View itemView) {
        super(itemView);
    }
}
