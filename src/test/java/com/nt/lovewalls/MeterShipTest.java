/*
 * Exercises the name meter in its three modes, chosen by the metership extra: love, friendship and
 * relationship. Most checks read the score from what Share sends. The helper shared types both
 * names, taps Share and pulls the plain-text sentence out of the chooser's inner intent. Other
 * tests cover the empty-name toasts, the Go button turning into Reset and clearing both fields,
 * and back finishing the screen.
 */
package com.nt.lovewalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeterShipTest {

    private static MeterShip open(String mode) {
        Intent intent = new Intent().putExtra("metership", mode);
        return Robolectric.buildActivity(MeterShip.class, intent).setup().get();
    }

    /**
     * Only sets the text and presses no button, so each caller chooses between Go and Share.
     */
    private static void enter(MeterShip meter, String first, String second) {
        ((EditText) meter.findViewById(R.id.editText_first_meter_ship)).setText(first);
        ((EditText) meter.findViewById(R.id.editText_second_meter_ship)).setText(second);
    }

    /** What Share sends for these names, read from the chooser it opens. */
    private static String shared(MeterShip meter, String first, String second) {
        // Share is pressed without a Go press first, so it must check the names and build the
        // sentence on its own.
        enter(meter, first, second);
        meter.findViewById(R.id.button_share_loveShip).performClick();
        Intent chooser = shadowOf(meter).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void loveScoreIsSharedAsASentence() {
        MeterShip meter = open("loveship");
        // Swapping the names leaves the love score at 98, so for this pair the score does not
        // depend on name order.
        assertEquals("The percentage of Love between Ab and C is 98%", shared(meter, "Ab", "C"));
        assertEquals("The percentage of Love between C and Ab is 98%", shared(meter, "C", "Ab"));
    }

    @Test
    public void friendshipScoreIsHundredLessTheShorterLength() {
        MeterShip meter = open("friendShip");
        // 97 is 100 minus 3, the length of Bob, the shorter of the two names.
        assertEquals("The percentage of Friendship between Anna and Bob is 97%", shared(meter, "Anna", "Bob"));
    }

    @Test
    public void relationshipScoreFollowsTheBandsOfTheFirstLetters() {
        MeterShip meter = open("relationShip");
        // Relationship scores depend on the first letters; apart from the first and last cases,
        // every pair keeps Ann and changes only the second name.
        assertTrue(shared(meter, "Sam", "Tom").endsWith(" is 90%"));
        assertTrue(shared(meter, "Ann", "Cy").endsWith(" is 91%"));
        assertTrue(shared(meter, "Ann", "Dan").endsWith(" is 80%"));
        assertTrue(shared(meter, "Ann", "Sue").endsWith(" is 10%"));
        assertTrue(shared(meter, "Ann", "Tom").endsWith(" is 0%"));
        assertTrue(shared(meter, "Ann", "Yves").endsWith(" is 1%"));
        assertTrue(shared(meter, "Ann", "Zoe").endsWith(" is 0%"));
        // A lower-case first letter changes the result: ann with Zoe gives 90 where Ann with Zoe
        // gives 0, so letter case matters.
        assertTrue(shared(meter, "ann", "Zoe").endsWith(" is 90%"));
    }

    @Test
    public void emptyNamesGiveTheirToasts() {
        MeterShip meter = open("loveship");
        enter(meter, "", "Bob");
        // Both buttons check for empty names: Go is tried with the first name blank, Share below
        // with the second name blank.
        meter.findViewById(R.id.button_go_loveShip).performClick();
        assertEquals("Please enter the first name", ShadowToast.getTextOfLatestToast());
        enter(meter, "Ann", "");
        meter.findViewById(R.id.button_share_loveShip).performClick();
        assertEquals("Please enter the second name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goShowsTheScoreThenResetClearsIt() {
        MeterShip meter = open("loveship");
        Button go = meter.findViewById(R.id.button_go_loveShip);
        enter(meter, "Ab", "C");
        go.performClick();
        // After scoring, the same button reads Reset, and its next click clears both fields and
        // restores Go.
        assertEquals("Reset", go.getText().toString());
        go.performClick();
        assertEquals("Go", go.getText().toString());
        assertEquals("", ((EditText) meter.findViewById(R.id.editText_first_meter_ship)).getText().toString());
        assertEquals("", ((EditText) meter.findViewById(R.id.editText_second_meter_ship)).getText().toString());
    }

    @Test
    public void backClosesTheMeterWhenNoAdIsLoaded() {
        MeterShip meter = open("relationShip");
        // Back finishes this screen at once, with no dialog in between.
        meter.onBackPressed();
        assertTrue(meter.isFinishing());
    }
}
