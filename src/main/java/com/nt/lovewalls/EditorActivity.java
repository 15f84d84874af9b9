/*
 * Shows a bitmap handed over through Consts.MAIN_BITMAP in a square image view, lets the user
 * place text stickers on it, and saves or shares the composed result. The add-text button opens a
 * dialog where text, font and color are chosen. On OK, a hidden TextView is added to mainFrame,
 * captured after a one-second delay, and passed to sticker_view as a sticker. Saving reads
 * mainFrame's drawing cache, lets sticker_view draw its stickers over it and writes a JPEG.
 * Sharing saves first and then sends that file through a FileProvider URI. Banner and interstitial
 * ads are handled in onCreate before the views are set up.
 */
package com.nt.lovewalls;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nt.lovewalls.utilstext.Consts;
import com.nt.lovewalls.utilstext.StickerBtn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class EditorActivity extends AppCompatActivity {


    private ImageView styleImag, mainImag, icSave;

    int color;

    /**
     * Opacity that showColorDialog applies to the style drawable, on the 0 to 255 scale that
     * Drawable.setAlpha takes, so 240 is nearly opaque.
     */
    float alpha = 240f;

    private ImageView icBkground, icBack, icText, icEmoji, icStyle;
    private DisplayMetrics displayMetrics;
    /**
     * Screen width in pixels, used as both the width and the height of the main image.
     */
    private int reqWidth;
    private GridView gridView;

    private FrameLayout mainFrame;

    /**
     * This screen's sticker view, looked up in init.
     */
    public StickerBtn sticker_view;

    /**
     * Text color shared by the color picker and the OK handler. It starts black and keeps the last
     * pick across later dialogs.
     */
    int tcolor = Color.BLACK;
    /**
     * Index into textstyle of the font last chosen in the spinner. The OK handler reads it again,
     * so both must agree on the same array.
     */
    int stylePositoion;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        mAdView = findViewById(R.id.ad_view);
        Bundle extras = new Bundle();
        // Caps the ad content rating at G; requestNewInterstitial builds the same extras for its
        // own request.
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        mAdView.loadAd(adRequest);
        // Shows the application-wide interstitial only if it has already finished loading;
        // otherwise nothing happens.
        displayInterstitial();
        init();
    }

    private InterstitialAd interstitial;

    private void requestNewInterstitial() {
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        interstitial.loadAd(adRequest);
    }

    public void displayInterstitial() {
        if (UILApplication.mInterstitialAd.isLoaded()) {
            UILApplication.mInterstitialAd.show();
        }
    }

    /**
     * Font asset names. A spinner position indexes this array directly, both in TextAdapter and in
     * the dialog, so the list has exactly these eight entries.
     */
    String[] textstyle = { "font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf",
            "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf", };

    private void init() {

        sticker_view = findViewById(R.id.sticker_view);

        mainImag = findViewById(R.id.mainImag);
        mainFrame = findViewById(R.id.mainFrame);

        displayMetrics = this.getResources().getDisplayMetrics();

        reqWidth = displayMetrics.widthPixels;

        ViewGroup.LayoutParams params = mainImag.getLayoutParams();
        // Full width, height equal to the screen width in pixels
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params.height = reqWidth;
        mainImag.setLayoutParams(params);
        mainImag.setMinimumHeight(reqWidth);
        mainImag.setMaxHeight(reqWidth);
        mainImag.requestLayout();

        // Displays the bitmap the previous screen stored in Consts.MAIN_BITMAP;
        // FullImage.addTextOnImage sets it just before starting this activity.
        mainImag.setImageBitmap(Consts.MAIN_BITMAP);

        ImageButton addtext = findViewById(R.id.addtext);
        addtext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showTextDialog();
            }
        });
        ImageButton download = findViewById(R.id.download);
        download.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                savePhoto();

            }
        });
    ImageButton shareimage = findViewById(R.id.shareimageview);
    shareimage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
            shareImage();
      }
    });
    }
    /**
     * Captures mainFrame's drawing cache as the output image. When stickers exist, sticker_view
     * composes them onto that capture. The result is written as a JPEG at quality 100 to the
     * download folder on external storage. On any exception nothing is written, a toast says so and
     * false is returned.
     */
    private boolean savePhoto() {

        // The drawing cache must be enabled for getDrawingCache to return the frame's rendered
        // pixels.
        mainFrame.setDrawingCacheEnabled(true);
        Bitmap bitmap = mainFrame.getDrawingCache();

        // With no stickers, the plain capture is saved. Otherwise sticker_view returns a bitmap
        // with its stickers drawn over a fresh capture of the frame.
        if (sticker_view.getTotalSize()>0) {
            bitmap = sticker_view.saveBitmap(mainFrame.getDrawingCache());
        }

        OutputStream fos = null;
        try {
            File myDir = new File(Environment.getExternalStorageDirectory() + "/" + Constants.downloadFolderName);
            if (!myDir.exists())
                myDir.mkdirs();
            // Names follow day, month, year, underscore, hours, minutes, seconds, then _love.jpg.
            // Two saves within the same second therefore share a name, and the later write
            // replaces the earlier file.
            SimpleDateFormat s = new SimpleDateFormat("ddMMyyyy_HHmmss");
            String format = s.format(new Date());
            String fname = format + "_" + "love" + ".jpg";
            File file = new File(myDir.getAbsolutePath() + "/" + fname);
            // Kept in a field so that shareImage can find the file this call just wrote.
            savedfilename = myDir.getAbsolutePath() + "/" + fname;
            Log.e("path...", "" + file.getAbsolutePath());
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // Registers the new file with the media scanner so gallery apps can list it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(EditorActivity.this, new String[] { file.toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String s, Uri uri) {
                        }
                    });
            mainFrame.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private String savedfilename=null;
    /**
     * Saves the current composition first so that savedfilename points at a fresh file, then
     * offers it to other apps through a chooser. Nothing is offered when the save fails.
     */
    public void shareImage() {
       if (!savePhoto()) return;
       Intent shareIntent = new Intent(Intent.ACTION_SEND);
       shareIntent.setType("image/*");
      File imagePath = new File(savedfilename);
      shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imagePath));
      // This uses the same key as the line above, so the content URI replaces the file URI. The
      // authority is the package name plus .provider, which has to match the FileProvider the app
      // declares.
      shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imagePath));

      // The chooser lets the user pick the receiving app each time instead of using a default.
      startActivity(Intent.createChooser(shareIntent, "Share via"));

      // Remove the temporary file once the share target has had time to read it
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          try {
            imagePath.delete();
          } catch (Exception e) {
            Log.e("tag", e.getMessage());
          }
        }
      }, 30000);
    }

    private void showTextDialog() {
        final Dialog dialog = new Dialog(EditorActivity.this);
        // The dialog has no title bar and a transparent window background, so only the layout's
        // own views are drawn.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.text_custom_dialog);
        // Not cancelable, so back presses and outside taps are ignored and only the Cancel and OK
        // buttons close the dialog.
        dialog.setCancelable(false);

        final EditText et_view;
        Button btn_cancel, btn_ok;
        Spinner spinner_text_style;
        ImageButton mIbtn_color_text;

        et_view = dialog.findViewById(R.id.et_view);

        dialog.setTitle("Text Appearance");
        // Shown before the remaining views are wired; the listeners below attach to the already
        // visible dialog.
        dialog.show();

        spinner_text_style = dialog.findViewById(R.id.spinner_text_style);
        mIbtn_color_text = dialog.findViewById(R.id.ibtn_color_text);

        spinner_text_style.setAdapter(new TextAdapter(this, R.layout.spinner_row, textstyle));
        spinner_text_style.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores the choice in a field so the OK handler builds the sticker with the same
                // font. The spinner reports its initial selection too, so position 0 is applied
                // when the dialog opens.
                stylePositoion = position;

                // A new Typeface is loaded from assets on each selection so the edit box previews
                // the font.
                Typeface tfEdit = Typeface.createFromAsset(getAssets(), textstyle[stylePositoion]);
                et_view.setTypeface(tfEdit);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mIbtn_color_text.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The picker starts at the last chosen text color.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditorActivity.this, tcolor,
                        new OnAmbilWarnaListener() {
                            public void onOk(AmbilWarnaDialog dialog, int tcolor) {
                                // This writes the field, not the parameter that shadows it, so the
                                // OK handler and later dialogs see the pick. The button background
                                // also shows the chosen color.
                                EditorActivity.this.tcolor = tcolor;
                                et_view.setTextColor(tcolor);
                                mIbtn_color_text.setBackgroundColor(tcolor);
                            }

                            public void onCancel(AmbilWarnaDialog dialog) {
                            }
                        });
                dialog.show();
            }
        });

        btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_ok = dialog.findViewById(R.id.btn_ok);

        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // A fresh TextView is made for each OK press; its rendering becomes the sticker
                // bitmap.
                final TextView txtHidden = new TextView(EditorActivity.this);

                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                txtHidden.setLayoutParams(params);
                txtHidden.setTextColor(tcolor);

                Typeface tfEdit = Typeface.createFromAsset(getAssets(), textstyle[stylePositoion]);
                txtHidden.setTypeface(tfEdit);
                // The size is in sp, the unit setTextSize(float) uses.
                txtHidden.setTextSize(60f);
                String text = et_view.getText().toString().trim();
                // One space is padded on each side. The check below trims them off again, so empty
                // or whitespace-only input shows the toast and leaves the dialog open.
                txtHidden.setText(" " + text + " ");
                if (txtHidden.getText().toString().trim().length() == 0) {
                    Toast.makeText(EditorActivity.this, "Please enter Text", Toast.LENGTH_SHORT).show();
                } else {
                    // Invisible views still take part in layout, so the view gets measured and
                    // sized without showing in the frame.
                    txtHidden.setVisibility(View.INVISIBLE);
                    txtHidden.setDrawingCacheEnabled(false);
                    mainFrame.addView(txtHidden);
                    // Give the hidden text view time to lay out before capturing it as a bitmap
                    new CountDownTimer(1000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // The cache is enabled only now, after layout has had a second, and it
                            // is built explicitly before it is read.
                            txtHidden.setDrawingCacheEnabled(true);
                            txtHidden.buildDrawingCache();
                            sticker_view.setVisibility(View.VISIBLE);
                            // The text view's bitmap becomes the sticker image. Each OK captures
                            // its own text view, so a second tap during the wait adds its own
                            // sticker.
                            sticker_view.setWaterMark(txtHidden.getDrawingCache(), null);
                            // The dialog closes only after the capture, about a second after OK.
                            dialog.dismiss();
                        }
                    }.start();
                }

            }
        });
    }

    /**
     * Spinner adapter whose closed row and dropdown rows come from the same method. Each row shows
     * the same label in the font at its position, so fonts are chosen by how they look.
     */
    private class TextAdapter extends ArrayAdapter<String> {
        public TextAdapter(Context context, int layout, String[] options) {
            super(context, layout, options);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // A new row is inflated on every call, without reusing convertView, and the font is
            // loaded from assets each time.
            View view = inflater.inflate(R.layout.spinner_row, parent, false);
            TextView mTitle = view.findViewById(R.id.textView1);

            mTitle.setText("Square Emoji");

            Typeface tfEdit = Typeface.createFromAsset(getAssets(), textstyle[position]);
            mTitle.setTypeface(tfEdit);

            return view;
        }
    }

    /**
     * Opens a color picker that starts at color. On OK it stores the pick, tints styleImag with it
     * as a color filter, and sets the image's drawable to the alpha value (240 of 255).
     */
    private void showColorDialog() {

        AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditorActivity.this, color, false,
                new OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // color is the color selected by the user.
                        EditorActivity.this.color = color;

                        styleImag.setColorFilter(color);

                        Drawable mDrawable = styleImag.getDrawable();
                        mDrawable.setAlpha((int) alpha);
                        styleImag.setImageDrawable(mDrawable);
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                        // cancel was selected by the user
                    }
                });

        dialog.show();
    }

    /**
     * Decodes an asset into a bitmap. It returns null when the asset cannot be opened, and also
     * when decodeStream cannot decode the data.
     */
    private Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {

        }
        return bitmap;
    }
}
