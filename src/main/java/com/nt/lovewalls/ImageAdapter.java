/*
 * Feeds a grid with one square cell per wallpaper image, each cell showing the picture Glide
 * fetches from an address built from the cell's position. ViewPagerAdapter uses the same imageUrl,
 * so position n means the same picture in the grid and in the pager. Cells are recycled: a reused
 * convertView keeps its size and crop and only gets a new load.
 */
package com.nt.lovewalls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The wallpaper images, numbered 1 to Constants.loveimageCount on the image host.
 */
public class ImageAdapter extends BaseAdapter {
    private Context mContext;

    public ImageAdapter(Context context) {
        mContext = context;
    }

    /**
     * The address of the image at this position: position 0 is image 1.
     */
    public static String imageUrl(int position) {
        // Images are numbered from 1, so position 4 gives imageBaseUrl + "/5.jpg".
        return Constants.imageBaseUrl + "/" + (position + 1) + ".jpg";
    }

    @Override
    public int getCount() {
        return Constants.loveimageCount;
    }

    @Override
    public Object getItem(int position) {
        return imageUrl(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Each cell is a square a third of the screen wide; a 1080 px wide screen gives 360 by
            // 360.
            int size = mContext.getResources().getDisplayMetrics().widthPixels / 3;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Loading into a recycled view replaces the request it had before, so a fast scroll does
        // not leave an old picture in a new cell.
        Glide.with(mContext).load(imageUrl(position))
                .apply(new RequestOptions().placeholder(R.drawable.img_holder))
                .into(imageView);
        return imageView;
    }
}
