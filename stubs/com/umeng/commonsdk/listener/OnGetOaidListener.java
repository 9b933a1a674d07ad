// Stand-in for the Umeng common SDK's OnGetOaidListener: receives UMConfigure.getOaid's answer.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
