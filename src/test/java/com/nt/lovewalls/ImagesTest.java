/*
 * Covers the image grid and the full-image pager with the local image server running, so Glide
 * loads real files. The grid test checks the item count, an item URL, and that a tap opens
 * FullImage with the tapped position as its id. Each pager test opens FullImage at a given id,
 * waits for the current page's picture through currentPicture, and presses one action: randomize,
 * share, download, set wallpaper, rate or add text. Saved PNGs land under LoveImages on external
 * storage and are checked for content, and page swipes feed a view counter kept in preferences.
 */
package com.nt.lovewalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.nt.lovewalls.utilstext.Consts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    @Rule
    public final TestHost.ImageHostRule host = new TestHost.ImageHostRule();

    /**
     * FullImage takes its starting page from the id extra, which is the extra the grid fills with
     * the tapped position.
     */
    private static FullImage openFullImage(int id) {
        Intent intent = new Intent().putExtra("id", id);
        return Robolectric.buildActivity(FullImage.class, intent).setup().get();
    }

    /** The picture of the page the pager shows, once the image host's image has loaded. */
    private static ImageView currentPicture(FullImage full) {
        ViewPager pager = full.findViewById(R.id.pager);
        // Pages are found by the tag myview plus their index, so this lookup only works for a page
        // the pager has already created.
        View page = pager.findViewWithTag("myview" + pager.getCurrentItem());
        ImageView picture = page.findViewById(R.id.flag);
        TestHost.loaded(picture);
        return picture;
    }

    @Test
    public void gridShowsTheNumberedImagesAndOpensTheTappedOne() {
        MainActivity grid = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView gridView = grid.findViewById(R.id.gridview);
        assertEquals(Constants.loveimageCount, gridView.getAdapter().getCount());
        // Positions count from zero while file names count from one, so position 2 gives 3.jpg.
        assertEquals(host.address() + "/lovewallsnt/lqimgnt/3.jpg", gridView.getAdapter().getItem(2));
        TestHost.loaded((ImageView) gridView.getChildAt(0));
        // Position and id are both 2; the started intent's id extra must carry that position.
        gridView.performItemClick(gridView.getChildAt(2), 2, 2);
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(FullImage.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("id", -1));
    }

    @Test
    public void swipingCountsPageViews() {
        FullImage full = openFullImage(1);
        // Resets first, so that the assertion below counts only this one swipe.
        Constants.resetImpCount(full);
        ViewPager pager = full.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // One swipe from page 1 to page 2 adds exactly one view, while numOfImagesVisited stays at
        // 0.
        assertEquals(1, Constants.getImpCount(full));
        assertEquals(0, FullImage.numOfImagesVisited);

        // Sets the stored count straight to the threshold in the package-named preferences. The
        // next swipe should then bring it back to 0, which is polled for in case it happens after
        // the swipe returns.
        full.getSharedPreferences(full.getPackageName(), 0).edit().putInt("impCount", Constants.threshold).commit();
        pager.setCurrentItem(3);
        TestHost.until(() -> Constants.getImpCount(full) == 0);
    }

    @Test
    public void randomizeTintsTheCurrentImage() {
        FullImage full = openFullImage(0);
        ImageView picture = currentPicture(full);
        full.findViewById(R.id.randomize).performClick();
        // A colour filter on the drawable shows that the tint went onto the current page's
        // picture.
        assertNotNull(picture.getDrawable().getColorFilter());
    }

    @Test
    public void shareSavesAPngAndOffersItsContentUri() {
        FullImage full = openFullImage(0);
        currentPicture(full);
        full.findViewById(R.id.share).performClick();
        // Polls for the chooser rather than reading it at once, so the check also passes when it
        // starts after the click returns.
        TestHost.until(() -> shadowOf(full).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(full).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI maps the external LoveImages folder through the app's file provider, and the PNG
        // name follows the page index, so page 0 gives image0.png.
        assertEquals("content://com.nt.lovewalls.provider/external/LoveImages/image0.png", stream.toString());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "LoveImages/image0.png").length() > 0);
    }

    @Test
    public void downloadSavesAPngAndSaysWhere() {
        FullImage full = openFullImage(0);
        currentPicture(full);
        full.findViewById(R.id.download).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "LoveImages/image0.png");
        // Polls for the toast rather than reading it at once, so the check also passes when the
        // save finishes later.
        TestHost.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Saved to " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void setWallpaperSetsTheCurrentImage() {
        FullImage full = openFullImage(0);
        currentPicture(full);
        full.findViewById(R.id.setwallpaper).performClick();
        Intent started = shadowOf(full).getNextStartedActivity();
        assertEquals(SetAsWallpaperActivity.class.getName(), started.getComponent().getClassName());
        WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // A null wallpaper here shows that FullImage only starts the wallpaper activity; the
        // wallpaper is set once SetAsWallpaperActivity is created.
        assertNull(wallpapers.getWallpaperFile(WallpaperManager.FLAG_SYSTEM));
        Robolectric.buildActivity(SetAsWallpaperActivity.class, started).setup();
        assertNotNull(wallpapers.getWallpaperFile(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheStoreElseSaysSoAndTheMenuHasSettings() {
        FullImage full = openFullImage(0);
        full.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse(Constants.currentAppPlayStoreLink), shadowOf(full).getNextStartedActivity().getData());
        // From here on, starting an intent that no activity resolves fails; nothing is registered
        // for the store link, so the second tap ends in the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        full.findViewById(R.id.rate).performClick();
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
        // RoboMenu gives onCreateOptionsMenu a real menu to inflate into, so the Settings item can
        // be looked up by id.
        Menu menu = new RoboMenu(full);
        assertTrue(full.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        assertTrue(full.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void addTextOpensTheEditorWithTheCurrentImage() {
        FullImage full = openFullImage(0);
        ImageView picture = currentPicture(full);
        full.findViewById(R.id.addtext).performClick();
        assertEquals(EditorActivity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
        // The editor shares the picture through the static Consts.MAIN_BITMAP, which must be the
        // very bitmap object the page shows.
        assertSame(((BitmapDrawable) picture.getDrawable()).getBitmap(), Consts.MAIN_BITMAP);
    }
}
