/*
 * Feeds MainActivity.colorIds to a gallery as thumbnails. The context must be a MainActivity, or
 * the cast throws ClassCastException.
 */
package com.minebex.berkahselalu.lancarjaya;

import android.content.Context;

/**
 * Gallery adapter for the 31 background colours of MainActivity.colorIds; only MainActivity creates it.
 */
public final class ColorAdapter extends DrawableGalleryAdapter
{

	public ColorAdapter(Context context)
	{
		super(context, ((MainActivity) context).colorIds);
	}
}
