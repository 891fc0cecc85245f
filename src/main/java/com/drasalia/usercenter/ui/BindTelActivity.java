/*
 * Binds a phone number to the signed-in account through an SMS-verified flow driven by
 * RegisterTelPresenter. Tapping the get-code button checks that the number is filled and asks the
 * presenter to check it. The presenter then drives the flow through registerCallBack codes: 4
 * requests the SMS, 1 starts a 60-second resend countdown on the Handler, and 12 stores the bound
 * number, posts a sticky UpdateInfo and closes. Tapping next sends the number, the SMS code and
 * the stored token to bindPhone. Errors come back through onError as toasts.
 */
package com.drasalia.usercenter.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.interfaces.EditTextChangeListenerImpl;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.utils.SystemUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.RegisterTelContract;
import com.drasalia.usercenter.mvp.presenter.RegisterTelPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class BindTelActivity extends BamenMvpActivity<RegisterTelPresenter> implements RegisterTelContract.View{

    BaseActionBar actionBar;
    TextInputEditText inputTelEt;
    TextView showTelErrTv;
    TextInputEditText inputIdentifyingCodeEt;
    TextView getIdentifyingCodeTv;
    TextView showIdentifyingCodeErrTv;
    Button nextStepBtn;

    //倒计时
    private int time = 60;

    //手机号位数
    private int mLength = 11;

    /**
     * Holds the number read on the latest button tap. registerCallBack reuses it for the SMS
     * request and for the value saved after binding, so editing the field changes nothing until
     * the next tap.
     */
    private String tel;

    /**
     * Runs the countdown by posting messages to itself: each message lowers time and schedules the
     * next one a second later while time stays above 0. Tracing from 60: the first message shows
     * 59s and disables the button. About 59 seconds later time reaches 0, the counter goes back to
     * 60 and the button's text and enabled state are restored.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            //第一次会直接进入该方法的，此时已经开始了，将发送按钮置为不可用状态
            time--;
            getIdentifyingCodeTv.setText(Html.fromHtml("<font color='#ff0000'>" + time + "s后</font><font color='#000000'>重新获取</font>"));
            getIdentifyingCodeTv.setEnabled(false);
            if (time > 0) {
                Message message = handler.obtainMessage();
                handler.sendMessageDelayed(message, 1000);
            } else {
                time = 60;
                getIdentifyingCodeTv.setText(R.string.get_identifying_code);
                getIdentifyingCodeTv.setEnabled(true);
            }
        }
    };

    @Override
    public void initViews() {
        super.initViews();
        actionBar = findViewById(R.id.id_bind_actionBar);
        inputTelEt = findViewById(R.id.id_et_activity_bind_inputTel);
        showTelErrTv = findViewById(R.id.id_tv_activity_bind_showTelErr);
        inputIdentifyingCodeEt = findViewById(R.id.id_et_activity_bind_inputIdentifyingCode);
        getIdentifyingCodeTv = findViewById(R.id.id_btn_activity_bind_getIdentifyingCode);
        showIdentifyingCodeErrTv = findViewById(R.id.id_tv_activity_bind_showIdentifyingCodeErr);
        nextStepBtn = findViewById(R.id.id_btn_activity_bind_nextStep);

        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v->{
           finish();
        });

        // Both tappable views are registered here, and onClick tells them apart by view id.
        registerOnClick(getIdentifyingCodeTv);
        registerOnClick(nextStepBtn);
    }

    @Override
    public RegisterTelPresenter initPresenter() {
        return new RegisterTelPresenter();
    }

    @Override
    public boolean initEventBus() {
        // This screen only posts to EventBus and has no subscriber methods of its own.
        return false;
    }

    @Override
    public void registerCallBack(int type) {
        // Type 4 builds the SMS request from the stored tel and the device IMEI rather than
        // rereading the input field. Type codes other than 4, 1 and 12 are ignored.
        if (type == 4) {
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("mobile", tel);
            params.put("identityType", "lewan");
            params.put("productCode", "lewan");
            params.put("imei", SystemUtil.getIMEI(this));
            mPresenter.send2Mobile(params);
        } else if (type == 1) {
            // Sent with no delay, so the first countdown step disables the resend button at once.
            Message message = handler.obtainMessage();
            handler.sendMessage(message);
            toast(getString(R.string.send_identifying_code_to_tel_success));
        }else if(type == 12){
            // The new number is saved under "mobile". The UpdateInfo event is sticky, so a
            // subscriber that registers after this screen closes still receives it.
            SPUtils.put("mobile",tel);
            EventBus.getDefault().postSticky(new UpdateInfo());
            finish();
        }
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
    public void onError(Throwable e) {
        // Errors whose message is null or empty are dropped without any toast.
        if (!TextUtils.isEmpty(e.getMessage())) toast(e.getMessage());
    }

    @Override
    public void initDatas() {
        // Any edit to the number hides its error hint. When the text is exactly 11 characters
        // long, focus jumps to the code field; pasting a longer number in one step does not move
        // focus.
        inputTelEt.addTextChangedListener(new EditTextChangeListenerImpl(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                showTelErrTv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.toString().length() == mLength) {
                    // Focusable flags are set before requestFocus, because requestFocus does
                    // nothing on a view that cannot take focus.
                    inputIdentifyingCodeEt.setFocusable(true);
                    inputIdentifyingCodeEt.setFocusableInTouchMode(true);
                    inputIdentifyingCodeEt.requestFocus();
                }
            }
        });

        inputIdentifyingCodeEt.addTextChangedListener(new EditTextChangeListenerImpl(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                showIdentifyingCodeErrTv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void setEvents() {

    }

    @Override
    public int layoutId() {
        return R.layout.acitvity_bind_tel;
    }

    /**
     * 手机号验证
     *
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only emptiness is checked locally; length and format are left to the checkPhone request.
        if (id == R.id.id_btn_activity_bind_getIdentifyingCode) {
            tel = inputTelEt.getText().toString();
            if(TextUtils.isEmpty(tel)){
                showTelErrTv.setText(R.string.empty_tel);
                showTelErrTv.setVisibility(View.VISIBLE);
                return;
            }
            Map<String, Object> checkParams = MD5Util.getPublicParams();
            checkParams.put("phone",tel);
            checkParams.put("productCode","lewan");
            checkParams.put("identityType","lewan");
            mPresenter.checkPhone(checkParams);
        } else if (id == R.id.id_btn_activity_bind_nextStep) {
            // The number is read again here, so the bind uses the field's current value even if it
            // changed after the code was requested.
            tel = inputTelEt.getText().toString();
            if(TextUtils.isEmpty(tel)){
                showTelErrTv.setText(R.string.empty_tel);
                showTelErrTv.setVisibility(View.VISIBLE);
                return;
            }
            String identifyingCode = inputIdentifyingCodeEt.getText().toString();
            if(TextUtils.isEmpty(identifyingCode)){
                showIdentifyingCodeErrTv.setText(R.string.empty_identifying_code);
                showIdentifyingCodeErrTv.setVisibility(View.VISIBLE);
                return;
            }
            // The bind request carries the stored login token together with the number and the SMS
            // code typed in.
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("token",SPUtils.getToken());
            params.put("phone",tel);
            params.put("smsCaptcha",identifyingCode);
            mPresenter.bindPhone(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message (null matches all tokens) stops the countdown, so no
        // delayed message updates views after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
