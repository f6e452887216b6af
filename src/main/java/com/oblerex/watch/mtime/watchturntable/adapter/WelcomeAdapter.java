/*
 * Pages through a fixed list of pre-built image views for the welcome screen. instantiateItem adds
 * the view at that position and returns it as the page key, and destroyItem removes it again.
 * Because the same views are reused, each one must be detached before it is added again, or
 * addView throws IllegalStateException.
 */
package com.oblerex.watch.mtime.watchturntable.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class WelcomeAdapter extends PagerAdapter {

    private List<ImageView> imageList;

    public WelcomeAdapter(List<ImageView> imageList){
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imageList.get(position));
        return imageList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
