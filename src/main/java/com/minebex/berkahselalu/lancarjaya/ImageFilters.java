/*
 * Pixel effects for the editor. Each method copies the pixels into an int array, changes them
 * directly or through convolve, and hands them to bitmap to build a new ARGB_8888 result. Channel
 * maths goes through argb, which keeps the pixel's alpha and clamps each channel to 0..255, so
 * strong effects saturate instead of wrapping.
 */
package com.minebex.berkahselalu.lancarjaya;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * The editor's photo effects. Each returns a new bitmap of the source's size and leaves the source
 * as it was; where the caller passes no amount, the effect uses a fixed one.
 */
public class ImageFilters {

	static final int BLACK_THRESHOLD = 90;
	static final int BRIGHTNESS = 60;
	static final int COLOR_DEPTH = 32;
	static final double CONTRAST = 1.6;
	static final double GAMMA = 1.8;
	static final double SATURATION = 1.8;
	static final int TINT_COLOR = Color.MAGENTA;
	static final double TINT_AMOUNT = 0.3;

	/** Pixels darker than BLACK_THRESHOLD turn black. */
	public Bitmap black(Bitmap src) {
		int[] p = pixels(src);
		// The mask keeps alpha and zeroes the colour. For example, 0x80404040 has grey 64, which
		// is under 90, so it becomes 0x80000000.
		for (int i = 0; i < p.length; i++)
			if (grey(p[i]) < BLACK_THRESHOLD) p[i] &= 0xFF000000;
		return bitmap(src, p);
	}

