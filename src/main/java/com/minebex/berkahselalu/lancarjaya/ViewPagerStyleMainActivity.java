/*
 * Main screen: a ViewPager with pages from MainPagerAdapter, a row of five buttons that act as
 * page indicators, share and Google+ actions, and ads. onCreate sets up the pager, sizes the
 * indicators for page 0, and registers a listener that on each selection makes the matching button
 * 20×20 and the other four 10×10. A click on share_app sends a plain-text ACTION_SEND containing a
 * store link for this package, and google_plus starts a PlusShare intent. AdManager loads an ad at
 * startup, and the AdContainer's ad view follows the activity lifecycle.
 */
package com.minebex.berkahselalu.lancarjaya;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.plus.PlusShare;
import com.minebex.berkahselalu.lancarjaya.ads.AdContainer;
import com.minebex.berkahselalu.lancarjaya.ads.AdManager;

public class ViewPagerStyleMainActivity extends FragmentActivity implements View.OnClickListener{
	
	private ViewPager viewPager;
	private MainPagerAdapter pagerAdapter;
	
	Button button1, button2, button3, button4, button5;
	AdContainer adContainer;
	AdManager adManager;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager);
  
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        
        pagerAdapter = new MainPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        
        viewPager.setAdapter(pagerAdapter);
        // Page 0 is shown first, which is why button1 starts at the large size below.
        viewPager.setCurrentItem(0);
        
        button1 = (Button) findViewById(R.id.btn1);
        button2 = (Button) findViewById(R.id.btn2);
        button3 = (Button) findViewById(R.id.btn3);
        button4 = (Button) findViewById(R.id.btn4);
        button5 = (Button) findViewById(R.id.btn5);
        
        // The page listener is registered after setCurrentItem(0), so it does not fire for page 0;
        // these calls set the matching sizes by hand.
        resizeButton(button1, 20, 20);
        resizeButton(button2, 10, 10);
        resizeButton(button3, 10, 10);
        resizeButton(button4, 10, 10);
        resizeButton(button5, 10, 10);
        
        // Enlarge the indicator button of the selected page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			 @Override
		        public void onPageSelected(int position) {
		            // Each case sets all five buttons, so the result depends only on the new
		            // position. For example, selecting page 2 makes button3 20×20 and the rest
		            // 10×10. Positions beyond 4 leave the buttons as they were.
		            switch (position) {
		                case 0:
		                	resizeButton(button1, 20, 20);
		                	resizeButton(button2, 10, 10);
		                	resizeButton(button3, 10, 10);
		                	resizeButton(button4, 10, 10);
		                	resizeButton(button5, 10, 10);
		                    break;
		                case 1:
		                	resizeButton(button1, 10, 10);
		                	resizeButton(button2, 20, 20);
		                	resizeButton(button3, 10, 10);
		                	resizeButton(button4, 10, 10);
		                	resizeButton(button5, 10, 10);
		                    break;
		                case 2:
		                	resizeButton(button1, 10, 10);
		                	resizeButton(button2, 10, 10);
		                	resizeButton(button3, 20, 20);
		                	resizeButton(button4, 10, 10);
		                	resizeButton(button5, 10, 10);
		                    break;
		                case 3:
		                	resizeButton(button1, 10, 10);
		                	resizeButton(button2, 10, 10);
		                	resizeButton(button3, 10, 10);
		                	resizeButton(button4, 20, 20);
		                	resizeButton(button5, 10, 10);
		                    break;
		                case 4:
		                	resizeButton(button1, 10, 10);
		                	resizeButton(button2, 10, 10);
		                	resizeButton(button3, 10, 10);
		                	resizeButton(button4, 10, 10);
		                	resizeButton(button5, 20, 20);
		                    break;		                    
		                default:
		                    break;
		            }
		        }
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
        
        findViewById(R.id.share_app).setOnClickListener(this);
        findViewById(R.id.google_plus).setOnClickListener(this);
        
        adContainer = new AdContainer(this);
        
        adManager = new AdManager(this);
        adManager.loadAd();
    }
    
    /**
     * The values go to setWidth and setHeight in pixels. The parameter order is height then width,
     * and every call passes equal values. Each call also sets the background to white.
     */
    static void resizeButton(Button btn, int height, int width) {
    	btn.setWidth(width);
    	btn.setHeight(height);
    	btn.setBackgroundColor(Color.WHITE);
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_app:
			// ACTION_SEND with type text/plain lets the system offer any app that accepts shared
			// text. The message ends with a store URL built from getPackageName, so it points to
			// whatever package this build is installed as.
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					"Hey girls check out this awesome app for collage (Cute Girl Collage Editor): https://play.google.com/store/apps/details?id="
							+ getPackageName());
			shareIntent.setType("text/plain");
			startActivity(shareIntent);
			break;
		case R.id.google_plus:
			// PlusShare.Builder builds the Google+ share intent with the same store link as its
			// content URL, and it is started with request code 0.
			startActivityForResult(
					new PlusShare.Builder(this)
							.setType("text/plain")
							.setText("Photo Collage")
							.setContentUrl(
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ getPackageName())).getIntent(),
					0);

			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The ad view is resumed after super.onResume and, below, paused and destroyed before the
		// matching super calls, each only when adView is non-null.
		if(adContainer.adView != null)
			adContainer.adView.resume();
	}
	
	@Override
	public void onPause() {
		if(adContainer.adView != null)
			adContainer.adView.pause();
		
		super.onPause();

	}

	@Override
	public void onDestroy() {
		if(adContainer.adView != null)
			adContainer.adView.destroy();
		super.onDestroy();
	}
	
	 @Override
	    public void onBackPressed() {
	        super.onBackPressed();
	    }
}
