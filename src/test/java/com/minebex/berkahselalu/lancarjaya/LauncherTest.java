/*
 * Tests the grid launcher screen: a five-page pager whose current page is marked by a larger
 * indicator, grid buttons that open the editor with a code, and the share, Google+ and ad hooks.
 * Each test gets a fresh, fully set-up launcher from the field initialisers.
 */
package com.minebex.berkahselalu.lancarjaya;

import static com.minebex.berkahselalu.lancarjaya.EditorSupport.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.gms.plus.PlusShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private final ActivityController<ViewPagerStyleMainActivity> controller =
            Robolectric.buildActivity(ViewPagerStyleMainActivity.class).setup();
    private final ViewPagerStyleMainActivity launcher = controller.get();
    private final ViewPager pager = launcher.findViewById(R.id.viewPager);

    /**
     * Of the five indicators, the one for the shown page is 20 pixels wide and the rest are 10;
     * all are square.
     */
    private void assertIndicators(int shownPage) {
        int[] ids = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5 };
        for (int i = 0; i < ids.length; i++) {
            View indicator = launcher.findViewById(ids[i]);
            assertEquals("indicator " + (i + 1), i == shownPage ? 20 : 10, indicator.getWidth());
            assertEquals(indicator.getWidth(), indicator.getHeight());
        }
    }

    /**
     * Moves the pager and lets the main looper run, then clicks the view tagged with the grid code
     * and returns the intent that click started, or null if it started none.
     */
    private Intent choose(int page, int code) {
        pager.setCurrentItem(page);
        EditorSupport.idle();
        pager.findViewWithTag(code).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void indicatorOfTheShownPageIsLarger() {
        assertEquals(5, pager.getAdapter().getCount());
        assertIndicators(0);
        pager.setCurrentItem(2);
        EditorSupport.idle();
        assertIndicators(2);
    }

    @Test
    public void choosingAGridOpensTheEditorWithItsCode() {
        // Page index 2 is the third page; its button tagged 25 must start MainActivity with
        // GridSelectorCode 25.
        Intent seventhOfPageThree = choose(2, 25);
        assertEquals(MainActivity.class.getName(), seventhOfPageThree.getComponent().getClassName());
        assertEquals(25, seventhOfPageThree.getIntExtra("GridSelectorCode", 0));
        // Grid 25 falls in the 21 to 45 range that gets five slots, so slot id 5 must exist.
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, seventhOfPageThree).setup().get();
        assertNotNull(editor.findViewById(5));
        // The button tagged 1 on the first page passes code 1 through unchanged.
        assertEquals(1, choose(0, 1).getIntExtra("GridSelectorCode", 0));
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        // The plain-text share must end with the store link for this package.
        click(launcher, R.id.share_app);
        Intent share = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.minebex.berkahselalu.lancarjaya"));
    }

    @Test
    public void googlePlusStartsTheShareForResultZero() {
        click(launcher, R.id.google_plus);
        // The Google+ share is started for a result with request code 0, the text "Photo Collage"
        // and the store page as its content url.
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals("text/plain", started.intent.getType());
        assertEquals("Photo Collage", started.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.minebex.berkahselalu.lancarjaya"),
                started.intent.getParcelableExtra(PlusShare.EXTRA_CONTENT_URL));
    }

    @Test
    public void adsFollowTheScreensLifecycle() {
        // Passes if setup and a full pause, resume, stop and destroy run without throwing on the
        // launcher, an editor and TextDialog, with an ad view present and the ad shown first.
        assertNotNull(launcher.adContainer.adView);
        launcher.adManager.show();
        controller.pause().resume().pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("GridSelectorCode", 3))
                .setup().pause().resume().pause().stop().destroy();
        Robolectric.buildActivity(TextDialog.class).setup().pause().resume().pause().stop().destroy();
    }
}