	public Bitmap brightness(Bitmap src) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++)
			p[i] = argb(p[i], Color.red(p[i]) + BRIGHTNESS, Color.green(p[i]) + BRIGHTNESS, Color.blue(p[i]) + BRIGHTNESS);
		return bitmap(src, p);
	}

	/** Each channel drops to a step of COLOR_DEPTH. */
	public Bitmap colorDepth(Bitmap src) {
		int[] p = pixels(src);
		// In two's complement, -32 ends in 11100000, so the mask is 0xE0 and 127 becomes 96. The
		// steps stay even only while COLOR_DEPTH is a power of two.
		int mask = 0xFF & -COLOR_DEPTH;
		// The alpha bits stay in the mask, so transparency is untouched.
		for (int i = 0; i < p.length; i++)
			p[i] &= 0xFF000000 | mask << 16 | mask << 8 | mask;
		return bitmap(src, p);
	}

	/** Spreads each channel away from the middle grey by CONTRAST. */
	public Bitmap contrast(Bitmap src) {
		int[] p = pixels(src);
		// 128 is the pivot. 200 becomes 72*1.6+128 = 243.2, which truncates to 243, and 100
		// becomes 83.
		for (int i = 0; i < p.length; i++)
			p[i] = argb(p[i], (Color.red(p[i]) - 128) * CONTRAST + 128, (Color.green(p[i]) - 128) * CONTRAST + 128,
					(Color.blue(p[i]) - 128) * CONTRAST + 128);
		return bitmap(src, p);
	}

	public Bitmap emboss(Bitmap src) {
		// The kernel sums to zero, so flat areas land on the offset 127 and only edges move away
		// from mid grey.
		return convolve(src, new int[] { -1, 0, -1, 0, 4, 0, -1, 0, -1 }, 1, 127);
	}

	public Bitmap engrave(Bitmap src) {
		// Only the upper-left weight and the centre count, so the result is 95 plus twice the
		// difference between the centre and its upper-left neighbour.
		return convolve(src, new int[] { -2, 0, 0, 0, 2, 0, 0, 0, 0 }, 1, 95);
	}

	/** Speckles about one pixel in ten with a random colour. */
	public Bitmap flea(Bitmap src) {
		int[] p = pixels(src);
		Random random = new Random();
		// Alpha stays and the 24 colour bits take a random value. The unseeded Random gives a
		// different speckle on each call.
		for (int i = 0; i < p.length; i++)
			if (random.nextInt(10) == 0) p[i] = (p[i] & 0xFF000000) | random.nextInt(0x1000000);
		return bitmap(src, p);
	}

	/** Lightens the middle tones with a GAMMA curve. */
	public Bitmap gamma(Bitmap src) {
		int[] curve = new int[256];
		// A 256-entry table turns each channel into one lookup. 0 and 255 stay fixed, and 128 maps
		// to about 174.
		for (int c = 0; c < 256; c++)
			curve[c] = (int) Math.round(255 * Math.pow(c / 255.0, 1 / GAMMA));
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++)
			p[i] = argb(p[i], curve[Color.red(p[i])], curve[Color.green(p[i])], curve[Color.blue(p[i])]);
		return bitmap(src, p);
	}

	public Bitmap grayscale(Bitmap src) {
		return sepiaToning(src, 1, 1, 1);
	}

	public Bitmap invert(Bitmap src) {
		int[] p = pixels(src);
		// XOR flips only the colour bits, so 0xFF102030 becomes 0xFFEFDFCF.
		for (int i = 0; i < p.length; i++)
			p[i] ^= 0x00FFFFFF;
		return bitmap(src, p);
	}

	/** Sharpens: each pixel less the mean of its neighbours. */
	public Bitmap meanRemove(Bitmap src) {
		return convolve(src, new int[] { -1, -1, -1, -1, 9, -1, -1, -1, -1 }, 1, 0);
	}

	/** Makes the corners transparent outside a radius of an eighth of the shorter side. */
	public Bitmap roundCorner(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		double r = Math.min(w, h) / 8.0;
		int[] p = pixels(src);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				// dx and dy measure how far the pixel centre lies outside the rectangle inset by
				// r. Only corner pixels get both values non-zero, so only they can go past r. A
				// 400x240 bitmap gives r = 30; pixel (0,0) then has 29.5 each, 1740.5 > 900, so it
				// turns transparent.
				double dx = Math.max(0, Math.max(r - x - 0.5, x + 0.5 - (w - r)));
				double dy = Math.max(0, Math.max(r - y - 0.5, y + 0.5 - (h - r)));
				if (dx * dx + dy * dy > r * r) p[y * w + x] = 0;
			}
		return bitmap(src, p);
	}

	/** Spreads each channel away from the pixel's grey by SATURATION. */
	public Bitmap saturation(Bitmap src) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++) {
			int g = grey(p[i]);
			p[i] = argb(p[i], g + (Color.red(p[i]) - g) * SATURATION, g + (Color.green(p[i]) - g) * SATURATION,
					g + (Color.blue(p[i]) - g) * SATURATION);
		}
		return bitmap(src, p);
	}

	/** Tints by the colour: each channel is scaled by the colour's share of that channel. */
	public Bitmap shading(Bitmap src, int color) {
		int[] p = pixels(src);
		// Integer maths truncates. A channel of 200 under a colour channel of 128 gives
		// 200*128/255 = 100.
		for (int i = 0; i < p.length; i++)
			p[i] = argb(p[i], Color.red(p[i]) * Color.red(color) / 255, Color.green(p[i]) * Color.green(color) / 255,
					Color.blue(p[i]) * Color.blue(color) / 255);
		return bitmap(src, p);
	}

	/** Tones the pixel's grey by the three factors, one for each channel. */
	public Bitmap sepiaToning(Bitmap src, double red, double green, double blue) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++) {
			int g = grey(p[i]);
			// Factors above 1 can push a channel past 255, where argb clamps it.
			p[i] = argb(p[i], g * red, g * green, g * blue);
		}
		return bitmap(src, p);
	}

	/** Blurs: each pixel becomes the mean of itself and its neighbours. */
	public Bitmap smooth(Bitmap src) {
		return convolve(src, new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1 }, 9, 0);
	}

	/** Blends TINT_AMOUNT of TINT_COLOR into each pixel. */
	public Bitmap tint(Bitmap src) {
		int[] p = pixels(src);
		double keep = 1 - TINT_AMOUNT;
		// A black pixel becomes 0.3 of magenta: red and blue are 76.5, truncated to 76, and green
		// is 0.
		for (int i = 0; i < p.length; i++)
			p[i] = argb(p[i], Color.red(p[i]) * keep + Color.red(TINT_COLOR) * TINT_AMOUNT,
					Color.green(p[i]) * keep + Color.green(TINT_COLOR) * TINT_AMOUNT,
					Color.blue(p[i]) * keep + Color.blue(TINT_COLOR) * TINT_AMOUNT);
		return bitmap(src, p);
	}

	/** Applies a 3x3 kernel to each colour channel, edges repeating the border pixels. */
	private static Bitmap convolve(Bitmap src, int[] kernel, int divisor, int offset) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = pixels(src), out = new int[in.length];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int r = 0, g = 0, b = 0;
				// k walks the 3x3 window row by row. k%3-1 is the column offset and k/3-1 the row
				// offset, so kernel[4] is the centre.
				for (int k = 0; k < 9; k++) {
					// Clamping the neighbour to the image makes edge pixels reuse border pixels
					// instead of reading outside the array.
					int nx = Math.min(w - 1, Math.max(0, x + k % 3 - 1));
					int ny = Math.min(h - 1, Math.max(0, y + k / 3 - 1));
					int c = in[ny * w + nx];
					r += Color.red(c) * kernel[k];
					g += Color.green(c) * kernel[k];
					b += Color.blue(c) * kernel[k];
				}
				// Results go to a separate array so later pixels still read unfiltered neighbours.
				// The sum is divided first, with truncation, and then the offset is added.
				out[y * w + x] = argb(in[y * w + x], r / divisor + offset, g / divisor + offset, b / divisor + offset);
			}
		return bitmap(src, out);
	}

	private static int grey(int c) {
		return (int) (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
	}

	/** The colour with the alpha of the pixel and the channels clamped to 0..255. */
	private static int argb(int pixel, double r, double g, double b) {
		return Color.argb(Color.alpha(pixel), clamp(r), clamp(g), clamp(b));
	}

	private static int clamp(double v) {
		// The clamp happens before the cast, so 280.0 gives 255, -3.5 gives 0, and fractions are
		// dropped.
		return (int) Math.max(0, Math.min(255, v));
	}

	private static int[] pixels(Bitmap src) {
		int[] p = new int[src.getWidth() * src.getHeight()];
		// The stride equals the width, so pixel (x, y) sits at index y*w + x, which is the index
		// every filter uses.
		src.getPixels(p, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return p;
	}

	private static Bitmap bitmap(Bitmap src, int[] p) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		out.setPixels(p, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return out;
	}
}
