/*
 * Loads promotion income and the promotion link through the inherited execution helper, passing
 * each result to the view.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.usercenter.mvp.contract.PromoteContract;
import com.drasalia.usercenter.mvp.model.PromoteModel;

import java.util.Map;

/**
 * Describe: 推广赚钱
 */

public class PromotePresenter extends BamenPresenter<PromoteContract.View> implements PromoteContract.Presenter {

    private PromoteContract.Model model;

    public PromotePresenter() {
        this.model = new PromoteModel();
    }

    @Override
    public void getPromoteIncome(Map<String, Object> map) {
        execution(model.getPromoteIncome(map), object -> mView.setPromoteIncome(object), true);
    }

    @Override
    public void getPromoteLink(Map<String, Object> map, boolean cache, boolean refresh) {
        // The cache flag goes both to the view and as the helper's third argument, so one value
        // drives both; refresh is only passed through to the view.
        execution(model.getPromoteLink(map), object -> mView.setPromoteLink(object, cache, refresh), cache);
    }

}
