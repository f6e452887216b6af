/*
 * Shows run records for the user's watches: a ViewPager with one page per watch, a row of
 * indicator dots, and a paged pull-to-refresh list of the selected watch's records. onInitView
 * asks the presenter for the watch list. showViewMyWatchSuccess then fills watchList, draws the
 * dots, sets up the pager and requests records for the first watch. Swiping to another page
 * changes selectedIndex and reloads page 1 for that watch, while refresh and load-more reuse
 * selectedIndex and pageIndex. Record requests carry the model and device from WinderInfoManager
 * and a page size of 20, and only entries whose operate value is "stopped" are listed.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.adapter.HomeRecordRecyclerAdapter;
import com.oblerex.watch.mtime.watchturntable.adapter.HomeRecordViewPagerAdapter;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.bean.MyWatchBean;
import com.oblerex.watch.mtime.watchturntable.bean.RecordBean;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.ui.home.presenter.HomeRecordPresenter;
import com.oblerex.watch.mtime.watchturntable.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRecordActivity extends BaseMvpActivity<HomeRecordPresenter> implements ViewPager.OnPageChangeListener{

    @BindView(R.id.home_record_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.home_record_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ic_back)
    ImageView mBack;
    @BindView(R.id.layout_watch_no_record)
    RelativeLayout layoutNoRecord;
    @BindView(R.id.layout_point)
    LinearLayout layoutPoint;
    @BindView(R.id.txt_empty)
    TextView txtEmpty;
    @BindView(R.id.layout_rv)
    LinearLayout layoutRv;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.layout_net_error)
    ConstraintLayout layoutError;
    @BindView(R.id.layout_none)
    ConstraintLayout layoutNone;

    /**
     * Watches in pager order. selectedIndex and the dots in layoutPoint index into this list, so
     * all three must stay in the same order.
     */
    List<MyWatchBean> watchList;
    /**
     * Filtered records shown by recordAdapter, which holds this same list instance.
     */
    List<RecordBean.ListBean> recordList;

    private HomeRecordViewPagerAdapter viewPagerAdapter;
    private HomeRecordRecyclerAdapter recordAdapter;

    /**
     * Index into watchList of the watch whose records are listed; it is also the index of the
     * enabled dot.
     */
    private int selectedIndex = 0;
    /**
     * One-based page number. It is reset to 1 on refresh and on a page change, and incremented
     * before each load-more.
     */
    private int pageIndex = 1;

    /**
     * Only delegates to initLoaderHelper.
     */
    private void initLoadingDialog(){
        initLoaderHelper();
    }

    private void initLoaderHelper() {
        // Refresh is allowed only at scroll offset 0. Load-more is allowed only once the list
        // fills the view and is scrolled to the bottom: for example, range 3000, offset 2400 and
        // extent 600 give 3000 <= 3000. Both callbacks return false after the views are unbound.
        mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                if (mRecyclerView==null){
                    return false;
                }
                if (mRecyclerView.computeVerticalScrollOffset()==0){
                    return true;
                }else {
                    return false;
                }
            }

            @Override
            public boolean canLoadMore(View content) {
                if (mRecyclerView==null){
                    return false;
                }
                int mLayoutHeight = mRecyclerView.getHeight();
                int mContentHeight = mRecyclerView.computeVerticalScrollRange();
                int mScrollY = mRecyclerView.computeVerticalScrollOffset();
                int mComputeVerticalScrollExtent = mRecyclerView.computeVerticalScrollExtent();
                if (mLayoutHeight>mContentHeight){
                    return false;
                }else if (mContentHeight <= mScrollY + mComputeVerticalScrollExtent) {
                    return true;
                }return false;
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex=1;
                // Skips the request while watchList is still empty, because selectedIndex 0 would
                // be out of range.
                if (selectedIndex<watchList.size()){
                    getPresenter().getMyRecord(WinderInfoManager.getInstance().getModel(), WinderInfoManager.getInstance().getDevice(), watchList.get(selectedIndex).getId(), pageIndex+"", "20", false);
                }

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                // The page number and page size are passed as strings. The true flag is the only
                // other difference from a first-page request.
                getPresenter().getMyRecord(WinderInfoManager.getInstance().getModel(), WinderInfoManager.getInstance().getDevice(), watchList.get(selectedIndex).getId(), pageIndex+"", "20", true);
            }
        });
    }

    private void initPointsView(){
        /*画点*/
        drawPoints();
    }

    /**
     * Adds one dot per watch to layoutPoint and enables only the first, matching the pager's
     * initial page. It appends to any existing children and removes none.
     */
    public void drawPoints() {
        for (int i = 0; i < watchList.size(); i++) {
            ImageView point = new ImageView(this);
            point.setBackgroundResource(R.drawable.viewpager_point);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Spacing between dots, in raw pixels.
            lp.rightMargin = 12;
            point.setLayoutParams(lp);
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
            }
            layoutPoint.addView(point);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_record;
    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        // Being offline only reveals the error layout; the watch request below is still sent.
        if (!NetUtils.isConnected(this)){
            layoutError.setVisibility(View.VISIBLE);
        }
        watchList = new ArrayList<>();
        recordList=new ArrayList<>();
        // The adapter shares recordList, so the show methods update it in place.
        recordAdapter=new HomeRecordRecyclerAdapter(this, recordList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(recordAdapter);

        initLoadingDialog();
        // Starts the whole chain: the watch list arrives in showViewMyWatchSuccess, which then
        // requests the records.
        getPresenter().getMyWatchNew(1, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    public HomeRecordPresenter createPresenter() {
        return new HomeRecordPresenter();
    }

    @OnClick({R.id.ic_back, R.id.txt_back})
    protected void toFinish(View view){
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //无动作
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the pager position onto a watch index; for example, position 7 with 3 watches gives
        // 1.
        int realPosition = position % watchList.size();
        // Dots are toggled only when there is more than one watch. The new dot is enabled, then
        // the dot at the old selectedIndex is disabled, so this must run before selectedIndex is
        // updated.
        if (watchList.size()>1){
            ((ImageView) layoutPoint.getChildAt(realPosition)).setEnabled(true);
            ((ImageView) layoutPoint.getChildAt(selectedIndex)).setEnabled(false);
        }
        // Clears any no-more-data state left over from the previous watch, so load-more works
        // again for the new one.
        mRefreshLayout.setNoMoreData(false);
        selectedIndex = realPosition;
        pageIndex=1;
        // Loads the first page of records for the newly shown watch.
        getPresenter().getMyRecord(WinderInfoManager.getInstance().getModel(), WinderInfoManager.getInstance().getDevice(), watchList.get(selectedIndex).getId(), pageIndex+"", "20", false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //no action
    }

    /**
     * A null record shows the empty views and ends the refresh too.
     */
    public void showViewFirst(RecordBean record) {
        if (record == null){
            txtEmpty.setVisibility(View.VISIBLE);
            layoutNoRecord.setVisibility(View.VISIBLE);
            mRefreshLayout.finishRefresh();
            return;
        }else {
            recordList.clear();
            // Keeps only entries whose operate value is "stopped"; every other record is dropped.
            for (int i = 0; i < record.getList().size(); i++) {
                if ("stopped".equals(record.getList().get(i).getOperate())){
                    recordList.add(record.getList().get(i));
                }
            }
            recordAdapter.notifyDataSetChanged();

            // The empty views depend on the size of the unfiltered list, not on how many entries
            // passed the filter.
            if (record.getList().size()>0){
                // Jumps back to the top so that reloaded records do not keep the previous scroll
                // offset.
                mRecyclerView.scrollToPosition(0);
                txtEmpty.setVisibility(View.GONE);
                layoutNoRecord.setVisibility(View.GONE);
            }else {
                layoutNoRecord.setVisibility(View.VISIBLE);
                txtEmpty.setVisibility(View.VISIBLE);
            }
        }
        mRefreshLayout.finishRefresh();
    }

    public void showViewMore(RecordBean record) {
        // Load-more is ended before any check, in every branch.
        mRefreshLayout.finishLoadMore();
        if (record == null){
            txtEmpty.setVisibility(View.VISIBLE);
            return;
        }else {
            // The unfiltered page size decides whether more data exists. An empty page marks the
            // end, while a page with only non-stopped entries adds no rows but leaves load-more
            // enabled.
            if (record.getList().size()>0){
                for (int i = 0; i < record.getList().size(); i++) {
                    if ("stopped".equals(record.getList().get(i).getOperate())){
                        recordList.add(record.getList().get(i));
                    }
                }
                recordAdapter.notifyDataSetChanged();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 无手表时的状态栏与空布局
     */
    private void showEmptyState() {
        // Switches to a white status bar with dark icons, fitted to the system windows, while the
        // no-watch layout is shown.
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true).init();
        layoutNone.setVisibility(View.VISIBLE);
    }
    public void showViewMyWatchSuccess(List<MyWatchBean> data) {
        // With no watches, the record area is hidden, the empty text and no-watch layout are
        // shown, and no record request is made.
        if (data == null||data.size()==0){
            layoutRv.setVisibility(View.GONE);
            txtEmpty.setVisibility(View.VISIBLE);
            showEmptyState();
        }else {
            // Appends to watchList rather than replacing it. The dots, the pager and the record
            // request all follow from the combined list.
            watchList.addAll(data);
            initPointsView();

            /*配置viewpager数据*/
            viewPagerAdapter = new HomeRecordViewPagerAdapter(this, watchList);
            mViewPager.setAdapter(viewPagerAdapter);
            // This activity is registered for page changes only here, after watchList has entries.
            mViewPager.addOnPageChangeListener(this);

            if (watchList.size()>0){
                // Requests the first watch's records using the current pageIndex.
                getPresenter().getMyRecord(WinderInfoManager.getInstance().getModel(), WinderInfoManager.getInstance().getDevice(), watchList.get(0).getId(), pageIndex+"", "20", false);
            }else {
                layoutPoint.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                txtEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showViewFail(String info) {
        // Any failure shows the network error layout together with the message.
        layoutError.setVisibility(View.VISIBLE);
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }
}
