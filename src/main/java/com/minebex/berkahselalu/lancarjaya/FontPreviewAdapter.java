/*
 * Shows one square "Aa" sample for each entry of the FontFamily string array, drawn in the
 * typeface loaded from the asset path that entry names. The constructor reads the array into a
 * static field that getCount and getView both index, so an adapter has to be constructed before it
 * is attached. TextDialog reads the same array, so a position in this adapter also indexes the
 * font asset path it sends back.
 */
package com.minebex.berkahselalu.lancarjaya;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class FontPreviewAdapter extends BaseAdapter
{

    Context context;
    public static String fontFamilies[];
    public TextView previewView;
    public Typeface previewTypeface;

    public FontPreviewAdapter(Context context)
    {
        this.context = context;
        fontFamilies = context.getResources().getStringArray(R.array.FontFamily);
    }

    public final int getCount()
    {
        return fontFamilies.length;
    }

    public final Object getItem(int position)
    {
        return null;
    }

    public final long getItemId(int position)
    {
        return 0L;
    }

    /**
     * Uses the recycled view when one is passed, otherwise creates a TextView. Every attribute is
     * then set again, so a reused view keeps nothing from the position it showed before.
     */
    public final View getView(int position, View view, ViewGroup parent)
    {
        if(view == null)
            previewView = new TextView(context);
        else
            previewView = (TextView)view;
        // The typeface is loaded from assets on every call, once per shown item. The position must
        // lie within fontFamilies, or the array access throws.
        previewTypeface = Typeface.createFromAsset(context.getAssets(), fontFamilies[position]);
        previewView.setTypeface(previewTypeface);
        previewView.setText("Aa");
		previewView.setPadding(6, 6, 6, 6);
        previewView.setTextColor(Color.BLACK);
        previewView.setBackgroundColor(Color.WHITE);
        previewView.setGravity(Gravity.CENTER);
        // The 70 width and height are in pixels.
        previewView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        previewView.setWidth(70);
        previewView.setHeight(70);        
        return previewView;
    }
}
