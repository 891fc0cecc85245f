/*
 * Collects a real name and an ID card number, checks that both are filled, and submits them
 * through AuthenticatePresenter together with fixed codes and the stored token. The server reply
 * comes back through authenticateResult. Status 1 records the authenticated state in SPUtils,
 * shows a success toast and closes the screen. Any other status toasts the server message, or a
 * network error string when that message is empty.
 */
package com.drasalia.usercenter.ui;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.AuthenticateContract;
import com.drasalia.usercenter.mvp.presenter.AuthenticatePresenter;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * @Description:实名认证类
 */
@Route(path = "/user/AuthenticateActivity")
public class AuthenticateActivity extends BamenMvpActivity<AuthenticatePresenter> implements AuthenticateContract.View,View.OnClickListener{
    private EditText etAuthenticateName,etAuthenticateIdCard;
    private BaseActionBar actionBar;
    private TextView tvNameHint,tvIdCodeHint;

    @Override
    public AuthenticatePresenter initPresenter() {
        return new AuthenticatePresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        etAuthenticateName = findViewById(R.id.et_authenticate_name);
        tvNameHint = findViewById(R.id.tv_name_hint);
        etAuthenticateIdCard = findViewById(R.id.et_authenticate_id_card);
        tvIdCodeHint = findViewById(R.id.tv_id_code_hint);
        Button btnComplete = findViewById(R.id.btn_complete);
        actionBar = findViewById(R.id.action_bar);
        btnComplete.setOnClickListener(this);
        TextView hint = findViewById(R.id.tv_hint);
        // Html.fromHtml turns the font tag into a red span, so only the middle clause is
        // highlighted and the text around it keeps the default color.
        hint.setText(Html.fromHtml("实名认证信息将用于开发者收益提现。实名认证信息中的"+"<font color='#FF3B30'>" +"用户身份信息需与提现到账账户一致" + "</font>" + "，否则提现无法审核通过。"));

    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void setEvents() {
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.drasalia.basecommonlib.R.drawable.back_black);
        // The back button only closes the screen; nothing typed into the form is saved.
        actionBar.getBackBtn().setOnClickListener(v->{finish();});
        actionBar.setMiddleTitle(R.string.real_name_check,"#000000");
    }

    @Override
    public int layoutId() {
        return R.layout.activity_authenticate;
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_complete) {
            // Both hints are hidden first, so a hint left from an earlier failed tap goes away
            // once its field is filled.
            tvNameHint.setVisibility(View.INVISIBLE);
            tvIdCodeHint.setVisibility(View.INVISIBLE);
            String name = etAuthenticateName.getText().toString();
            // Checks run in order and stop at the first empty field, so at most one hint shows;
            // with both fields empty, only the name hint appears. Text made only of spaces counts
            // as filled, because TextUtils.isEmpty checks length only.
            if(TextUtils.isEmpty(name)){
                tvNameHint.setVisibility(View.VISIBLE);
                return;
            }
            String idCode = etAuthenticateIdCard.getText().toString();
            if(TextUtils.isEmpty(idCode)){
                tvIdCodeHint.setVisibility(View.VISIBLE);
                return;
            }

            // Starts from the shared public parameter map and adds the form values, fixed product
            // and module codes, and the token stored in SPUtils, which defaults to an empty
            // string.
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("realName",name);
            params.put("iDCardNumber",idCode);
            params.put("productCode","lewan");
            params.put("moduleCode","common_real_name_type");
            params.put("token",SPUtils.get("token",""));

            mPresenter.authenticate(params);
        }
    }

    @Override
    public void authenticateResult(@NotNull DataObject<Object> object) {
        // Any status other than 1 is a failure, and the screen stays open so the user can correct
        // the input and tap again.
        if(1 != object.getStatus()){
            toast(TextUtils.isEmpty(object.getMsg())?getString(R.string.network_err):object.getMsg());
        }else {
            // The authenticated flag is written before finish, so the stored state is already
            // updated when the screen closes.
            SPUtils.setAuthentication(1);
            toast("认证成功");
            finish();
        }
    }
}
