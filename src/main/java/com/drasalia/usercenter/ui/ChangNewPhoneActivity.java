/*
 * Replaces the account's bound phone number with a new one through an SMS-verified flow on
 * RegisterTelPresenter. The get-code button checks that the new number is filled and asks the
 * presenter to check it. The presenter then moves the flow on through registerCallBack codes: 4
 * requests the SMS, 1 starts a 60-second resend countdown on the Handler, and 12 saves the new
 * number, posts a sticky UpdateInfo and closes. The next button sends the stored old number, the
 * new number, the SMS code and the token to moreBinding.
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
public class ChangNewPhoneActivity extends BamenMvpActivity<RegisterTelPresenter> implements RegisterTelContract.View{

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
     * Holds the new number as read on the latest button tap. Both the SMS request and the value
     * saved after the change use this copy, not the live field.
     */
    private String tel;

    /**
     * Counts down by re-posting itself each second while time is above 0. Starting at 60, the
     * first message shows 59s and disables the button. When time hits 0, about 59 seconds later,
     * it resets to 60 and the button is restored with its default text.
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
        // Unlike the bind screen, this one sets a middle title on the action bar.
        actionBar.setMiddleTitle(getString(R.string.update_tel),"#000000");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v->{
           finish();
        });

        // Taps on these two views arrive in onClick, where the view id picks the branch.
        registerOnClick(getIdentifyingCodeTv);
        registerOnClick(nextStepBtn);
    }

    @Override
    public RegisterTelPresenter initPresenter() {
        return new RegisterTelPresenter();
    }

    @Override
    public boolean initEventBus() {
        // This screen only posts a sticky event and declares no subscriber methods.
        return false;
    }

    @Override
    public void registerCallBack(int type) {
        // Type 4 sends the SMS to the stored new number along with the device IMEI. Codes other
        // than 4, 1 and 12 change nothing.
        if (type == 4) {
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("mobile", tel);
            params.put("identityType", "lewan");
            params.put("productCode", "lewan");
            params.put("imei", SystemUtil.getIMEI(this));
            mPresenter.send2Mobile(params);
        } else if (type == 1) {
            // Posting the first message with no delay disables the resend button at once and shows
            // 59s.
            Message message = handler.obtainMessage();
            handler.sendMessage(message);
            toast(getString(R.string.send_identifying_code_to_tel_success));
        }else if(type == 12){
            // Overwrites the stored "mobile" value with the new number. Because the UpdateInfo
            // event is sticky, a subscriber registering later still receives it.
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
        // A Throwable with a null or empty message produces no toast at all.
        if (!TextUtils.isEmpty(e.getMessage())) toast(e.getMessage());
    }

    @Override
    public void initDatas() {
        // Any edit hides the number's error hint, and reaching exactly 11 characters moves focus
        // to the code field.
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
                    // The code field is made focusable first, since requestFocus has no effect on
                    // a view that cannot take focus.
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
        return R.layout.activity_change_new_phone;
    }

    /**
     * 手机号验证
     *
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only an empty number is rejected locally; any other problem with it is left to the
        // checkPhone request.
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
            // The field is read again, so the change request uses the current text even if it was
            // edited after the code was sent.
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
            // The old number comes from SPUtils.getPhone rather than from the form, so the request
            // replaces whatever number is currently stored with the one typed here.
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("token",SPUtils.getToken());
            params.put("oldPhone",SPUtils.getPhone());
            params.put("newPhone",tel);
            params.put("smsCaptcha",identifyingCode);
            mPresenter.moreBinding(params);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the countdown stops with the screen
        handler.removeCallbacksAndMessages(null);
    }
}
