/*
 * One row of the invitee list, read through getters only; id and teamnumber are ints that are 0
 * when absent, the other fields text that is null.
 */
package com.wd.topon.models;

/**
 * One invitee of api/tj/getMyInitList.
 */
public class YqmbdBean {
    private int id;
    private String balance;
    private String tap_name;
    private String avatar;
    private int teamnumber;

    public int getId() {
        return id;
    }

    public String getBalance() {
        return balance;
    }

    public String getTap_name() {
        return tap_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getTeamnumber() {
        return teamnumber;
    }
}
