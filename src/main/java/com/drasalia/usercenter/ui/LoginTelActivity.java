/*
 * Logs in with an SMS code. The first button asks the server to text a code to the typed number;
 * the second sends the number and the code. A successful login saves the user info, marks the user
 * as logged in and swaps the login form for a set-password form. Setting a password then sends it
 * with the token stored at login and closes the screen.
 */
package com.drasalia.usercenter.ui;

import android.view.View;
import android.widget.EditText;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.utils.SystemUtil;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.LoginTelContract;
import com.drasalia.usercenter.mvp.presenter.LoginTelPresenter;

import java.util.Map;

/**
 * 验证码登录（新手机号即注册），登录后可设置密码
 */
public class LoginTelActivity extends BamenMvpActivity<LoginTelPresenter> implements LoginTelContract.View {

    private EditText etPhone;
    private EditText etCode;

    @Override
    protected LoginTelPresenter initPresenter() {
        return new LoginTelPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_login_tel;
    }

    @Override
    protected void initViews() {
        UserCentreScreens.initActionBar(this, R.string.sms_login);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        registerOnClick(new View[]{findViewById(R.id.tv_get_code), findViewById(R.id.btn_login), findViewById(R.id.btn_set_password)});
    }

    @Override
    public void onClick(View v) {
        // Built on each click and filled according to which button was pressed.
        Map<String, Object> params = MD5Util.getPublicParams();
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            params.put("mobile", etPhone.getText().toString().trim());
            // identityType and productCode are fixed values sent with every code request.
            params.put("identityType", "lewan");
            params.put("productCode", "lewan");
            // The device IMEI from SystemUtil goes with the code request.
            params.put("imei", SystemUtil.getIMEI(this));
            mPresenter.send2Mobile(params);
        } else if (id == R.id.btn_login) {
            params.put("mobile", etPhone.getText().toString().trim());
            params.put("smsCaptcha", etCode.getText().toString().trim());
            mPresenter.smsCaptcha(params);
        } else if (id == R.id.btn_set_password) {
            // Uses the token saved by smsCaptcha, which is available once the set-password form
            // has been shown after login.
            params.put("token", SPUtils.getToken());
            params.put("password", ((EditText) findViewById(R.id.et_new_password)).getText().toString());
            mPresenter.setPassword(params);
        }
    }

    @Override
    public void send2Mobile() {
        toast(getString(R.string.send_identifying_code_to_tel_success));
    }

    @Override
    public void smsCaptcha(LoginBean loginBean) {
        // Passes an empty string as the second argument, whereas RegisterNameActivity passes the
        // typed password.
        SPUtils.saveUserInfo(loginBean, "");
        SPUtils.setUserLogin();
        toast(getString(R.string.login_success));
        // The screen stays open after login so a password can be set; only setPassword closes it.
        findViewById(R.id.ll_login).setVisibility(View.GONE);
        findViewById(R.id.ll_set_password).setVisibility(View.VISIBLE);
    }

    @Override
    public void setPassword(DataObject dataObject) {
        SPUtils.put("password", ((EditText) findViewById(R.id.et_new_password)).getText().toString());
        toast(getString(R.string.set_password_success));
        finish();
    }

    @Override
    public void onError(Throwable throwable) {
        UserCentreScreens.showError(this, throwable);
    }
}
