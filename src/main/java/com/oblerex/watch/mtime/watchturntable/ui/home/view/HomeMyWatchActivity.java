/*
 * Shows the user's saved watches in a paged, pull-to-refresh list and lets the user pick one as
 * the current watch, delete one, or go add another. The presenter fetches pages through
 * getMyWatchNew and calls back into showViewFirst, showViewMore, showViewSuccess,
 * showViewDelSuccess or showViewFail. Those methods edit watchList in place and then notify the
 * adapter that shares it. pageIndex is the state shared by onResume, the refresh listener and the
 * load-more listener. A choice is written to WinderInfoManager, and the activity then finishes.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.adapter.HomeMyWatchAdapter;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.bean.MyWatchBean;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.ui.home.presenter.HomeMyWatchPresenter;
import com.oblerex.watch.mtime.watchturntable.ui.home.search.photo.SearchByPhotoActivity;
import com.oblerex.watch.mtime.watchturntable.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeMyWatchActivity extends BaseMvpActivity<HomeMyWatchPresenter> implements HomeMyWatchAdapter.OnItemClickListener {

    @BindView(R.id.home_add_watch_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_net_error)
    ConstraintLayout layoutError;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    /**
     * Backing list handed to the adapter by reference. Every update clears, adds to or removes
     * from it in place and then calls notifyDataSetChanged, so assigning a new list here would
     * detach it from the adapter.
     */
    private List<MyWatchBean> watchList;
    private HomeMyWatchAdapter watchAdapter;

    /**
     * One-based page number. It is reset to 1 on resume and on pull-to-refresh, and incremented
     * before each load-more request. It is not rolled back when a page comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Row index remembered by onItemDeleteWatch, so that showViewDelSuccess, which takes no
     * arguments, knows which entry the server removed.
     */
    private int deletePosition;

    @Override
    public HomeMyWatchPresenter createPresenter() {
        return new HomeMyWatchPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page every time the activity comes back to the foreground, so a
        // watch added on the screen started from here appears in the list. The false flag is used
        // for every first-page request and true only for load-more.
        pageIndex = 1;
        getPresenter().getMyWatchNew(pageIndex, false);
    }

    private void initLoadingDialog(){
        // Gates the refresh layout's gestures by the RecyclerView's own scroll position. Both
        // callbacks return false once the views have been unbound and mRecyclerView is null.
        mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                if (mRecyclerView==null){
                    return false;
                }
                // Pull-to-refresh is allowed only when the list is scrolled exactly to the top
                // (offset 0).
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
                // Content shorter than the view never triggers load-more, for example a height of
                // 1200 with a range of 900. Otherwise it fires at the bottom: range 2000, offset
                // 1200 and extent 800 give 2000 <= 2000, so it returns true.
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
                // Same first-page request as the one in onResume.
                getPresenter().getMyWatchNew(pageIndex, false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before requesting it. The true flag is the only other
                // difference from a first-page request.
                pageIndex++;
                getPresenter().getMyWatchNew(pageIndex, true);
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_my_watch;
    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        // Being offline only reveals the error layout. The list and listeners are still set up,
        // and onResume still sends the request.
        if (!NetUtils.isConnected(this)){
            layoutError.setVisibility(View.VISIBLE);
        }
        initLoaderHelper();
        initLoadingDialog();
    }

    private void initLoaderHelper() {
        watchList = new ArrayList<>();
        // The adapter receives the same list instance that the show methods mutate.
        watchAdapter = new HomeMyWatchAdapter(this, watchList);
        watchAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(watchAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadMore() {

    }

    @OnClick(R.id.ic_back)
    protected void toFinish(View view){
        finish();
    }

    @OnClick(R.id.home_my_watch_img_add)
    protected void addWatch(View view){
        Intent intent=new Intent(HomeMyWatchActivity.this, SearchByPhotoActivity.class);
        // Marks the launch as coming from this screen. onItemAddWatch starts an identical intent.
        intent.putExtra("from_my",true);
        startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        // Flags that a watch is selected and stores the tapped row's id before closing.
        WinderInfoManager.getInstance().saveIsSelected(true);
        WinderInfoManager.getInstance().saveWatchId(watchList.get(position).getId());
        finish();
    }

    @Override
    public void onItemEditWatch(int position) {

    }

    @Override
    public void onItemDeleteWatch(int position) {
        // The row stays in watchList until showViewDelSuccess, which reads it to compare ids.
        deletePosition = position;
        getPresenter().toDelWatch(watchList.get(position).getId());
    }

    @Override
    public void onItemAddWatch() {
        Intent intent=new Intent(HomeMyWatchActivity.this, SearchByPhotoActivity.class);
        intent.putExtra("from_my",true);
        startActivity(intent);
    }

    @Override
    public void onItemNoSelected() {
        WinderInfoManager.getInstance().saveIsSelected(false);
        finish();
    }

    /**
     * Replaces the whole list but, unlike showViewFirst, does not end a running refresh.
     */
    public void showViewSuccess(List<MyWatchBean> data) {
        watchList.clear();
        watchList.addAll(data);
        watchAdapter.notifyDataSetChanged();
    }

    public void showViewFirst(List<MyWatchBean> data) {
        watchList.clear();
        watchList.addAll(data);
        watchAdapter.notifyDataSetChanged();
        // Ends the pull-to-refresh animation after the first page has replaced the list.
        mRefreshLayout.finishRefresh();
    }

    public void showViewMore(List<MyWatchBean> data) {
        // Load-more is ended first in every case. An empty page then switches the footer to its
        // no-more-data state instead of adding rows.
        mRefreshLayout.finishLoadMore();
        if (data.size()>0){
            watchList.addAll(data);
            watchAdapter.notifyDataSetChanged();
        }else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void showViewDelSuccess() {
        Toast.makeText(HomeMyWatchActivity.this, R.string.del_success, Toast.LENGTH_SHORT).show();
        // Runs when the deleted watch is the stored current watch. If it was the only entry, the
        // stored id is cleared; otherwise only the selected flag is turned off and the id is left
        // as it is. This check runs before remove because it reads the deleted entry.
        if (watchList.get(deletePosition).getId().equals(WinderInfoManager.getInstance().getWatchId())){
            if (watchList.size()==1){
                WinderInfoManager.getInstance().saveWatchId("");
            }else {
                WinderInfoManager.getInstance().saveIsSelected(false);
            }
        }
        watchList.remove(deletePosition);
        // Deleting the last remaining watch clears the stored id, whether or not it was the
        // current one.
        if (watchList.size()==0){
            WinderInfoManager.getInstance().saveWatchId("");
        }
        watchAdapter.notifyDataSetChanged();
    }

    public void showViewFail(String info) {
        // Any failure, including a failed delete, shows the network error layout together with the
        // message. Nothing in this class hides that layout again.
        layoutError.setVisibility(View.VISIBLE);
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }
}
