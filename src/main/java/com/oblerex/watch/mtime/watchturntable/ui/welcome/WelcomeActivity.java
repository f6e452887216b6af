/*
 * Shows a swipeable intro of four full-screen images with a row of indicator dots, then opens
 * MainActivity. On view setup it calls saveIsFirst(false) on WinderInfoManager, builds one
 * ImageView per image, builds one dot per page, and hands the pages to a WelcomeAdapter on the
 * ViewPager. Each page change enables only the matching dot and shows the start views on the last
 * page only. Tapping skip or start opens MainActivity and closes this screen.
 */
package com.oblerex.watch.mtime.watchturntable.ui.welcome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydanix.zilib.mvp.BasePresenter;
import com.gyf.barlibrary.ImmersionBar;
import com.oblerex.watch.mtime.watchturntable.MainActivity;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.adapter.WelcomeAdapter;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseMvpActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_welcome)
    ViewPager mViewPager;

    @BindView(R.id.dot_Layout)
    LinearLayout layoutDot;

    @BindView(R.id.view_start)
    View viewStart;

    @BindView(R.id.btn_start)
    TextView btnStart;

    private List<ImageView> pageViews;

    private ImageView[] dotViews;

    /**
     * The length of this array sets the number of pages and dots, and marks the last page (index 3
     * here) where the start views appear.
     */
    private static int[] welcomeImageIds = new int[]{
            R.mipmap.ic_welcome_01,
            R.mipmap.ic_welcome_02,
            R.mipmap.ic_welcome_03,
            R.mipmap.ic_welcome_04
    };

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter, so null is returned.
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_welcome_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initImmerisionBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    private WelcomeAdapter adapter;

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        // The flag is written as soon as the view is set up, not when start is tapped, so it is
        // saved even if the user leaves without swiping.
        WinderInfoManager.getInstance().saveIsFirst(false);
        // This must run before initLoaderHelper, which loops over pageViews.size() and would hit a
        // null list otherwise.
        initLoadingDialog();
        initLoaderHelper();

        adapter  = new WelcomeAdapter(pageViews);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initLoadingDialog() {
        // A single LayoutParams object is shared by every page image.
        ViewPager.LayoutParams mParams = new ViewPager.LayoutParams();
        pageViews = new ArrayList<>();

        for (int i = 0; i < welcomeImageIds.length; i++) {
            //新建一个显示图片的ImageView
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            imageView.setImageResource(welcomeImageIds[i]);
            // CENTER_CROP fills the whole page and crops the image edges instead of leaving bars.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pageViews.add(imageView);
        }
    }

    @Override
    protected void loadMore() {

    }

    /**
     * The skip view, the start button and the start area all land here; finish() takes this screen
     * off the back stack, so Back from MainActivity does not return to it.
     */
    @OnClick({R.id.view_skip, R.id.btn_start, R.id.view_start})
    public void toStart() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void initLoaderHelper() {
        // The sizes are raw pixels: each dot is 20 by 20 with 10 pixels on each side.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(20, 20);
        linearParams.setMargins(10, 0, 10, 0);
        // The array is sized from the id array, while the loop counts pageViews; both hold four
        // entries.
        dotViews = new ImageView[welcomeImageIds.length];
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView menu = new ImageView(this);
            //给ImageView设置图片
            menu.setLayoutParams(linearParams);
            menu.setImageResource(R.drawable.viewpager_point);
            //默认所有的点都为false，当为第一个页面的时候设置为true
            if (i == 0) {
                menu.setEnabled(true);
            } else {
                menu.setEnabled(false);
            }
            dotViews[i] = menu;
            layoutDot.addView(menu);
        }
    }


    /**
     * Page 0's dot is already enabled by initLoaderHelper, because this is not called for the
     * first page. For example, position 3 enables dot 3, disables dots 0 to 2 and shows the start
     * views, and swiping back to 2 hides them again.
     */
    @Override
    public void onPageSelected(int position) {
        //遍历所有的圆点，当为滑动到那个点的时候将该点的图片设置为可用，否则不可用
        for (int m = 0; m < dotViews.length; m++) {
            if (position == m) {
                dotViews[m].setEnabled(true);
            } else {
                dotViews[m].setEnabled(false);
            }
        }

        if (position == welcomeImageIds.length - 1) {
            viewStart.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.VISIBLE);
        } else {
            viewStart.setVisibility(View.GONE);
            btnStart.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
