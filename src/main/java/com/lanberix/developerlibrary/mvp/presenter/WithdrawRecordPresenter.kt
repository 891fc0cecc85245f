/*
 * Loads one page of withdrawal records. It adds pageNum and pageSize to the public parameters and
 * picks the endpoint from type. The result, possibly null, goes to the view's setWithdrawRecord.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.WithdrawRecordContract
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.WithdrawRecordBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util

class WithdrawRecordPresenter : BamenPresenter<WithdrawRecordContract.View>() ,
    WithdrawRecordContract.Presenter {

    private val model: WithdrawRecordContract.Model by lazy {
        createModel()
    }

    override fun getWithdrawRecord(pageNum: Int, pageSize: Int, type: String) {
        val parameter = MD5Util.getPublicParams()
        parameter.put("pageNum", pageNum)
        parameter.put("pageSize", pageSize)
        // Only the exact string "developer" selects the developer records; any other type,
        // including an empty or misspelled one, requests the integral records.
        execution(
            if (type == "developer") {
                model.getDeveloperWithdrawRecord(parameter)
            } else {
                model.getIntegralWithdrawRecord(parameter)
            }, object : OnResult<WithdrawRecordBean> {
                override fun onResult(data: DataObject<WithdrawRecordBean>?) {
                    mView.setWithdrawRecord(data)
                }

            })
    }
}
