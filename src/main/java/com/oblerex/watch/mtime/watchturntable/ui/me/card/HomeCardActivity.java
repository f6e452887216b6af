/*
 * Shows the user's cards in a ViewPager with one indicator dot per card, plus a help dialog that
 * opens the dialer. The list is fetched through the presenter on every onResume, so returning from
 * the add-card screen refreshes it. showViewSuccess copies the result into cardList, redraws the
 * dots and installs an adapter over that list. onPageSelected then keeps the title (position over
 * total) and the enabled dot in step with the visible page.
 */
package com.oblerex.watch.mtime.watchturntable.ui.me.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydanix.zilib.ui.ToastUtil;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.bean.MyCardList;
import com.oblerex.watch.mtime.watchturntable.login.ui.login.LoginOrRegisterActivity;
import com.oblerex.watch.mtime.watchturntable.ui.me.card.adapter.MyCardAdapter;
import com.oblerex.watch.mtime.watchturntable.ui.me.card.get.GetCardActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeCardActivity extends BaseMvpActivity<HomeCardPresenter> implements ViewPager.OnPageChangeListener {

    @BindView(R.id.home_record_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.layout_point)
    LinearLayout layoutPoint;
    @BindView(R.id.layout_user)
    ConstraintLayout layoutNone;
    @BindView(R.id.text_tip)
    TextView txtTip;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.layout_help)
    LinearLayout layoutHelp;

    @OnClick(R.id.img_back)
    protected void toFinish(View v) {
        finish();
    }

    /**
     * Opens the add-card screen. The list is fetched again in onResume when the user comes back.
     */
    @OnClick(R.id.home_my_watch_img_add)
    protected void toAdd(View v) {
        Intent intent = new Intent(this, GetCardActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_help)
    protected void toHlep(View v) {
        showHelpDialog();
    }

    private void initLoadingDialog() {
        Intent intent = new Intent(this, LoginOrRegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public HomeCardPresenter createPresenter() {
        return new HomeCardPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_card;
    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {

        initLoaderHelper();
    }

    /**
     * Fetching on each resume, rather than once at start, picks up cards added on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().getMyCardList();

    }

    @Override
    protected void loadMore() {

    }

    /**
     * cardList is created only here, so showViewSuccess, drawPoints and onPageSelected rely on
     * this having run first. The activity also registers itself to hear its own pager's page
     * changes.
     */
    private void initLoaderHelper() {
        cardList = new ArrayList<>();

        mViewPager.addOnPageChangeListener(this);
    }

    private void refreshPoints() {
        drawPoints();
    }

    /**
     * Adds one dot per card with a 12-pixel gap on the right, and enables only the first dot, for
     * page 0. With no cards the row ends up empty.
     */
    public void drawPoints() {
        layoutPoint.removeAllViews();
        for (int i = 0; i < cardList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.viewpager_point);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 12;
            imageView.setLayoutParams(params);
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
            }
            layoutPoint.addView(imageView);
        }
    }

    /**
     * This is the list instance passed to each MyCardAdapter. It is cleared and refilled rather
     * than replaced.
     */
    private List<MyCardList> cardList;
    private MyCardAdapter cardAdapter;

    /**
     * An empty list shows the empty layout and tip, hides help and clears the cards shown before.
     * Otherwise it sets the count title, redraws the dots and installs a new adapter each time.
     */
    public void showViewSuccess(List<MyCardList> resp) {
        // Cleared first so that repeated onResume fetches do not pile new cards on top of the old
        // ones.
        cardList.clear();
        if (resp.isEmpty()) {
            // The cards shown before go, with their dots and count.
            txtTitle.setText(R.string.str_me_card);
            refreshPoints();
            // On a first load with no cards there is no adapter yet to notify.
            if (cardAdapter != null) {
                cardAdapter.notifyDataSetChanged();
            }
            layoutNone.setVisibility(View.VISIBLE);
            txtTip.setVisibility(View.VISIBLE);
            layoutHelp.setVisibility(View.GONE);
        } else {
            layoutHelp.setVisibility(View.VISIBLE);
            layoutNone.setVisibility(View.INVISIBLE);
            txtTip.setVisibility(View.GONE);
            // For a non-empty list the title shows the total, so 3 cards give a count of 3, until
            // a page is selected.
            txtTitle.setText(String.format(getString(R.string.str_my_card_title_one), resp.size()));
            cardList.addAll(resp);
            refreshPoints();
            // A fresh adapter is set on every successful load that has cards.
            cardAdapter = new MyCardAdapter(this, cardList);
            mViewPager.setAdapter(cardAdapter);
        }

    }

    public void showViewFail(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The title shows position + 1 over cardList.size(). For example, the second of three pages
     * gives 2 and 3, and only dot 1 is enabled.
     */
    @Override
    public void onPageSelected(int position) {
        txtTitle.setText(String.format(getString(R.string.str_my_card_title), position + 1, cardList.size()));
        for (int i = 0; i < layoutPoint.getChildCount(); i++) {
            layoutPoint.getChildAt(i).setEnabled(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds the help dialog from dialog_help. Cancel closes it, and OK dials the help number and
     * then closes it. Touching outside the dialog does not close it.
     */
    public void showHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_help, null);
        builder.setView(customView);

        TextView cancel = (TextView) customView.findViewById(R.id.txt_cancel);
        TextView ok = (TextView) customView.findViewById(R.id.txt_ok);

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The width is changed on the window attributes after show() and written back with
        // setAttributes. For example, a 1080-pixel-wide display gives a width of 864.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();

        // dialog takes 80% of the screen width
        m.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.8F);

        dialog.getWindow().setAttributes(m);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone("555-0100");
                    dialog.dismiss();
                }
            });

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user still places the call,
     * so no call permission is needed.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
