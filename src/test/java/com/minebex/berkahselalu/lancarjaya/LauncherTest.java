package com.minebex.berkahselalu.lancarjaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.Button;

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

    private void assertIndicators(int shownPage) {
        int[] ids = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5 };
        for (int i = 0; i < ids.length; i++) {
            Button indicator = launcher.findViewById(ids[i]);
            int size = i == shownPage ? 20 : 10;
            assertEquals("indicator " + (i + 1), size, indicator.getWidth());
            assertEquals("indicator " + (i + 1), size, indicator.getHeight());
        }
    }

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
        pager.setCurrentItem(4);
        EditorSupport.idle();
        assertIndicators(4);
    }

    @Test
    public void choosingAGridOpensTheEditorWithItsCode() {
        Intent seventhOfPageThree = choose(2, 25);
        assertEquals(MainActivity.class.getName(), seventhOfPageThree.getComponent().getClassName());
        assertEquals(25, seventhOfPageThree.getIntExtra("GridSelectorCode", 0));
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, seventhOfPageThree).setup().get();
        assertNotNull(editor.findViewById(5));

        Intent first = choose(0, 1);
        assertEquals(1, first.getIntExtra("GridSelectorCode", 0));
        editor = Robolectric.buildActivity(MainActivity.class, first).setup().get();
        assertNotNull(editor.findViewById(1));
        assertEquals(null, editor.findViewById(2));
    }

    @Test
    public void pageOffersNineCodesFromNinePPlusOne() {
        for (int page = 0; page < 5; page++) {
            pager.setCurrentItem(page);
            EditorSupport.idle();
            for (int code = 9 * page + 1; code <= 9 * page + 9; code++)
                assertNotNull("code " + code + " on page " + page, pager.findViewWithTag(code));
        }
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        launcher.findViewById(R.id.share_app).performClick();
        Intent share = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.minebex.berkahselalu.lancarjaya"));
    }

    @Test
    public void googlePlusStartsTheShareForResultZero() {
        launcher.findViewById(R.id.google_plus).performClick();
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals("text/plain", started.intent.getType());
        assertEquals("Photo Collage", started.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.minebex.berkahselalu.lancarjaya"),
                started.intent.getParcelableExtra(PlusShare.EXTRA_CONTENT_URL));
    }

    @Test
    public void adsFollowTheScreensLifecycle() {
        assertNotNull(launcher.adController.adView);
        launcher.helper.show();
        controller.pause().resume().pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("GridSelectorCode", 3))
                .setup().pause().resume().pause().stop().destroy();
        Robolectric.buildActivity(TextDialog.class).setup().pause().resume().pause().stop().destroy();
    }
}
