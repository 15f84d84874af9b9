/*
 * Displays one image whose URL arrives in a serialized GifModel under the "GifInfo" extra, and
 * lets the user share it, send it to com.whatsapp or save it. Each button records its action in
 * reqType and then checks the storage permission. When the permission is already held,
 * downloadCurrentImage fetches the file through Glide on a worker thread, copies the bytes into an
 * output media file and registers it with MediaStore. For the two share actions, the saved path in
 * shareImagePath then goes to downloadAdnShareImg. If the permission is missing, PermissionUtils
 * runs the request and PermissionGranted restarts the download, still reading the reqType stored
 * before the wait.
 */
package com.nt.lovewalls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nt.lovewalls.interfaces.PermissionResultCallback;
import com.nt.lovewalls.model.GifModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class DetailImage extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, PermissionResultCallback {

    @BindView(R.id.imgDetails)
    ImageView imgDetails;

    @BindView(R.id.shareImg)
    ImageView fabShare;
    @BindView(R.id.btnDownload)
    ImageView imgDownload;
    @BindView(R.id.llMainInfo)
    CoordinatorLayout llMainLayout;
    @BindView(R.id.shareWhatsapp)
    FloatingActionButton shareWhatsapp;
    /**
     * Rebuilt on every navigateToWhatsApp call, so it carries nothing from one share to the next.
     */
    Intent sharingIntent;
    PermissionUtils permissionUtils;
    /**
     * Request code passed to PermissionUtils; PermissionGranted, PermissionDenied and
     * NeverAskAgain act only when the code that comes back equals this value.
     */
    int REQ_STORAE_PERMISSION = 100;
    /**
     * Cleared and refilled on each check, so every request asks for READ_EXTERNAL_STORAGE alone.
     */
    ArrayList<String> permissions = new ArrayList<>();
    /**
     * Set only by the menu download item and never reset; processBitmapInfo shows its
     * save-location snackbar only when this is true.
     */
    private boolean isFromMenu = false;

    /**
     * Tags for the three user actions; reqType stores one tag, and the code compares it with
     * equalsIgnoreCase.
     */
    public enum ShareType {
        WHATSAPP("whatsApp"),
        SHARE("share"),
        DOWNLOAD("download");


        private String selType;

        ShareType(String selType) {
            this.selType = selType;
        }

        public String selected() {
            return selType;
        }
    }

    /**
     * Empty until a button or menu item is used. It survives the permission round trip, so the
     * download callback still knows whether to share or only save.
     */
    private String reqType = "";
    String currImgName;
    /**
     * File name taken from the last path segment of currImgName; it names the copy written by
     * saveGifImage, copyToAssets and MyImageTask.
     */
    String strGifName;
    /**
     * Output file from the most recent saveGifImage; processBitmapInfo overwrites this same file.
     */
    File mGifPath;
    /**
     * Absolute path of the last saved copy, or empty if saving failed; navigateToWhatsApp streams
     * this file.
     */
    String shareImagePath = "";
    /**
     * Chunk size, in bytes, used by copyAssetFiles.
     */
    private static final int BUFFER_SIZE = 1024;
    private Toast mToast;
    private UILApplication applicationObject;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_details_show);
        ButterKnife.bind(this);

        setUpImgInfo();

        // Shows the interstitial only if it has already finished loading; nothing here waits for a
        // load.
        applicationObject = new UILApplication();
        if (applicationObject.mInterstitialAd.isLoaded()) {
            applicationObject.mInterstitialAd.show();
        }
    }

    /**
     * Cancels the previous toast first, so quick successive messages replace each other instead of
     * queueing.
     */
    protected void showToast(String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        // The application context keeps the toast from holding a reference to this activity.
        mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
        mToast.show();
    }

    @OnClick(R.id.shareImg)
    public void onShareImg(View view) {
        // The action is recorded before the permission check, so PermissionGranted can resume the
        // same action after the request.
        reqType = ShareType.SHARE.selected();
        if (checkStoragePermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, REQ_STORAE_PERMISSION)) {
            downloadCurrentImage();
        }
    }

    @OnClick(R.id.shareWhatsapp)
    public void shareWhatsapp() {
        reqType = ShareType.WHATSAPP.selected();
        if (checkStoragePermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, REQ_STORAE_PERMISSION)) {
            downloadCurrentImage();
        }
    }

    /**
     * Returns true exactly when PackageManager finds the package; NameNotFoundException is the
     * not-installed case.
     */
    private boolean whatsappInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void navigateToWhatsApp() {
        sharingIntent = new Intent(Intent.ACTION_MAIN);
        // Replaces the ACTION_MAIN given to the constructor, so the intent goes out as
        // ACTION_SEND.
        sharingIntent.setAction(Intent.ACTION_SEND);
        String shareBody = getString(R.string.share_img_text);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // Restricting the intent to com.whatsapp skips the chooser; if that app cannot take the
        // intent, startActivity throws and the catch below only logs it.
        sharingIntent.setPackage("com.whatsapp");
        try {
            // Shares the path saved in onResourceReady through the same FileProvider authority
            // as downloadAdnShareImg.
            if (shareImagePath != null) {
                Uri myUri = FileProvider.getUriForFile(DetailImage.this, "com.nt.lovewalls.provider", new File(shareImagePath));
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, myUri);
                startActivity(sharingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnDownload)
    public void onDownload(View view) {
        reqType = ShareType.DOWNLOAD.selected();
        if (checkStoragePermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, REQ_STORAE_PERMISSION)) {
            downloadCurrentImage();
        }

    }

    private void downloadAdnShareImg(String imageUrl) {
        if (imageUrl == null || imageUrl.equalsIgnoreCase(""))
            return;
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(DetailImage.this, "com.nt.lovewalls.provider", new File(imageUrl));
        } else
            fileUri = Uri.fromFile(new File(imageUrl));

        String shareBody = getString(R.string.share_img_text);
        Intent shareIntent = new Intent();

        // The com.whatsapp route ignores fileUri and builds its own content URI from
        // shareImagePath.
        if (reqType.equalsIgnoreCase(ShareType.WHATSAPP.selected())) {
            whatsappShare();
        } else {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // The generic share opens the system chooser with both the text and the image stream
            // attached.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
        }
    }

    /**
     * With com.whatsapp installed, shares straight to it. Otherwise it opens that app's store
     * page, in the Play Store app when isGooglePlayInstalled is true, or at the web URL when the
     * store app is absent or starting its intent throws.
     */
    private void whatsappShare() {

        if (whatsappInstalledOrNot("com.whatsapp")) {
            navigateToWhatsApp();
        } else {
            if (isGooglePlayInstalled(getApplicationContext())) {

                try {
                    Uri uri = Uri.parse("market://details?id=" + "com.whatsapp");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // setPackage pins the market URI to the Play Store app; if nothing resolves,
                    // startActivity throws and the catch falls back to the web page.
                    goToMarket.setPackage("com.android.vending");
                    Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                    startActivity(goToMarket);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                    startActivity(intent);
                }


            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                startActivity(intent);
            }

        }
    }

    /**
     * Must run before any click handler can fire, because it creates permissionUtils. A missing
     * extras bundle or GifModel leaves currImgName null; downloadCurrentImage then skips the fetch
     * and only hides its progress indicator.
     */
    private void setUpImgInfo() {
        permissionUtils = new PermissionUtils(this);
        Bundle gifInfo = getIntent().getExtras();
        if (gifInfo != null) {
            GifModel glGifInfo = (GifModel) gifInfo.getSerializable("GifInfo");
            if (glGifInfo != null) {
                currImgName = glGifInfo.getImgName();
                RequestOptions requestOptions = new RequestOptions();
                // DiskCacheStrategy.ALL keeps both the source data and the transformed result in
                // Glide's disk cache.
                requestOptions.placeholder(R.drawable.img_holder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .transform(new RoundedCorners(10))
                        .priority(Priority.HIGH);

                // currImgName is passed straight to Glide as the model, so whatever string the
                // GifModel holds is what gets loaded.
                Glide.with(DetailImage.this).load(currImgName).apply(requestOptions).into(imgDetails);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Home closes the screen, and the download item marks isFromMenu before the usual permission
     * check. Every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.item_download:
                isFromMenu = true;
                if (checkStoragePermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, REQ_STORAE_PERMISSION)) {
                    downloadCurrentImage();
                }
                break;
        }
        return true;
    }

    /**
     * Returns an empty string at once; the real work runs on a new thread because
     * futureTarget.get() blocks. The progress indicator shown here is hidden on the UI thread
     * whether the fetch succeeds or throws.
     */
    public String downloadCurrentImage() {
        Utils.showProgress(DetailImage.this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (currImgName != null) {
                        strGifName = currImgName.substring(currImgName.lastIndexOf('/') + 1);
                        FutureTarget<File> futureTarget = Glide.with(DetailImage.this)
                                .asFile()
                                .load(currImgName)
                                .listener(new RequestListener<File>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                        // Returning false lets Glide fail the future, so get()
                                        // below throws and the outer catch hides the progress and
                                        // logs.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                        try {
                                            // Copies Glide's downloaded file into the app's output
                                            // file, then shares it unless the action is a plain
                                            // download.
                                            shareImagePath = saveGifImage(DetailImage.this, getBytesFromFile(resource), strGifName);
                                            if (!reqType.equalsIgnoreCase(ShareType.DOWNLOAD.selected())) {
                                                downloadAdnShareImg(shareImagePath);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        // Returning false leaves the future to complete normally,
                                        // so get() returns and the progress indicator is hidden.
                                        return false;
                                    }
                                })

                                .submit();

                        // blocks until the download has finished
                        futureTarget.get();
                    }
                    DetailImage.this.runOnUiThread(new Runnable() {
                        public void run() {
                            //hide  the progress bar
                            Utils.hideProgress(DetailImage.this);
                        }
                    });
                } catch (final Exception e) {
                    DetailImage.this.runOnUiThread(new Runnable() {
                        public void run() {
                            //hide  the progress bar
                            Utils.hideProgress(DetailImage.this);
                        }
                    });
                    Log.d("TAG", "File not found: " + e.getMessage());
                }
            }
        }).start();
        return "";
    }


    /**
     * Returns the absolute path of the written file, or an empty string if any step throws,
     * including when no output file is returned. After writing, MediaStore.insertImage adds a
     * gallery entry whose title and description are the file name.
     */
    public String saveGifImage(Context context, byte[] imagesData, String fileName) {
        String strGifPath = "";
        try {
            mGifPath = Utils.getOutputMediaFile(DetailImage.this, strGifName);
            // try-with-resources closes the stream even when the write fails.
            try (FileOutputStream fos = new FileOutputStream(mGifPath)) {
                fos.write(imagesData);
                fos.flush();
            }
            strGifPath = mGifPath.getAbsolutePath();
            if (mGifPath != null) {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), mGifPath.getAbsolutePath(), mGifPath.getName(), mGifPath.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strGifPath;
    }

    /**
     * Reads the whole file into one array sized from File.length(). The loop is needed because
     * read may return fewer bytes than asked: a 3000-byte file can arrive as 1024 and then 1976.
     * The loop stops on -1 at the end of the stream. A file longer than an int can index is
     * rejected, and a stream that ends early throws rather than returning a partly zero array.
     */
    public byte[] getBytesFromFile(File file) throws IOException {
        long length = file.length();
        if (length > Integer.MAX_VALUE) {
            // File is too large
            throw new IOException("File is too large!");
        }
        byte[] bytes = new byte[(int) length];

        int offset = 0;
        int numRead = 0;
        InputStream is = new FileInputStream(file);
        try {
            while (offset < bytes.length
                    && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                offset += numRead;
            }
        } finally {
            // Closed in finally so that a failed read does not leave the stream open.
            is.close();
        }

        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "
                    + file.getName());
        }
        return bytes;
    }

    /**
     * Writes the given bytes to the output media file named by strGifName; every exception is
     * logged and swallowed, so the caller gets no sign of failure.
     */
    private void copyToAssets(byte[] decryptedBytes) {
        FileOutputStream fos;
        try {
            File destDir = Utils.getOutputMediaFile(DetailImage.this, strGifName);
            fos = new FileOutputStream(destDir);
            fos.write(decryptedBytes);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no output file can be created. quality is the JPEG quality, 0 to 100.
     */
    public static String getImageFile(Bitmap bitmap, String fileName,
                                      int quality, Context context) {
        File imageFile = Utils.getOutputMediaFile(context, fileName);
        if (imageFile == null)
            return null;
        try {
            FileOutputStream imageOutputStream = new FileOutputStream(
                    imageFile);
            // compress encodes the bitmap as JPEG at the given quality straight into the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
                    imageOutputStream);
            imageOutputStream.flush();
            imageOutputStream.close();
        } catch (IOException e) {
        }
        return imageFile.getAbsolutePath();
    }

    /**
     * Re-encodes the bitmap as PNG into mGifPath, so saveGifImage must have set that file first.
     * PNG is lossless, so the quality hint of 90 has no effect.
     */
    private void processBitmapInfo(Bitmap mBitmap) {
        try {
            FileOutputStream fos;
            fos = new FileOutputStream(mGifPath);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            String strImgPath = mGifPath.getAbsolutePath();
            if (isFromMenu)
                Snackbar.make(llMainLayout, "Download to :" + strImgPath, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Copies until read returns -1, writing only the count actually read so the last partial chunk
     * is not padded; both streams are closed once the copy finishes.
     */
    private static void copyAssetFiles(InputStream in, OutputStream out) {
        try {
            byte[] fileData = new byte[BUFFER_SIZE];
            int count = 0;

            while ((count = in.read(fileData)) != -1) {
                out.write(fileData, 0, count);
            }
            in.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * True when the permission is held. Below API 23, permissions are granted at install.
     * Otherwise, a missing permission starts a request and returns false; the outcome arrives
     * through PermissionGranted, PermissionDenied or NeverAskAgain.
     */
    private boolean checkStoragePermission(String permission, int requestCode) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // Rebuilt each time; callers always pass READ_EXTERNAL_STORAGE, which is exactly
                // what the list holds.
                permissions.clear();
                permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
                // Both branches make the same request with the same rationale text, so the outcome
                // of this check does not change behavior.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    // Show an explanation to the user *asynchronously*
                    permissionUtils.check_permission(permissions, getString(R.string.storage_perm_text), requestCode);
                } else {
                    // no explanation needed, we can request the permission
                    permissionUtils.check_permission(permissions, getString(R.string.storage_perm_text), requestCode);
                }
                return false;
            }
        } else {
            return true;
        }
        return true;
    }


    @Override
    public boolean onNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to PermissionUtils so it can report the outcome through the
        // callbacks below.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void PermissionGranted(int request_code) {
        // Resumes the fetch; reqType and isFromMenu still hold the values set before the request
        // started.
        if (request_code == REQ_STORAE_PERMISSION) {
            downloadCurrentImage();
        }
    }

    @Override
    public void PermissionDenied(int request_code) {
        // A plain denial asks again at once, so the prompt repeats until the user grants it or
        // blocks further prompts.
        if (request_code == REQ_STORAE_PERMISSION) {
            checkStoragePermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, REQ_STORAE_PERMISSION);
        }
    }

    @Override
    public void NeverAskAgain(int request_code) {
        // Once further prompts are blocked, the app's settings page is the only way left to grant
        // the permission.
        if (request_code == REQ_STORAE_PERMISSION) {
            showDialogToOpenSetting();
        }
    }

    /**
     * Only one permission is requested in this class, so a partial grant has nothing to act on.
     */
    @Override
    public void PartialPermissionGranted(int request_code, ArrayList<String> grantedPermission) {
    }


    /**
     * Cancelable dialog: the positive button opens this app's details screen in system settings,
     * and the negative button only closes it.
     */
    public void showDialogToOpenSetting() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permissions");
        builder.setCancelable(true);
        builder.setMessage("You denied one or more permissions. " +
                "You will not be able to use the application until you grant these permissions. " +
                "Please open settings and grant required permissions.");
        builder.setPositiveButton("YES, OPEN SETTINGS",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().dismiss();
                        showInstalledAppDetails(getApplicationContext(), getPackageName());

                    }
                });
        builder.setNegativeButton("NO, EXIT",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().dismiss();
                    }
                });
        builder.create().show();
    }

    public void showInstalledAppDetails(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // NEW_TASK is needed because the caller passes the application context, which has no
        // activity task to start into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * True only when the com.android.vending package is installed and its label is not "Market"; a
     * missing package gives false.
     */
    public static boolean isGooglePlayInstalled(Context context) {
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
            String label = (String) info.applicationInfo.loadLabel(pm);
            result = (label != null && !label.equals("Market"));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return result;
    }

    /**
     * Alternative fetch over HttpURLConnection: it streams params[0] into the output media file
     * named by strGifName. It returns true once the copy runs, or false on a malformed URL or an
     * I/O error. onPostExecute runs on the UI thread and shows a toast only on success.
     */
    class MyImageTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            String strImgUrl = params[0];
            try {
                URL url = new URL(strImgUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream input = connection.getInputStream();
                File fileGIFPath = Utils.getOutputMediaFile(DetailImage.this, strGifName);
                FileOutputStream fos = new FileOutputStream(fileGIFPath);
                copyAssetFiles(input, fos);
                return true;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                showToast("Image Saved successfully");
            }
        }
    }
}
