/*
 * Shows GIFs from a remote service in a two-column grid under a G-rated banner ad, and opens
 * DetailImage for a tapped item. The list and adapter are built before any request, because the
 * response callback writes into that same list and tells the adapter to redraw. The fetch starts
 * only when the network check passes; it runs on a new thread, delivers on the main thread, and
 * its subscription is kept so onDestroy can cancel it.
 */
package com.nt.lovewalls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nt.lovewalls.interfaces.APIRequestHandler;
import com.nt.lovewalls.interfaces.OnItemClick;
import com.nt.lovewalls.model.GifModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainActivityGif extends AppCompatActivity implements OnItemClick {

    AdView adView;
    @BindView(R.id.rlGifInfo)
    RecyclerView rlGifLayout;
    /**
     * Shared by reference with gifAdapter and filled in place rather than replaced, so the adapter
     * always sees the current items.
     */
    List<GifModel> allGifInfo;
    GifImageAdapter gifAdapter;
    @BindView(R.id.progressBar)
    ProgressBar mProgress;
    private Disposable gifRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_gif);
        ButterKnife.bind(this);
        adView = findViewById(R.id.adView);

        Bundle extras = new Bundle();
        // This network extra caps the content rating requested for the banner at G.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(adRequest);
        // Must run before getGifImages, whose callback uses allGifInfo and gifAdapter.
        setUpRecyclerInfo();
        if (Utils.networkAvailability(getApplicationContext()))
            getGifImages();
        else
            Toast.makeText(getApplicationContext(), "Please Check network connection", Toast.LENGTH_SHORT).show();

    }

    private void setUpToolBarInfo() {

    }

    private void getGifImages() {
        mProgress.setVisibility(View.VISIBLE);
        gifRequest = APIRequestHandler.getInstance().createNewsService().getGifInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Clearing first makes each response replace the grid's items rather than
                    // append to them.
                    allGifInfo.clear();
                    allGifInfo.addAll(data.getResult());
                    gifAdapter.notifyDataSetChanged();
                    mProgress.setVisibility(View.GONE);
                }, throwable -> {
                    mProgress.setVisibility(View.GONE);
                    Log.e("TAG", throwable.getMessage(), throwable);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request still pending when the screen closes must not reach its views.
        if (gifRequest != null) gifRequest.dispose();
    }

    /**
     * Builds one model per path string, titled with the text after the last slash: gifs/heart.gif
     * gives heart.gif, and a string without a slash keeps its full text because lastIndexOf
     * returns -1. A null entry still gets a model, just without a title.
     */
    private void updateImages(List<String> data) {
        for (String imageName : data) {
            GifModel imageModel = new GifModel();
            if (imageName != null) {
                String title = imageName.substring(imageName.lastIndexOf('/') + 1);
                imageModel.setTitle(title);
            }
            imageModel.setImgName(imageName);
            allGifInfo.add(imageModel);
            gifAdapter.notifyDataSetChanged();
        }

    }

    private void setUpRecyclerInfo() {
        allGifInfo = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlGifLayout.setLayoutManager(layoutManager);
        // Passing this activity as the listener routes grid taps back to itemClick.
        gifAdapter = new GifImageAdapter(getApplicationContext(), allGifInfo, MainActivityGif.this);
        rlGifLayout.setAdapter(gifAdapter);
    }

    @Override
    public void itemClick(int position, Object object) {
        // A null item or position -1 is ignored, so only a real grid entry opens the detail
        // screen.
        if (object != null && !(position == -1)) {
            GifModel gifImageModel = (GifModel) object;

            Intent intent = new Intent(getApplicationContext(), DetailImage.class);
            Bundle bundle = new Bundle();
            // The model travels as a Serializable extra under GifInfo and its grid position under
            // Position; the receiving screen must read them by these keys.
            bundle.putSerializable("GifInfo",  gifImageModel);
            bundle.putInt("Position", position);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
