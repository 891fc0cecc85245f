package com.drasalia.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 会员中心：一种会员（0 CIP、1 VIP、2 SVIP）的积分兑换；积分不够时去购买积分
 */
public class VipCenterActivity extends IntegralMallActivity {

    public static void startVipCenter(Context context, int vipType) {
        context.startActivity(new Intent(context, VipCenterActivity.class).putExtra("vipType", vipType));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        vipType = getIntent().getIntExtra("vipType", 1);
        super.onCreate(savedInstanceState);
    }
}
