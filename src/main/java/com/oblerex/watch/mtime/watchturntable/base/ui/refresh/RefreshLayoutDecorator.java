/*
 * Receives a RefreshLayout at construction and exposes useDefaultAppearance; neither call changes
 * the layout.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.refresh;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RefreshLayoutDecorator {
    public RefreshLayoutDecorator(RefreshLayout refreshLayout) {

    }

    public void useDefaultAppearance(){

    }

}
