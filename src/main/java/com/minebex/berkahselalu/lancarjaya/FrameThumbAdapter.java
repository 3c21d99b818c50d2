/*
 * Feeds a Gallery with 45 fixed frame thumbnails, one 50×50 pixel ImageView per drawable in a
 * hard-coded array. Position is the only identity: getItem and getItemId both return it, so a
 * selection maps straight back to an index in frameThumbs.
 */
package com.minebex.berkahselalu.lancarjaya;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class FrameThumbAdapter extends BaseAdapter
{

	private Context context;

	/**
	 * Order matters: index 0 is thumb_frame_1 and index 44 is thumb_frame_45, and getCount reports
	 * this array's length.
	 */
	private Integer frameThumbs[] = { R.drawable.thumb_frame_1, R.drawable.thumb_frame_2, R.drawable.thumb_frame_3, R.drawable.thumb_frame_4,
			R.drawable.thumb_frame_5, R.drawable.thumb_frame_6, R.drawable.thumb_frame_7, R.drawable.thumb_frame_8,
			R.drawable.thumb_frame_9, R.drawable.thumb_frame_10, R.drawable.thumb_frame_11, R.drawable.thumb_frame_12,
			R.drawable.thumb_frame_13, R.drawable.thumb_frame_14, R.drawable.thumb_frame_15, R.drawable.thumb_frame_16, 
			R.drawable.thumb_frame_17, R.drawable.thumb_frame_18, R.drawable.thumb_frame_19, R.drawable.thumb_frame_20,
			R.drawable.thumb_frame_21, R.drawable.thumb_frame_22, R.drawable.thumb_frame_23, R.drawable.thumb_frame_24, 
			R.drawable.thumb_frame_25, R.drawable.thumb_frame_26, R.drawable.thumb_frame_27, R.drawable.thumb_frame_28, 
			R.drawable.thumb_frame_29, R.drawable.thumb_frame_30, R.drawable.thumb_frame_31, R.drawable.thumb_frame_32,
			R.drawable.thumb_frame_33, R.drawable.thumb_frame_34, R.drawable.thumb_frame_35, R.drawable.thumb_frame_36,
			R.drawable.thumb_frame_37, R.drawable.thumb_frame_38, R.drawable.thumb_frame_39, R.drawable.thumb_frame_40,
			R.drawable.thumb_frame_41, R.drawable.thumb_frame_42, R.drawable.thumb_frame_43, R.drawable.thumb_frame_44,
			R.drawable.thumb_frame_45 };

	public FrameThumbAdapter(Context context)
	{
		this.context = context;
	}

	public final int getCount()
	{
		return frameThumbs.length;
	}

	public final Object getItem(int position)
	{
		// The position is returned boxed as an Integer, so the caller can read the selected index
		// straight from the item.
		return position;
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final int getItemViewType(int position)
	{
		return 0;
	}

	/**
	 * A new ImageView is built on every call, and the recycled view passed in is not used.
	 */
	public final View getView(int position, View view, ViewGroup parent)
	{
		ImageView image = new ImageView(context);
		image.setImageResource(frameThumbs[position]);
		// Gallery.LayoutParams sizes the cell at 50 by 50 pixels. FIT_XY then stretches the
		// drawable to fill that square whatever its aspect ratio.
		image.setLayoutParams(new Gallery.LayoutParams(50, 50));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		return image;
	}

	public final int getViewTypeCount()
	{
		return 0;
	}

	public final boolean hasStableIds()
	{
		return false;
	}

	public final boolean isEmpty()
	{
		return false;
	}

	public final void registerDataSetObserver(DataSetObserver observer)
	{
	}

	public final void unregisterDataSetObserver(DataSetObserver observer)
	{
	}

	public final View getDropDownView(int position, View view, ViewGroup parent)
	{
		return null;
	}

}
