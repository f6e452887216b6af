/*
 * Pages through the user's watches, building each page's view fresh when the pager asks for it.
 * The view is filled with the series and model name, the brand and the cover image, then added to
 * the container. The inflated view itself is the page key, so isViewFromObject compares identity
 * and destroyItem removes that same view.
 */
package com.oblerex.watch.mtime.watchturntable.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.bean.MyWatchBean;
import com.oblerex.watch.mtime.watchturntable.data.images.ImageLoader;

import java.util.List;

public class HomeRecordViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<MyWatchBean> watchList;
    private LayoutInflater inflater;

    public HomeRecordViewPagerAdapter(Context context, List<MyWatchBean> watchList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.watchList = watchList;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With a null parent, layout_* attributes on the layout's root are not applied, and the
        // view is attached later by addView with the container's defaults.
        View view = inflater.inflate(R.layout.item_home_record_viewpager, null);
        TextView numText = view.findViewById(R.id.home_record_text_num);
        TextView nameText = view.findViewById(R.id.home_record_text_name);
        ImageView circleImage=view.findViewById(R.id.home_record_img_circle);
        if(ZiApp.isZh(context)){
            // Unlike the watch list rows, the headline puts the series name before the model name,
            // and the second line shows the brand alone.
            numText.setText(String.format("%s %s",watchList.get(position).getSeriesNameNative(),watchList.get(position).getGoodNameNative()));
            nameText.setText(String.format("%s",watchList.get(position).getBrandNameNative()));
        }else{
            numText.setText(String.format("%s %s",watchList.get(position).getSeriesName(),watchList.get(position).getGoodName()));
            nameText.setText(String.format("%s",watchList.get(position).getBrandName()));
        }

        // The cover image is loaded into the round image view on each page creation, since pages
        // are not cached here.
        ImageLoader.load(context,watchList.get(position).getCoverImg(),circleImage);

        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return watchList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
