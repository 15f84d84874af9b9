package com.nt.lovewalls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void loveTileOpensTheMeterInLoveMode() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Love Meter", ((TextView) home.findViewById(R.id.textView_loveship)).getText().toString());
        home.findViewById(R.id.linearLayout_loveship_homeFragment).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MeterShip.class.getName(), started.getComponent().getClassName());
        assertEquals("loveship", started.getStringExtra("metership"));
    }
}
