/*
 * Lists the user's points exchanges page by page on top of RecordListActivity, which adds the
 * paging parameters and calls request. The response callback turns each ExchangeBean into one text
 * row.
 */
package com.drasalia.usercenter.ui;

import com.drasalia.basecommonlib.bean.ExchangeBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.MyExchangeContract;
import com.drasalia.usercenter.mvp.presenter.MyExchangePresenter;

import java.util.List;
import java.util.Map;

/**
 * 我的兑换：用积分兑换的会员
 */
public class MyExchangeActivity extends RecordListActivity<MyExchangePresenter> implements MyExchangeContract.View {

    @Override
    protected MyExchangePresenter initPresenter() {
        return new MyExchangePresenter();
    }

    @Override
    protected int titleRes() {
        return R.string.points_my_exchange;
    }

    @Override
    protected void request(Map<String, Object> map) {
        mPresenter.getExchange(map);
    }

    @Override
    public void setExchange(DataObject<List<ExchangeBean>> object) {
        // Each row fills points_my_exchange_line with the name, number, points and creation time.
        showPage(object, bean -> getString(R.string.points_my_exchange_line, bean.getName(), bean.getNumber(), bean.getIntegral(), bean.getCreateTime()));
    }
}
