package com.wd.topon.models;

/**
 * Data of api/tj/getbalance: the balance in coins.
 */
public class YeBean {
    private String totalBalance;

    public String getTotalBalance() {
        return totalBalance;
    }
}
