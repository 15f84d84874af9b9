/*
 * Builds one inflated page per wallpaper image for a ViewPager, loading each page's image from the
 * same address as the grid cell at that position. The pager creates and removes pages as it needs
 * them, so a page found by its tag exists only while the pager keeps it.
 */
package com.nt.lovewalls;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * One full-screen page a wallpaper image. Each page is tagged "myview" + position, the tag
 * FullImage finds it by.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context mContext;

    public ViewPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return Constants.loveimageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(mContext).inflate(R.layout.viewpager_item, container, false);
        // Position 3, for example, is tagged "myview3".
        page.setTag("myview" + position);
        ImageView imageView = page.findViewById(R.id.flag);
        Glide.with(mContext).load(ImageAdapter.imageUrl(position))
                .apply(new RequestOptions().placeholder(R.drawable.img_holder))
                .into(imageView);
        // The page must be added to the container here; the pager itself keeps only the returned
        // key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
