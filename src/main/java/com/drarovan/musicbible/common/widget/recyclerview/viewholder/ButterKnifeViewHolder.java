/*
 * Provides a view holder that, on construction, uses ButterKnife to bind the annotated view fields
 * of itself and any subclass to the item view.
 */
package com.drarovan.musicbible.common.widget.recyclerview.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * to create an viewholder inject annotation
 */
public class ButterKnifeViewHolder extends RecyclerView.ViewHolder
{
	public ButterKnifeViewHolder(View itemView)
	{
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
