/*
 * Shows the user page: a logged-in or logged-out header plus entries for card, device update,
 * records, help, about, logout and login. onResume picks the visible header from whether
 * UserInfoManager holds a local token, so the header refreshes after returning from the login
 * screen. The card, update and record entries check that token first and open
 * LoginOrRegisterActivity when it is empty; otherwise they open their own screen. Logout goes
 * through a confirmation dialog whose OK button calls the presenter's loginOut.
 */
package com.oblerex.watch.mtime.watchturntable.ui.me.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.actions.voicebletest.main.MainUpdateActivity;
import com.cydanix.zilib.ui.ToastUtil;
import com.cydanix.zilib.util.common.SuperChecker;
import com.cydanix.zilib.util.log.XLog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.customer.CustomerServiceHelper;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.helper.ActLauncher;
import com.oblerex.watch.mtime.watchturntable.data.images.ImageLoader;
import com.oblerex.watch.mtime.watchturntable.data.model.UserInfo;
import com.oblerex.watch.mtime.watchturntable.data.remote.RemoteSource;
import com.oblerex.watch.mtime.watchturntable.login.ui.login.LoginOrRegisterActivity;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeRecordActivity;
import com.oblerex.watch.mtime.watchturntable.ui.me.card.HomeCardActivity;

import io.reactivex.functions.Consumer;

public class HomeUserActivity extends BaseMvpActivity<HomeUserPresenter> {


    @BindView(R.id.txt_name)
    TextView txtUserName;
    @BindView(R.id.img_user)
    QMUIRadiusImageView imgUser;

    @BindView(R.id.img_exit)
    ImageView imgExit;

    @BindView(R.id.layout_update)
    ConstraintLayout layoutUpdate;

    /**
     * layoutLogin and layoutLogout are always toggled opposite each other. INVISIBLE keeps the
     * hidden layout's space in the layout.
     */
    @BindView(R.id.layout_user)
    ConstraintLayout layoutLogin;
    @BindView(R.id.layout_no_login)
    ConstraintLayout layoutLogout;

    @OnClick(R.id.txt_quit)
    protected void toFinish(View v) {
        finish();
    }

    /**
     * Opens LoginOrRegisterActivity; every entry that finds no stored token calls this.
     */
    private void initLoadingDialog() {
        startActivity(new Intent(this, LoginOrRegisterActivity.class));
    }

    @OnClick(R.id.layout_help)
    protected void toHelp(View v) {
        CustomerServiceHelper customerServiceHelper = new CustomerServiceHelper(this);
        customerServiceHelper.goTalkWithCustomService();


    }

    @OnClick(R.id.layout_card)
    protected void toCard(View v) {
        if (UserInfoManager.getInstance().isLocalTokenEmpty()) {
            initLoadingDialog();
        } else {
            startActivity(new Intent(this,
                    HomeCardActivity.class));
        }
    }

