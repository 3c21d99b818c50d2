/*
 * Lets the user compose a text with font, style, size and color, and returns those choices to the
 * calling activity. The font Gallery uses FontPreviewAdapter, and this class reads the same
 * FontFamily array, so one gallery position indexes both the preview and the asset path. The seek
 * bar, the style buttons and the color picker each update editText at once, while textSize,
 * textColor and fontIndex keep the values that Apply packs into the result Intent. Clear finishes
 * without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.minebex.berkahselalu.lancarjaya;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.minebex.berkahselalu.lancarjaya.ads.AdContainer;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextDialog extends Activity
    implements View.OnClickListener, AdapterView.OnItemSelectedListener
{

    static int sharedCounter = 1;
    EditText editText;
    ImageButton colorButton;
    String text;
    int textColor;
    /**
     * Starts at 18 from the constructor; once the seek bar moves it becomes progress plus 10.
     */
    int textSize;
    Typeface typeface;
    String fontFamilies[];
    /**
     * Stays 0 until onItemSelected stores a gallery position; Apply uses it to pick the asset
     * path.
     */
    int fontIndex;
    private SeekBar sizeSeekBar;

    private AdContainer adContainer;    
    
    public TextDialog()
    {
        textSize = 18;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.text_module);

        adContainer = new AdContainer(this);        
        
        textColor = Color.BLUE;
        editText = (EditText)findViewById(R.id.tvw);
        colorButton = (ImageButton)findViewById(R.id.btnColor);
        Gallery gallery = (Gallery)findViewById(R.id.fontGalley);
        gallery.setAdapter(new FontPreviewAdapter(this));
        gallery.setOnItemSelectedListener(this);
        colorButton.setOnClickListener(this);
        findViewById(R.id.btnB).setOnClickListener(this);
        findViewById(R.id.btnI).setOnClickListener(this);
        findViewById(R.id.btnBI).setOnClickListener(this);
        findViewById(R.id.btnN).setOnClickListener(this);
        findViewById(R.id.btnApply).setOnClickListener(this);
        findViewById(R.id.btnClear).setOnClickListener(this);
        text = editText.getText().toString();
        editText.setTextSize(textSize);
        editText.setTextColor(textColor);
        colorButton.setBackgroundColor(textColor);
        // Must be loaded here, before any selection callback or Apply reads it by index.
        fontFamilies = getResources().getStringArray(R.array.FontFamily);
        sizeSeekBar = (SeekBar)findViewById(R.id.seekbarRound);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {                    
                // Progress 0 maps to size 10, so a progress of 14 gives 24. setTextSize(float)
                // treats the value as scaled pixels.
                textSize = progress + 10;
                editText.setTextSize(textSize);
            }

            public final void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public final void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
    }

    public void onClick(View view)
    {
        int id = view.getId();
        if(id == R.id.btnB)
        {
            // Passing the current typeface keeps the chosen font family.
            editText.setTypeface(editText.getTypeface(), Typeface.BOLD);
            return;
        }
        if(id == R.id.btnI)
        {
            editText.setTypeface(editText.getTypeface(), Typeface.ITALIC);
            return;
        }
        if(id == R.id.btnBI)
        {
            editText.setTypeface(editText.getTypeface(), Typeface.BOLD_ITALIC);
            return;
        }
        if(id == R.id.btnN)
        {
            // Typeface.create with NORMAL builds the plain style of the current family, which
            // undoes the bold or italic that the two-argument setTypeface applied.
            editText.setTypeface(Typeface.create(editText.getTypeface(), Typeface.NORMAL));
            return;
        }
        if(id == R.id.btnColor)
        {
            // The picker starts from Color.BLUE. onOk updates textColor, the text and the button
            // swatch together, and cancel leaves all three unchanged.
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                  
                public final void onCancel(AmbilWarnaDialog dialog)
                {
                }

                public final void onOk(AmbilWarnaDialog dialog, int color)
                {
                    textColor = color;
                    editText.setTextColor(textColor);
                    colorButton.setBackgroundColor(textColor);
                }
            });
            colorDialog.show();
            return;
        }
        if(id == R.id.btnApply)
        {
            // The text is read again here because the field set in onCreate holds only the initial
            // contents.
            text = editText.getText().toString();           
            
            Intent intent = new Intent();

            intent.putExtra("text", text);
            intent.putExtra("textSize", textSize);
            // The font is sent as its asset path string rather than as a Typeface, which an Intent
            // extra cannot carry.
            intent.putExtra("textTypeface",fontFamilies[fontIndex]);
            intent.putExtra("textColor", textColor);            
            
            // The result has to be set before finish so that the calling activity receives these
            // extras in onActivityResult.
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        if(id == R.id.btnClear)
            finish();
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        fontIndex = position;
        // The typeface is loaded from the asset path each time the selection changes, and it
        // replaces any bold or italic applied before.
        typeface = Typeface.createFromAsset(getAssets(), fontFamilies[position]);
        editText.setTypeface(typeface);
    }

    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Each lifecycle hook passes the call on to adView only when it is non-null.
        if(adContainer.adView != null)
            adContainer.adView.resume();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and destroyed before super.onDestroy, in the
        // reverse order of resume, which runs after super.onResume.
        if(adContainer.adView != null)
            adContainer.adView.pause();
        
        super.onPause();


    }

    @Override
    protected void onDestroy() {
        if(adContainer.adView != null)
            adContainer.adView.destroy();
        super.onDestroy();
    }
}
