package com.drasalia.basecommonlib.bean;

/**
 * The cash withdrawal page: balance in fen (hundredths of a yuan), its text, the rules and the
 * default payout account (null when there is none).
 */
public class WithdrawPageBean {

    private long balance;
    private String balanceStr;
    private String scriptWithdrawalRules;
    private WithdrawAccountBean userWithdrawalAccount;

    public long getBalance() {
        return balance;
    }

    public String getBalanceStr() {
        return balanceStr;
    }

    public String getScriptWithdrawalRules() {
        return scriptWithdrawalRules;
    }

    public WithdrawAccountBean getUserWithdrawalAccount() {
        return userWithdrawalAccount;
    }
}
