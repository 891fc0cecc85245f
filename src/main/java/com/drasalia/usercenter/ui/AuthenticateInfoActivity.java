/*
 * Displays the saved real-name details and offers authentication when none exist. The details are
 * requested in onResume rather than once at creation. Coming back from AuthenticateActivity
 * therefore shows the new state without restarting the screen.
 */
package com.drasalia.usercenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.AuthenticateInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.AuthenticateInfoContract;
import com.drasalia.usercenter.mvp.presenter.AuthenticateInfoPresenter;

/**
 * 已保存的实名信息；未认证时可去认证
 */
public class AuthenticateInfoActivity extends BamenMvpActivity<AuthenticateInfoPresenter> implements AuthenticateInfoContract.View {

    @Override
    protected AuthenticateInfoPresenter initPresenter() {
        return new AuthenticateInfoPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_authenticate_info;
    }

    @Override
    protected void initViews() {
        UserCentreScreens.initActionBar(this, R.string.real_name_info);
        // btn_authenticate is the only view registered here, which is why onClick opens
        // AuthenticateActivity without checking the view id.
        registerOnClick(R.id.btn_authenticate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getAuthenticateInfo();
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, AuthenticateActivity.class));
    }

    @Override
    public void setAuthenticateInfo(DataObject<AuthenticateInfoBean> object) {
        // Counts as done only when status is 1 and content is present. Status 1 with null content
        // still shows the button and the server message, because reading the name from null
        // content would throw.
        boolean done = object.getStatus() == 1 && object.getContent() != null;
        findViewById(R.id.btn_authenticate).setVisibility(done ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_real_name)).setText(done
                ? getString(R.string.real_name_label, object.getContent().getRealName()) : object.getMsg());
        ((TextView) findViewById(R.id.tv_id_card)).setText(done
                ? getString(R.string.id_card_label, object.getContent().getIDCardNumber()) : "");
    }

    @Override
    public void onError(Throwable throwable) {
        UserCentreScreens.showError(this, throwable);
    }
}
