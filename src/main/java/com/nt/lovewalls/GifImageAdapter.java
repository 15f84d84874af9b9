/*
 * Binds a list of GifModel items to RecyclerView rows, each showing a title and an image loaded by
 * Glide. Tapping a row sends its position and model to the OnItemClick callback. The adapter keeps
 * the list it was given, and its size sets getItemCount.
 */
package com.nt.lovewalls;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nt.lovewalls.interfaces.OnItemClick;
import com.nt.lovewalls.model.GifModel;

import java.util.List;

public class GifImageAdapter extends RecyclerView.Adapter<GifImageAdapter.GifHolder> {
    List<GifModel> allGifImages;
    OnItemClick listenrClick;
    Context mCxt;

    public GifImageAdapter(Context cxt, List<GifModel> allGifImages, OnItemClick listenrClick) {
        this.allGifImages = allGifImages;
        this.listenrClick = listenrClick;
        this.mCxt = cxt;
    }

    @NonNull
    @Override
    public GifHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mCxt).inflate(R.layout.custom_gif_ll, parent, false);
        return new GifHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GifHolder holder, int position) {
        GifModel gifModel = allGifImages.get(position);
        // A null entry is skipped, which leaves the holder's views as they were last bound.
        if (gifModel != null) {
            holder.lblTitle.setText(gifModel.getTitle());

            // The placeholder shows while loading, and both the original and the transformed image
            // are cached on disk. The image is cropped to fill the view, then its corners are
            // rounded with a 10-pixel radius.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.img_holder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .transform(new RoundedCorners(10))
                    .priority(Priority.HIGH);

            Glide.with(mCxt)
                    .load(gifModel.getImgName())
                    .apply(options)
                    .into(holder.imgGif);
        }
    }

    @Override
    public int getItemCount() {
        return allGifImages.size();
    }

    /**
     * Each holder listens for clicks on its whole row.
     */
    class GifHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgGif;
        TextView lblTitle;

        public GifHolder(@NonNull View itemView) {
            super(itemView);

            imgGif = itemView.findViewById(R.id.gifShow);
            lblTitle = itemView.findViewById(R.id.lableTitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the holder's current adapter position, so a tap maps to the right item even
            // after rows shift.
            listenrClick.itemClick(getAdapterPosition(), allGifImages.get(getAdapterPosition()));
        }
    }
}
