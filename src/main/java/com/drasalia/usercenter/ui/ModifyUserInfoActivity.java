/*
 * Edits the user name and the nickname. Both fields start from stored values, and each has its own
 * button whose click sends only that field, together with the stored token. The callback receives
 * a type code and only then writes the changed field back to local storage, so the stored value
 * changes once the callback arrives and not when the button is pressed.
 */
package com.drasalia.usercenter.ui;

import android.view.View;
import android.widget.EditText;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.ModifyUserInfoContract;
import com.drasalia.usercenter.mvp.presenter.ModifyUserInfoPresenter;

import java.util.Map;

/**
 * 修改用户名和昵称
 */
public class ModifyUserInfoActivity extends BamenMvpActivity<ModifyUserInfoPresenter> implements ModifyUserInfoContract.View {

    private EditText etUserName;
    private EditText etNickName;

    @Override
    protected ModifyUserInfoPresenter initPresenter() {
        return new ModifyUserInfoPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    protected void initViews() {
        UserCentreScreens.initActionBar(this, R.string.person_info);
        etUserName = findViewById(R.id.et_user_name);
        etNickName = findViewById(R.id.et_nick_name);
        etUserName.setText(SPUtils.getUserName());
        etNickName.setText((String) SPUtils.get("nickName", ""));
        registerOnClick(new View[]{findViewById(R.id.btn_modify_user_name), findViewById(R.id.btn_modify_nick_name)});
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this map and token; only the added field differs.
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("token", SPUtils.getToken());
        if (v.getId() == R.id.btn_modify_user_name) {
            params.put("userName", etUserName.getText().toString().trim());
            mPresenter.modifyUsername(params);
        } else {
            params.put("nickName", etNickName.getText().toString().trim());
            mPresenter.modifyNickname(params);
        }
    }

    @Override
    public void updateUserInfoCallBack(int type) {
        // Type 7 stores the user name and type 8 the nickname; any other value only shows the
        // toast. The field is read again here, so an edit made while the request was in flight is
        // the value that gets stored.
        if (type == 7) {
            SPUtils.put("userName", etUserName.getText().toString().trim());
        } else if (type == 8) {
            SPUtils.put("nickName", etNickName.getText().toString().trim());
        }
        toast(getString(R.string.modify_success));
    }

    @Override
    public void onError(Throwable throwable) {
        UserCentreScreens.showError(this, throwable);
    }
}
