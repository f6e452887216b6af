/*
 * Pages through recognised watches, then adds one last page for picking a watch by brand, series
 * and model, so getCount is the list size plus one. Each watch page shows native and brand names
 * and loads its picture from the configured image host plus the watch's image path. The pick
 * page's three rows start dimmed, pass taps to the listener, and keep their views in fields. The
 * border, text getters and text setters therefore act on the pick page created most recently, and
 * before it exists the getters return null.
 */
package com.oblerex.watch.mtime.watchturntable.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.data.images.ImageLoader;
import com.oblerex.watch.mtime.watchturntable.data.model.SearchResult;

import java.util.List;

/**
 * Home Add Watch Adapter
 */

public class HomeAddWatchAdapter extends PagerAdapter {
    /** The setting that points the recognised watches' pictures at a host; the default is the host the app names. */
    public static final String IMAGE_PROPERTY = "watch.image";

    private LayoutInflater inflater;
    /**
     * A local image path, loaded into the pick page's picture.
     */
    private String imagePath;
    private Context context;

    /**
     * These views, and the arrows and layouts below, are assigned only when the pick page is
     * instantiated.
     */
    private TextView brandTextView, seriesTextView, modelTextView;
    private ImageView brandArrow, seriesArrow, modelArrow;
    private ImageView addImage;

    /**
     * Stored without copying; its size decides where the pick page falls.
     */
    List<SearchResult.GoodVOsBean> goodItems;

    private LinearLayout brandLayout, seriesLayout, modelLayout;

    private OnItemClickListener itemClickListener;

    public HomeAddWatchAdapter(Context context, List<SearchResult.GoodVOsBean> goodItems, String path) {
        this.imagePath = path;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.goodItems = goodItems;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the page view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final View view;
        // 最后一页为添加手表页
        if (position == goodItems.size()) {
            view = inflater.inflate(R.layout.layout_home_add_watch, null);
            brandLayout = view.findViewById(R.id.home_add_layout_brand);
            seriesLayout = view.findViewById(R.id.home_add_layout_series);
            modelLayout = view.findViewById(R.id.home_add_layout_model);

            addImage = view.findViewById(R.id.home_add_img);

            ImageLoader.loadLocal(ZiApp.getInstance(), imagePath, addImage);

            brandTextView = view.findViewById(R.id.home_add_text_brand);
            seriesTextView = view.findViewById(R.id.home_add_text_series);
            modelTextView = view.findViewById(R.id.home_add_text_model);

            brandArrow = view.findViewById(R.id.img_brand_arrow);
            seriesArrow = view.findViewById(R.id.img_series_arrow);
            modelArrow = view.findViewById(R.id.img_model_arrow);

            // Starting alpha for each row text and arrow. The setLayout…Border methods change it
            // later.
            brandTextView.setAlpha(0.3f);
            seriesTextView.setAlpha(0.3f);
            modelTextView.setAlpha(0.3f);
            brandArrow.setAlpha(0.3f);
            seriesArrow.setAlpha(0.3f);
            modelArrow.setAlpha(0.3f);

            // A listener must be set before a row is tapped. The position passed on is always
            // goodItems.size().
            brandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemBrandClick(v, position);
                }
            });
            seriesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemSeriesClick(v, position);

                }
            });
            modelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemModelClick(v, position);

                }
            });
        } else {
            view = inflater.inflate(R.layout.item_home_add_watch, null);

            TextView nameTextView = view.findViewById(R.id.home_add_text_name);

            TextView enNameTextView = view.findViewById(R.id.home_add_text_en_name);
            TextView numTextView = view.findViewById(R.id.home_add_text_num);
            TextView seriesTextView = view.findViewById(R.id.home_add_text_series);
            ImageView watchImage = view.findViewById(R.id.home_add_item_img);
            // Reads through goodInfo into brandInfo and seriesInfo, so each of these must be
            // non-null.
            numTextView.setText(this.goodItems.get(position).getGoodInfo().getGoodNameNative());
            enNameTextView.setText(this.goodItems.get(position).getGoodInfo().getBrandInfo().getBrandName());
            nameTextView.setText(this.goodItems.get(position).getGoodInfo().getBrandInfo().getBrandNameNative());
            // Series native name, a space, then the watch's native name.
            seriesTextView.setText(String.format("%s %s",this.goodItems.get(position).getGoodInfo().getSeriesInfo().getSeriesNameNative(), this.goodItems.get(position).getGoodInfo().getGoodNameNative()));
            // The host setting is read on every call and joined directly to imageDefault, with no
            // slash added between them.
            String imgUrl = System.getProperty(IMAGE_PROPERTY, "http://image.example") + this.goodItems.get(position).getGoodInfo().getImageDefault();
            ImageLoader.load(ZiApp.getInstance(), imgUrl, watchImage);
            // The typeface is loaded from assets again for each watch page that is created.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/csdbloc.TTF");
            numTextView.setTypeface(typeFace);
        }
        container.addView(view);

        return view;
    }

    /**
     * Sets the alpha of the brand text and arrow on the latest pick page. Call it only after that
     * page has been instantiated, since the fields are null before.
     */
    public void setLayoutBrandBorder(int position, float alpha) {
        brandTextView.setAlpha(alpha);
        brandArrow.setAlpha(alpha);
    }

    public void setLayoutSeriesBorder(int position, float alpha) {
        seriesTextView.setAlpha(alpha);
        seriesArrow.setAlpha(alpha);

    }

    public void setLayoutModelBorder(int position, float alpha) {
        modelTextView.setAlpha(alpha);
        modelArrow.setAlpha(alpha);

    }

    /**
     * Returns null until the pick page has been instantiated.
     */
    public String getBrandText() {
        if (brandTextView != null) {
            return brandTextView.getText().toString();
        }
        return null;
    }

    public String getSeriesText() {
        if (seriesTextView != null) {
            return seriesTextView.getText().toString();
        }
        return null;
    }

    public String getModelText() {
        if (modelTextView != null) {
            return modelTextView.getText().toString();
        }

        return null;
    }
    /**
     * Does nothing until the pick page has been instantiated.
     */
    public void setBrandText(String str){
        if (brandTextView != null){
            brandTextView.setText(str);
        }
    }
    public void setSeriesText(String str){
        if (seriesTextView != null){
            seriesTextView.setText(str);
        }
    }
    public void setModelText(String str){
        if (modelTextView != null){
            modelTextView.setText(str);
        }
    }


    @Override
    public int getCount() {
        // The extra page is the pick page; an empty list still yields that one page.
        return goodItems.size() + 1;
    }

    // 设置适配器回调
    public interface OnItemClickListener {
        /**
         * Each callback receives the tapped row view and the pick page's position.
         */
        void onItemBrandClick(View view, int position);

        void onItemSeriesClick(View view, int position);

        void onItemModelClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;

    }

}
