/*
 * Lists redeemed exchange codes on a RecordListActivity page. request forwards the received
 * parameter map to the presenter, and setExchangeRecord renders the reply.
 */
package com.drasalia.usercenter.ui;

import com.drasalia.basecommonlib.bean.ExchangeRecordBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.ExchangeRecordContract;
import com.drasalia.usercenter.mvp.presenter.ExchangeRecordPresenter;

import java.util.List;
import java.util.Map;

/**
 * 兑换码的兑换记录
 */
public class ExchangeRecordActivity extends RecordListActivity<ExchangeRecordPresenter> implements ExchangeRecordContract.View {

    @Override
    protected ExchangeRecordPresenter initPresenter() {
        return new ExchangeRecordPresenter();
    }

    @Override
    protected int titleRes() {
        return R.string.points_exchange_record;
    }

    @Override
    protected void request(Map<String, Object> map) {
        mPresenter.getExchangeRecord(map);
    }

    @Override
    public void setExchangeRecord(DataObject<List<ExchangeRecordBean>> object) {
        // Each row formats the name, code and creation time in that order, matching the three
        // placeholders the line string resource must accept.
        showPage(object, bean -> getString(R.string.points_exchange_record_line, bean.getName(), bean.getCode(), bean.getCreateTime()));
    }
}
