package com.wd.topon.models;

/**
 * Coins paid by api/tj/orderAdd and orderAddIncome: this reward and the new balance.
 */
public class BaseBeanJinbi {
    private String coin;
    private String count_coin;

    public String getCoin() {
        return coin;
    }

    public String getCount_coin() {
        return count_coin;
    }
}
