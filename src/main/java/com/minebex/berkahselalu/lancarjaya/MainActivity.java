/*
 * Drives a photo-collage editing screen. A grid layout chosen by an intent extra holds one to five
 * image slots; a long press on a slot fills it from the camera or gallery, and touch gestures pan,
 * pinch-zoom and rotate it. A shared mode field records which bottom menu is open, so the one
 * gallery item-click handler can read a tap as a frame, sticker, background colour or pattern
 * choice. In filter mode, touching a slot copies its bitmap into currentBitmap, which FilterTask
 * filters off the UI thread. Text and sticker bitmaps go through a static list into the
 * PhotoSortrView overlay. Saving renders the background layout's drawing cache to a temp JPEG and
 * copies it to a numbered file that sharing then uses.
 */
package com.minebex.berkahselalu.lancarjaya;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.minebex.berkahselalu.lancarjaya.ads.AdContainer;
import com.minebex.berkahselalu.lancarjaya.ads.AdManager;
import com.minebex.berkahselalu.lancarjaya.multitouch.photosortr.PhotoSortrView;
import com.minebex.berkahselalu.lancarjaya.shake.ShakeDetector;
import com.minebex.berkahselalu.lancarjaya.shake.ShakeListener;
import com.minebex.berkahselalu.lancarjaya.sticker.BitmapSticker;
import com.minebex.berkahselalu.lancarjaya.sticker.StickerItem;
import com.minebex.berkahselalu.lancarjaya.util.BitmapLoader;
import com.minebex.berkahselalu.lancarjaya.util.ExitRatingDialog;
import com.minebex.berkahselalu.lancarjaya.util.FilterHelpDialog;
import com.minebex.berkahselalu.lancarjaya.util.FrameHelpDialog;
import com.minebex.berkahselalu.lancarjaya.util.StickerHelpDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Acts as the listener for its own seek bar, all four galleries, every button wired in onCreate
 * and the shake detector, so onClick, onItemClick and onProgressChanged branch on view id or on
 * mode rather than using separate listener objects.
 */
