/*
 * Shows two income lists, earnings detail and promotion records, on one RecordListActivity page
 * switched by a pair of tabs. Which request runs is decided at request time by whether the first
 * tab is checked. Each reply arrives through its own setter.
 */
package com.drasalia.usercenter.ui;

import android.view.View;

import com.drasalia.basecommonlib.bean.IncomeBean;
import com.drasalia.basecommonlib.bean.IncomePromoteBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.IncomeContract;
import com.drasalia.usercenter.mvp.presenter.IncomePresenter;

import java.util.List;
import java.util.Map;

/**
 * 我的收益：收益明细和推广记录两个列表
 */
public class IncomeActivity extends RecordListActivity<IncomePresenter> implements IncomeContract.View {

    @Override
    protected IncomePresenter initPresenter() {
        return new IncomePresenter();
    }

    @Override
    protected int titleRes() {
        return R.string.points_income;
    }

    @Override
    protected void initViews() {
        super.initViews();
        rgTabs.setVisibility(View.VISIBLE);
        rbFirst.setText(R.string.points_income_detail);
        rbSecond.setText(R.string.points_income_promote);
        // Changing tabs calls load(1), so the list is requested again for the newly checked tab.
        rgTabs.setOnCheckedChangeListener((group, checkedId) -> load(1));
    }

    @Override
    protected void request(Map<String, Object> map) {
        if (rbFirst.isChecked()) {
            mPresenter.getIncomeDetailList(map);
        } else {
            mPresenter.getIncomePromoteList(map);
        }
    }

    @Override
    public void setIncomeDetailList(DataObject<List<IncomeBean>> object) {
        showPage(object, bean -> getString(R.string.points_income_line, bean.getTitle(), bean.getIntegral(), bean.getCreateTime()));
    }

    @Override
    public void setIncomePromoteList(DataObject<List<IncomePromoteBean>> object) {
        // Uses the same line format as the detail list, with the nickname in place of the title.
        showPage(object, bean -> getString(R.string.points_income_line, bean.getNickName(), bean.getIntegral(), bean.getCreateTime()));
    }
}
