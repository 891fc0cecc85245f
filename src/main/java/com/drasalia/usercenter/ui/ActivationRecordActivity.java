/*
 * Shows the membership activation records as a RecordListActivity page. request hands the
 * parameter map it receives to the presenter, and the reply comes back through
 * setActivationRecord.
 */
package com.drasalia.usercenter.ui;

import com.drasalia.basecommonlib.bean.ActivationListBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.ActivationRecordContract;
import com.drasalia.usercenter.mvp.presenter.ActivationRecordPresenter;

import java.util.List;
import java.util.Map;

/**
 * 会员激活记录
 */
public class ActivationRecordActivity extends RecordListActivity<ActivationRecordPresenter> implements ActivationRecordContract.View {

    @Override
    protected ActivationRecordPresenter initPresenter() {
        return new ActivationRecordPresenter();
    }

    @Override
    protected int titleRes() {
        return R.string.points_activation_record;
    }

    @Override
    protected void request(Map<String, Object> map) {
        mPresenter.getActivationRecord(map);
    }

    @Override
    public void setActivationRecord(DataObject<List<ActivationListBean>> object) {
        // Each line fills the format string with the VIP name, source, start time and end time in
        // that order, so the string resource must take four arguments in the same sequence.
        showPage(object, bean -> getString(R.string.points_activation_line, bean.getVipName(), bean.getSource(), bean.getStartTime(), bean.getEndTime()));
    }
}
