/*
 * Lets the user pick a watch model from a series, or type a model name freely. If a series id was
 * passed in, the presenter loads that series' models. showViewSuccess then fills both the full
 * list and the shown list. Otherwise the search field opens at once. Each text change filters the
 * full list and shows a placeholder row with the typed text when nothing matches. Tapping a row
 * returns the model name, model id and series id with result 5003 and finishes.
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
import com.oblerex.watch.mtime.watchturntable.bean.Model;
import com.oblerex.watch.mtime.watchturntable.ui.home.adapter.HomeSearchModelAdapter;
import com.oblerex.watch.mtime.watchturntable.ui.home.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * affect : 选择表模式型号
 */
public class HomeSearchWatchModelActivity extends BaseMvpActivity<HomeSearchWatchModelPresenter> implements TextWatcher{




    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.text_no_data)
    TextView mTextNodate;
    @BindView(R.id.edit_search)
    EditText mEditText;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_tip)
    LinearLayout layoutSearchTip;
    @BindView(R.id.layout_black)
    View layoutblack;
    private static final String LOG_TAG = "HomeSearchWatchActivity";
    /**
     * The list the adapter shows. The same instance is given to the adapter and refilled in place,
     * so clicks and the adapter see the same rows.
     */
    private List<Model.GoodVOsBean> displayedModels;
    private LinearLayoutManager layoutManager;
    private HomeSearchModelAdapter adapter;
    private String seriesName;
    private String brandId;
    private String seriesId;
    private String modelName;
    /**
     * Every loaded model. This is the source list that filtering reads from.
     */
    private List<Model.GoodVOsBean> allModels;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_search_watch_model;
    }

    @Override
    protected void loadMore( ) {

    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        initLoadingDialog();
    }

    @Override
    protected void initData() {

    }


    @Override
    public HomeSearchWatchModelPresenter createPresenter() {
        return      new HomeSearchWatchModelPresenter();
    }

    /**
     * Setup reads the launch extras first. seriesId must be present; an empty string means there
     * is no series, so the screen goes straight to free-text search.
     */
    private void initLoadingDialog() {
        displayedModels=new ArrayList<>();
        allModels=new ArrayList<>();
        seriesName=getIntent().getStringExtra("str_series");
        modelName=getIntent().getStringExtra("str_model");
        brandId=getIntent().getStringExtra("brand_id");
        seriesId=getIntent().getStringExtra("series_id");

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new HomeSearchModelAdapter(this,displayedModels,modelName);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new HomeSearchModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent();
                if (ZiApp.isZh(HomeSearchWatchModelActivity.this)){
                    // In a Chinese locale the native model name is returned; otherwise the plain
                    // name is.
                    intent.putExtra("model",displayedModels.get(position).getGoodInfo().getGoodNameNative());
                }else {
                    intent.putExtra("model",displayedModels.get(position).getGoodInfo().getGoodName());
                }
                intent.putExtra("model_id",displayedModels.get(position).getGoodInfo().getId());
                intent.putExtra("series_id",seriesId);
                // Result code 5003 marks a chosen model for the caller.
                setResult(5003,intent);
                finish();
            }
        });

        mEditText.addTextChangedListener(this);
        if (seriesId.length()>0){
            getPresenter().getAppGoods(seriesId);
        }else {
           mEditText.setHint(R.string.str_enter_watch_model);
           toSearch();
        }
    }


    @OnClick(R.id.ic_back)
    public  void toFinish(){
        finish();
    }

    @OnClick(R.id.layout_search)
    public void toSearch(){
        layoutSearchTip.setVisibility(View.GONE);
        layoutSearch.setVisibility(View.VISIBLE);
        showInput(mEditText);
        layoutblack.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering runs on every change, so the list follows each keystroke.
        filterModels(s.toString());
    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     */
    private void filterModels(String filterStr) {
        // The overlay is hidden once the text changes.
        layoutblack.setVisibility(View.GONE);
        List<Model.GoodVOsBean> filterDateList = new ArrayList<>();
        // Empty text brings back the tip and the full list.
        if (TextUtils.isEmpty(filterStr)) {
            layoutSearch.setVisibility(View.GONE);
            layoutSearchTip.setVisibility(View.VISIBLE);
            filterDateList.addAll(allModels);
        } else {
            filterDateList.clear();
            for (Model.GoodVOsBean model : allModels) {
                String name = model.getGoodInfo().getGoodNameNative();
                // A model matches if its native name contains the text, or its initials start with
                // it as-is, in lower case or in upper case. For initials "Abc", "Ab", "ab" and
                // "AB" match but "aB" does not.
                if (name.indexOf(filterStr.toString()) != -1 ||
                        PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString())
                        ||
                        PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr.toString())
                        ||
                        PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr.toString())) {
                    filterDateList.add(model);
                }
            }
        }
        // With no match, a single placeholder row holding the typed text is shown in the adapter's
        // alternate background. Tapping it returns the typed text as the model name.
        if (filterDateList.size()==0){
            adapter.setLayoutBackground(true);
            mTextNodate.setVisibility(View.VISIBLE);
            Model.GoodVOsBean model=new Model.GoodVOsBean();
            Model.GoodVOsBean.GoodInfoBean goodInfoBean=new Model.GoodVOsBean.GoodInfoBean();
            goodInfoBean.setGoodNameNative(filterStr);
            model.setGoodInfo(goodInfoBean);
            filterDateList.add(model);
        }else {
            adapter.setLayoutBackground(false);
            mTextNodate.setVisibility(View.GONE);
        }

        // The shown list is cleared and refilled in place rather than replaced, so the adapter and
        // click handler keep the same list.
        displayedModels.clear();
        displayedModels.addAll(filterDateList);
        // 根据输入值查询过滤后的数据并更新适配器
        adapter.updateList(displayedModels);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //--------------------------------------View回调-----------------------------


    public void showViewSuccess(List<Model.GoodVOsBean> data ) {
        // An empty load only shows the no-data text and leaves both lists as they were.
        if (data.size()==0){
            mTextNodate.setVisibility(View.VISIBLE);
           return;
        }
        displayedModels.clear();
        displayedModels.addAll(data);
        // The full list is appended to, not replaced, so later filters search all loaded models.
        allModels.addAll(data);
        adapter.updateList(displayedModels);

    }

    public void showViewFail(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();

    }



    /**
     * Focus is requested first, because the soft keyboard is shown for the focused view.
     */
    public void showInput(EditText editText){
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText,InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
