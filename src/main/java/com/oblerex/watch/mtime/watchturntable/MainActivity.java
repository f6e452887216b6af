/*
 * Main activity with no presenter; it lays out activity_main and places a FragmentWatch in its
 * content container.
 */
package com.oblerex.watch.mtime.watchturntable;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.FragmentWatch;

/**
 * The main screen; it holds the home screen, FragmentWatch.
 */
public class MainActivity extends BaseMvpActivity {

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        // Only on first creation: after a recreate the fragment manager restores the existing
        // FragmentWatch, and its state would be lost if a new one replaced it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_main_content, new FragmentWatch())
                    .commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadMore() {
    }
}
