/*
 * Shows a two-tab about screen: a product page and a maintenance page in a ViewPager, with a
 * MagicIndicator tab strip above it. onInitView runs three setup steps. initFragments builds the
 * page list and adapter, setupMagicIndicator builds the tab titles and navigator and binds the
 * strip to the pager, and setupViewPager installs the adapter. The activity has no presenter: both
 * presenter methods return null, and initData and loadMore do nothing. The back icon finishes the
 * activity.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.adapter.HomeAboutAdapter;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.fragment.HomeAboutCareFragment;
import com.oblerex.watch.mtime.watchturntable.ui.home.fragment.HomeAboutProductFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class HomeAboutActivity extends BaseMvpActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.home_about_viewpager)
    ViewPager viewPager;
    List<String> titles;
    HomeAboutAdapter adapter;
    /**
     * Pages are stored in the same order as titles, so index i is both tab i and page i; adding a
     * page needs a title at the same index.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_about;
    }

    @Override
    protected void loadMore() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * The binding class wires this to taps on ic_back through a debouncing listener.
     */
    @OnClick(R.id.ic_back)
    protected void toFinish(View view) {
        finish();
    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        // initFragments must run before setupViewPager, which reads the adapter that initFragments
        // creates; calling it again would append duplicate pages to the same list.
        initFragments();
        setupMagicIndicator();
        setupViewPager();
    }


    /**
     * 初始化fragment
     */
    private void initFragments() {
        fragments.add(HomeAboutProductFragment.newInstance());
        fragments.add(HomeAboutCareFragment.newInstance());
        adapter = new HomeAboutAdapter(getSupportFragmentManager(), fragments);
    }

    /**
     * 设置viewpager
     */
    private void setupViewPager() {
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化 MagicIndicator
     */
    private void setupMagicIndicator() {
        titles = new ArrayList<>();
        // The tab count comes from this list and the page count from fragments; both hold two
        // entries, product first, then maintenance.
        titles.add(getString(R.string.product));
        titles.add(getString(R.string.Maintnenance));
        // CommonNavigator asks its adapter for the tab count, for one title view per index, and
        // for one indicator.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            // ContextCompat reads the colours on every API level, Context.getColor only from 23.
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view blends its text between the normal and selected colours as the
                // pager scrolls between pages.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.home_bottom_btn));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                // Tapping tab index moves the pager to the same index; for example, tab 1 shows
                // HomeAboutCareFragment.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(ContextCompat.getColor(context, R.color.black));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper.bind forwards the pager's scroll and selection events to the indicator,
        // so the strip follows swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