public class MainActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener,
		View.OnClickListener, ShakeListener {
	/**
	 * Preview thumbnails for the filter menu. updateEffectPreviews fills all 21 from a single
	 * 60×60 crop, and in FilterTask the tapped view's id picks the filter to run.
	 */
	private ImageView effectEmbossView;
	private ImageView effectShadingYellowView;
	private ImageView effectSepiaGreenView; 
	private ImageView effectBrightnessView;
	private ImageView effectContrastView;
	private ImageView effectInvertView;
	private ImageView effectShadingGreenView;
	private ImageView effectEngraveView;
	private ImageView effectFleaView;
	private ImageView effectBlackView;
	private ImageView effectColorDepth32View;
	private SeekBar frameSizeSeekBar;
	/**
	 * All four galleries report to the same onItemClick, which goes by mode, not by which gallery
	 * sent the tap, to decide what a position means.
	 */
	private Gallery frameGallery,stickerGallery,backgroundColorGallery,backgroundPatternGallery;
	/**
	 * Slot views. Only as many as the grid has are looked up, and the rest stay null. onCreate
	 * renumbers them 1 to 5, and ImageTouchListener maps those ids to selectedImageIndex.
	 */
	private ImageView imageView1,imageView2,imageView3,imageView4,imageView5;	
	/**
	 * Working bitmap. It holds the last camera or gallery load and, in filter mode, a fresh
	 * mutable copy of the touched slot. FilterTask reads it on its background thread.
	 */
	private Bitmap currentBitmap;	
	/**
	 * Per-slot source bitmaps. Loads replace them and filters do not, so each filter run starts
	 * again from the slot's last loaded image instead of stacking on an earlier filter.
	 */
	private Bitmap imageBitmap1,imageBitmap2,imageBitmap3,imageBitmap4,imageBitmap5; 
	private Animation slideUpAnimation;
	/**
	 * Open menu: 0 none, 1 frames (with shake listening), 2 sticker gallery, 3 background colours,
	 * 4 background patterns, 5 sticker button bar, 13 filters. onItemClick, onBackPressed and the
	 * slot touch listener all branch on it.
	 */
	private  int mode =0;
	/**
	 * Result of the last GestureDetector call. When it is true, the touch listener rebuilds the
	 * effect previews from currentBitmap.
	 */
	private boolean touchHandled; 
	private int touchedViewId;
	private GestureDetector gestureDetector; 
	private ImageButton fromGalleryButton;
	private ImageButton fromCameraButton;
	/**
	 * Slot last touched, 1 to 5. It is 0 until the first touch, and while it is 0 picker results
	 * and filter output reach no slot. The picker opens from a long press on a slot, so this
	 * already names the slot that the picked image should fill.
	 */
	private int selectedImageIndex =0;
	/**
	 * Scratch file shared by camera capture, gallery copy and the save render. Each of these
	 * overwrites it, so its content holds only until the next one.
	 */
	public File tempFile;
	private Uri cameraUri;
	/**
	 * Built fresh on every long press. The fromcamera and fromgallery cases in onClick dismiss it,
	 * and those buttons exist only inside this dialog.
	 */
	private Dialog imagePickerDialog; 
	private Display display;
	private Point screenSize;
	private int screenWidth;
	private int screenHeight;
	RelativeLayout backgroundLayout;
	/**
	 * Layout number from the "GridSelectorCode" extra. It also decides which slot views and margin
	 * layouts exist.
	 */
	private int gridType =0; 	
	private AdManager adManager;	 
	/**
	 * True when the next plain back press is the first of a pair. The first press sets it to
	 * false, and the second closes the screen and sets it back to true.
	 */
	private boolean exitPending = true;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	/**
	 * In-memory copies of the stored counts for the three help dialogs: "Help1" for frames at
	 * start, "Help2" for filters and "Help3" for stickers. Each dialog shows while its count is
	 * below 2.
	 */
	private int helpCount1 = 0;
	private int helpCount2 = 0;
	private int helpCount3 = 0;
	private ImageView effectSmoothView;
	private ImageView effectGammaView;
	private ImageView effectMeanRemoveView; 
	private ImageView effectGrayscaleView;
	private ImageView effectSepiaView;
	private ImageView effectShadingCyanView;
	private ImageView effectSepiaBlueView;
	private ImageView effectTintView;
	private ImageView effectSaturationView; 
	private ImageView effectRoundCornerView; 
	/**
	 * Text from the last text-entry result. It is rendered into a sticker bitmap right away and
	 * not read again in this class.
	 */
	private String text=null;
	private AdContainer adContainer;
	/**
	 * Null until the first save in this instance. The share button needs it and shares the most
	 * recently saved file.
	 */
	public  File savedFile=null;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra falls back to 0.
		gridType = getIntent().getIntExtra("GridSelectorCode", 0);

		// The extra must be 1 to 45. Any other value, including the default 0, sets no content
		// view, so every findViewById below returns null.
		if (gridType == 1){
			setContentView(R.layout.grid1);}

		else if (gridType == 2){
			setContentView(R.layout.grid2);}
		else if (gridType == 3){
			setContentView(R.layout.grid3);}
		else if (gridType == 4){
			setContentView(R.layout.grid4);} 
		else if (gridType == 5){
			setContentView(R.layout.grid5);} 
		else if (gridType == 6){
			setContentView(R.layout.grid6);} 
		else if (gridType == 7){
			setContentView(R.layout.grid7);} 
		else if (gridType == 8){
			setContentView(R.layout.grid8);} 

		else if (gridType == 9){
			setContentView(R.layout.grid9);} 
		else if (gridType == 10){
			setContentView(R.layout.grid10);} 

		else if (gridType == 11){
			setContentView(R.layout.grid11);} 
		else if (gridType == 12){
			setContentView(R.layout.grid12);} 
		else if (gridType == 13){
			setContentView(R.layout.grid13);} 
		else if (gridType == 14){
			setContentView(R.layout.grid14);} 
		else if (gridType == 15){
			setContentView(R.layout.grid15);} 
		else if (gridType == 16){
			setContentView(R.layout.grid16);} 
		else if (gridType == 17){
			setContentView(R.layout.grid17);} 
		else if (gridType == 18){
			setContentView(R.layout.grid18);} 
		else if (gridType == 19){
			setContentView(R.layout.grid19);} 
		else if (gridType == 20){
			setContentView(R.layout.grid20);} 
		else if (gridType == 21){
			setContentView(R.layout.grid21);} 
		else if (gridType == 22){
			setContentView(R.layout.grid22);} 
		else if (gridType == 23){
			setContentView(R.layout.grid23);} 
		else if (gridType == 24){
			setContentView(R.layout.grid24);} 
		else if (gridType == 25){
			setContentView(R.layout.grid25);} 
		else if (gridType == 26){
			setContentView(R.layout.grid26);} 
		else if (gridType == 27){
			setContentView(R.layout.grid27);} 
		else if (gridType == 28){
			setContentView(R.layout.grid28);} 
		else if (gridType == 29){
			setContentView(R.layout.grid29);} 
		else if (gridType == 30){
			setContentView(R.layout.grid30);} 
		else if (gridType == 31){
			setContentView(R.layout.grid31);} 
		else if (gridType == 32){
			setContentView(R.layout.grid32);} 
		else if (gridType == 33){
			setContentView(R.layout.grid33);} 
		else if (gridType == 34){
			setContentView(R.layout.grid34);} 
		else if (gridType == 35){
			setContentView(R.layout.grid35);} 
		else if (gridType == 36){
			setContentView(R.layout.grid36);} 
		else if (gridType == 37){
			setContentView(R.layout.grid37);} 
		else if (gridType == 38){
			setContentView(R.layout.grid38);} 
		else if (gridType == 39){
			setContentView(R.layout.grid39);} 
		else if (gridType == 40){
			setContentView(R.layout.grid40);}
		else if (gridType == 41){
			setContentView(R.layout.grid41);}
		else if (gridType == 42){
			setContentView(R.layout.grid42);}
		else if (gridType == 43){
			setContentView(R.layout.grid43);}
		else if (gridType == 44){
			setContentView(R.layout.grid44);}
		else if (gridType == 45){
			setContentView(R.layout.grid45);}

		// Each slot gets its own decode of the placeholder, so a slot can be replaced, copied or
		// recycled without touching the others.
		imageBitmap1  = BitmapFactory.decodeResource(getResources(),R.drawable.default_image);
		imageBitmap2  = BitmapFactory.decodeResource(getResources(),R.drawable.default_image);
		imageBitmap3  = BitmapFactory.decodeResource(getResources(),R.drawable.default_image);
		imageBitmap4  = BitmapFactory.decodeResource(getResources(),R.drawable.default_image);
		imageBitmap5  = BitmapFactory.decodeResource(getResources(),R.drawable.default_image);

		// Ad objects are built before the views. onResume, onPause and onDestroy later forward to
		// adContainer.adView whenever it is not null.
		adContainer =  new AdContainer(this);  
		adManager  = new AdManager(this);
		adManager.loadAd();
		// One detector serves every slot's touch listener. Its long-press callback opens the image
		// picker.
		gestureDetector = new GestureDetector(this, new GestureHandler());
		photoSorterView = (PhotoSortrView) findViewById(R.id.photoSorter);
		photoSorterView.setVisibility(View.VISIBLE);
		stickerButtonLayout =(RelativeLayout ) findViewById(R.id.stickerbtnLayout);
		findViewById(R.id.frameLayout).setEnabled(false);
		slideUpAnimation  = AnimationUtils.loadAnimation(this, R.anim.slideup_animation);
		// Static reference used by the static addStickerLayer. A new collage starts with no
		// sticker layers.
		activity =this;
		stickerLayers.clear();
		findViewById(R.id.btn_frame).setOnClickListener(this);
		findViewById(R.id.btn_background_color).setOnClickListener(this);
		findViewById(R.id.btn_background_pattern).setOnClickListener(this);

		findViewById(R.id.btn_frame_size).setOnClickListener(this);
		findViewById(R.id.btn_filter).setOnClickListener(this);
		findViewById(R.id.btn_sticker).setOnClickListener(this);
		findViewById(R.id.btn_text).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.frame_gallery_btn).setOnClickListener(this);
		findViewById(R.id.bg_color_picker).setOnClickListener(this);
		findViewById(R.id.frames_selector).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_sticker_layout).setOnClickListener(this);
		findViewById(R.id.btn_back_from_sticker_layout).setOnClickListener(this);

		frameSizeSeekBar = (SeekBar) findViewById(R.id.seekBar);
		frameSizeSeekBar.setOnSeekBarChangeListener(this);
		backgroundLayout =(RelativeLayout) findViewById(R.id.bgLayout);
		imageView1 = (ImageView) findViewById(R.id.image1);
		// Overwriting the layout id with 1 means later code must use the field, not R.id.image1.
		// ImageTouchListener reads this number to tell which slot was touched.
		imageView1.setId(1);
		// Each slot gets its own listener instance, so each keeps its own matrix and drag or zoom
		// state.
		imageView1.setOnTouchListener(new ImageTouchListener());

		// Slot 2 exists in grids 2 to 45. The later thresholds are 4 for slot 3, 8 for slot 4 and
		// 21 for slot 5, which gives grid 1 one slot, grids 2 to 3 two, 4 to 7 three, 8 to 20 four
		// and 21 to 45 five. onProgressChanged repeats the same thresholds.
		if (gridType==2 || gridType==3 || gridType==4 || gridType==5 || gridType==6 || gridType==7 || gridType==8 || gridType==9 || gridType==10 || gridType==11 || gridType==12 || gridType==13 || gridType==14 || gridType==15 || gridType==16 || gridType==17 || gridType==18 || gridType==19 || gridType==20 || gridType==21 || gridType==22 || gridType==23 || gridType==24 || gridType==25 || gridType==26 || gridType==27 || gridType==28 || gridType==29 || gridType==30 || gridType==31 || gridType==32 || gridType==33 || gridType==34 || gridType==35 || gridType==36 || gridType==37 || gridType==38 || gridType==39 || gridType==40 || gridType==41 || gridType==42 || gridType==43 || gridType==44 || gridType==45)
		{ 
			imageView2 = (ImageView) findViewById(R.id.image2);
			imageView2.setId(2);
			imageView2.setOnTouchListener(new ImageTouchListener());
		}


		if (gridType==4 || gridType==5 || gridType==6 || gridType==7 || gridType==8 || gridType==9 || gridType==10 || gridType==11 || gridType==12 || gridType==13 || gridType==14 || gridType==15 || gridType==16 || gridType==17 || gridType==18 || gridType==19 || gridType==20 || gridType==21 || gridType==22 || gridType==23 || gridType==24 || gridType==25 || gridType==26 || gridType==27 || gridType==28 || gridType==29 || gridType==30 || gridType==31 || gridType==32 || gridType==33 || gridType==34 || gridType==35 || gridType==36 || gridType==37 || gridType==38 || gridType==39 || gridType==40 || gridType==41 || gridType==42 || gridType==43 || gridType==44 || gridType==45)
			{ 
				imageView3 = (ImageView) findViewById(R.id.image3);
				imageView3.setId(3);
				imageView3.setOnTouchListener(new ImageTouchListener());
			}

		if (gridType==8 || gridType==9 || gridType==10 || gridType==11 || gridType==12 || gridType==13 || gridType==14 || gridType==15 || gridType==16 || gridType==17 || gridType==18 || gridType==19 || gridType==20 || gridType==21 || gridType==22 || gridType==23 || gridType==24 || gridType==25 || gridType==26 || gridType==27 || gridType==28 || gridType==29 || gridType==30 || gridType==31 || gridType==32 || gridType==33 || gridType==34 || gridType==35 || gridType==36 || gridType==37 || gridType==38 || gridType==39 || gridType==40 || gridType==41 || gridType==42 || gridType==43 || gridType==44 || gridType==45)
			{ 
				imageView4 = (ImageView) findViewById(R.id.image4);
				imageView4.setId(4);
				imageView4.setOnTouchListener(new ImageTouchListener());
			}  

		if (gridType==21 || gridType==22 || gridType==23 || gridType==24 || gridType==25 || gridType==26 || gridType==27 || gridType==28 || gridType==29 || gridType==30 || gridType==31 || gridType==32 || gridType==33 || gridType==34 || gridType==35 || gridType==36 || gridType==37 || gridType==38 || gridType==39 || gridType==40 || gridType==41 || gridType==42 || gridType==43 || gridType==44 || gridType==45)
			{ 
				imageView5 = (ImageView) findViewById(R.id.image5);
				imageView5.setId(5);
				imageView5.setOnTouchListener(new ImageTouchListener());
			} 

		frameGallery  = (Gallery) findViewById(R.id.frameGallery);
		// The adapter's item count must not exceed frameIds, because onItemClick and setFrameColor
		// index that array directly by position.
		frameGallery.setAdapter(new FrameThumbAdapter(this));
		frameGallery.setOnItemClickListener(this);

		stickerGallery  = (Gallery) findViewById(R.id.stickerGallery);
		stickerGallery.setAdapter(new StickerAdapter(this));
		stickerGallery.setOnItemClickListener(this);

		backgroundColorGallery   = (Gallery) findViewById(R.id.backgroundColorGallery);
		backgroundColorGallery.setAdapter(new ColorAdapter(this));
		backgroundColorGallery.setOnItemClickListener(this);

		backgroundPatternGallery   = (Gallery) findViewById(R.id.backgroundPatternGallery);
		backgroundPatternGallery.setAdapter(new PatternAdapter(this));
		backgroundPatternGallery.setOnItemClickListener(this);

		// Thumbnails View Adding
		effectSmoothView  = (ImageView) findViewById(R.id.effect_smooth);  
		effectGammaView  = (ImageView) findViewById(R.id.effect_gamma);  
		effectGrayscaleView  = (ImageView) findViewById(R.id.effect_grayscale);  
		effectMeanRemoveView  = (ImageView) findViewById(R.id.effect_mean_remove);  
		effectSepiaView  = (ImageView) findViewById(R.id.effect_sepia);  
		effectSepiaBlueView  = (ImageView) findViewById(R.id.effect_sepia_blue);  
		effectTintView  = (ImageView) findViewById(R.id.effect_tint);  
		effectRoundCornerView  = (ImageView) findViewById(R.id.effect_round_corner);  
		effectEmbossView  = (ImageView) findViewById(R.id.effect_emboss);  
		effectShadingYellowView  = (ImageView) findViewById(R.id.effect_sheding_yellow);  
		effectShadingCyanView  = (ImageView) findViewById(R.id.effect_sheding_cyan);  
		effectSepiaGreenView  = (ImageView) findViewById(R.id.effect_sepia_green);  
		effectBrightnessView  = (ImageView) findViewById(R.id.effect_brightness);  
		effectSaturationView  = (ImageView) findViewById(R.id.effect_saturation);  
		effectContrastView  = (ImageView) findViewById(R.id.effect_contrast);  
		effectInvertView  = (ImageView) findViewById(R.id.effect_invert);  
		effectShadingGreenView  = (ImageView) findViewById(R.id.effect_sheding_green);  
		effectEngraveView  = (ImageView) findViewById(R.id.effect_engrave);  
		effectFleaView  = (ImageView) findViewById(R.id.effect_flea);  
		effectBlackView  = (ImageView) findViewById(R.id.effect_black);  
		effectColorDepth32View  = (ImageView) findViewById(R.id.effect_color_depth_32);  

		// Screen Dimension Handling
		display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenSize = new Point();
		// API levels above 12 (HONEYCOMB_MR1) use getSize. Older ones fall back to the deprecated
		// width and height getters.
		if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR1 ) {

			display.getSize(screenSize);

			screenWidth = screenSize.x;
			screenHeight = screenSize.y;

		}
		else{
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}    

		// The collage area is a centred square as wide as the screen: on a 720×1280 display it is
		// 720×720. The save path applies these same params again after capturing.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth,screenWidth);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);  
		backgroundLayout.setLayoutParams(lp);
		// Creating a temp file to store the current camera/gallery image in the SDCARD

		String sdRootPath = Environment.getExternalStorageDirectory().toString();
		(new File(sdRootPath + "/" + getString(R.string.app_name)+"/temp")).mkdirs();

		// The temp directory is created before the mounted check. If external storage is not
		// mounted, the scratch file goes to the app's internal files directory instead.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){

			tempFile = new File(sdRootPath + "/" + getString(R.string.app_name)+"/temp/", "Image_1.jpg");
		}
		else
		{
			tempFile = new File(getFilesDir(), "Image_1.jpg");
		}

		// Starts as the placeholder so a filter has an input before any slot is loaded or touched.
		currentBitmap  = BitmapFactory.decodeResource(getResources(),R.drawable.default_image);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		preferencesEditor = preferences.edit();
		helpCount1 = preferences.getInt("Help1", 0); 

		// Shown on the first two launches only. A stored 0 shows the dialog and stores 1, a stored
		// 1 shows it and stores 2, and a stored 2 skips it.
		if(helpCount1<2)
		{
			FrameHelpDialog helpDialog = new FrameHelpDialog(this);
			helpDialog.setCancelable(true);
			helpDialog.show();
			preferencesEditor.putInt("Help1", ++helpCount1);
			preferencesEditor.commit(); 
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled pick, returns before
		// super.onActivityResult is reached.
		if(resultCode != RESULT_OK)
			return;
		// Request codes match the startActivityForResult calls in onClick: 1 is a gallery pick, 2
		// a camera capture and 4 text entry.
		switch (reqCode) {
		case 2: //camera	
			// The camera wrote to the EXTRA_OUTPUT Uri set in onClick, so the image is read back
			// from tempFile by path, not from the result intent.
			currentBitmap = BitmapLoader.loadBitmap(tempFile.getPath());
			if( selectedImageIndex==1)
			{

				// A mutable copy keeps the slot bitmap separate from currentBitmap, which the next
				// load or filter-mode touch overwrites.
				imageBitmap1 = currentBitmap.copy( currentBitmap.getConfig(), true);
				imageView1.setImageBitmap(imageBitmap1); 
			}
			else if( selectedImageIndex==2)
			{
				imageBitmap2 = currentBitmap.copy( currentBitmap.getConfig(), true);
				imageView2.setImageBitmap(imageBitmap2); 
			}
			else if( selectedImageIndex==3)
			{
				imageBitmap3 = currentBitmap.copy( currentBitmap.getConfig(), true);
				imageView3.setImageBitmap(imageBitmap3); 
			}
			else if( selectedImageIndex==4)
			{
				imageBitmap4 = currentBitmap.copy( currentBitmap.getConfig(), true);
				imageView4.setImageBitmap(imageBitmap4); 
			}		else if( selectedImageIndex==5)
			{
				imageBitmap5 = currentBitmap.copy( currentBitmap.getConfig(), true);
				imageView5.setImageBitmap(imageBitmap5); 
			}
			break;
		case 1: //gallery
			try{
				// The picked content is copied into tempFile so the same path-based loader serves
				// both sources. Any exception leaves the slot unchanged and says so.
				Uri selectedImage = data.getData();
				InputStream is = getContentResolver().openInputStream(selectedImage);
				OutputStream os = new FileOutputStream(tempFile);
				copyStream(is, os);
				os.close();
				is.close();
				currentBitmap = BitmapLoader.loadBitmap(tempFile.getPath()); 
				if( selectedImageIndex==1)
				{
					imageBitmap1 = currentBitmap.copy( currentBitmap.getConfig(), true);
					imageView1.setImageBitmap(imageBitmap1); 
				}
				else if( selectedImageIndex==2)
				{
					imageBitmap2 = currentBitmap.copy( currentBitmap.getConfig(), true);
					imageView2.setImageBitmap(imageBitmap2); 
				}
				else if( selectedImageIndex==3)
				{
					imageBitmap3 = currentBitmap.copy( currentBitmap.getConfig(), true);
					imageView3.setImageBitmap(imageBitmap3); 
				}
				else if( selectedImageIndex==4)
				{
					imageBitmap4 = currentBitmap.copy( currentBitmap.getConfig(), true);
					imageView4.setImageBitmap(imageBitmap4); 
				}		else if( selectedImageIndex==5)
				{
					imageBitmap5 = currentBitmap.copy( currentBitmap.getConfig(), true);
					imageView5.setImageBitmap(imageBitmap5); 
				} }catch(Exception e){
				Toast.makeText(this, "Could not load the image", Toast.LENGTH_SHORT).show();
				}
			break; 
		case 4: //Text 
			try{
				// The TextDialog result carries "text", a typeface asset path in "textTypeface"
				// and a colour in "textColor". Any exception here, such as a missing extra, drops
				// the text without a message.
				text = data.getStringExtra("text");
				int charCount = text.length();
				// The typeface is loaded from the app's assets by the returned path, so that path
				// must name a font file packaged there.
				Typeface typeface =	Typeface.createFromAsset(getAssets(),data.getExtras().getString("textTypeface"));
				Paint textPaint = new Paint();				   
				textPaint.setTextSize(70);				 		    	
				textPaint.setColor(data.getExtras().getInt("textColor"));			   	
				textPaint.setTextAlign(Paint.Align.LEFT);			    	
				textPaint.setTypeface(typeface);				 			   	
				// ascent() is negative, so the baseline sits one ascent below the top edge,
				// rounded. An ascent of -65.3 gives (int)(65.3 + 0.5) = 65, which puts the tallest
				// glyphs at the top of the bitmap.
				int baseline=(int) (-textPaint.ascent() + 0.5f);				
				// Width allows 70 px per character at text size 70, and height is fixed at 150 px.
				// "Hello" gets a 350×150 ARGB bitmap whose unpainted pixels stay transparent.
				Bitmap textBitmap = Bitmap.createBitmap((70*charCount), 150, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(textBitmap);   				    	
				canvas.drawText(text, 0, baseline, textPaint); 				    
				// The rendered text joins the overlay as a sticker layer, the same way gallery
				// stickers do.
				addStickerLayer(textBitmap);

			}catch(Exception e) {

			}
			break;
		default:
			break;
		} 
		super.onActivityResult(reqCode, resultCode, data);
	}

	/**
	 * Copies in 1 KB chunks until read returns -1. Neither stream is closed here, so the caller
	 * closes both.
	 */
	private static void copyStream(InputStream input, OutputStream output) throws IOException{
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Puts every menu button back to its normal image, hides every menu panel, stops shake
	 * listening and turns off the drawing cache. Each menu case in onClick calls this first and
	 * then shows only its own panel. It does not change mode.
	 */
	private void resetMenuButtons()
	{	backgroundLayout.setDrawingCacheEnabled(false);	
	findViewById(R.id.btn_frame).setBackgroundResource(R.drawable.frame_btn_normal);
	findViewById(R.id.btn_frame_size).setBackgroundResource(R.drawable.resize_btn_normal);
	findViewById(R.id.btn_filter).setBackgroundResource(R.drawable.filter_btn_normal);
	findViewById(R.id.btn_sticker).setBackgroundResource(R.drawable.sticker_btn_normal);
	findViewById(R.id.btn_text).setBackgroundResource(R.drawable.text_btn_normal);
	findViewById(R.id.seekbarLayout).setVisibility(View.GONE);
	findViewById(R.id.stickerGalleryLayout).setVisibility(View.GONE);
	findViewById(R.id.frameGalleryLayout).setVisibility(View.GONE);
	findViewById(R.id.filter_Layout).setVisibility(View.GONE);	
	findViewById(R.id.frames_multi_option_layout).setVisibility(View.GONE);
	findViewById(R.id.stickerSeekbarLayout).setVisibility(View.GONE);
	findViewById(R.id.backgroundColorGalleryLayout).setVisibility(View.GONE);
	findViewById(R.id.backgroundPatternGalleryLayout).setVisibility(View.GONE);
	findViewById(R.id.btn_background_pattern).setBackgroundResource(R.drawable.btn_bg_pattern_normal);
	findViewById(R.id.btn_background_color).setBackgroundResource(R.drawable.btn_bg_color_normal);

	// Shake listening belongs to the frame menu, so opening any menu through here turns it off.
	if (ShakeDetector.isListening()) 	{
		ShakeDetector.stopListening();
	}  
	}

	@Override
	public void onClick(View v) {

		switch(v.getId())	
		{ 
		// These two cases only toggle the frame options panel. frames_selector and bg_color_picker
		// both close it.
		case R.id.frame_gallery_btn:
			findViewById(R.id.frames_multi_option_layout).setVisibility(View.VISIBLE);
			break; 
		case R.id.frames_selector: 
			findViewById(R.id.frames_multi_option_layout).setVisibility(View.GONE);
			break; 
		case R.id.bg_color_picker: 
			findViewById(R.id.frames_multi_option_layout).setVisibility(View.GONE);
			// The colour picker opens on blue, and the chosen colour is handed to a
			// BackgroundColorListener built with this activity.
			AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(this, Color.BLUE, new BackgroundColorListener(this));
			ambilWarnaDialog.show();
			break; 
		case R.id.btn_frame:
		{
			resetMenuButtons();
			findViewById(R.id.frameGalleryLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_frame).setBackgroundResource(R.drawable.frame_btn_hover);
			// Mode 1 makes gallery taps select frames, and a shake then picks a random frame.
			mode =1;
			// Shake detection starts only on devices that support it. onShake is the callback.
			if(ShakeDetector.isSupported(this)) 
				ShakeDetector.startListening(this);
			findViewById(R.id.shakeHelp).setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this,R.anim.shake_fadeout);  
			findViewById(R.id.shakeHelp).startAnimation(animation);
			// The hint is hidden after 1000 ms whatever state the fade animation is in. A Handler
			// created inside onClick is bound to the main thread, so the view change runs there.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					findViewById(R.id.shakeHelp).setVisibility(View.GONE);	        		
				}
			}, 1000);
			break;
		}	
		case R.id.btn_frame_size:
			resetMenuButtons();
			findViewById(R.id.seekbarLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_frame_size).setBackgroundResource(R.drawable.resize_btn_hover);
			break;
		case R.id.btn_filter:
			resetMenuButtons();
			findViewById(R.id.btn_filter).setBackgroundResource(R.drawable.filter_btn_hover_new);
			// The previews first show the placeholder, decoded fresh. They switch to a slot's
			// image once a touch in filter mode is handled by the gesture detector.
			updateEffectPreviews(BitmapFactory.decodeResource(getResources(),R.drawable.default_image)); 
			findViewById(R.id.filter_Layout).setVisibility(View.VISIBLE);
			// Mode 13 makes each slot touch copy that slot's bitmap into currentBitmap, the input
			// FilterTask reads.
			mode =13;
			helpCount2 = preferences.getInt("Help2", 0); 

			if(helpCount2 < 2)
			{
				FilterHelpDialog helpDialog = new FilterHelpDialog(this);
				helpDialog.setCancelable(true);
				helpDialog.show();
				preferencesEditor.putInt("Help2", ++helpCount2);
				preferencesEditor.commit(); 
			}

			break;
		case R.id.btn_background_pattern:
			resetMenuButtons();
			mode =4;
			findViewById(R.id.btn_background_pattern).setBackgroundResource(R.drawable.btn_bg_pattern_hover);
			findViewById(R.id.backgroundPatternGalleryLayout).setVisibility(View.VISIBLE);
			break;
		case R.id.btn_background_color:
			resetMenuButtons();
			mode =3;
			findViewById(R.id.btn_background_color).setBackgroundResource(R.drawable.btn_bg_color_hover);
			findViewById(R.id.backgroundColorGalleryLayout).setVisibility(View.VISIBLE);
			break;
		case R.id.btn_sticker:
			resetMenuButtons();
			findViewById(R.id.stickerGalleryLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_sticker).setBackgroundResource(R.drawable.sticker_btn_hover);
			mode =2;
			helpCount3 = preferences.getInt("Help3", 0); 

			if(helpCount3 < 2)
			{
				StickerHelpDialog helpDialog = new StickerHelpDialog(this);
				helpDialog.setCancelable(true);
				helpDialog.show();
				preferencesEditor.putInt("Help3", ++helpCount3);
				preferencesEditor.commit();			
			}
			break;

		case R.id.btn_sticker_layout:
			mode =5;
			resetMenuButtons();
			findViewById(R.id.mainbtnLayout).setVisibility(View.GONE);
			findViewById(R.id.stickerbtnLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.stickerbtnLayout).startAnimation(slideUpAnimation);
			break; 
		case R.id.btn_back_from_sticker_layout:
			resetMenuButtons();
			// Mode 0 makes gallery taps do nothing until another menu is opened.
			mode = 0;
			findViewById(R.id.stickerbtnLayout).setVisibility(View.GONE);
			findViewById(R.id.mainbtnLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.mainbtnLayout).startAnimation(slideUpAnimation);
			break;     

		case R.id.fromcamera:
		{
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try
			{
				// The output Uri is tempFile when external storage is mounted, and otherwise the
				// base Uri of InternalStorageProvider. The camera result case always reads
				// tempFile's path.
				cameraUri = null;

				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){

					cameraUri = Uri.fromFile(tempFile);

				}
				else
				{
					cameraUri = InternalStorageProvider.baseUri;
				}
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
				cameraIntent.putExtra("return-data", true);
				startActivityForResult(cameraIntent, 2);
			}
			catch (ActivityNotFoundException ex)
			{

			}
			// The picker is dismissed even when no camera activity is found. That exception is
			// swallowed, so the user gets no message.
			imagePickerDialog.dismiss();
			break;
		}
		case R.id.fromgallery:
		{
			// The pick returns through request code 1, where the content is copied into tempFile
			// before decoding.
			imagePickerDialog.dismiss();
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
			photoPickerIntent.setType("image/*");
			startActivityForResult(photoPickerIntent, 1);
			break; 
		}

		case R.id.btn_text:
			resetMenuButtons();
			findViewById(R.id.btn_text).setBackgroundResource(R.drawable.text_btn_hover);
			// TextDialog returns through request code 4. The ad is shown right after the dialog is
			// started.
			startActivityForResult(new Intent(this, TextDialog.class), 4);
			adManager.show(); 
			break;      	    	 
		case R.id.btn_back:
			// Both bitmap sets are recycled before finishing, so nothing may draw the slots after
			// this point.
			recycleBitmaps();
			this.finish();
			adManager.show(); 
			break;    

		case R.id.btn_share:

			// Sharing sends the last saved file as an image stream through a chooser, so the user
			// must save at least once first.
			if(savedFile!=null){

				Uri uri = Uri.fromFile(savedFile);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(share, "Share image using"));

			} 
			else{
				Toast.makeText(this, "Save image first", Toast.LENGTH_SHORT).show();
			}
			break;   

		case R.id.btn_save:    
			// The drawing cache is enabled and the layout is placed at the origin with its
			// measured size, so getDrawingCache renders the whole square background layout and its
			// children.
			backgroundLayout.setDrawingCacheEnabled(true);
			int measuredWidth = backgroundLayout.getMeasuredWidth();
			int measuredHeight = backgroundLayout.getMeasuredHeight();				    	 
			backgroundLayout.layout(0, 0, measuredWidth, measuredHeight);	
			Bitmap collageBitmap = backgroundLayout.getDrawingCache(true);
			try {
				FileOutputStream out = new FileOutputStream(tempFile);
				// The render goes to tempFile as JPEG at quality 90 first, and is then copied into
				// the numbered file below.
				collageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}  
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			// The file number comes from the "count" preference. Keys are case-sensitive, so this
			// is a separate key from the exit counter "Count". With a stored 4, this save writes
			// collage_mania_5.png and stores 5.
			int count=settings.getInt("count", 0);
			SharedPreferences.Editor editor =settings.edit();
			editor.putInt("count", (count+1));						
			editor.commit();
			String sdRootPath = Environment.getExternalStorageDirectory().toString();
			(new File(sdRootPath + "/" + getString(R.string.app_name))).mkdir();
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				savedFile = new File(sdRootPath + "/" + getString(R.string.app_name)+"/collage_mania_"+(count+1)+".png");  
				try {
					// Opening and closing a stream creates the file empty before copyFile fills
					// it.
					new FileOutputStream(savedFile).close();
				} catch (IOException e) {
					e.printStackTrace();
				} 
			}
			else
			{
				savedFile = new File(getFilesDir(), "collage_mania_");
			}


			try {
				copyFile(tempFile, savedFile);
			} catch (IOException e) {
				e.printStackTrace();
			}	 				 

			// The square centred params are applied again, and the cache is switched off, so the
			// on-screen layout returns to its normal state after capture.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth,screenWidth);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);  
			backgroundLayout.setLayoutParams(lp);	
			backgroundLayout.setDrawingCacheEnabled(false);                                      
			// The toast shows the external storage root, not the full file path.
			Toast.makeText(this, "Save to : "+ sdRootPath, Toast.LENGTH_SHORT).show();
			try {
				// The media scan and broadcast make the new file visible to other apps. Any
				// exception from either is only logged, so the save still counts as done.
				MediaScannerConnection.scanFile(this,
						new String[] {savedFile.getPath() }, null,
						new ScanCompletedLogger());
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
								+ Environment.getExternalStorageDirectory())));
			} catch (Exception e) {
				Log.i("MainActivity", "error" + e);
			}
			adManager.show();
			break;   	     	
		default:	
			break;

		}  
	}

	public void buttonClicked(View view) {
		// Each tap on an effect view starts a new FilterTask, and the view's id picks the filter
		// applied to currentBitmap.
		new FilterTask(view).execute();
	}

	/**
	 * Runs one filter with a spinner. onPreExecute shows the dialog, doInBackground filters
	 * currentBitmap, and onPostExecute puts the result into the selected slot's view only. The
	 * slot's source bitmap is left unchanged.
	 */
	private final class FilterTask extends AsyncTask<Object, Object, Object> {
		View effectView;    Bitmap filteredBitmap; private ProgressDialog progressDialog;
		public FilterTask(View view) {
			effectView = view;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog can be cancelled, but cancelling only closes it. The task keeps running
			// and still writes its result to the slot.
			progressDialog =  ProgressDialog.show( MainActivity.this, "", "please wait..", true,true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.cancel();
				} 
			});
		} 	

		@Override
		protected Object doInBackground(final Object... values) {	
			ImageFilters imFilter = new ImageFilters();
			// The chain maps each effect view id to one ImageFilters call. An id with no matching
			// branch leaves filteredBitmap null, and that null is what the slot then shows.
			if(effectView.getId()== R.id.effect_black) filteredBitmap = imFilter.black(currentBitmap); 
			else if(effectView.getId()== R.id.effect_sheding_yellow) filteredBitmap= imFilter.shading(currentBitmap,Color.YELLOW);
			else if(effectView.getId()== R.id.effect_sheding_cyan) filteredBitmap=   imFilter.shading(currentBitmap,Color.CYAN);
			else if(effectView.getId()== R.id.effect_sepia_green) filteredBitmap= imFilter.sepiaToning(currentBitmap,0.88,2.45,1.43);
			else if(effectView.getId()== R.id.effect_contrast) filteredBitmap= imFilter.contrast(currentBitmap);
			else if(effectView.getId()== R.id.effect_sepia_green) filteredBitmap=imFilter.sepiaToning(currentBitmap,0.88,2.45,1.43) ;
			else if(effectView.getId()== R.id.effect_sheding_cyan) filteredBitmap= imFilter.shading(currentBitmap,Color.CYAN) ;
			else if(effectView.getId()== R.id.effect_sheding_yellow) filteredBitmap= imFilter.shading(currentBitmap,Color.YELLOW);
			else if(effectView.getId()== R.id.effect_brightness) filteredBitmap=imFilter.brightness(currentBitmap);
			else if(effectView.getId()== R.id.effect_color_depth_32) filteredBitmap=imFilter.colorDepth(currentBitmap);
			else if(effectView.getId()== R.id.effect_emboss) filteredBitmap=imFilter.emboss(currentBitmap);
			else if(effectView.getId()== R.id.effect_engrave) filteredBitmap=imFilter.engrave(currentBitmap);
			else if(effectView.getId()== R.id.effect_flea) filteredBitmap=imFilter.flea(currentBitmap);
			else if(effectView.getId()== R.id.effect_gamma) filteredBitmap=imFilter.gamma(currentBitmap);
			else if(effectView.getId()== R.id.effect_grayscale) filteredBitmap=imFilter.grayscale(currentBitmap);
			else if(effectView.getId()== R.id.effect_invert) filteredBitmap=imFilter.invert(currentBitmap);
			else if(effectView.getId()== R.id.effect_mean_remove) filteredBitmap=imFilter.meanRemove(currentBitmap);
			else if(effectView.getId()== R.id.effect_round_corner) filteredBitmap=imFilter.roundCorner(currentBitmap);
			else if(effectView.getId()== R.id.effect_saturation) filteredBitmap=imFilter.saturation(currentBitmap);
			else if(effectView.getId()== R.id.effect_sepia) filteredBitmap=imFilter.sepiaToning(currentBitmap,1.5,0.6,0.12) ;
			else if(effectView.getId()== R.id.effect_sepia_blue) filteredBitmap= imFilter.sepiaToning(currentBitmap,1.2,0.87,2.1) ;
			else if(effectView.getId()== R.id.effect_smooth) filteredBitmap= imFilter.smooth(currentBitmap) ;
			else if(effectView.getId()== R.id.effect_sheding_green) filteredBitmap= imFilter.shading(currentBitmap,Color.GREEN) ;
			else if(effectView.getId()== R.id.effect_tint) filteredBitmap= imFilter.tint(currentBitmap);
			return filteredBitmap;
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The spinner is closed only if the user has not already cancelled it.
			if(progressDialog.isShowing()){
				progressDialog.cancel();
			}
			try{
				// selectedImageIndex is read when the task finishes, not when it starts, so if
				// another slot was touched during filtering, that slot receives the result.
				if(selectedImageIndex==1)  imageView1.setImageBitmap((Bitmap) result);
				else if(selectedImageIndex==2) imageView2.setImageBitmap((Bitmap) result);
				else if(selectedImageIndex==3) imageView3.setImageBitmap((Bitmap) result); 
				else if(selectedImageIndex==4) imageView4.setImageBitmap((Bitmap) result);
				else if(selectedImageIndex==5) imageView5.setImageBitmap((Bitmap) result);

			}catch(Exception e)
			{ e.printStackTrace();

			}  
		} 
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// progress becomes padding in pixels on all four sides. At 12, the outer margin, the extra
		// padding layout and each existing slot margin get 12 px on every side.
		findViewById(R.id.MarginLayout1).setPadding(progress,progress,progress,progress);
		findViewById(R.id.ExtraPaddingLayout).setPadding(progress,progress,progress,progress);
		// Slot margins 2 to 5 follow the same grid thresholds onCreate uses for the slot views.
		if (gridType==2 || gridType==3 || gridType==4 || gridType==5 || gridType==6 || gridType==7 || gridType==8 || gridType==9 || gridType==10 || gridType==11 || gridType==12 || gridType==13 || gridType==14 || gridType==15 || gridType==16 || gridType==17 || gridType==18 || gridType==19 || gridType==20 || gridType==21 || gridType==22 || gridType==23 || gridType==24 || gridType==25 || gridType==26 || gridType==27 || gridType==28 || gridType==29 || gridType==30 || gridType==31 || gridType==32 || gridType==33 || gridType==34 || gridType==35 || gridType==36 || gridType==37 || gridType==38 || gridType==39 || gridType==40 || gridType==41 || gridType==42 || gridType==43 || gridType==44 || gridType==45)
			findViewById(R.id.MarginLayout2).setPadding(progress,progress,progress,progress);
		if (gridType==4 || gridType==5 || gridType==6 || gridType==7 || gridType==8 || gridType==9 || gridType==10 || gridType==11 || gridType==12 || gridType==13 || gridType==14 || gridType==15 || gridType==16 || gridType==17 || gridType==18 || gridType==19 || gridType==20 || gridType==21 || gridType==22 || gridType==23 || gridType==24 || gridType==25 || gridType==26 || gridType==27 || gridType==28 || gridType==29 || gridType==30 || gridType==31 || gridType==32 || gridType==33 || gridType==34 || gridType==35 || gridType==36 || gridType==37 || gridType==38 || gridType==39 || gridType==40 || gridType==41 || gridType==42 || gridType==43 || gridType==44 || gridType==45)
			findViewById(R.id.MarginLayout3).setPadding(progress,progress,progress,progress); 
		if (gridType==8 || gridType==9 || gridType==10 || gridType==11 || gridType==12 || gridType==13 || gridType==14 || gridType==15 || gridType==16 || gridType==17 || gridType==18 || gridType==19 || gridType==20 || gridType==21 || gridType==22 || gridType==23 || gridType==24 || gridType==25 || gridType==26 || gridType==27 || gridType==28 || gridType==29 || gridType==30 || gridType==31 || gridType==32 || gridType==33 || gridType==34 || gridType==35 || gridType==36 || gridType==37 || gridType==38 || gridType==39 || gridType==40  || gridType==41 || gridType==42 || gridType==43 || gridType==44 || gridType==45)
			findViewById(R.id.MarginLayout4).setPadding(progress,progress,progress,progress);  
		if (gridType==21 || gridType==22 || gridType==23 || gridType==24 || gridType==25 || gridType==26 || gridType==27 || gridType==28 || gridType==29 || gridType==30 || gridType==31 || gridType==32 || gridType==33 || gridType==34 || gridType==35 || gridType==36 || gridType==37 || gridType==38 || gridType==39 || gridType==40 || gridType==41 || gridType==42 || gridType==43 || gridType==44 || gridType==45)
			findViewById(R.id.MarginLayout5).setPadding(progress,progress,progress,progress);  
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}    

	/**
	 * Per-slot touch handler. It records the slot, refreshes the filter input and previews, passes
	 * the event to the gesture detector, then pans, pinch-zooms and rotates the slot's image
	 * through its own Matrix.
	 */
	final class ImageTouchListener implements View.OnTouchListener {  
		ImageView img;		
		float downX, downY;
		float moveX,moveY;
		Matrix matrix = new Matrix(); 
		Matrix savedMatrix = new Matrix();
		static final int NONE = 0;
		static final int DRAG = 1;
		static final int ZOOM = 2;
		/**
		 * This mode shadows the activity's mode field, which is why the filter check below has to
		 * read MainActivity.this.mode.
		 */
		int mode = NONE;
		PointF start = new PointF();
		PointF mid = new PointF();
		/**
		 * Finger distance at the second pointer down. ZOOM divides the current distance by it to
		 * get the scale.
		 */
		float oldDist = 1f;
		private float oldAngle;

		@Override
		public final boolean onTouch(View v, MotionEvent event) { 
			// The view id is the slot number set in onCreate, not a layout id.
			touchedViewId = v.getId();  
			img =(ImageView) v;
			if(touchedViewId == 1) 	selectedImageIndex = 1;
			else if(touchedViewId == 2) selectedImageIndex = 2;
			else if(touchedViewId == 3) selectedImageIndex = 3;
			else if(touchedViewId == 4) selectedImageIndex = 4;
			else if(touchedViewId == 5) selectedImageIndex = 5;

			// In filter mode, every touch event makes a new mutable copy of the slot bitmap, so
			// FilterTask always works on the touched slot's loaded image.
			if(MainActivity.this.mode == 13)
			{
				if(touchedViewId == 1) {	
					currentBitmap = imageBitmap1.copy(imageBitmap1.getConfig() , true);
				}
				else if(touchedViewId == 2) {	
					currentBitmap = imageBitmap2.copy(imageBitmap2.getConfig() , true);
				}
				else if(touchedViewId == 3) {	
					currentBitmap = imageBitmap3.copy(imageBitmap3.getConfig() , true);
				}
				else if(touchedViewId == 4) {	
					currentBitmap = imageBitmap4.copy(imageBitmap4.getConfig() , true);
				}
				else if(touchedViewId == 5) {	
					currentBitmap = imageBitmap5.copy(imageBitmap5.getConfig() , true);
				}

			}

			// The gesture detector sees every event before the matrix logic runs. Its long press
			// opens the picker for the slot selected just above.
			touchHandled = gestureDetector.onTouchEvent(event);

			// When the detector reports the event handled, the previews are rebuilt from
			// currentBitmap: the touched slot's copy in filter mode, otherwise the last loaded
			// image.
			if(touchHandled) updateEffectPreviews(currentBitmap); 
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: 
				// The current matrix is saved at first touch, and each later move applies the
				// total offset to this saved copy, so moves do not add up on top of one another.
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());  
				downX = event.getX();
				downY = event.getY(); 
				mode = DRAG; 
				break;
			case MotionEvent.ACTION_POINTER_DOWN: 
				// A second finger switches to ZOOM. The two fingers' distance, angle and midpoint
				// become the reference for scale and rotation.
				oldDist = spacing(event);	    
				oldAngle = rotation(event);

				savedMatrix.set(matrix);				
				mid.set((event.getX(0) + event.getX(1)) / 2,(event.getY(0) + event.getY(1)) / 2);  
				mode = ZOOM;   
				break; 
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP: 
				// Lifting any finger ends the gesture. A fresh down is needed to start a new drag,
				// and a fresh second pointer to start a new zoom.
				mode = NONE;	 
				break;
			case MotionEvent.ACTION_MOVE:   
				moveX = event.getX();
				moveY = event.getY(); 
				// movement threshold check; its result is not used
				if (!(Math.abs(Math.abs(downX) - Math.abs(moveX)) > 10f)) {
					Math.abs(Math.abs(downY) - Math.abs(moveY));
				}

				if(mode == DRAG ){    	    		    	
					matrix.set(savedMatrix);
					// Translation is the total finger offset since the down event. A down at
					// (100,200) and a move to (130,180) place the image 30 px right and 20 px up
					// from where it started.
					matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
				}
				else if (mode == ZOOM) {  
					float newDist = spacing(event);
					matrix.set(savedMatrix);
					// Scaling is skipped while the fingers are within 10 px of each other. Fingers
					// 100 px apart at the second down and 150 px apart now give a scale of 1.5
					// around the saved midpoint.
					if (newDist > 10f) {
						float scale = (newDist / oldDist);
						matrix.postScale(scale, scale, mid.x, mid.y);
					}
					
					float newAngle = rotation(event);	                   
					// Rotation is the change in the finger line's angle, about the view's centre.
					// An angle of 30° at the second down and 45° now rotates the image 15°. The
					// centre uses integer halves of the measured size.
					matrix.postRotate(newAngle - oldAngle,img.getMeasuredWidth()/2 , img.getMeasuredHeight()/2);

				} 

				break;
			} 
			((ImageView) v).setImageMatrix(matrix);
			// The matrix set just above takes effect only on an ImageView whose scale type is
			// MATRIX. Returning true keeps the rest of the gesture's events coming to this
			// listener.
			return true;
		}

		/**
		 * Straight-line distance between the first two pointers: fingers at (0,0) and (30,40) give
		 * 50. Only the ZOOM path calls it, after a second pointer is down.
		 */
		private float spacing(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return FloatMath.sqrt(x * x + y * y);
		}

		/**
		 * Angle in degrees, from atan2, of the line from pointer 1 to pointer 0, in the range -180
		 * to 180. Pointer 0 at (10,10) and pointer 1 at (0,0) give 45.
		 */
		private float rotation(MotionEvent event) {  
			double dx = event.getX(0) - event.getX(1);
			double dy = event.getY(0) - event.getY(1); 
			double radians = Math.atan2(dy, dx);	  
			return (float)Math.toDegrees(radians);
		} 
	} 

	/**
	 * Single and double taps are only marked as consumed. The one action here is the long press.
	 */
	private final class GestureHandler extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent event) { 
			// The dialog is rebuilt on each long press, and both of its buttons route to onClick.
			// There the fromcamera and fromgallery cases dismiss it and start the capture or pick
			// for selectedImageIndex.
			imagePickerDialog = new Dialog(MainActivity.this);
			imagePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			imagePickerDialog.setContentView(R.layout.imagepicker_dialog);  
			fromGalleryButton = (ImageButton) imagePickerDialog.findViewById(R.id.fromgallery);
			fromCameraButton = (ImageButton) imagePickerDialog.findViewById(R.id.fromcamera);
			fromCameraButton.setOnClickListener(MainActivity.this);
			fromGalleryButton.setOnClickListener(MainActivity.this);
			imagePickerDialog.show(); 
		}
	}

	/**
	 * Relies on the static photoSorterView and activity set in onCreate, which also clears the
	 * static list. Each call reloads every earlier layer of this collage as well.
	 */
	private static void addStickerLayer(final Bitmap bitmapOverlay){
		stickerLayers.add(new BitmapSticker(bitmapOverlay));
		photoSorterView.loadStickers(activity, stickerLayers);
		photoSorterView.invalidate();
	}

	/**
	 * Static so that the static addStickerLayer can reach them. onCreate reassigns them, so they
	 * always point at the newest instance of this screen.
	 */
	static PhotoSortrView photoSorterView;
	public static RelativeLayout stickerButtonLayout;

	public static ArrayList<StickerItem> stickerLayers = new ArrayList<StickerItem>();
	static MainActivity activity;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The centre key goes to the sticker overlay and is consumed. All other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			photoSorterView.onCenterKeyPressed();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

		// position indexes straight into the array for the current mode, so each adapter must
		// offer no more items than its array holds: 45 frames, 71 stickers, 31 colours and 85
		// patterns. In modes 0, 5 and 13 a tap does nothing.
		if(mode ==1)
		{  
			setFrameColor(position); 
		}
		else if(mode==2)
		{ 
			// Each tap decodes a new bitmap and appends a new layer, so tapping the same sticker
			// twice adds it twice.
			Bitmap stickerBitmap =   BitmapFactory.decodeResource(getResources(),stickerIds[position]);  
			addStickerLayer(stickerBitmap);
		}
		else if (mode==3)
		{ 
			// The drawable replaces whatever background the layout had, including a frame's fill
			// colour.
			backgroundLayout.setBackgroundResource(colorIds[position]);
		}
		else if (mode==4)
		{ 
			// A pattern replaces the background the same way. A later frame choice overwrites it
			// with a solid colour.
			backgroundLayout.setBackgroundResource(backgroundIds[position]);
		}	

	} 

	/**
	 * 45 frame drawables. setFrameColor pairs each index with a fill colour in its switch, which
	 * has cases 0 to 44.
	 */
	private Integer[] frameIds = {
			R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15, R.drawable.frame_16, R.drawable.frame_17, R.drawable.frame_18, R.drawable.frame_19, R.drawable.frame_20, R.drawable.frame_21, R.drawable.frame_22, R.drawable.frame_23, R.drawable.frame_24, R.drawable.frame_25, R.drawable.frame_26, R.drawable.frame_27, R.drawable.frame_28, R.drawable.frame_29, R.drawable.frame_30, R.drawable.frame_31, R.drawable.frame_32, R.drawable.frame_33, R.drawable.frame_34, R.drawable.frame_35, R.drawable.frame_36, R.drawable.frame_37, R.drawable.frame_38, R.drawable.frame_39, R.drawable.frame_40, R.drawable.frame_41, R.drawable.frame_42, R.drawable.frame_43, R.drawable.frame_44, R.drawable.frame_45};

	/**
	 * Sticker drawables indexed by gallery position in mode 2.
	 */
	Integer[] stickerIds = {
			R.drawable.cm_sticker_1, R.drawable.cm_sticker_2, R.drawable.cm_sticker_3, R.drawable.cm_sticker_4, R.drawable.cm_sticker_5, R.drawable.cm_sticker_6, R.drawable.cm_sticker_7, R.drawable.cm_sticker_8, R.drawable.cm_sticker_9, R.drawable.cm_sticker_10, R.drawable.cm_sticker_11, R.drawable.cm_sticker_12, R.drawable.cm_sticker_13, R.drawable.cm_sticker_14, R.drawable.cm_sticker_15, R.drawable.cm_sticker_16, R.drawable.cm_sticker_17, R.drawable.cm_sticker_18, R.drawable.cm_sticker_19, R.drawable.cm_sticker_20, R.drawable.cm_sticker_21, R.drawable.cm_sticker_22, R.drawable.cm_sticker_23, R.drawable.cm_sticker_24, R.drawable.cm_sticker_25, R.drawable.cm_sticker_26, R.drawable.cm_sticker_27, R.drawable.cm_sticker_28, R.drawable.cm_sticker_29, R.drawable.cm_sticker_30, R.drawable.cm_sticker_31, R.drawable.cm_sticker_32, R.drawable.cm_sticker_33, R.drawable.cm_sticker_34, R.drawable.cm_sticker_35, R.drawable.cm_sticker_36, R.drawable.cm_sticker_37, R.drawable.cm_sticker_38, R.drawable.cm_sticker_39, R.drawable.cm_sticker_40, R.drawable.cm_sticker_41, R.drawable.cm_sticker_42, R.drawable.cm_sticker_43, R.drawable.cm_sticker_44, R.drawable.cm_sticker_45, R.drawable.cm_sticker_46, R.drawable.cm_sticker_47, R.drawable.cm_sticker_48, R.drawable.cm_sticker_49, R.drawable.cm_sticker_50, R.drawable.cm_sticker_51, R.drawable.cm_sticker_52, R.drawable.cm_sticker_53, R.drawable.cm_sticker_54, R.drawable.cm_sticker_55, R.drawable.cm_sticker_56, R.drawable.cm_sticker_57, R.drawable.cm_sticker_58, R.drawable.cm_sticker_59, R.drawable.cm_sticker_60, R.drawable.cm_sticker_61, R.drawable.cm_sticker_62, R.drawable.cm_sticker_63, R.drawable.cm_sticker_64, R.drawable.cm_sticker_65, R.drawable.cm_sticker_66, R.drawable.cm_sticker_67, R.drawable.cm_sticker_68, R.drawable.cm_sticker_69, R.drawable.cm_sticker_70, R.drawable.cm_sticker_71}; 

	Integer[] colorIds = {
			R.drawable.color_1, R.drawable.color_2, R.drawable.color_3, R.drawable.color_4, R.drawable.color_5, R.drawable.color_6,R.drawable.color_7,R.drawable.color_8,R.drawable.color_9,R.drawable.color_10,R.drawable.color_11,R.drawable.color_12,R.drawable.color_13,R.drawable.color_14,R.drawable.color_14,R.drawable.color_15,R.drawable.color_16,R.drawable.color_17,R.drawable.color_18,R.drawable.color_19,R.drawable.color_20,R.drawable.color_21,R.drawable.color_22,R.drawable.color_23,R.drawable.color_24,R.drawable.color_25,R.drawable.color_26,R.drawable.color_27,R.drawable.color_28,R.drawable.color_29,R.drawable.color_30

	}; 

	Integer[] backgroundIds = {
			R.drawable.background_1, R.drawable.background_2, R.drawable.background_3, R.drawable.background_4, R.drawable.background_5, R.drawable.background_6,R.drawable.background_7,R.drawable.background_8,R.drawable.background_9,R.drawable.background_10,R.drawable.background_11,R.drawable.background_12,R.drawable.background_13,R.drawable.background_14,R.drawable.background_15,R.drawable.background_16,R.drawable.background_17,R.drawable.background_18,R.drawable.background_19,R.drawable.background_20,R.drawable.background_21,R.drawable.background_22,R.drawable.background_23,R.drawable.background_24,R.drawable.background_25,R.drawable.background_26,R.drawable.background_27,R.drawable.background_28,R.drawable.background_29,R.drawable.background_30,R.drawable.background_31,R.drawable.background_32,R.drawable.background_33,R.drawable.background_34,R.drawable.background_35,R.drawable.background_36,R.drawable.background_37,R.drawable.background_38,R.drawable.background_39,R.drawable.background_40,R.drawable.background_41,R.drawable.background_42,R.drawable.background_43,R.drawable.background_44,R.drawable.background_45,R.drawable.background_46,R.drawable.background_47,R.drawable.background_48,R.drawable.background_49,R.drawable.background_50,R.drawable.background_51,R.drawable.background_52,R.drawable.background_53,R.drawable.background_54,R.drawable.background_55,R.drawable.background_56,R.drawable.background_57,R.drawable.background_58,R.drawable.background_59,R.drawable.background_60,R.drawable.background_61,R.drawable.background_62,R.drawable.background_63,R.drawable.background_64,R.drawable.background_65,R.drawable.background_66,R.drawable.background_67,R.drawable.background_68,R.drawable.background_69,R.drawable.background_70,R.drawable.background_71,R.drawable.background_72,R.drawable.background_73,R.drawable.background_74,R.drawable.background_75,R.drawable.background_76,R.drawable.background_77,R.drawable.background_78,R.drawable.background_79,R.drawable.background_80,R.drawable.background_81,R.drawable.background_82,R.drawable.background_83,R.drawable.background_84,R.drawable.background_85
	};

	/**
	 * Copies src into dst, truncating dst first. The save path relies on it to move the rendered
	 * JPEG from tempFile into the numbered file.
	 */
	private static void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);
		byte[] buf = new byte[1024];
		int len;
		// read returns -1 at end of file, and the > 0 test stops on that as well.
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * Builds all 21 filter previews from one 60×60 crop that ThumbnailUtils.extractThumbnail
	 * scales and centre-crops from the input. Callers pass the placeholder or currentBitmap.
	 */
	private void updateEffectPreviews(Bitmap thumbnail){  

		ImageFilters imFilter = new ImageFilters(); 
		// The parameter is replaced by the crop, so the recycle at the end applies to the crop.
		thumbnail= ThumbnailUtils.extractThumbnail(thumbnail, 60, 60);

		effectSmoothView.setImageBitmap(imFilter.smooth(thumbnail));
		effectGammaView.setImageBitmap(imFilter.gamma(thumbnail));
		effectGrayscaleView.setImageBitmap(imFilter.grayscale(thumbnail));
		effectMeanRemoveView.setImageBitmap(imFilter.meanRemove(thumbnail)); 
		effectSepiaView.setImageBitmap(imFilter.sepiaToning(thumbnail, 1.5, 0.6, 0.12)); 
		effectSepiaBlueView.setImageBitmap(imFilter.sepiaToning(thumbnail, 1.2,0.87,2.1));						
		effectTintView.setImageBitmap(imFilter.tint(thumbnail));
		effectRoundCornerView.setImageBitmap(imFilter.roundCorner(thumbnail));
		effectEmbossView.setImageBitmap(imFilter.emboss(thumbnail));
		effectShadingYellowView.setImageBitmap(imFilter.shading(thumbnail,Color.YELLOW));
		effectShadingCyanView.setImageBitmap(imFilter.shading(thumbnail,Color.CYAN));
		effectSepiaGreenView.setImageBitmap(imFilter.sepiaToning(thumbnail, 0.88, 2.45, 1.43)); 
		effectBrightnessView.setImageBitmap(imFilter.brightness(thumbnail));
		effectSaturationView.setImageBitmap(imFilter.saturation(thumbnail));
		effectContrastView.setImageBitmap(imFilter.contrast(thumbnail));
		effectInvertView.setImageBitmap(imFilter.invert(thumbnail));
		effectShadingGreenView.setImageBitmap(imFilter.shading(thumbnail,Color.GREEN));
		effectEngraveView.setImageBitmap(imFilter.engrave(thumbnail));
		effectFleaView.setImageBitmap(imFilter.flea(thumbnail));
		effectBlackView.setImageBitmap(imFilter.black(thumbnail));
		effectColorDepth32View.setImageBitmap(imFilter.colorDepth(thumbnail));
		// Called only after the last preview has been produced from the crop.
		thumbnail.recycle(); 
	}
	@Override
	public final void onShake()  	{ 
		// nextInt(44) returns 0 to 43, so a shake picks one of the first 44 frames and then
		// vibrates for 100 ms. Shakes arrive only while the frame menu has listening turned on.
		Random rand = new Random();
		setFrameColor(rand.nextInt(44));
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100); 
	}

	private void setFrameColor(int position)
	{
		// Sets the frame drawable for position and then, through the switch, a solid fill on
		// backgroundLayout that replaces any chosen colour or pattern. A position outside 0 to 44
		// throws on frameIds before the switch is reached.
		findViewById(R.id.frameLayout).setBackgroundResource(frameIds[position]);

		switch(position)
		{
		case 0:
			backgroundLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			break; 

		case 1:
			backgroundLayout.setBackgroundColor(Color.parseColor("#7F7D72"));
			break; 

		case 2:
			backgroundLayout.setBackgroundColor(Color.parseColor("#E8E7E7"));
			break; 

		case 3:
			backgroundLayout.setBackgroundColor(Color.parseColor("#EEF037"));
			break; 

		case 4:
			backgroundLayout.setBackgroundColor(Color.parseColor("#F70D65"));
			break; 

		case 5:
			backgroundLayout.setBackgroundColor(Color.parseColor("#71401F"));
			break; 

		case 6:
			backgroundLayout.setBackgroundColor(Color.parseColor("#633914"));
			break; 

		case 7:
			backgroundLayout.setBackgroundColor(Color.parseColor("#1C170C"));
			break; 

		case 8:
			backgroundLayout.setBackgroundColor(Color.parseColor("#42784C"));
			break; 

		case 9:
			backgroundLayout.setBackgroundColor(Color.parseColor("#24D567"));
			break; 

		case 10:
			backgroundLayout.setBackgroundColor(Color.parseColor("#3D4440"));
			break; 

		case 11:
			backgroundLayout.setBackgroundColor(Color.parseColor("#C42087"));
			break; 

		case 12:
			backgroundLayout.setBackgroundColor(Color.parseColor("#484799"));
			break; 

		case 13:
			backgroundLayout.setBackgroundColor(Color.parseColor("#8B2532"));
			break; 

		case 14:
			backgroundLayout.setBackgroundColor(Color.parseColor("#572A25"));
			break; 

		case 15:
			backgroundLayout.setBackgroundColor(Color.parseColor("#3E1D1C"));
			break; 

		case 16:
			backgroundLayout.setBackgroundColor(Color.parseColor("#15170B"));
			break; 

		case 17:
			backgroundLayout.setBackgroundColor(Color.parseColor("#200F12"));
			break; 

		case 18:
			backgroundLayout.setBackgroundColor(Color.parseColor("#707070"));
			break; 

		case 19:
			backgroundLayout.setBackgroundColor(Color.parseColor("#5D3920"));
			break; 

		case 20:
			backgroundLayout.setBackgroundColor(Color.parseColor("#288D84"));
			break; 

		case 21:
			backgroundLayout.setBackgroundColor(Color.parseColor("#0F0F1C"));
			break; 

		case 22:
			backgroundLayout.setBackgroundColor(Color.parseColor("#3B303F"));
			break; 

		case 23:
			backgroundLayout.setBackgroundColor(Color.parseColor("#273C52"));
			break; 

		case 24:
			backgroundLayout.setBackgroundColor(Color.parseColor("#1A362A"));
			break; 
		case 25:
			backgroundLayout.setBackgroundColor(Color.parseColor("#5B5958"));
			break; 

		case 26:
			backgroundLayout.setBackgroundColor(Color.parseColor("#1E1E63"));
			break;		   
		case 27:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#5C4227")); 
			break; 
		case 28:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#181818"));
			break; 
		case 29:
			backgroundLayout.setBackgroundColor(Color.parseColor("#77411C"));
			break; 
		case 30:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#6E6D6D"));
			break; 
		case 31:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#774A1C"));
			break; 
		case 32:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#514E4A"));
			break; 
		case 33:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#282746"));
			break; 
		case 34:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#464549"));
			break; 
		case 35:		
			backgroundLayout.setBackgroundColor(Color.parseColor("#2D291C"));
			break; 
		case 36:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#EBF90A"));
			break; 
		case 37:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#9D1A1A"));
			break; 
		case 38:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#91160F"));
			break; 
		case 39:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#A87C20"));
			break; 
		case 40:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#E2A60F"));
			break;
		case 41:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#DAD7D7"));
			break;
		case 42:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#8E0101"));
			break;
		case 43:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#E48798"));
			break;
		case 44:			
			backgroundLayout.setBackgroundColor(Color.parseColor("#1272B5"));
			break;
		}
	}

	/**
	 * Frees the working bitmap and all five slot bitmaps, including those of slots the grid never
	 * shows. Only btn_back and the second back press call it, each just before the screen closes,
	 * because a recycled bitmap can no longer be drawn.
	 */
	private void recycleBitmaps(){
		currentBitmap.recycle();	
		imageBitmap1.recycle();	
		imageBitmap2.recycle();	
		imageBitmap3.recycle();	
		imageBitmap4.recycle();	
		imageBitmap5.recycle();
	} 

	@Override
	public void onStop() { 
		super.onStop();	 
		// Stops the shake sensor whenever the screen is no longer visible, even if the frame menu
		// is still open.
		if (ShakeDetector.isListening()) 	{
			ShakeDetector.stopListening();
		}
	}

	@Override
	public void onBackPressed() {	
		// Back in the sticker gallery or the sticker button bar returns to the main button bar
		// instead of leaving. It also hides and disables the sticker overlay view.
		if(mode == 2 || mode == 5) 
		{
			mode=0;
			resetMenuButtons();
			photoSorterView.setVisibility(View.GONE);
			photoSorterView.setEnabled(false); 
			findViewById(R.id.mainbtnLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.stickerbtnLayout).setVisibility(View.GONE);
			findViewById(R.id.mainbtnLayout).startAnimation(slideUpAnimation);  
		}
		else
		{ 
			// Leaving takes two presses. The first counts the exit and shows either the rating
			// dialog or a hint, and the second closes the screen.
			if(exitPending)
			{
				exitPending = false;
				// Exits are counted under "Count", separate from the saved-file key "count".
				SharedPreferences exitPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());											    	    		
				int exitCounter =exitPreferences.getInt("Count", 0);
				SharedPreferences.Editor exitCounterEditor = exitPreferences.edit();
				exitCounter++;	    		
				exitCounterEditor.putInt("Count", exitCounter);
				exitCounterEditor.commit();
				boolean isRated = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("flage", false);

				// exitCounter % 1 is 0 for every integer, so the outcome depends only on the
				// "flage" preference. If it is false the rating dialog shows, and if it is true
				// the toast does.
				if( exitCounter%1==0 && !isRated)
				{
					ExitRatingDialog exitRateDialog = new ExitRatingDialog(this);
					exitRateDialog.show();

				}
				else
				{
					Toast.makeText(getApplicationContext(), "Press again to exit",Toast.LENGTH_SHORT).show(); 
				}
			}	
			else
			{
				// Resets the flag before finishing. The bitmaps are recycled first, and the ad is
				// shown after super.onBackPressed.
				exitPending = true;
				recycleBitmaps(); 
				super.onBackPressed();
				adManager.show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards resume to the ad view when one exists.
		if(adContainer.adView != null){
			adContainer.adView.resume();	  
		}
	}
	@Override
	public void onPause() {
		// The ad view is paused before super.onPause, while the activity is still in its resumed
		// state.
		if(adContainer.adView != null){
			adContainer.adView.pause();	  
		}
		super.onPause();
	}
	@Override
	public void onDestroy() { 
		// The ad view is destroyed and shake listening is stopped before super.onDestroy, so
		// neither outlives the activity.
		if(adContainer.adView != null){
			adContainer.adView.destroy();	  
		}
		if (ShakeDetector.isListening()) 	{
			ShakeDetector.stopListening();
		} 
		super.onDestroy();
	}
}
