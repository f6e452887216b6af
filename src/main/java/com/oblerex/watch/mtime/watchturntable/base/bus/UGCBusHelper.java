/*
 * Links a UGC list to three bus channels: deletion, new publish and single-item refresh. The
 * delete observer is always present and forwards ids to the UgcListListener given at construction.
 * The publish and refresh observers are optional and are supplied through setAddOb and
 * setRefreshItemOb. Call those setters before register, because register and unregister handle
 * only the observers set at the time of the call.
 */
package com.oblerex.watch.mtime.watchturntable.base.bus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

public class UGCBusHelper {

    private UgcListListener ugcListListener;

    private String ugcDeleteEvent = HighBusEvent.UGC_DELETE;
    private String publishSuccessEvent = HighBusEvent.UGC_PUBLISH;
    private String refreshItemEvent = HighBusEvent.UGC_REFRESH_ITEM;

    /**
     * Declared as a raw Observer, so each value posted on the delete key is cast to String; a null
     * id or a null listener is ignored.
     */
    private Observer<String> ugcDeleteObserver = new Observer() {

        @Override
        public void onChanged(@Nullable Object o) {
            removeUgc((String) o);
        }

        public void removeUgc (@Nullable String id) {
            if (ugcListListener != null && id !=null) {
                ugcListListener.removeUgcById(id);
            }
        }
    };

    /**
     *  新发布的UGC事件
     */
    private Observer<Integer> addObserver;
    /**
     *  UGC条目刷新事件
     */
    private Observer<String> refreshItemObserver;

    public UGCBusHelper(UgcListListener ugcListListener) {
        this.ugcListListener = ugcListListener;
    }

    public void register(LifecycleOwner lifecycleOwner) {
        HighBusEvent.register(ugcDeleteEvent, lifecycleOwner, ugcDeleteObserver, String.class);
        if (addObserver != null) {
            HighBusEvent.register(publishSuccessEvent, lifecycleOwner, addObserver, Integer.class);
        }
        if (refreshItemObserver != null) {
            HighBusEvent.register(refreshItemEvent, lifecycleOwner, refreshItemObserver, String.class);
        }
    }

    /**
     * Removal uses the current field values, so keep the optional observers unchanged between
     * register and unregister.
     */
    public void unregister() {
        HighBusEvent.unregister(ugcDeleteEvent, ugcDeleteObserver, String.class);
        if (addObserver != null) {
            HighBusEvent.unregister(publishSuccessEvent, addObserver, Integer.class);
        }
        if (refreshItemObserver != null) {
            HighBusEvent.unregister(refreshItemEvent, refreshItemObserver, String.class);
        }
    }

    public void setAddOb(Observer<Integer> addObserver) {
        this.addObserver = addObserver;
    }

    public void setRefreshItemOb(Observer<String> refreshItemObserver) {
        this.refreshItemObserver = refreshItemObserver;
    }

    /**
     * 通知UGC列表更新
     */
    public static void publishUGCAddSuccess() {
        // Posts 0 on the publish key, and the Integer observer given to setAddOb receives it.
        LiveEventBus.get().with(HighBusEvent.UGC_PUBLISH, Integer.class).setValue(0);
    }

    /**
     * 通知UGC列表更新一条数据
     */
    public static void publishUGCNeedRefresh( String id) {
        LiveEventBus.get().with(HighBusEvent.UGC_REFRESH_ITEM, String.class).setValue(id);
    }

    /**
     * 通知删除
     * */
    public static void publishUgcDelete(String ugcId) {
        // Each subscribed helper gets this id; for example, publishUgcDelete("42") leads to
        // removeUgcById("42") in every registered list.
        LiveEventBus.get().with(HighBusEvent.UGC_DELETE, String.class).setValue(ugcId);
    }
}
