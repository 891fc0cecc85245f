/*
 * Redeems an exchange code typed by the user. The button builds the shared public parameters, adds
 * the trimmed code under "code" and sends it through the presenter. resultExchangeCode then clears
 * the field on status 1, or shows the server message otherwise.
 */
package com.drasalia.usercenter.ui;

import android.widget.EditText;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.ExchangeContract;
import com.drasalia.usercenter.mvp.presenter.ExchangePresenter;

import java.util.Map;

/**
 * 兑换码兑换
 */
public class ExchangeActivity extends BamenMvpActivity<ExchangePresenter> implements ExchangeContract.View {

    private EditText etCode;

    @Override
    protected ExchangePresenter initPresenter() {
        return new ExchangePresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void initViews() {
        etCode = findViewById(R.id.et_exchange_code);
        findViewById(R.id.btn_exchange).setOnClickListener(v -> {
            Map<String, Object> map = MD5Util.getPublicParams();
            map.put("code", etCode.getText().toString().trim());
            mPresenter.exchangeCode(map);
        });
    }

    @Override
    public void resultExchangeCode(DataObject dataObject) {
        if (dataObject.getStatus() == 1) {
            // The field is cleared only on success, so a rejected code stays in place for
            // correction. The success toast formats the reply's untyped content into its message.
            etCode.setText("");
            toast(getString(R.string.points_exchange_ok, dataObject.getContent()));
        } else {
            toast(dataObject.getMsg());
        }
    }
}
