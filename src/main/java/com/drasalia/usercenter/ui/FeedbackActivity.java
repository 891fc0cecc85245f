/*
 * Collects feedback text and a contact and submits them with the shared public parameters. On
 * status 1 the screen shows a toast and closes. On any other status it stays open with the server
 * message, so the user can send again.
 */
package com.drasalia.usercenter.ui;

import android.widget.EditText;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.FeedbackContract;
import com.drasalia.usercenter.mvp.presenter.FeedbackPresenter;

import java.util.Map;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BamenMvpActivity<FeedbackPresenter> implements FeedbackContract.View {

    @Override
    protected FeedbackPresenter initPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.btn_feedback_submit).setOnClickListener(v -> {
            Map<String, Object> map = MD5Util.getPublicParams();
            // Neither field is trimmed or checked here, so empty text is sent as is and any
            // rejection comes back through requestFeedback.
            map.put("content", ((EditText) findViewById(R.id.et_feedback_content)).getText().toString());
            map.put("contact", ((EditText) findViewById(R.id.et_feedback_contact)).getText().toString());
            mPresenter.feedback(map);
        });
    }

    @Override
    public void requestFeedback(DataObject dataObject) {
        if (dataObject.getStatus() == 1) {
            toast(getString(R.string.points_feedback_ok));
            finish();
        } else {
            toast(dataObject.getMsg());
        }
    }
}
