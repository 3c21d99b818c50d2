/*
 * Turns an array of drawable resource ids into fixed-size gallery thumbnails, so each subclass
 * only picks which array to show.
 */
package com.minebex.berkahselalu.lancarjaya;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery adapter for a fixed list of drawables, shown as 50x50 pixel thumbnails. Position N shows
 * the Nth drawable, so a gallery position indexes the same list in the activity.
 */
public class DrawableGalleryAdapter extends BaseAdapter
{

	private Context context;

	/**
	 * The caller's array itself is kept, not a copy. Its length is the item count.
	 */
	private Integer drawableIds[];

	public DrawableGalleryAdapter(Context context, Integer[] drawableIds)
	{
		this.context = context;
		this.drawableIds = drawableIds;
	}

	public final int getCount()
	{
		return drawableIds.length;
	}

	public final Object getItem(int position)
	{
		// Both the item and the id are the position, so a click handler uses the position to index
		// its own copy of the same array.
		return position;
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent)
	{
		// A new ImageView is made on every call and the passed-in view is not reused, so each
		// scroll allocates a fresh one.
		ImageView image = new ImageView(context);
		image.setImageResource(drawableIds[position]);
		image.setLayoutParams(new Gallery.LayoutParams(50, 50));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		return image;
	}
}
