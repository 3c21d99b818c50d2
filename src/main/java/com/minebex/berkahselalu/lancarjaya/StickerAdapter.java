package com.minebex.berkahselalu.lancarjaya;

import android.content.Context;

/**
 * Gallery adapter for the 71 stickers, in the order of MainActivity.stickerIds.
 */
public final class StickerAdapter extends DrawableGalleryAdapter
{

	public StickerAdapter(Context context)
	{
		super(context, new Integer[] {
			R.drawable.cm_sticker_1, R.drawable.cm_sticker_2, R.drawable.cm_sticker_3, R.drawable.cm_sticker_4,
			R.drawable.cm_sticker_5, R.drawable.cm_sticker_6, R.drawable.cm_sticker_7, R.drawable.cm_sticker_8,
			R.drawable.cm_sticker_9, R.drawable.cm_sticker_10, R.drawable.cm_sticker_11, R.drawable.cm_sticker_12,
			R.drawable.cm_sticker_13, R.drawable.cm_sticker_14, R.drawable.cm_sticker_15, R.drawable.cm_sticker_16,
			R.drawable.cm_sticker_17, R.drawable.cm_sticker_18, R.drawable.cm_sticker_19, R.drawable.cm_sticker_20,
			R.drawable.cm_sticker_21, R.drawable.cm_sticker_22, R.drawable.cm_sticker_23, R.drawable.cm_sticker_24,
			R.drawable.cm_sticker_25, R.drawable.cm_sticker_26, R.drawable.cm_sticker_27, R.drawable.cm_sticker_28,
			R.drawable.cm_sticker_29, R.drawable.cm_sticker_30, R.drawable.cm_sticker_31, R.drawable.cm_sticker_32,
			R.drawable.cm_sticker_33, R.drawable.cm_sticker_34, R.drawable.cm_sticker_35, R.drawable.cm_sticker_36,
			R.drawable.cm_sticker_37, R.drawable.cm_sticker_38, R.drawable.cm_sticker_39, R.drawable.cm_sticker_40,
			R.drawable.cm_sticker_41, R.drawable.cm_sticker_42, R.drawable.cm_sticker_43, R.drawable.cm_sticker_44,
			R.drawable.cm_sticker_45, R.drawable.cm_sticker_46, R.drawable.cm_sticker_47, R.drawable.cm_sticker_48,
			R.drawable.cm_sticker_49, R.drawable.cm_sticker_50, R.drawable.cm_sticker_51, R.drawable.cm_sticker_52,
			R.drawable.cm_sticker_53, R.drawable.cm_sticker_54, R.drawable.cm_sticker_55, R.drawable.cm_sticker_56,
			R.drawable.cm_sticker_57, R.drawable.cm_sticker_58, R.drawable.cm_sticker_59, R.drawable.cm_sticker_60,
			R.drawable.cm_sticker_61, R.drawable.cm_sticker_62, R.drawable.cm_sticker_63, R.drawable.cm_sticker_64,
			R.drawable.cm_sticker_65, R.drawable.cm_sticker_66, R.drawable.cm_sticker_67, R.drawable.cm_sticker_68,
			R.drawable.cm_sticker_69, R.drawable.cm_sticker_70, R.drawable.cm_sticker_71 });
	}
}
