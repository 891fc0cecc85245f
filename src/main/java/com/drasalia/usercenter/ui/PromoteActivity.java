/*
 * Shows the promotion income and the promotion link, both requested when the screen starts. The
 * copy button asks for the link again with both flags true; when a link response arrives with
 * refresh true, the link is also put on the clipboard and a toast confirms it. The first load
 * passes false and only fills the text.
 */
package com.drasalia.usercenter.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.PromoteIncomeBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.PromoteContract;
import com.drasalia.usercenter.mvp.presenter.PromotePresenter;

/**
 * 推广赚钱：推广收益和推广链接
 */
public class PromoteActivity extends BamenMvpActivity<PromotePresenter> implements PromoteContract.View {

    private TextView tvIncome;
    private TextView tvLink;

    @Override
    protected PromotePresenter initPresenter() {
        return new PromotePresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_promote;
    }

    @Override
    protected void initViews() {
        tvIncome = findViewById(R.id.tv_promote_income);
        tvLink = findViewById(R.id.tv_promote_link);
        findViewById(R.id.btn_copy_link).setOnClickListener(v -> mPresenter.getPromoteLink(MD5Util.getPublicParams(), true, true));
    }

    @Override
    protected void initDatas() {
        mPresenter.getPromoteIncome(MD5Util.getPublicParams());
        // false, false: fills the link text without copying it.
        mPresenter.getPromoteLink(MD5Util.getPublicParams(), false, false);
    }

    @Override
    public void setPromoteIncome(DataObject<PromoteIncomeBean> object) {
        if (object.getStatus() != 1) {
            toast(object.getMsg());
            return;
        }
        PromoteIncomeBean income = object.getContent();
        // points_promote_income is filled with the promotion count and the promotion points.
        tvIncome.setText(getString(R.string.points_promote_income, income.getPromoteNum(), income.getPromoteIntegral()));
    }

    @Override
    public void setPromoteLink(DataObject<String> object, boolean cache, boolean refresh) {
        if (object.getStatus() != 1) {
            toast(object.getMsg());
            return;
        }
        tvLink.setText(object.getContent());
        // Copies the link that was just returned, which has also replaced the shown text.
        if (refresh) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", object.getContent()));
            toast(getString(R.string.points_link_copied));
        }
    }
}
