package com.wd.topon.models;

import java.util.List;

/**
 * Data of api/tj/getwithdrawallist: one page of withdrawals.
 */
public class TxBean {
    private List<TxItemBean> list;

    public List<TxItemBean> getList() {
        return list;
    }
}
