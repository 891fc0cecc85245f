/*
 * Shows the points balance, the VIP state and the VIP offers that can be bought, plus the daily
 * sign-in panel when vipType is negative. initDatas issues the requests. It runs again on
 * onRestart, after a successful VIP exchange and after a sign-in, so the balance and offers are
 * reloaded after each of those events. vipType is protected, so a subclass can give it a
 * non-negative value to list one membership kind without sign-in.
 */
package com.drasalia.usercenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.IntegralMallBean;
import com.drasalia.basecommonlib.bean.SignInRewardDetailBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.event.SignInEvent;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.IntegralMallContract;
import com.drasalia.usercenter.mvp.presenter.IntegralMallPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 积分商城：积分兑换 CIP/VIP/SVIP，每日签到
 */
public class IntegralMallActivity extends BamenMvpActivity<IntegralMallPresenter> implements IntegralMallContract.View {

    /**
     * 只列出这一种会员（0 CIP、1 VIP、2 SVIP）；-1 为全部，并可签到
     */
    protected int vipType = -1;
    private TextView tvIntegral;
    private TextView tvVipState;
    private TextView tvSignDetail;
    private LinearLayout llVips;

    @Override
    protected IntegralMallPresenter initPresenter() {
        return new IntegralMallPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_integral_mall;
    }

    @Override
    protected void initViews() {
        tvIntegral = findViewById(R.id.tv_mall_integral);
        tvVipState = findViewById(R.id.tv_mall_vip_state);
        tvSignDetail = findViewById(R.id.tv_sign_detail);
        llVips = findViewById(R.id.ll_mall_vips);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> mPresenter.signIn(MD5Util.getPublicParams()));
        findViewById(R.id.btn_mall_buy_integral).setOnClickListener(v -> startActivity(new Intent(this, IntegralPayActivity.class)));
        // vipType is read when the views are set up, so it must already hold its final value here.
        // Any non-negative type hides the sign-in panel.
        findViewById(R.id.ll_sign).setVisibility(vipType < 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initDatas() {
        Map<String, Object> map = MD5Util.getPublicParams();
        // A chosen type goes into the mall request under "type". Only the unfiltered mall also
        // fetches the sign-in detail, using its own fresh parameter map.
        if (vipType >= 0) {
            map.put("type", vipType);
        } else {
            mPresenter.getSignRewardInDetail(MD5Util.getPublicParams());
        }
        mPresenter.getIntegralMall(map);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on restart refreshes the balance after the user returns from
        // IntegralPayActivity or any other screen.
        initDatas();
    }

    @Override
    public void setIntegralMall(DataObject<IntegralMallBean> object) {
        if (object.getStatus() != 1) {
            toast(object.getMsg());
            return;
        }
        IntegralMallBean mall = object.getContent();
        // Caches the VIP status under the "vipStatus" key on every successful load.
        SPUtils.put("vipStatus", mall.getVipStatus());
        tvIntegral.setText(getString(R.string.points_balance, mall.getIntegral()));
        // Status 0 shows the no-VIP text. Any other status is used as an index into the
        // points_vip_names array, so status 2 reads the third entry. The array therefore needs an
        // entry for every status the server sends.
        tvVipState.setText(mall.getVipStatus() == 0 ? getString(R.string.points_vip_none)
                : getString(R.string.points_vip_state, getResources().getStringArray(R.array.points_vip_names)[mall.getVipStatus()], mall.getVipEndTime()));
        // Old offer buttons are removed first because this method runs on every reload. Without
        // this, each reload would add a second copy of every offer.
        llVips.removeAllViews();
        for (IntegralMallBean.VipBean vip : mall.getVips()) {
            Button button = (Button) getLayoutInflater().inflate(R.layout.item_vip_offer, llVips, false);
            button.setText(getString(R.string.points_vip_offer, vip.getName(), vip.getIntegral(), vip.getPrice()));
            // Each button captures its own VipBean and passes that bean's id and type to the
            // presenter. The reply returns in exchangeVipResult.
            button.setOnClickListener(v -> mPresenter.exchangeVip(vip.getId(), 1, vip.getType()));
            llVips.addView(button);
        }
    }

    @Override
    public void exchangeVipResult(DataObject<Object> object, int type) {
        if (object.getStatus() == 1) {
            toast(getString(R.string.points_exchange_vip_ok));
            initDatas();
        } else {
            toast(object.getMsg());
        }
    }

    @Override
    public void setSignRewardInDetail(DataObject<SignInRewardDetailBean> object) {
        if (object.getStatus() != 1) {
            toast(object.getMsg());
            return;
        }
        SignInRewardDetailBean detail = object.getContent();
        // Picks the signed or not-signed text by whether signIsOrNot equals 1. Both strings
        // receive the sign days and today's points as arguments.
        tvSignDetail.setText(getString(detail.getSignIsOrNot() == 1 ? R.string.points_signed : R.string.points_not_signed,
                detail.getSignDays(), detail.getTodayIntegral()));
    }

    @Override
    public void signInResult(DataObject<Integer> object) {
        if (object.getStatus() == 1) {
            toast(getString(R.string.points_sign_in_ok, object.getContent()));
            // Posts a SignInEvent so subscribers elsewhere learn of the sign-in. initDatas then
            // reloads the mall and the sign-in detail to show the new balance.
            EventBus.getDefault().post(new SignInEvent());
            initDatas();
        } else {
            toast(object.getMsg());
        }
    }
}
