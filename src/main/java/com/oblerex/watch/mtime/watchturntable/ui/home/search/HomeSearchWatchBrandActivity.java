/*
 * Shows a list of watch brands grouped under pinyin initials with a letter side bar, and passes
 * back the brand, series and model the user picks. Setup wires the list and its listeners, then
 * asks the presenter for data. The presenter's callback turns the brands into lettered, sorted
 * beans for the adapter and title decoration. Tapping a brand opens the series screen with request
 * code 5002. When that screen answers with result code 5002, this activity returns brand, series,
 * model and their ids with result 5001 and finishes.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.bean.Brand;
import com.oblerex.watch.mtime.watchturntable.ui.home.adapter.HomeSearchBrandAdapter;
import com.oblerex.watch.mtime.watchturntable.ui.home.model.HomeSearchBrandBean;
import com.oblerex.watch.mtime.watchturntable.ui.home.utils.PinyinComparator;
import com.oblerex.watch.mtime.watchturntable.ui.home.utils.PinyinUtils;
import com.oblerex.watch.mtime.watchturntable.ui.home.utils.TitleItemDecoration;
import com.oblerex.watch.mtime.watchturntable.widget.WaveSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * affect : 手表品牌
 */
public class HomeSearchWatchBrandActivity extends BaseMvpActivity<HomeSearchWatchBrandPresenter> {


    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.sideBar)
    WaveSideBar mSideBar;
    @BindView(R.id.ic_back)
    ImageView icBack;
    private static final String LOG_TAG = "HomeSearchWatchActivity";
    /**
     * brands holds the raw list from the presenter, and brandBeans holds the same brands wrapped
     * with their section letter. showViewSuccess replaces brandBeans, and the listeners read the
     * field, so they always index the latest list.
     */
    private List<Brand> brands;
    private List<HomeSearchBrandBean> brandBeans;
    private LinearLayoutManager layoutManager;
    private HomeSearchBrandAdapter adapter;
    private TitleItemDecoration titleDecoration;
    /**
     * Remembered so onActivityResult can name the same brand the user tapped.
     */
    private int clickedPosition;
    /**
     * The three str_ values come from the launching intent, are handed on unchanged to the series
     * screen, and brandName also goes to the adapter.
     */
    private String brandName;
    private String modelName;
    private String seriesName;
    private PinyinComparator pinyinComparator;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_search_watch_brand;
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
    public HomeSearchWatchBrandPresenter createPresenter() {
        return      new HomeSearchWatchBrandPresenter();
    }

    /**
     * Does all of the screen's setup. The side bar listener uses adapter and layoutManager, which
     * are assigned further down; this works because the listener only runs on later touch events.
     */
    private void initLoadingDialog() {
        pinyinComparator=new PinyinComparator();
        brands=new ArrayList<>();
        brandBeans=new ArrayList<>();
        brandName=getIntent().getStringExtra("str_brand");
        seriesName=getIntent().getStringExtra("str_series");
        modelName =getIntent().getStringExtra("str_model");
        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {

            @Override
            public void onLetterChange(String letter) {
                // Maps the letter's first character to the first row of that section; -1 means no
                // brand falls under that letter, so the list stays where it is.
                int position = adapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    // An offset of 0 puts the section's first row at the very top of the list.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new HomeSearchBrandAdapter(this,brandBeans,brandName);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The row at the top of the list decides which letter the side bar highlights, so
                // the bar follows scrolling.
                HomeSearchBrandBean homeSearchBrandBean = brandBeans.get(firstVisibleItemPosition);
                mSideBar.setFocus(homeSearchBrandBean.getLetters());
            }
        });

        adapter.setOnItemClickListener(new HomeSearchBrandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickedPosition=position;
                Intent intent1=new Intent(HomeSearchWatchBrandActivity.this,HomeSearchWatchSeriesActivity.class);
                // In a Chinese locale the native brand name is passed on; otherwise the plain
                // brand name is.
                if (ZiApp.isZh(HomeSearchWatchBrandActivity.this)){
                    intent1.putExtra("brand",brandBeans.get(position).getBrand().getBrandNameNative());
                }else {
                    intent1.putExtra("brand",brandBeans.get(position).getBrand().getBrandName());
                }
                intent1.putExtra("str_brand",brandName);
                intent1.putExtra("str_series",seriesName);
                intent1.putExtra("str_model",modelName);
                intent1.putExtra("brand_id",brandBeans.get(position).getBrand().getId());
                // Request code 5002 is used to open the series screen.
                startActivityForResult(intent1,5002);

            }
        });
        getPresenter().searchConditions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on the result code that the series screen sets, not on the request code.
        if (resultCode==5002){
            Intent intent=new Intent();
            if (ZiApp.isZh(this)){
                // The brand name is read again from clickedPosition, while the ids come from the
                // returned data.
                intent.putExtra("brand",brandBeans.get(clickedPosition).getBrand().getBrandNameNative());
            }else {
                intent.putExtra("brand",brandBeans.get(clickedPosition).getBrand().getBrandName());
            }
            intent.putExtra("series",data.getStringExtra("series"));
            intent.putExtra("model",data.getStringExtra("model"));
            intent.putExtra("model_id",data.getStringExtra("model_id"));
            intent.putExtra("series_id",data.getStringExtra("series_id"));
            intent.putExtra("brand_id",data.getStringExtra("brand_id"));
            // Result 5001 carries the whole brand, series and model choice back to the caller.
            setResult(5001,intent);
            finish();
        }
    }

    /**
     * 为列表构建数据
     */
    private List<HomeSearchBrandBean> buildBrandBeans(List<Brand> data) {

        // This local list hides the field, so the field keeps its old contents until the caller
        // assigns the result.
        List<HomeSearchBrandBean> brandBeans = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            HomeSearchBrandBean userBean = new HomeSearchBrandBean();
            userBean.setBrand(data.get(i));
            // The first letter of the native name's pinyin, upper-cased, becomes the section key;
            // substring(0, 1) needs a non-empty pinyin string.
            String pinyin =PinyinUtils.getPingYin(data.get(i).getBrandNameNative());
            String Fpinyin = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母

            if (containsBrandId(brandBeans,data.get(i).getId())&&data.get(i).getHot().equals("true")) {
                userBean.setLetters(getString(R.string.hot));
            }else if (Fpinyin.matches("[A-Z]")) {
                userBean.setLetters(Fpinyin.toUpperCase());
            } else {
                userBean.setLetters("#");
            }
            brandBeans.add(userBean);
        }

        return brandBeans;
    }

    /**
     * Linear scan that compares ids ignoring case and stops at the first match.
     */
    private boolean containsBrandId(List<HomeSearchBrandBean> homeSearchBrandBeans,String brandId) {
        boolean flag = false;
        for (int i = 0; i < homeSearchBrandBeans.size(); i++) {
            if (homeSearchBrandBeans.get(i).getBrand().getId().equalsIgnoreCase(brandId)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @OnClick(R.id.ic_back)
    public  void toFinish(){
        finish();
    }

    //--------------------------------------View回调-----------------------------


    public void showViewSuccess(List<Brand> data ) {
        // The raw list is cleared and refilled, so one load replaces the previous one.
        brands.clear();
        brands.addAll(data);
        brandBeans =buildBrandBeans(brands);
        // 对数据源进行排序
        Collections.sort(brandBeans, pinyinComparator);
        // The adapter is updated before the empty check, so an empty result still clears the
        // visible list.
        adapter.updateList(brandBeans);
        if (brands.size()==0){
            return;
        }
        // The decoration is built over the sorted list so that its section titles line up with the
        // rows.
        titleDecoration = new TitleItemDecoration(this, brandBeans );
        mRecyclerView.addItemDecoration(titleDecoration);
    }

    public void showViewFail(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }



}
