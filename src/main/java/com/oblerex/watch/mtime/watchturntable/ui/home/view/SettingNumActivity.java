/*
 * Lets the user pick a number from a wheel of 21 values, 100 to 2100 in steps of 100, and hands
 * the choice back to the caller. On start it fills the list, can move the wheel to 600, and asks
 * the presenter to sign up the watch with "stop". showViewSuccess fills the watch card and asks
 * for a recommendation, and showRecommendViewSuccess moves the wheel to the recommended value.
 * selectedIndex is shared by the wheel listener, the ask label, the recommendation and the OK
 * button, which saves the value and returns it as "dateNum" with result code 1.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.bean.SettingRecommend;
import com.oblerex.watch.mtime.watchturntable.bean.SignUpBean;
import com.oblerex.watch.mtime.watchturntable.data.images.ImageLoader;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.ui.home.adapter.ArrayWheelAdapter;
import com.oblerex.watch.mtime.watchturntable.ui.home.presenter.SettingNumPresenter;
import com.oblerex.watch.mtime.watchturntable.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingNumActivity extends BaseMvpActivity<SettingNumPresenter> {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_watch)
    QMUIRadiusImageView imgWatch;//手表图片
    @BindView(R.id.txt_good_name)
    TextView textWatchNum;//手表货号/参考号
    @BindView(R.id.txt_brand_name)
    TextView textName;//手表品牌
    @BindView(R.id.txt_time)
    TextView textTime;//最近一次上表时间
    @BindView(R.id.btn_ok)
    Button mImgOk;
    @BindView(R.id.setting_text_ask)
    TextView mTextAsk;
    @BindView(R.id.wheelView)
    WheelView wheelView;
    @BindView(R.id.img_no_know)
    ImageView imgNoKnow;//当前无手表
    @BindView(R.id.layout_watch)
    ConstraintLayout layoutWatch;

    /**
     * Wheel entries as strings, where index i holds (i + 1) * 100, so "600" sits at index 5. The
     * wheel adapter is built over this same list.
     */
    List<String> numList = new ArrayList<String>();
    /**
     * Recommended value set by showRecommendViewSuccess. It stays empty until that runs, so before
     * then toAsk does nothing and onScrollSelected shows the ask look.
     */
    private String recommendNum = "";
    /**
     * Read from the "revs" intent extra. Only whether it is null is used, to decide whether the
     * wheel starts at defaultNum.
     */
    private String revs = "";
    private String defaultNum = "600";
    /**
     * Watch id from the "watch_id" extra. When it is null or empty, the id held by
     * WinderInfoManager is used for sign-up instead.
     */
    private String watchId = "";

    /**
     * Configures wheelView, so it must run after the views are bound. It is called from
     * onInitView.
     */
    private void initLoadingDialog() {
        // Clearing first keeps the list at 21 entries if this runs again.
        numList.clear();
        // i runs from 1 to 21, giving "100", "200" and so on up to "2100".
        for (int i = 1; i <= 21; i++) {
            numList.add(i * 100 + "");
        }
        // The adapter is installed before the setCurrentItem below, so the wheel has entries to
        // move to.
        initLoaderHelper();
        Log.e("SettingNumActivity", "" + revs);
        // When revs is present, the wheel and selectedIndex both start at "600" (index 5).
        // Otherwise selectedIndex stays 0, which is "100".
        if (revs != null) {
            Log.e("SettingNumActivity", "" + numList.indexOf(defaultNum));
            wheelView.setCurrentItem(numList.indexOf(defaultNum));
            selectedIndex = numList.indexOf(defaultNum);
        }
        watchId = getIntent().getStringExtra("watch_id");
        // A non-empty id from the intent takes priority over the stored one. Both branches send
        // the same "stop" request with two empty strings.
        if (watchId != null && watchId.length() > 0) {
            getPresenter().signUp(WinderInfoManager.getInstance().getModel(),
                    WinderInfoManager.getInstance().getDevice(),
                    watchId,
                    "stop", "", "");

        } else {
            getPresenter().signUp(WinderInfoManager.getInstance().getModel(),
                    WinderInfoManager.getInstance().getDevice(),
                    WinderInfoManager.getInstance().getWatchId(),
                    "stop", "", "");
        }

    }

    @OnClick(R.id.img_back)
    protected void toFinish(View view) {
        finish();
    }

    /**
     * Jumps the wheel to the recommended value and gives the label the recommended look. Before a
     * recommendation has arrived, recommendNum is empty and the tap is ignored.
     */
    @OnClick(R.id.setting_text_ask)
    protected void toAsk(View view) {

        if (recommendNum != null && recommendNum.length() > 0) {

            // selectedIndex is set here as well, since the OK button reads it rather than asking
            // the wheel.
            selectedIndex = numList.indexOf(recommendNum);
            wheelView.setCurrentItem(selectedIndex);

            // setCompoundDrawables draws a drawable at its bounds, so the bounds are set first,
            // here to its minimum size.
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_home_setting_recommend);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTextAsk.setCompoundDrawables(drawable, null, null, null);
            mTextAsk.setTextColor(getResources().getColor(R.color.black));
            mTextAsk.setText(R.string.chengzi_recome);
        }

    }

    /**
     * Returns numList[selectedIndex] to the caller under "dateNum" with result code 1, on the
     * intent that started this screen, and stores it as the last setting in WinderInfoManager. For
     * example, a wheel left at index 5 returns "600".
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @OnClick(R.id.btn_ok)
    protected void toOk(View view) {
        Bundle mBundle = new Bundle();

        mBundle.putString("dateNum", numList.get(selectedIndex));
        // setResult comes before finish so that the caller receives the value.
        setResult(1, getIntent().putExtras(mBundle));
        WinderInfoManager.getInstance().saveLastSettingNum(numList.get(selectedIndex));
        finish();

    }

    @Override
    protected void initData() {

    }

    @Override
    public SettingNumPresenter createPresenter() {
        return new SettingNumPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting_num_new;
    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        revs = getIntent().getStringExtra("revs");
        initLoadingDialog();

    }

    @Override
    protected void loadMore() {

    }

    /**
     * Index into numList of the current choice. It is written by the wheel listener, the start-up
     * default, toAsk and the recommendation, and read by toOk.
     */
    private int selectedIndex = 0;

    /**
     * Sets up a non-cyclic wheel over numList, so scrolling stops at "100" and at "2100". Each
     * selection updates selectedIndex and the ask label.
     */
    private void initLoaderHelper() {
        wheelView.setCyclic(false);
        wheelView.setTextColorCenter(Color.parseColor("#554EEA"));
        wheelView.setLineSpacingMultiplier(2.2f);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(numList);
        wheelView.setAdapter(arrayWheelAdapter);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedIndex = index;
                onScrollSelected(numList.get(selectedIndex));
            }
        });
    }


    /**
     * With a watch in the result, it asks for a recommendation by brand, series and good id, then
     * fills in the name, brand plus series, last start time and cover image. Without one, it hides
     * the watch card and its texts and shows the no-watch image.
     */
    public void showViewSuccess(SignUpBean bean) {
        if (bean != null && bean.getWatch() != null) {
            SignUpBean.WatchBean watchBean = bean.getWatch();
            getPresenter().getRecommend(watchBean.getBrandId(),
                    watchBean.getSeriesId(),
                    watchBean.getGoodId());
            textWatchNum.setText(bean.getWatch().getGoodName());
            textName.setText(String.format("%s %s", bean.getWatch().getBrandName(), bean.getWatch().getSeriesName()));
            Log.e("SettingNumActivity", bean.getWatch().getBrandName() + "-" + bean.getWatch().getSeriesName());
            // Only a positive last start time is shown; zero or less hides the line.
            if (bean.getWatch().getLastStartTime() > 0) {
                textTime.setVisibility(View.VISIBLE);
                textTime.setText(String.format(getString(R.string.last_use_time), TimeUtil.getTimeFormatText(this, bean.getWatch().getLastStartTime())));
            } else {
                textTime.setVisibility(View.GONE);
            }
            imgWatch.setVisibility(View.VISIBLE);
            imgNoKnow.setVisibility(View.GONE);
            ImageLoader.load(this, bean.getWatch().getCoverImg(), imgWatch);
            // The filled card stays hidden when WinderInfoManager reports that no watch is
            // selected.
            if (!WinderInfoManager.getInstance().getIsSelected()) {
                layoutWatch.setVisibility(View.GONE);
            }
        } else {
            layoutWatch.setVisibility(View.GONE);
            imgWatch.setVisibility(View.INVISIBLE);
            imgNoKnow.setVisibility(View.VISIBLE);

            textWatchNum.setVisibility(View.GONE);
            textName.setVisibility(View.GONE);
            textTime.setVisibility(View.GONE);
        }

    }


    public void showViewFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * Gives the label the recommended look (black text, recommend icon) when value equals
     * recommendNum, and the ask look otherwise.
     */
    public void onScrollSelected(String value) {

        if (recommendNum != null && recommendNum.equals(value)) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_home_setting_recommend);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The view binding's unbind sets mTextAsk to null, so a late wheel callback returns
            // here without touching it.
            if (mTextAsk == null) {
                return;
            }
            mTextAsk.setCompoundDrawables(drawable, null, null, null);
            mTextAsk.setTextColor(getResources().getColor(R.color.black));
            mTextAsk.setText(R.string.chengzi_recome);

        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_home_setting_ask);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (mTextAsk == null) {
                return;
            }

            mTextAsk.setCompoundDrawables(drawable, null, null, null);
            mTextAsk.setTextColor(getResources().getColor(R.color.home_top_bg));
            mTextAsk.setText(R.string.ask_chengzi);
        }

    }

    /**
     * Stores the recommended value, moves both the wheel and selectedIndex to it, and refreshes
     * the label. For example, a recommendation of "800" gives index 7, so OK would then return
     * "800".
     */
    public void showRecommendViewSuccess(SettingRecommend bean) {
        recommendNum = bean.getRevs();
        wheelView.setCurrentItem(numList.indexOf(recommendNum));
        selectedIndex = numList.indexOf(recommendNum);
        onScrollSelected(numList.get(selectedIndex));
    }
}
