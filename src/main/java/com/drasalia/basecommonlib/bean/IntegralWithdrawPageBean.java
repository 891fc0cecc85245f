package com.drasalia.basecommonlib.bean;

/**
 * The points withdrawal page: withdrawable points in hundredths, yuan per point, the rules and the
 * default payout account (null when there is none).
 */
public class IntegralWithdrawPageBean {

    private long withdrawal;
    private String proportionIntegral;
    private String withdrawalRules;
    private WithdrawAccountBean userWithdrawalAccount;

    public long getWithdrawal() {
        return withdrawal;
    }

    public String getProportionIntegral() {
        return proportionIntegral;
    }

    public String getWithdrawalRules() {
        return withdrawalRules;
    }

    public WithdrawAccountBean getUserWithdrawalAccount() {
        return userWithdrawalAccount;
    }
}
