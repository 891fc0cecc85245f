/*
 * Resets a forgotten password through a chain of requests driven by view callbacks. The account
 * lookup stores the bound phone and sends an SMS code, and callback 1 then reveals the reset form.
 * The reset button first checks the code; callback 2 then submits the new password, and callback 6
 * logs in with the phone and the new password. The phone field is the state every later step
 * reads, so a lookup must set it first.
 */
package com.drasalia.usercenter.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.utils.CheckVersionUtil;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.ForgetPasswordContract;
import com.drasalia.usercenter.mvp.presenter.ForgetPasswordPresenter;

import java.util.Map;

/**
 * 忘记密码：按账号找到绑定的手机号，发验证码，校验后重置密码并登录
 */
public class ForgetPasswordActivity extends BamenMvpActivity<ForgetPasswordPresenter> implements ForgetPasswordContract.View {

    private EditText etCode;
    private EditText etNewPassword;
    /**
     * Set only from the account lookup reply. sendCode and phoneAndCode both read it, so it stays
     * null until a lookup has returned.
     */
    private String phone;

    @Override
    protected ForgetPasswordPresenter initPresenter() {
        return new ForgetPasswordPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initViews() {
        UserCentreScreens.initActionBar(this, R.string.forget_password);
        etCode = findViewById(R.id.et_code);
        etNewPassword = findViewById(R.id.et_new_password);
        registerOnClick(new View[]{findViewById(R.id.btn_find), findViewById(R.id.tv_get_code), findViewById(R.id.btn_reset)});
    }

    /**
     * Reads the code box at call time, so the check step and the later reset step each send
     * whatever the box holds at that moment.
     */
    private Map<String, Object> phoneAndCode() {
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("mobile", phone);
        params.put("smsCaptcha", etCode.getText().toString().trim());
        return params;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_find) {
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("accountNumber", ((EditText) findViewById(R.id.et_account)).getText().toString().trim());
            mPresenter.getUserInfoByPhoneOrName(params);
        } else if (id == R.id.tv_get_code) {
            sendCode();
        } else if (id == R.id.btn_reset) {
            mPresenter.checkIdentifyingCode(phoneAndCode());
        }
    }

    private void sendCode() {
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("mobile", phone);
        params.put("identityType", "lewan");
        params.put("productCode", "lewan");
        mPresenter.send2Mobile(params);
    }

    @Override
    public void getUserInfoByPhoneOrName(LoginBean.UserDetailBean userDetail) {
        phone = userDetail.getPhone();
        // An account without a bound phone stops here with a toast, so no code is sent and the
        // reset form stays hidden.
        if (TextUtils.isEmpty(phone)) {
            toast(getString(R.string.no_bound_phone));
            return;
        }
        sendCode();
    }

    @Override
    public void registerCallBack(int type) {
        if (type == 1) {
            findViewById(R.id.ll_reset).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_code_sent)).setText(getString(R.string.code_sent_to, phone));
        } else if (type == 2) {
            // The reset reuses the phone and code that were just checked and adds the new
            // password. The app version name goes as the separate argument the model expects.
            Map<String, Object> params = phoneAndCode();
            params.put("password", etNewPassword.getText().toString());
            mPresenter.resetPassword(params, CheckVersionUtil.getAppVersionName(this));
        } else if (type == 6) {
            toast(getString(R.string.reset_password_success));
            Map<String, Object> params = MD5Util.getPublicParams();
            // The phone number serves as the account for the automatic login, together with the
            // new password that was just set.
            params.put("accountNumber", phone);
            params.put("password", etNewPassword.getText().toString());
            mPresenter.newLogin(params);
        }
    }

    @Override
    public void loginResponse(LoginBean loginBean) {
        // Saves the login along with the plain text of the new password, marks the user as logged
        // in, and closes the screen.
        SPUtils.saveUserInfo(loginBean, etNewPassword.getText().toString());
        SPUtils.setUserLogin();
        finish();
    }

    @Override
    public void onError(Throwable throwable) {
        UserCentreScreens.showError(this, throwable);
    }
}