    /**
     * Needs a stored token and then write-storage permission. Only when both hold, and the
     * launching intent carried non-empty MAC_ADDRESS and BLE_NAME extras, does it open
     * MainUpdateActivity.
     */
    @OnClick(R.id.layout_update)
    protected void toUpdate(View v) {

        if (UserInfoManager.getInstance().isLocalTokenEmpty()) {
            initLoadingDialog();
        }else {



            getRxPermissions()
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // The device address and name come from the intent that started
                                // this activity. If either is missing or empty, a toast is shown
                                // and nothing opens.
                                String macAddress = getIntent().getStringExtra("MAC_ADDRESS");
                                String bleName = getIntent().getStringExtra("BLE_NAME");

                                XLog.w("WatchDa", "toUpdate device:" +bleName+" ," + macAddress);
                                if(SuperChecker.checkEmpty(bleName) || SuperChecker.checkEmpty(macAddress)) {
                                    ToastUtil.show(ZiApp.getInstance(), "需要连接转表器");
                                }else {
                                    Intent intent = new Intent(HomeUserActivity.this, MainUpdateActivity.class);
                                    // The values are passed on under different extra keys, with
                                    // extra_auto_connect set to true.
                                    intent.putExtra("extra_mac_address", macAddress);
                                    intent.putExtra("extra_ble_name", bleName);

                                    intent.putExtra("extra_auto_connect", true);
                                    startActivity(intent);
                                }
                            }else {
                                ToastUtil.show(ZiApp.getInstance(), getString(R.string.common_refuse_permission_msg));
                            }
                        }
                    });
        }

    }

    /**
     * Without a token, a toast is shown and the login screen opens. With a token, a null or empty
     * model from WinderInfoManager shows a different toast instead of opening HomeRecordActivity.
     */
    @OnClick(R.id.layout_record)
    protected void toRecord(View v) {
        if (UserInfoManager.getInstance().isLocalTokenEmpty()) {
            ToastUtil.show(this, R.string.login_to_see_record);
            initLoadingDialog();
        } else {
            if (WinderInfoManager.getInstance().getModel() == null || WinderInfoManager.getInstance().getModel().length() == 0)
                    ToastUtil.show(this, R.string.link_to_see_record);
            else
            startActivity(new Intent(this, HomeRecordActivity.class));
        }
    }

    @OnClick(R.id.layout_about)
    protected void toHomeAbout(View v) {
        String toUrl = buildAboutUrl(getString(R.string.main_about));
        Log.e("toHomeAbout"," = " + toUrl);
        ActLauncher.launchFaq(this, "", toUrl);
    }

    /**
     * Uses the about string resource as a format pattern, fills the server name into its
     * placeholder, and prefixes the HTTP name. For example, a pattern "%s/about" with server name
     * "srv" yields getHttpName() + "srv/about".
     */
    private String buildAboutUrl(String about_url) {
        String append = RemoteSource.getServerName();

        return RemoteSource.getHttpName() + String.format(about_url, append);
    }

    @OnClick(R.id.layout_exit)
    protected void toLogout(View v) {
        showExitDialog();
    }

    @OnClick(R.id.layout_login)
    protected void toLogin(View v) {
        initLoadingDialog();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_user;
    }

    public void showLogOutUI() {
        layoutLogout.setVisibility(View.VISIBLE);
        layoutLogin.setVisibility(View.INVISIBLE);
    }

    /**
     * Reached only from onResume after the token check, so user info is read only while a token is
     * stored.
     */
    public void showLogInUI() {
        layoutLogout.setVisibility(View.INVISIBLE);
        layoutLogin.setVisibility(View.VISIBLE);

        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        ImageLoader.load(this, userInfo.getAvatar(), imgUser);
        txtUserName.setText(userInfo.getNickName());
    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadMore() {

    }


    @Override
    public HomeUserPresenter createPresenter() {
        return new HomeUserPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!UserInfoManager.getInstance().isLocalTokenEmpty()) {
            showLogInUI();
        }else {
            showLogOutUI();
        }
    }

    /**
     * Reuses the dialog_help layout for logout confirmation, replacing the title and OK text and
     * formatting the stored phone number into the str_is_exit_uesr message.
     */
    public void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        //弹出
        View view =
                LayoutInflater.from(this).inflate(R.layout.dialog_help, null);//通过layoutinflater设置动态界面
        builder.setView(view);

        TextView txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        TextView txtOk = (TextView) view.findViewById(R.id.txt_ok);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        TextView txtContent = (TextView) view.findViewById(R.id.txt_content);

        txtTitle.setText(R.string.str_exit);

        String phone = UserInfoManager.getInstance().getUserInfo().getPhone();
        txtContent.setText(String.format(getString(R.string.str_is_exit_uesr), phone));

        txtOk.setText(R.string.ok);

        final AlertDialog dialog = builder.create();
        // Touches outside the dialog do not close it; the Cancel and OK buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Width is set after show() to 80% of the display width; on a 1080-pixel-wide display this
        // gives 864.
        p.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.8F); // 宽度设置为屏幕0.8
        dialog.getWindow().setAttributes(p);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the presenter to log out, then closes the dialog.
                getPresenter().loginOut();
                dialog.dismiss();
            }
        });


    }
}
