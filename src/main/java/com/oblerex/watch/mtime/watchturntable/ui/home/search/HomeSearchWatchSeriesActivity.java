/*
 * Lets the user pick a series within one brand. At start it reads the brand, series and model
 * names and the brand id from the launching intent, sets up the list and asks
 * HomeSearchWatchSeriesPresenter for that brand's series. Typing filters the loaded series locally
 * on each change. Tapping a row opens HomeSearchWatchModelActivity. When that screen returns
 * result code 5003, the choice is passed on to this screen's caller with result code 5002.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.bean.Series;
import com.oblerex.watch.mtime.watchturntable.ui.home.adapter.HomeSearchSeriesAdapter;
import com.oblerex.watch.mtime.watchturntable.ui.home.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchWatchSeriesActivity extends BaseMvpActivity<HomeSearchWatchSeriesPresenter> implements TextWatcher {

    private static final String TAG = "HomeSearchWatchActivity";

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private HomeSearchSeriesAdapter adapter;

    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.edit_search)
    EditText mEditText;
    @BindView(R.id.text_no_data)
    TextView mTextNodate;
    @BindView(R.id.layout_tip)
    LinearLayout layoutSearchTip;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_black)
    View layoutblack;


    /**
     * Read from the brand_id extra; it is sent to the presenter, forwarded to the model screen and
     * put back into the result.
     */
    private String brandId;
    private String modelName;
    /**
     * 搜索品牌名字
     */
    private String brandName;
    /**
     * 搜索系列名字
     */
    private String seriesName;
    /**
     * 所有系列集合
     */
    private List<Series> allSeries;
    /**
     * 显示系列集合
     */
    private List<Series> seriesList;
    /**
     * Index into seriesList of the last tapped row; onActivityResult uses it to name the chosen
     * series.
     */
    private int selectedPosition;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_search_watch_series;
    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        initLoadingDialog();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadMore() {

    }

    @Override
    public HomeSearchWatchSeriesPresenter createPresenter() {
        return new HomeSearchWatchSeriesPresenter();
    }

    /**
     * 初始化列表并加载品牌下的系列
     */
    private void initLoadingDialog() {
        allSeries = new ArrayList<>();
        seriesList = new ArrayList<>();
        brandName = getIntent().getStringExtra("str_brand");
        seriesName = getIntent().getStringExtra("str_series");
        modelName = getIntent().getStringExtra("str_model");
        brandId = getIntent().getStringExtra("brand_id");
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new HomeSearchSeriesAdapter(this, seriesList, seriesName);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HomeSearchSeriesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The forwarded series name is the native form when ZiApp.isZh is true and
                // getSeriesName otherwise.
                selectedPosition = position;
                Intent it = new Intent(HomeSearchWatchSeriesActivity.this, HomeSearchWatchModelActivity.class);
                if (ZiApp.isZh(HomeSearchWatchSeriesActivity.this)) {
                    it.putExtra("series", seriesList.get(position).getSeriesNameNative());
                } else {
                    it.putExtra("series", seriesList.get(position).getSeriesName());
                }
                it.putExtra("str_brand", brandName);
                it.putExtra("str_series", seriesName);
                it.putExtra("str_model", modelName);
                it.putExtra("str_model", modelName);
                it.putExtra("brand_id", brandId);
                it.putExtra("series_id", seriesList.get(position).getId());
                startActivityForResult(it, 5003);
            }
        });
        // Added after the adapter exists, because every text change runs filterSeries, which
        // updates the adapter.
        mEditText.addTextChangedListener(this);
        // Issued last, once the lists and the adapter exist, because the success callback fills
        // them.
        getPresenter().getSeriesByBrand(brandId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. On 5003, the series name comes from seriesList at
        // selectedPosition, and model, series_id and model_id are copied from the returned data.
        // The screen then finishes with 5002, so the choice moves one level further up.
        if (resultCode == 5003) {
            Intent intent = new Intent();
            if (ZiApp.isZh(this)) {
                intent.putExtra("series", seriesList.get(selectedPosition).getSeriesNameNative());
            } else {
                intent.putExtra("series", seriesList.get(selectedPosition).getSeriesName());
            }
            intent.putExtra("model", data.getStringExtra("model"));
            intent.putExtra("series_id", data.getStringExtra("series_id"));
            intent.putExtra("brand_id", brandId);
            intent.putExtra("model_id", data.getStringExtra("model_id"));
            setResult(5002, intent);
            finish();
        }
    }

    @OnClick(R.id.ic_back)
    public void toFinish() {
        finish();
    }

    @OnClick(R.id.layout_tip)
    public void toSearch() {
        // Swaps the tip bar for the search box, shows layoutblack and opens the keyboard;
        // filterSeries hides layoutblack again on the next text change.
        layoutblack.setVisibility(View.VISIBLE);
        layoutSearchTip.setVisibility(View.GONE);
        layoutSearch.setVisibility(View.VISIBLE);
        showInput(mEditText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        filterSeries(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 系列搜索功能
     */
    private void filterSeries(String series) {
        layoutblack.setVisibility(View.GONE);
        List<Series> mseries = new ArrayList<>();
        // Empty text restores the full list and brings the tip bar back in place of the search
        // box.
        if (TextUtils.isEmpty(series)) {
            layoutSearch.setVisibility(View.GONE);
            layoutSearchTip.setVisibility(View.VISIBLE);
            mseries.addAll(allSeries);
        } else {
            mseries.clear();
            for (Series item : allSeries) {
                String seriesI = item.getSeriesNameNative();
                // A series matches if its native name contains the text, or if the result of
                // PinyinUtils.getFirstSpell starts with the text as is, in lower case or in upper
                // case. The typed text itself is not case-folded: for a first-spell result of
                // "ABC", both "ab" and "AB" match but "aB" does not.
                if (seriesI.contains(series)
                        || PinyinUtils.getFirstSpell(seriesI).startsWith(series)
                        || PinyinUtils.getFirstSpell(seriesI).toLowerCase().startsWith(series)
                        || PinyinUtils.getFirstSpell(seriesI).toUpperCase().startsWith(series)) {
                    mseries.add(item);
                }
            }
        }
        // With no match, the no-data text is shown and one placeholder Series is listed, carrying
        // the typed text as its native name, so the list still shows what was searched.
        if (mseries.size() == 0) {
            adapter.setLayoutBackground(true);
            mTextNodate.setVisibility(View.VISIBLE);
            Series tempBrand = new Series();
            tempBrand.setId("");
            tempBrand.setSeriesNameNative(series);
            mseries.add(tempBrand);
        } else {
            adapter.setLayoutBackground(false);
            mTextNodate.setVisibility(View.GONE);
        }
        // Cleared and refilled rather than replaced, so the field keeps the same list object that
        // was given to the adapter.
        seriesList.clear();
        seriesList.addAll(mseries);
        adapter.updateList(seriesList);
    }

    public void showViewSuccess(List<Series> list) {
        // An empty result only shows the no-data text; the lists and the adapter keep their
        // contents.
        if (list.size() == 0) {
            mTextNodate.setVisibility(View.VISIBLE);
            return;
        }
        seriesList.clear();
        seriesList.addAll(list);
        // allSeries is only appended to, so filterSeries searches every series that has been
        // delivered.
        allSeries.addAll(list);
        adapter.updateList(seriesList);
    }

    public void showViewFail(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 显示输入法
     */
    public void showInput(EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏输入法键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null until the window's decor exists; in that case there is no
        // window token and nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
