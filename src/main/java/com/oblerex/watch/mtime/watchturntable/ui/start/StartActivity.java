/*
 * Splash screen that can show one advertisement before moving on to the main screen. On start it
 * asks the presenter for the opening ad. When a non-empty list arrives, it shows the first
 * banner's cover and starts a three-second countdown on the skip label. An empty list, a failed
 * load, the skip button, the end of the countdown and a return after a pause all call
 * initLoadingDialog. That method launches the main screen, cancels the countdown and finishes this
 * activity. Tapping the ad opens the banner's target through Jumper.
 */
package com.oblerex.watch.mtime.watchturntable.ui.start;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ad.Jumper;
import com.oblerex.watch.mtime.watchturntable.ad.TransactionUtil;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.bean.HomeBannerModel;
import com.oblerex.watch.mtime.watchturntable.data.helper.ActLauncher;
import com.oblerex.watch.mtime.watchturntable.data.images.ImageLoader;

import java.util.List;

public class StartActivity extends BaseMvpActivity<StartPresenter> {

    //展示广告时间
    private static final int SHOW_TIME_MILLIS = 3000;
    //按钮
    private TextView txtSkipCount;
    //按钮背景
    private FrameLayout layoutSkip;
    //广告图片
    private ImageView imgAd;

    private ConstraintLayout layoutBottom;
    //倒计时
    private SkipCountDownTimer countDownTimer;
    //广告
    private HomeBannerModel bannerModel;

    /**
     * Set on every pause. The first onResume sees false, but a resume after leaving the screen,
     * for example to open an ad target, goes straight to the main screen.
     */
    private boolean paused = false;

    class SkipCountDownTimer extends CountDownTimer {

        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The final 0 is set here because onTick may never show 0 before onFinish runs.
            txtSkipCount.setText(String.format("%s 0", getString(R.string.str_skip)));
            //时间到了直接进入主界面
            initLoadingDialog();
        }

        @Override
        @SuppressLint("DefaultLocale")
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2400 ms remaining shows as 2.
            txtSkipCount.setText(String.format(getString(R.string.str_skip) + " %d", millisUntilFinished / 1000));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            initLoadingDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void initImmerisionBar() {
    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        layoutSkip = findViewById(R.id.start_skip);
        txtSkipCount = findViewById(R.id.start_skip_count_down);
        imgAd = findViewById(R.id.img_ad);
        layoutBottom = findViewById(R.id.layout_bottom);
        // Hidden until an ad has loaded, so a screen without an ad shows no bottom layout.
        layoutBottom.setVisibility(View.GONE);

        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bannerModel stays null until an ad loads, so taps before then are ignored.
                if (bannerModel != null) {
                    jumpToBanner(bannerModel);
                }
            }
        });
        layoutSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLoadingDialog();
            }
        });
        getPresenter().getOpenAD();
    }

    private void jumpToBanner(HomeBannerModel bannerModel) {
        boolean isShareType = Jumper.isShareType(bannerModel.getType());
        boolean isNoneType = Jumper.isNoneType(bannerModel.getType());

        if (isNoneType) return;

        // For share types the countdown keeps running, so the screen still moves on when it ends.
        if (isShareType) {
            bannerModel.getDetailModel();
        } else {
            // Stopping the timer first keeps it from launching the main screen while the ad target
            // is open. After the user returns, the paused flag sends them on.
            if (countDownTimer != null) countDownTimer.cancel();
            Jumper.jump(this, bannerModel);
        }
    }

    private void initLoadingDialog() {
        ActLauncher.launchMain(this);
        // Cancelling here stops a pending onFinish from launching the main screen a second time.
        if (countDownTimer != null) countDownTimer.cancel();
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    public StartPresenter createPresenter() {
        return new StartPresenter();
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    public void showLoadADSuccessView(List<HomeBannerModel> beanlist) {
        if (beanlist.size() > 0) {
            txtSkipCount.setVisibility(View.VISIBLE);
            bannerModel = beanlist.get(0);
            // The detail is parsed now so that jumpToBanner finds it ready when the ad is tapped.
            bannerModel.setDetailModel(TransactionUtil.parseDetail(bannerModel.getDetail()));
            layoutBottom.setVisibility(View.VISIBLE);
            ImageLoader.load(this, bannerModel.getCover(), imgAd);

            // The starting 3 matches SHOW_TIME_MILLIS of 3000 ms, and the timer ticks every 1000
            // ms.
            txtSkipCount.setText(String.format("%s 3", getString(R.string.str_skip)));
            countDownTimer = new SkipCountDownTimer(SHOW_TIME_MILLIS, 1000);
            countDownTimer.start();
        } else {
            //没有加载成功，直接进入主界面
            initLoadingDialog();
        }
    }

    public void showLoadADFailView(String error) {
        initLoadingDialog();
    }
}
