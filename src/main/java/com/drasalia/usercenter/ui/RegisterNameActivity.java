/*
 * Registers with a user name and password, then logs in at once with the same typed values. The
 * register callback with type 3 shows a toast and starts the login, and the login callback saves
 * the user info with the typed password, marks the user as logged in and closes the screen.
 */
package com.drasalia.usercenter.ui;

import android.view.View;
import android.widget.EditText;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.RegisterNameContract;
import com.drasalia.usercenter.mvp.presenter.RegisterNamePresenter;

import java.util.Map;

/**
 * 用户名注册，注册成功后直接登录
 */
public class RegisterNameActivity extends BamenMvpActivity<RegisterNamePresenter> implements RegisterNameContract.View {

    private EditText etUserName;
    private EditText etPassword;

    @Override
    protected RegisterNamePresenter initPresenter() {
        return new RegisterNamePresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_register_name;
    }

    @Override
    protected void initViews() {
        UserCentreScreens.initActionBar(this, R.string.register);
        etUserName = findViewById(R.id.et_user_name);
        etPassword = findViewById(R.id.et_password);
        registerOnClick(R.id.btn_register);
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("userName", etUserName.getText().toString().trim());
        params.put("password", etPassword.getText().toString());
        mPresenter.registerName(params);
    }

    @Override
    public void registerCallBack(int type) {
        // Any other type value does nothing, so no login follows.
        if (type == 3) {
            toast(getString(R.string.register_success));
            Map<String, Object> params = MD5Util.getPublicParams();
            // The fields are read again here, so the login uses whatever they hold when the
            // register callback arrives.
            params.put("accountNumber", etUserName.getText().toString().trim());
            params.put("password", etPassword.getText().toString());
            mPresenter.newLogin(params);
        }
    }

    @Override
    public void newLogin(LoginBean loginBean) {
        // Saves the user info with the password as typed, then sets the logged-in flag before
        // closing.
        SPUtils.saveUserInfo(loginBean, etPassword.getText().toString());
        SPUtils.setUserLogin();
        finish();
    }

    @Override
    public void onError(Throwable throwable) {
        UserCentreScreens.showError(this, throwable);
    }
}
