/*
 * Lets the user buy points: on start it requests the list of point cards and the list of pay
 * channels, and each response fills its own radio group with buttons whose tag holds the item id.
 * Pressing pay sends the checked card id and channel id, and a successful order response stores
 * the order number and shows the order. The query button needs that stored number, so it does
 * nothing until an order has been placed. Its response shows the order again and toasts whether it
 * is paid.
 */
package com.drasalia.usercenter.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.IntegralCardBean;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.PayOrderBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.IntegralPayContract;
import com.drasalia.usercenter.mvp.presenter.IntegralPayPresenter;

import java.util.List;
import java.util.Map;

/**
 * 购买积分：选积分卡和支付方式，下单，付款后查询订单到账
 */
public class IntegralPayActivity extends BamenMvpActivity<IntegralPayPresenter> implements IntegralPayContract.View {

    /**
     * Filled by setIntegralPayPage; each button's tag is a card id.
     */
    private RadioGroup rgCards;
    /**
     * Filled by setPayChannel; each button's tag is a pay channel id.
     */
    private RadioGroup rgChannels;
    private TextView tvOrder;
    /**
     * Set by setPayOrder from the last successful order and replaced by each later one; null until
     * then, which makes the query button do nothing.
     */
    private String orderNo;

    @Override
    protected IntegralPayPresenter initPresenter() {
        return new IntegralPayPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_integral_pay;
    }

    @Override
    protected void initViews() {
        rgCards = findViewById(R.id.rg_pay_cards);
        rgChannels = findViewById(R.id.rg_pay_channels);
        tvOrder = findViewById(R.id.tv_pay_order);
        findViewById(R.id.btn_pay).setOnClickListener(v -> {
            Map<String, Object> map = MD5Util.getPublicParams();
            // checkedId gives 0 when nothing is checked, so the request still goes out with a card
            // id of 0.
            map.put("cardId", checkedId(rgCards));
            map.put("payChannel", checkedId(rgChannels));
            mPresenter.rechargeIntegral(map);
        });
        findViewById(R.id.btn_query_order).setOnClickListener(v -> {
            if (orderNo == null) {
                return;
            }
            Map<String, Object> map = MD5Util.getPublicParams();
            map.put("orderNo", orderNo);
            mPresenter.queryOrder(map);
        });
    }

    @Override
    protected void initDatas() {
        // The two lists load independently, and whichever response arrives first fills its own
        // group.
        mPresenter.getIntegralCard(MD5Util.getPublicParams());
        mPresenter.getPayChannel(MD5Util.getPublicParams());
    }

    /**
     * 选中项的 id（积分卡或支付方式的），未选为 0
     */
    private static int checkedId(RadioGroup group) {
        // With nothing checked, getCheckedRadioButtonId returns -1 (View.NO_ID), findViewById then
        // finds no view, and the result is 0.
        RadioButton checked = group.findViewById(group.getCheckedRadioButtonId());
        // The tag is the Integer boxed by addChoice from the bean id.
        return checked == null ? 0 : (Integer) checked.getTag();
    }

    private void addChoice(RadioGroup group, int id, String text) {
        RadioButton button = new RadioButton(this);
        button.setTag(id);
        button.setText(text);
        group.addView(button);
        // The first choice added becomes the default. This must come after addView, because
        // RadioGroup gives a button that has no id a generated one when it is added, and check
        // needs that id.
        if (group.getChildCount() == 1) {
            group.check(button.getId());
        }
    }

    @Override
    public void setPayChannel(DataObject<List<PayChannelBean>> object) {
        // Status 1 is treated as success; any other status toasts the server message and leaves
        // the group unchanged.
        if (object.getStatus() != 1) {
            toast(object.getMsg());
            return;
        }
        for (PayChannelBean channel : object.getContent()) {
            addChoice(rgChannels, channel.getId(), channel.getName());
        }
    }

    @Override
    public void setIntegralPayPage(DataObject<List<IntegralCardBean>> object) {
        if (object.getStatus() != 1) {
            toast(object.getMsg());
            return;
        }
        for (IntegralCardBean card : object.getContent()) {
            // The label is the points_card format filled with the card's points and price.
            addChoice(rgCards, card.getId(), getString(R.string.points_card, card.getIntegral(), card.getPrice()));
        }
    }

    @Override
    public void setPayOrder(DataObject<PayOrderBean> object) {
        if (object.getStatus() != 1) {
            toast(object.getMsg());
            return;
        }
        // Kept for the query button.
        orderNo = object.getContent().getOrderNo();
        showOrder(object.getContent());
    }

    @Override
    public void paySuccess(DataObject<PayOrderBean> object) {
        if (object.getStatus() != 1) {
            toast(object.getMsg());
            return;
        }
        showOrder(object.getContent());
        // A payState of 1 counts as paid; any other value is reported as unpaid, both in the toast
        // and in showOrder.
        toast(getString(object.getContent().getPayState() == 1 ? R.string.points_paid : R.string.points_unpaid));
    }

    private void showOrder(PayOrderBean order) {
        tvOrder.setText(getString(R.string.points_order, order.getOrderNo(), order.getIntegral(), order.getAmount(),
                getString(order.getPayState() == 1 ? R.string.points_paid : R.string.points_unpaid)));
    }
}
