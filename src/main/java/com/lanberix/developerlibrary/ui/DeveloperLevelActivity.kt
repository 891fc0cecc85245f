/*
 * Lists the developer levels. One request is sent on start, and its reply becomes plain TextView
 * rows built in code, one per LevelBean in server order. A null reply, a status other than 1 or
 * missing content leaves the list untouched and shows a toast. A good reply replaces whatever rows
 * were there.
 */
package com.lanberix.developerlibrary.ui

import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.DeveloperLevelContract
import com.lanberix.developerlibrary.mvp.presenter.DeveloperLevelPresenter
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.LevelBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util

import kotlinx.android.synthetic.main.activity_developer_level.*

/**
 * 开发者等级：每级所需累计收益，已达成的标绿
 */
class DeveloperLevelActivity : BamenMvpActivity<DeveloperLevelPresenter>(), DeveloperLevelContract.View {

    override fun layoutId(): Int = R.layout.activity_developer_level

    override fun initPresenter(): DeveloperLevelPresenter = DeveloperLevelPresenter()

    override fun initViews() {
        super.initViews()
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.developer_level, "#000000")
        action_bar.backBtn.setOnClickListener { finish() }
        mPresenter.getDeveloperLevelInfo(MD5Util.getPublicParams())
    }

    override fun setDeveloperLevelInfo(data: DataObject<ArrayList<LevelBean>>?) {
        if (data == null || data.status != 1 || data.content == null) {
            toast(if (data == null || TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
            return
        }
        // Clearing first keeps a repeated reply from stacking a second set of rows.
        ll_level.removeAllViews()
        for (level in data.content) {
            val row = TextView(this)
            // setPadding takes raw pixels, not dp, so the spacing changes with screen density.
            row.setPadding(48, 32, 48, 32)
            // For example, level 2, name Silver, needAmountStr 100.00 and reached 1 give "Lv2
            // Silver  累计收益 ¥100.00  已达成".
            row.text = "Lv${level.level} ${level.levelName}  累计收益 ¥${level.needAmountStr}  " + if (level.reached == 1) "已达成" else "未达成"
            // Any reached value other than 1 counts as not reached and is drawn grey.
            row.setTextColor(ContextCompat.getColor(this, if (level.reached == 1) R.color.color_22A658 else R.color.color_909090))
            ll_level.addView(row)
        }
    }

    override fun onError(throwable: Throwable?) {
        toast(getString(R.string.network_err))
    }
}
