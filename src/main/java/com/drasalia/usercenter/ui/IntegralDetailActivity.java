/*
 * Lists points changes on a RecordListActivity page. request passes the received parameter map to
 * the presenter, and each reply bean is formatted into one line.
 */
package com.drasalia.usercenter.ui;

import com.drasalia.basecommonlib.bean.IntegralDetailBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.IntegralDetailContract;
import com.drasalia.usercenter.mvp.presenter.IntegralDetailPresenter;

import java.util.List;
import java.util.Map;

/**
 * 积分明细
 */
public class IntegralDetailActivity extends RecordListActivity<IntegralDetailPresenter> implements IntegralDetailContract.View {

    @Override
    protected IntegralDetailPresenter initPresenter() {
        return new IntegralDetailPresenter();
    }

    @Override
    protected int titleRes() {
        return R.string.points_detail;
    }

    @Override
    protected void request(Map<String, Object> map) {
        mPresenter.getIntegralDetail(map);
    }

    @Override
    public void setIntegralDetail(DataObject<List<IntegralDetailBean>> object) {
        // Each line takes the title, points amount and creation time in that order, the same field
        // order IncomeActivity uses for its detail tab.
        showPage(object, bean -> getString(R.string.points_detail_line, bean.getTitle(), bean.getIntegral(), bean.getCreateTime()));
    }
}
