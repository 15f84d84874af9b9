/*
 * Runs one of three name-compatibility meters, chosen by the metership extra, and shows the score
 * as a percentage on an animated circle or shares it as plain text. Every calculator reads both
 * name fields and rejects an empty one with a toast. It then either animates the circle and turns
 * Go into Reset, or sends a sentence through the share chooser. The reset flag links the buttons:
 * one Go press computes and the next clears the fields and the circle. The toolbar's up arrow and
 * the back key both pass through onBackPressed, which shows an interstitial ad when one is loaded.
 */
package com.nt.lovewalls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import at.grabner.circleprogress.CircleProgressView;

import com.nt.lovewalls.utilstext.Method;

public class MeterShip extends AppCompatActivity {
    private CircleProgressView mCircleView;
    private TextView textView_meterShip, textView_toolbarName;
    private InputMethodManager imm;
    private EditText editText_first, editText_second;
    private Button button_go, button_share;
    private String metership;
    private Method method;
    /**
     * True while Go should compute; set false after a score is shown, so the next Go press clears
     * the inputs and the circle instead. Sharing never changes it.
     */
    private boolean reset = true;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_ship);
        Method.forceRTLIfSupported(getWindow(), MeterShip.this);
        Intent intent = getIntent();
        metership = intent.getStringExtra("metership");
        method = new Method(MeterShip.this);
        toolbar = findViewById(R.id.toolbar_meter_shipe);
        textView_toolbarName = findViewById(R.id.toolbar_title_meter_shipe);
        textView_meterShip = findViewById(R.id.textView_meterShipNam);
        mCircleView = findViewById(R.id.circleView);
        editText_first = findViewById(R.id.editText_first_meter_ship);
        editText_second = findViewById(R.id.editText_second_meter_ship);
        button_go = findViewById(R.id.button_go_loveShip);
        button_share = findViewById(R.id.button_share_loveShip);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        textView_meterShip.setTypeface(Method.scriptable);
        editText_first.setTypeface(Method.scriptable);
        editText_second.setTypeface(Method.scriptable);
        button_go.setTypeface(Method.scriptable);
        button_share.setTypeface(Method.scriptable);
        textView_toolbarName.setTypeface(Method.scriptable);

        // The launching intent must carry one of three exact values here; any other value leaves
        // both buttons without listeners, though the toolbar is still installed below.
        if (metership.equals("loveship")) {
            toolbar.setTitle("");
            textView_toolbarName.setText(getResources().getString(R.string.loveship));
            textView_meterShip.setText(getResources().getString(R.string.loveship));
            button_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Reset branch animates the circle back to 0 and restores the Go label,
                    // returning the screen to its first state.
                    if (reset) {
                        loveShip("go");
                    } else {
                        editText_first.setText("");
                        editText_second.setText("");
                        mCircleView.setValueAnimated(0);
                        button_go.setText(getResources().getString(R.string.go));
                        reset = true;
                    }
                }
            });
            button_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loveShip("share");
                }
            });
        }
        else if (metership.equals("friendShip")) {
            toolbar.setTitle("");
            textView_toolbarName.setText(getResources().getString(R.string.friendShip));
            textView_meterShip.setText(getResources().getString(R.string.friendShip));
            button_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same Go/Reset toggle as the loveship branch, driving friendShip instead.
                    if (reset) {
                        friendShip("go");
                    } else {
                        editText_first.setText("");
                        editText_second.setText("");
                        mCircleView.setValueAnimated(0);
                        button_go.setText(getResources().getString(R.string.go));
                        reset = true;
                    }
                }
            });

            button_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    friendShip("share");
                }
            });
        }
        else if (metership.equals("relationShip")) {
            toolbar.setTitle("");
            textView_toolbarName.setText(getResources().getString(R.string.relationShip));
            textView_meterShip.setText(getResources().getString(R.string.relationShip));
            button_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same Go/Reset toggle again, driving relationShip.
                    if (reset) {
                        relationShip("go");
                    } else {
                        editText_first.setText("");
                        editText_second.setText("");
                        mCircleView.setValueAnimated(0);
                        button_go.setText(getResources().getString(R.string.go));
                        reset = true;
                    }
                }
            });

            button_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    relationShip("share");
                }
            });
        }

        // Each branch clears the toolbar title first, so the meter name shows only through
        // textView_toolbarName.
        setSupportActionBar(toolbar);
        // Enables the up arrow, which onSupportNavigateUp turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


    }

    // love ship
    public void loveShip(String action) {
        String name1 = editText_first.getText().toString();
        String name2 = editText_second.getText().toString();

        if (!(name1.isEmpty()) && !(name1.equals(""))) {
            if (!(name2.isEmpty()) && !(name2.equals(""))) {
                // Uppercasing makes the score ignore letter case, and since the next step only
                // sums characters, swapping the two names gives the same score.
                String name3 = name1.concat(name2).toUpperCase();
                Log.d("concat", name3);
                int output = 0, temp;
                // Adds the UTF-16 code of every character, spaces included; for Ann and Bo the
                // string ANNBO sums 65+78+78+66+79 = 366.
                for (int i = 0; i < name3.length(); i++) {
                    temp = name3.charAt(i);
                    output = output + temp;
                }
                // The remainder keeps the score between 0 and 99, so 366 becomes 66.
                temp = output % 100;
                // Any action other than go, compared without case, is treated as share.
                if (action.equalsIgnoreCase("go")) {
                    mCircleView.setValueAnimated(temp);
                    button_go.setText(getResources().getString(R.string.reset));
                    reset = false;
                } else {
                    String shareShipText = "The percentage of Love between " + name1 + " and " + name2 + " is " + temp + "%";
                    shareText(shareShipText);
                }
                // Runs for both actions so the keyboard closes after a result is shown or shared;
                // the empty-name toasts leave focus and keyboard as they were.
                editText_first.clearFocus();
                editText_second.clearFocus();
                imm.hideSoftInputFromWindow(editText_first.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(editText_second.getWindowToken(), 0);
            } else {
                Toast.makeText(MeterShip.this, getResources().getString(R.string.please_enter_secondname), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MeterShip.this, getResources().getString(R.string.please_enter_firstname), Toast.LENGTH_SHORT).show();
        }

    }


    // friend ship
    public void friendShip(String action) {
        String name1 = editText_first.getText().toString();
        String name2 = editText_second.getText().toString();

        if (!(name1.isEmpty()) && !(name1.equals(""))) {
            if (!(name2.isEmpty()) && !(name2.equals(""))) {
                String name3;
                int output = 0;
                int temp, templ, temps;
                int lengthl = name1.length();
                int lengths = name2.length();
                // On equal lengths the second name is taken; either way templ ends up as the
                // longer length and temps as the shorter.
                if (lengthl > lengths) {
                    name3 = name1;
                    templ = lengthl;
                    temps = lengths;
                } else {
                    name3 = name2;
                    templ = lengths;
                    temps = lengthl;
                }
                int temp_2 = templ + temps;
                int temp_3 = templ - temps;
                temp = name3.length() - temp_3;
                int temp_4 = 0;
                float tempfloat;
                float temp_5 = 1;
                // temp_3 / temp_2 is an int division done before the float subtraction; with both
                // names non-empty the gap is below the sum, so the quotient is 0, tempfloat is 1
                // and temp_4 is 100.
                tempfloat = temp_5 - (temp_3 / temp_2);
                temp_4 = (int) (tempfloat * 100);
                // temp is the longer length minus the length gap, which equals the shorter length,
                // so the score is 100 minus the shorter name's length: Anna and Christopher give
                // 100 - 4 = 96. The letters themselves play no part.
                output = temp_4 - temp;
                if (action.equalsIgnoreCase("go")) {
                    mCircleView.setValueAnimated(output);
                    button_go.setText(getResources().getString(R.string.reset));
                    reset = false;
                } else {
                    String shareShipText = "The percentage of Friendship between " + name1 + " and " + name2 + " is " + output + "%";
                    shareText(shareShipText);
                }
                editText_first.clearFocus();
                editText_second.clearFocus();
                imm.hideSoftInputFromWindow(editText_first.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(editText_second.getWindowToken(), 0);
            } else {
                Toast.makeText(MeterShip.this, getResources().getString(R.string.please_enter_secondname), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MeterShip.this, getResources().getString(R.string.please_enter_firstname), Toast.LENGTH_SHORT).show();

        }

    }

    // relationship
    public void relationShip(String action) {
        String name1 = editText_first.getText().toString();
        String name2 = editText_second.getText().toString();
        if (!(name1.isEmpty()) && !(name1.equals(""))) {
            if (!(name2.isEmpty()) && !(name2.equals(""))) {
                // Only the first character of each name matters, matched exactly against capital
                // letters without being uppercased first.
                String englishAlphabetCapital = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                char alpha_name1_first = name1.charAt(0);
                char alpha_name2_first = name2.charAt(0);
                int value = 0;
                int value_of_name1_first = 0;
                int value_of_name2_first = 0;
                int temp1 = 0, temp2 = 0, temp_diff_values, temp_diff_length;
                // Counts up to and including the matching letter, giving a 1-based position: A is
                // 1, M is 13. A lowercase or non-letter first character never matches, runs all 26
                // steps and scores the same as Z.
                for (int i = 0; i < englishAlphabetCapital.length(); i++) {
                    if (englishAlphabetCapital.charAt(i) == alpha_name1_first) {
                        value_of_name1_first++;
                        break;
                    } else {
                        value_of_name1_first++;
                    }
                }
                for (int i = 0; i < englishAlphabetCapital.length(); i++) {
                    if (englishAlphabetCapital.charAt(i) == alpha_name2_first) {
                        value_of_name2_first++;
                        break;
                    } else {
                        value_of_name2_first++;
                    }
                }

                // Both differences are absolute, so name order does not change the result, and the
                // letter gap lies between 0 and 25.
                temp_diff_values = Math.abs(value_of_name1_first - value_of_name2_first);
                temp_diff_length = Math.abs(name1.length() - name2.length());
                // Each band of two positions lowers the base by 10, from 90 for a gap of 0 to 2
                // down to 0 for 19 to 24, and the length gap is added on top: Adam (A=1) and Eve
                // (E=5) have gap 4, base 80, plus length gap 1, giving 81. A gap of 25, as for A
                // against Z, matches no band and leaves value at 0 without the length gap.
                if (temp_diff_values >= 0 && temp_diff_values <= 2) {
                    value = 90;
                    value = value + temp_diff_length;
                }
                if (temp_diff_values >= 3 && temp_diff_values <= 4) {
                    value = 80;
                    value = value + temp_diff_length;
                }

                if (temp_diff_values >= 5 && temp_diff_values <= 6) {
                    value = 70;
                    value = value + temp_diff_length;

                }
                if (temp_diff_values >= 7 && temp_diff_values <= 8) {
                    value = 60;
                    value = value + temp_diff_length;
                }
                if (temp_diff_values >= 9 && temp_diff_values <= 10) {
                    value = 50;
                    value = value + temp_diff_length;
                }
                if (temp_diff_values >= 11 && temp_diff_values <= 12) {
                    value = 40;
                    value = value + temp_diff_length;
                }
                if (temp_diff_values >= 13 && temp_diff_values <= 14) {
                    value = 30;
                    value = value + temp_diff_length;
                }
                if (temp_diff_values >= 15 && temp_diff_values <= 16) {
                    value = 20;
                    value = value + temp_diff_length;
                }
                if (temp_diff_values >= 17 && temp_diff_values <= 18) {
                    value = 10;
                    value = value + temp_diff_length;
                }
                if (temp_diff_values >= 19 && temp_diff_values <= 24) {
                    value = 0;
                    value = value + temp_diff_length;
                }

                // As in the other meters, any action other than go shares instead; value is not
                // clamped, so a base of 90 with a length gap of 15 yields 105.
                if (action.equalsIgnoreCase("go")) {
                    mCircleView.setValueAnimated(value);
                    button_go.setText(getResources().getString(R.string.reset));
                    reset = false;
                } else {
                    String shareShipText = "The percentage of Relationship between " + name1 + " and " + name2 + " is " + value + "%";
                    shareText(shareShipText);
                }
                editText_first.clearFocus();
                editText_second.clearFocus();
                imm.hideSoftInputFromWindow(editText_first.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(editText_second.getWindowToken(), 0);

            } else {
                Toast.makeText(MeterShip.this, getResources().getString(R.string.please_enter_secondname), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MeterShip.this, getResources().getString(R.string.please_enter_firstname), Toast.LENGTH_SHORT).show();
        }
    }


    // custom sharing

    public void shareText(String shareShipText) {
        // The chooser is started for a result with request code 1, so its return reaches
        // onActivityResult, which hides the keyboard.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareShipText);
        startActivityForResult(Intent.createChooser(sharingIntent, "Share"), 1);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar's up arrow through the same back handling, including the interstitial
        // check.
        onBackPressed();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The hide is posted 300 ms after the chooser returns rather than run at once, and it uses
        // the meter title view's window token.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) MeterShip.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textView_meterShip.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
    }

    @Override
    public void onBackPressed() {
        // A loaded ad is shown instead of leaving, so that press keeps the screen open; only when
        // none is loaded does the default back handling close it.
        UILApplication app = new UILApplication();
        if (app.mInterstitialAd.isLoaded()) {
            app.mInterstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }
}
