package com.wd.topon.models;

/**
 * One withdrawal: amount in coins (10000 make 1 yuan), the account paid and status 0 under review,
 * 1 paid, 2 rejected, 3 data error.
 */
public class TxItemBean {
    private String amount;
    private String created_at;
    private String zfb_number;
    private String message;
    private int status;

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getZfb_number() {
        return zfb_number;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
