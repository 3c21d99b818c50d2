package com.minebex.berkahselalu.lancarjaya;

import android.content.Context;

/**
 * Gallery adapter for the 31 background colours, in the order of MainActivity.colorIds.
 */
public final class ColorAdapter extends DrawableGalleryAdapter
{

	public ColorAdapter(Context context)
	{
		super(context, new Integer[] {
			R.drawable.color_1, R.drawable.color_2, R.drawable.color_3, R.drawable.color_4, R.drawable.color_5,
			R.drawable.color_6, R.drawable.color_7, R.drawable.color_8, R.drawable.color_9, R.drawable.color_10,
			R.drawable.color_11, R.drawable.color_12, R.drawable.color_13, R.drawable.color_14, R.drawable.color_14,
			R.drawable.color_15, R.drawable.color_16, R.drawable.color_17, R.drawable.color_18, R.drawable.color_19,
			R.drawable.color_20, R.drawable.color_21, R.drawable.color_22, R.drawable.color_23, R.drawable.color_24,
			R.drawable.color_25, R.drawable.color_26, R.drawable.color_27, R.drawable.color_28, R.drawable.color_29,
			R.drawable.color_30 });
	}
}
