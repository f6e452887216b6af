/*
 * Drives paged list loading for a DataListActivity: initData and loadMore both go through
 * loadData, which builds request params from the subclass, wraps the outcome in a callback and
 * hands both to the subclass's loadRemoteOrLocalData. On success the callback updates
 * ListPageHelper and then passes the parsed list to the view. On failure it reports the error
 * message and whether the request was a refresh. setListPageHelper must be called before either
 * load method, since every load reads the helper.
 */
package com.oblerex.watch.mtime.watchturntable.base.component;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.mvp.BasePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.data.helper.ListPageHelper;

import java.util.List;

/**
 * Base presenter for RecyclerView show data list.
 */
public abstract class DataListPresenter extends BasePresenter<DataListActivity> {
    /**
     * Page state is updated only from the success callback, so a failed, empty or unattached
     * response leaves it unchanged.
     */
    private ListPageHelper pageHelper;

    /**
     * Request page data use refresh page number
     */
    public void initData() {
        loadData(pageHelper.getRefreshPage(), true);
    }

    /**
     * Request page data use the current page number
     */
    public void loadMore() {
        loadData(pageHelper.getCurrentPage(), false);
    }

    public void setListPageHelper(ListPageHelper listPageHelper) {
        this.pageHelper = listPageHelper;
    }

    @SuppressWarnings("unchecked")
    private <T> void loadData(int requestNumber, boolean isRefresh) {
        MapParams params = getParams();
        // The page param is chosen here from isRefresh, while requestNumber only fills size;
        // initData passes the refresh page and loadMore the current page as that value.
        params.append("page", isRefresh ?
                pageHelper.getRefreshPage() : pageHelper.getNextPage());
        params.append("size", requestNumber);

        OnDataFetch<? extends RemoteResponse> onDataFetch
                = getOnDataFetchListener();

        // This callback updates the page state and the view, so it is the one the request gets.
        onDataFetch = new OnDataFetch() {
            @Override
            public void onSuccess(Response response) {
                handleResponse((RemoteResponse) response);
            }

            @SuppressWarnings("unchecked")
            public void handleResponse(RemoteResponse response) {
                // A null response or null data is dropped silently: no view method runs and the
                // page state stays as it was.
                if (null != response && null != response.getData()) {
                    List list = parseResponseData(response);
                    // If the view has detached, both the page update and the view call are
                    // skipped.
                    if (isViewAttached()) {
                        if (isRefresh) {
                            pageHelper.onRefreshSuccess();
                            getView().showRefreshSuccessView(list);
                        } else {
                            // Only the load-more path reports the received item count to the
                            // helper; refresh calls onRefreshSuccess with no count.
                            pageHelper.onLoadMoreSuccess(list.size());
                            getView().showLoadMoreSuccessView(list);
                        }
                    }
                }
            }

            @Override
            public void onFail(NetError error) {
                if (isViewAttached()) {
                    // isRefresh is passed along so the view can tell a failed refresh from a
                    // failed load-more.
                    getView().showRefreshOrLoadMoreFailView(error.getMessage(), isRefresh);
                }
            }
        };

        this.loadRemoteOrLocalData(params, onDataFetch, getLifecycleTransformer());
    }

    protected abstract MapParams getParams();

    protected abstract OnDataFetch<? extends RemoteResponse> getOnDataFetchListener();

    protected abstract void loadRemoteOrLocalData(MapParams params,
                                                  OnDataFetch<? extends RemoteResponse> onDataFetch,
                                                  LifecycleTransformer lifecycleTransformer);

    protected abstract LifecycleTransformer getLifecycleTransformer();

    /**
     * Must not return null, because its size() is read on the load-more path.
     */
    protected abstract List parseResponseData(RemoteResponse remoteResponse);
}
