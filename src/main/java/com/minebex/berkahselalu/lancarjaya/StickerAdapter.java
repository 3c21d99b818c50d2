/*
 * Feeds MainActivity.stickerIds to a gallery as thumbnails. Any context other than a MainActivity
 * fails the cast.
 */
package com.minebex.berkahselalu.lancarjaya;

import android.content.Context;

/**
 * Gallery adapter for the 71 stickers of MainActivity.stickerIds; only MainActivity creates it.
 */
public final class StickerAdapter extends DrawableGalleryAdapter
{

	public StickerAdapter(Context context)
	{
		super(context, ((MainActivity) context).stickerIds);
	}
}
