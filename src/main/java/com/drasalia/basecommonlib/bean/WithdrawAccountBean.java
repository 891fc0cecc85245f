package com.drasalia.basecommonlib.bean;

/**
 * A payout account (type 1 = Alipay); state 1 marks the default one. withdrawAccountRelId is what
 * unbinding names.
 */
public class WithdrawAccountBean {

    private int id;
    private String accountNo;
    private int state;
    private int type;
    private int withdrawAccountRelId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public int getWithdrawAccountRelId() {
        return withdrawAccountRelId;
    }
}
