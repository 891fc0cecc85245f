/*
 * Shows the user's points balance, fetched once when the screen starts, and opens
 * IntegralDetailActivity from its detail button.
 */
package com.drasalia.usercenter.ui;

import android.content.Intent;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.IntegralBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.IntegralContract;
import com.drasalia.usercenter.mvp.presenter.IntegralPresenter;

/**
 * 我的积分：余额，进入积分明细
 */
public class MyIntegralActivity extends BamenMvpActivity<IntegralPresenter> implements IntegralContract.View {

    private TextView tvIntegral;

    @Override
    protected IntegralPresenter initPresenter() {
        return new IntegralPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initViews() {
        tvIntegral = findViewById(R.id.tv_my_integral);
        findViewById(R.id.btn_integral_detail).setOnClickListener(v -> startActivity(new Intent(this, IntegralDetailActivity.class)));
    }

    @Override
    protected void initDatas() {
        mPresenter.getIntegral(MD5Util.getPublicParams());
    }

    @Override
    public void setIntegral(DataObject<IntegralBean> object) {
        // Status 1 shows the balance as plain text; otherwise the server message is toasted and
        // the text view keeps its previous content.
        if (object.getStatus() == 1) {
            tvIntegral.setText(String.valueOf(object.getContent().getIntegral()));
        } else {
            toast(object.getMsg());
        }
    }
}
