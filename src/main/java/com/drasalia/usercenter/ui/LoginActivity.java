/*
 * Works in two modes chosen by the stored login flag. When logged out it shows the
 * account-and-password form; when logged in it shows only the new-password form, and the action
 * bar title follows the mode. All five buttons go through one onClick, which either sends a
 * request to the presenter or opens the SMS-login, register or forgot-password screen. A
 * successful login or password change shows a toast and closes the screen, and errors go to the
 * shared error toast.
 */
package com.drasalia.usercenter.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.LoginMainContract;
import com.drasalia.usercenter.mvp.presenter.LoginMainPresenter;

import java.util.Map;

/**
 * 账号密码登录；已登录时设置新密码
 */
@Route(path = "/user/LoginActivity")
public class LoginActivity extends BamenMvpActivity<LoginMainPresenter> implements LoginMainContract.View {

    private EditText etAccount;
    private EditText etPassword;
    private CheckBox cbSavePassword;
    private EditText etNewPassword;

    @Override
    protected LoginMainPresenter initPresenter() {
        return new LoginMainPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        cbSavePassword = findViewById(R.id.cb_save_password);
        etNewPassword = findViewById(R.id.et_new_password);
        // Read once when the views are set up, so the mode does not change while this screen stays
        // open.
        boolean login = SPUtils.isLogin();
        findViewById(R.id.ll_login).setVisibility(login ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_set_password).setVisibility(login ? View.VISIBLE : View.GONE);
        UserCentreScreens.initActionBar(this, login ? R.string.set_password : R.string.login);
        registerOnClick(new View[]{findViewById(R.id.btn_login), findViewById(R.id.btn_set_password),
                findViewById(R.id.tv_sms_login), findViewById(R.id.tv_register), findViewById(R.id.tv_forget_password)});
        // Prefills the last stored user name.
        etAccount.setText(SPUtils.getUserName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            // The account is trimmed but the password is taken as typed, so leading or trailing
            // spaces are part of the password.
            String account = etAccount.getText().toString().trim();
            String password = etPassword.getText().toString();
            // Either field empty stops here with a toast and sends no request.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                toast(getString(R.string.empty_account_or_password));
                return;
            }
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("accountNumber", account);
            params.put("password", password);
            // The password and the save-password checkbox state go to the presenter alongside the
            // request map, with false as the second argument.
            mPresenter.newLogin(params, false, password, cbSavePassword.isChecked());
        } else if (id == R.id.btn_set_password) {
            Map<String, Object> params = MD5Util.getPublicParams();
            // The stored token goes with the new password taken as typed.
            params.put("token", SPUtils.getToken());
            params.put("password", etNewPassword.getText().toString());
            mPresenter.setPassword(params);
        } else if (id == R.id.tv_sms_login) {
            startActivity(new Intent(this, LoginTelActivity.class));
        } else if (id == R.id.tv_register) {
            startActivity(new Intent(this, RegisterNameActivity.class));
        } else if (id == R.id.tv_forget_password) {
            startActivity(new Intent(this, ForgetPasswordActivity.class));
        }
    }

    @Override
    public void loginResponse(LoginBean loginBean, boolean gotGift) {
        // When gotGift is true, a record is saved through AppUtils and the toast text changes from
        // the plain success message to the gift message.
        if (gotGift) {
            AppUtils.saveExistenceRecord();
        }
        toast(getString(gotGift ? R.string.login_gift : R.string.login_success));
        finish();
    }

    @Override
    public void setPassword(DataObject dataObject) {
        SPUtils.put("password", etNewPassword.getText().toString());
        toast(getString(R.string.set_password_success));
        finish();
    }

    @Override
    public void onError(Throwable throwable) {
        UserCentreScreens.showError(this, throwable);
    }
}
