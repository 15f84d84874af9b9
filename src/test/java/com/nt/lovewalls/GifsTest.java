/*
 * Checks the GIF list screen against the local image server, which the host rule starts and points
 * the app at before each test. One test waits for the list to fill from the server's GIF listing,
 * then follows a tap into the detail screen. The other two cut the network, or point the list
 * request at a path the server does not serve, and check the toast, the empty list and the hidden
 * spinner.
 */
package com.nt.lovewalls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nt.lovewalls.model.GifModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class GifsTest {
    @Rule
    public final TestHost.ImageHostRule host = new TestHost.ImageHostRule();

    private static RecyclerView list(MainActivityGif gifs) {
        return gifs.findViewById(R.id.rlGifInfo);
    }

    @Test
    public void gridFillsFromTheApiAndOpensTheTappedGif() {
        MainActivityGif gifs = Robolectric.buildActivity(MainActivityGif.class).setup().get();
        RecyclerView list = list(gifs);
        // Waits for both the adapter's two entries and two laid-out rows, because getChildAt(1)
        // below needs the row view and not just the data.
        TestHost.until(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(View.GONE, gifs.findViewById(R.id.progressBar).getVisibility());
        // The server sorts the GIF file names before listing them, so index 1 is the second name
        // in that order, here rose.gif.
        View second = list.getChildAt(1);
        assertEquals("rose.gif", ((TextView) second.findViewById(R.id.lableTitle)).getText().toString());
        TestHost.loaded((ImageView) second.findViewById(R.id.gifShow));

        second.performClick();
        Intent started = shadowOf(gifs).getNextStartedActivity();
        assertEquals(DetailImage.class.getName(), started.getComponent().getClassName());
        GifModel gif = (GifModel) started.getSerializableExtra("GifInfo");
        // The listing builds each imgName from the server's own address and image path, so the URL
        // carries the port of this test's server.
        assertEquals(host.address() + "/lovewallsnt/lqimgnt/rose.gif", gif.getImgName());
        assertEquals(1, started.getIntExtra("Position", -1));
    }

    @Test
    public void withoutANetworkItSaysSoAndStaysEmpty() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the screen toasts at once, so the asserts run right after
        // setup without polling.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivityGif gifs = Robolectric.buildActivity(MainActivityGif.class).setup().get();
        assertEquals("Please Check network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(gifs).getAdapter().getItemCount());
        assertEquals(View.GONE, gifs.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aFailedRequestHidesTheSpinner() {
        // The server has handlers only under the image path and the gifs path of the real base
        // URL, so this request fails; the next test's rule points baseUrl back at its own server.
        Constants.baseUrl = host.address() + "/missing/";
        MainActivityGif gifs = Robolectric.buildActivity(MainActivityGif.class).setup().get();
        View spinner = gifs.findViewById(R.id.progressBar);
        TestHost.until(() -> spinner.getVisibility() == View.GONE);
        assertEquals(0, list(gifs).getAdapter().getItemCount());
    }
}
