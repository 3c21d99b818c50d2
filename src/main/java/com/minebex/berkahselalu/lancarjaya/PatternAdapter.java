/*
 * Feeds MainActivity.backgroundIds to a gallery as thumbnails. The context must be a MainActivity,
 * or the cast throws ClassCastException.
 */
package com.minebex.berkahselalu.lancarjaya;

import android.content.Context;

/**
 * Gallery adapter for the 85 background patterns of MainActivity.backgroundIds; only MainActivity creates it.
 */
public final class PatternAdapter extends DrawableGalleryAdapter
{

	public PatternAdapter(Context context)
	{
		super(context, ((MainActivity) context).backgroundIds);
	}
}
