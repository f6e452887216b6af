/*
 * Shows the photo-search results, sorted, as pages of a view pager, with the page at index
 * goods.size() used for entering a watch by hand, and a row of dots that tracks the selected page.
 * The index of the selected page is kept in currentPosition. The confirm button reads it to choose
 * what to send to the presenter's toAddWatch: the fields of the shown result, or the brand, series
 * and model picked by hand. Those picks are made in three search activities, which are started in
 * brand, then series, then model order and report back through onActivityResult. Each result
 * updates the adapter's text and the stored ids. On success the new watch id is saved, the number
 * setting screen is opened when needed, and the activity closes.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydanix.zilib.ui.ToastUtil;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.adapter.HomeAddWatchAdapter;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.bean.AddWatchResult;
import com.oblerex.watch.mtime.watchturntable.data.cache.PhotoSearchResult;
import com.oblerex.watch.mtime.watchturntable.data.model.SearchResult;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.ui.home.presenter.HomeAddWatchPresenter;
import com.oblerex.watch.mtime.watchturntable.ui.home.search.HomeSearchWatchBrandActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.search.HomeSearchWatchModelActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.search.HomeSearchWatchSeriesActivity;
import com.oblerex.watch.mtime.watchturntable.widget.ContentViewPager;

import java.util.List;

public class HomeAddWatchActivity extends BaseMvpActivity<HomeAddWatchPresenter> implements ViewPager.OnPageChangeListener, HomeAddWatchAdapter.OnItemClickListener {

    @BindView(R.id.layout_point)
    LinearLayout layoutPoint;
    @BindView(R.id.vp_add)
    ContentViewPager viewPager;
    @BindView(R.id.home_add_watch_ok)
    Button btnOk;
    @BindView(R.id.txt_content)
    TextView txtContent;

    /**
     * Read from the PhotoSearchResult singleton and sorted in place; currentPosition indexes this
     * same list, so the pages and the indices must stay in this order.
     */
    List<SearchResult.GoodVOsBean> goods;

    HomeAddWatchAdapter adapter;
    /**
     * Ids returned by the search activities through onActivityResult; they stay null until the
     * matching pick returns and are sent only with a hand-entered watch.
     */
    private String brandId, seriesId, modelId;
    /**
     * Index of the selected page and of the enabled dot. It starts at 0 to match the first dot,
     * which drawPoints enables. A value of goods.size() means the manual page is showing.
     */
    int currentPosition = 0;
    /**
     * Image path from the "pic" extra. It is given to the adapter and sent as the image of a
     * hand-entered watch.
     */
    private String picPath = "";

    @Override
    public HomeAddWatchPresenter createPresenter() {
        return new HomeAddWatchPresenter();
    }

    /**
     * Reads the extras and results, sorts them, and draws the dots before the listener and adapter
     * are attached, so the dots exist by the time onPageSelected runs.
     */
    private void initLoadingDialog() {
        picPath = getIntent().getStringExtra("pic");
        goods = PhotoSearchResult.getInstance().getSearchResult();
        Log.e("initData", goods.size() + "---" + picPath);
        // Sorting has to happen before the adapter is built, so that page order matches the goods
        // indices used in onAddWatchOk.
        PhotoSearchResult.sortList(goods);
        initLoaderHelper();

        adapter = new HomeAddWatchAdapter(this, goods, picPath);
        adapter.setOnItemClickListener(this);
        viewPager.addOnPageChangeListener(this);
        // 对屏幕外保持3个页面进行渲染
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // With no results only the manual page is left, so the dot row is hidden from the start.
        if (goods.size() == 0) {
            layoutPoint.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The manual page hides the dots, shows the hint text and sets the button margin to 0 dp;
        // every result page uses 50 dp and shows the dots instead.
        if (position == goods.size()) {
            layoutPoint.setVisibility(View.INVISIBLE);
            txtContent.setVisibility(View.VISIBLE);
            setButtonTopMargin(0);
        } else {
            setButtonTopMargin(50);
            txtContent.setVisibility(View.INVISIBLE);
            layoutPoint.setVisibility(View.VISIBLE);

        }

        // 切换小圆点的状态
        int newPosition = position % adapter.getCount();
        ((ImageView) layoutPoint.getChildAt(newPosition)).setEnabled(true); // 将当前的设为true
        ((ImageView) layoutPoint.getChildAt(currentPosition)).setEnabled(false);
        currentPosition = newPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        initLoadingDialog();
    }


    @Override
    protected void loadMore() {

    }


    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_add_watch;
    }

    private void initLoaderHelper() {
        drawPoints();
    }

    public void drawPoints() {
        // Runs goods.size() + 1 times: one dot per result, then an add icon last. For example, 3
        // results give 4 children, with index 3 showing ic_home_add_add. Only index 0 starts
        // enabled, matching currentPosition.
        for (int i = 0; i <= goods.size(); i++) {
            ImageView iv_bg_point = new ImageView(this);
            if (i == goods.size()) {
                iv_bg_point.setImageResource(R.mipmap.ic_home_add_add);
            } else {
                iv_bg_point.setBackgroundResource(R.drawable.selector_home_add_viewpager_point);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = 15;
            iv_bg_point.setLayoutParams(layoutParams);
            if (i == 0) {
                iv_bg_point.setEnabled(true);
            } else {
                iv_bg_point.setEnabled(false);
            }
            layoutPoint.addView(iv_bg_point);
        }
    }

    /**
     * Replaces the pager's layout params with fill-parent size, weight 1 and equal side margins.
     * The side margin is used as raw pixels, while the 20 dp bottom margin is converted.
     */
    private void setViewPagerMargin(int margin) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = margin;
        layoutParams.weight = 1;
        layoutParams.leftMargin = margin;
        layoutParams.bottomMargin = dip2px(this, 20);
        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * Converts the dp margin to pixels and keeps the button constrained below the pager. The
     * existing params object is changed and then set again, so the view applies it.
     */
    private void setButtonTopMargin(float margin) {
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) btnOk.getLayoutParams();
        layoutParams.topMargin = dip2px(this, margin);
        layoutParams.topToBottom = R.id.vp_add;

        btnOk.setLayoutParams(layoutParams);
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, so the value rounds to the
     * nearest pixel. For example, 50 dp at density 2.75 gives 137.5 + 0.5, which becomes 138.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @OnClick(R.id.home_add_watch_ok)
    protected void onAddWatchOk(View view) {
        // Brand text still equal to the placeholder string means no brand was chosen yet. The
        // manual page, the only page when there are no results, sends the typed selection once a
        // brand is chosen. Any other page sends the fields of the shown result.
        if (currentPosition == goods.size()) {
            if (getString(R.string.brand).equals(adapter.getBrandText())) {

                Toast.makeText(this, R.string.please_write_watch_detail, Toast.LENGTH_SHORT).show();
            } else {
                submitWatch();
            }
        } else {
            // Sends the device model and device from WinderInfoManager, followed by the brand,
            // series and good ids, names and native names of the shown result, its default image
            // and its brand logo.
            getPresenter().toAddWatch(WinderInfoManager.getInstance().getModel(), WinderInfoManager.getInstance().getDevice(),
                    (goods.get(currentPosition).getGoodInfo().getBrandInfo().getId()),
                    goods.get(currentPosition).getGoodInfo().getBrandInfo().getBrandName(),
                    goods.get(currentPosition).getGoodInfo().getBrandInfo().getBrandNameNative(),
                    goods.get(currentPosition).getGoodInfo().getSeriesInfo().getId(),
                    goods.get(currentPosition).getGoodInfo().getSeriesInfo().getSeriesName(),
                    goods.get(currentPosition).getGoodInfo().getSeriesInfo().getSeriesNameNative(),
                    goods.get(currentPosition).getGoodInfo().getId(),
                    goods.get(currentPosition).getGoodInfo().getGoodName(),
                    goods.get(currentPosition).getGoodInfo().getGoodNameNative(),
                    goods.get(currentPosition).getGoodInfo().getImageDefault(),
                    goods.get(currentPosition).getGoodInfo().getBrandInfo().getBrandLogo());
        }

    }

    /**
     * The typed names fill both the name and native name fields. The local picture is sent as the
     * image, and the logo is left empty.
     */
    private void submitWatch() {
        getPresenter().toAddWatch(WinderInfoManager.getInstance().getModel(),
                WinderInfoManager.getInstance().getDevice(),
                brandId, adapter.getBrandText(), adapter.getBrandText(), seriesId, adapter.getSeriesText(), adapter.getSeriesText(), modelId, adapter.getModelText(), adapter.getModelText(),
                picPath, "");
    }

    @OnClick(R.id.ic_back)
    protected void toFinish(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. 5001 from the brand search refills brand,
        // series and model. 5002 refills series and model, and 5003 refills model only. Each case
        // resets the updated boxes to the gray border in place of the red one set by the click
        // checks. Any other code leaves everything unchanged.
        switch (resultCode) {
            case 5001:
                adapter.setBrandText(data.getStringExtra("brand"));
                adapter.setSeriesText(data.getStringExtra("series"));
                adapter.setModelText(data.getStringExtra("model"));
                adapter.setLayoutBrandBorder(R.drawable.drawable_add_select_item_gray, 1);
                adapter.setLayoutSeriesBorder(R.drawable.drawable_add_select_item_gray, 1);
                adapter.setLayoutModelBorder(R.drawable.drawable_add_select_item_gray, 1);
                modelId = data.getStringExtra("model_id");
                brandId = data.getStringExtra("brand_id");
                seriesId = data.getStringExtra("series_id");
                break;
            case 5002:
                adapter.setSeriesText(data.getStringExtra("series"));
                adapter.setModelText(data.getStringExtra("model"));
                adapter.setLayoutSeriesBorder(R.drawable.drawable_add_select_item_gray, 1);
                adapter.setLayoutModelBorder(R.drawable.drawable_add_select_item_gray, 1);
                modelId = data.getStringExtra("model_id");
                seriesId = data.getStringExtra("series_id");
                break;
            case 5003:
                adapter.setModelText(data.getStringExtra("model"));
                adapter.setLayoutModelBorder(R.drawable.drawable_add_select_item_gray, 1);
                modelId = data.getStringExtra("model_id");
                break;

        }

    }

    @Override
    public void onItemBrandClick(View view, int position) {
        // Passes the current three texts to the brand search. The reply comes back under result
        // code 5001.
        Intent intent = new Intent(this, HomeSearchWatchBrandActivity.class);
        intent.putExtra("str_brand", adapter.getBrandText());
        intent.putExtra("str_series", adapter.getSeriesText());
        intent.putExtra("str_model", adapter.getModelText());
        startActivityForResult(intent, 5001);
    }

    @Override
    public void onItemSeriesClick(View view, int position) {
        // A series can only be picked after a brand. While the brand box still shows its
        // placeholder, that box is bordered red and a toast is shown instead of opening the
        // search.
        if (getString(R.string.brand).equals(adapter.getBrandText())) {
            adapter.setLayoutBrandBorder(R.drawable.drawable_add_select_item_red, 0.3f);
            ToastUtil.show(this, R.string.str_select_first_brand);
        } else {
            Intent intent = new Intent(this, HomeSearchWatchSeriesActivity.class);
            intent.putExtra("brand", adapter.getBrandText());
            intent.putExtra("series", adapter.getSeriesText());
            intent.putExtra("str_brand", adapter.getBrandText());
            intent.putExtra("str_series", adapter.getSeriesText());
            intent.putExtra("str_model", adapter.getModelText());
            // Hands the series search the brand id stored from the last 5001 result.
            intent.putExtra("brand_id", brandId);
            startActivityForResult(intent, 5002);
        }
    }

    @Override
    public void onItemModelClick(View view, int position) {
        // Checks brand before series, so only the first missing field is flagged red.
        if (getString(R.string.brand).equals(adapter.getBrandText())) {
            ToastUtil.show(this, R.string.str_select_first_brand);
            adapter.setLayoutBrandBorder(R.drawable.drawable_add_select_item_red, 0.3f);
        } else if (getString(R.string.series).equals(adapter.getSeriesText())) {
            ToastUtil.show(this, R.string.str_select_first_serise);
            adapter.setLayoutSeriesBorder(R.drawable.drawable_add_select_item_red, 0.3f);
        } else {
            Intent intent = new Intent(this, HomeSearchWatchModelActivity.class);
            intent.putExtra("brand", adapter.getBrandText());
            intent.putExtra("series", adapter.getSeriesText());
            intent.putExtra("model", adapter.getModelText());
            intent.putExtra("str_brand", adapter.getBrandText());
            intent.putExtra("str_series", adapter.getSeriesText());
            intent.putExtra("str_model", adapter.getModelText());
            intent.putExtra("series_id", seriesId);
            startActivityForResult(intent, 5003);
        }
    }

    /**
     * Stores the new watch id. When WinderInfoManager reports not started, it opens
     * SettingNumActivity with the returned revs and id. The activity finishes in both cases.
     */
    public void showViewSuccess(AddWatchResult addWatchResult) {
        WinderInfoManager.getInstance().saveWatchId(addWatchResult.getId());
        if (!WinderInfoManager.getInstance().getIsStart()) {
            Intent intent = new Intent(this, SettingNumActivity.class);
            intent.putExtra("revs", addWatchResult.getRevs());
            intent.putExtra("watch_id", addWatchResult.getId());
            startActivity(intent);
        }
        finish();
    }

    /**
     * Shows the failure message as a short toast and leaves the page open so the user can try
     * again.
     */
    public void showViewFail(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
}
