/*
 * Runs the withdrawal screen: it shows the coin balance, the Alipay binding state, a grid of
 * amounts and a choice between Alipay and WeChat. A withdrawal starts from the ivTx tap, passes
 * the payout-method checks and a repeat-tap guard in initTxGo, then requests an ad through
 * AdUtils. Only an ad callback with status 4 submits initTx with the selected amount. Binding
 * Alipay goes through ShowZfbDialog into onZfbItemClick, which posts the account and refreshes the
 * stored user on success. A banner ad is loaded into bannerContainer at the end of onCreate.
 */
package com.w.mytalk.ty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.w.mytalk.R;
import com.w.mytalk.ty.adapter.TxNumAdapter;
import com.w.mytalk.ty.dialog.ShowZfbDialog;
import com.w.mytalk.ty.dialog.ShowZfbTextDialog;
import com.w.mytalk.ty.dialog.TxjlDialog;
import com.wd.topon.AdUtils;
import com.wd.topon.BackBean;
import com.wd.topon.ICallBack;
import com.wd.topon.Key;
import com.wd.topon.TToastNew;
import com.wd.topon.http.bean.BaseResponseBean;
import com.wd.topon.http.callbck.JsonCallback;
import com.wd.topon.http.net.OkUtil;
import com.wd.topon.utils.StatusBarUtil;
import com.wd.topon.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TxActivity extends MyBaseActivity implements ShowZfbDialog.ItemOnClickInterface {

    FrameLayout mBannerContainer;
    //支付宝未绑定
    ShowZfbDialog showZfbDialog;
    //支付宝已绑定
    ShowZfbTextDialog showZfbTextDialog;
    RadioButton rb_alipay, rb_webchart;
    TextView tv_zfb, ivTx,tv_more;
    TextView tvJb;
    /**
     * Grid labels. Each index is the same value stored in position and mapped to a request amount
     * in initTxGo: 0 → "3000" and 1 → "all".
     */
    String[] name = {"0.3元", "全部"};
    private GridView gridView;
    private SimpleAdapter adapter;//simpleadapter数组适配器
    /**
     * Index of the selected grid cell. It starts at 0, so the first amount is used if the user
     * never taps the grid.
     */
    private int position = 0;
    private List<Map<String, Object>> dataList;
    RadioGroup radio_group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tx);
        showZfbDialog = new ShowZfbDialog(this);
        showZfbTextDialog = new ShowZfbTextDialog(this);
        showZfbDialog.setItemOnClickInterface(this);
        StatusBarUtil.transparencyBar(_activity);
        StatusBarUtil.StatusBarHeiZi(_activity);
        tvJb = findViewById(R.id.tv_jb);
        tv_zfb = findViewById(R.id.tv_zfb);
        ivTx = findViewById(R.id.iv_tx);
        rb_alipay = findViewById(R.id.rb_alipay);
        rb_webchart = findViewById(R.id.rb_webchart);
        tv_more = findViewById(R.id.tv_more);
        gridView = findViewById(R.id.gridview);
        radio_group = findViewById(R.id.radio_group);
        mBannerContainer = this.findViewById(R.id.bannerContainer);

        // An account counts as bound only when both the Alipay name and number are non-empty. The
        // resulting label text is then reused as the bound flag by the click handlers.
        if (!TextUtils.isEmpty(userinfo().getZfb_name()) && !TextUtils.isEmpty(userinfo().getZfb_number())){
            tv_zfb.setText("我的支付宝");
        }else {
            tv_zfb.setText("支付宝未绑定");
        }
        initYue(tvJb,1);
        findViewById(R.id.tv_txjl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TxActivity.this,TxjlActivity.class));
            }
        });
        tv_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_zfb.getText().equals("支付宝未绑定")) {
                    showZfbDialog.show();
                }else {
                    showZfbTextDialog.show();
                    // The bound dialog is filled from the stored user record each time it is
                    // opened.
                    showZfbTextDialog.setData(userinfo().getZfb_name(),userinfo().getZfb_number());
                }
            }
        });
        initGridView();

        ivTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay withdrawals require a bound account. WeChat (type 2) has no such check,
                // and with neither radio checked the user is asked to choose.
                if (rb_alipay.isChecked()){
                    if (tv_zfb.getText().equals("支付宝未绑定")){
                        TToastNew.show(TxActivity.this,"请点击右上角完善支付宝信息");
                    }else {
                        initTxGo(1);
                    }
                }else if (rb_webchart.isChecked()){
                    initTxGo(2);
                }else {
                    TToastNew.show("请选择提现方式");
                }

            }
        });

        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TxjlDialog dialog=new TxjlDialog(TxActivity.this);
                dialog.show();
            }
        });
        initOpen();
    }

    private void initOpen() {
        AdUtils.getInstance(_activity).setBanner(new ICallBack<BackBean>() {
            @Override
            public void onCallBack(BackBean backBean) {
                // Only status 2 supplies a view to add. Every other banner status is ignored.
                if (backBean.getStatus()==2) {
                    mBannerContainer.addView(backBean.getView());
                }
            }
        });
    }

    /**
     * * @param type 1：支付宝、2：微信
     */
    private void initTxGo(int type) {
        // The withdrawal proceeds only when Utils.isFastClick() returns true; otherwise a toast
        // refuses the repeated tap.
        if (Utils.isFastClick()) {
            // The "3000" default also covers any position outside 0 and 1. For example, position 1
            // yields "all", and anything else yields "3000".
            String finalStr = "3000";

            switch (position) {
                case 0:
                    finalStr = "3000";
                    break;
                case 1:
                    finalStr = "all";
                    break;
            }
            // finalStr is reassigned in the switch, so it is not effectively final. The anonymous
            // callback therefore captures this copy instead.
            String finalStr1 = finalStr;
            // Requests ad placement 102, and the result arrives as a status code. Status 3 means
            // no ad is available and shows a toast. Status 4 submits the withdrawal. Statuses 1,
            // 2, 5 and 6 do nothing.
            AdUtils.getInstance(_activity).setCsjjhId(102, new ICallBack<BackBean>() {
                @Override
                public void onCallBack(BackBean backBean) {
                    if (backBean.getStatus()==3) {
                        ToastUtils.show("暂无广告，请稍后提现");
                    } else if (backBean.getStatus()==1) {

                    } else if (backBean.getStatus()==4) {
                        initTx(tvJb, finalStr1,type);
                    } else if (backBean.getStatus()==5) {

                    } else if (backBean.getStatus()==6) {

                    } else if (backBean.getStatus()==2) {

                    }
                }
            });
        } else {
            TToastNew.show(_activity, "禁止连续点击");
        }
    }

    /**
     * 初始化数据
     */
    private void initGridView() {
        // Each row is a map with the single key "text". The from/to arrays bind that key onto
        // R.id.text in gridview_item.
        dataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < name.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("text", name[i]);
            dataList.add(map);
        }
        String[] from = {"text"};
        int[] to = {R.id.text};
        adapter = new TxNumAdapter(this, dataList, R.layout.gridview_item, from, to);
        gridView.setAdapter(adapter);
        //点击事件来选中不同的数额
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int positions, long id) {
                //设置颜色
                Log.d("posi", "==>>" + positions + "==>>" + id);
                // Only the index is stored. The amount it stands for is resolved later in
                // initTxGo.
                position = positions;
                GridView grid = (GridView) view.getParent();
                // Repaints every cell on each tap: the tapped one gets the selected background and
                // the rest the plain one. The cast assumes each item's root view is a
                // LinearLayout.
                for (int i = 0; i < name.length; i++) {
                    LinearLayout layout = (LinearLayout) grid.getChildAt(i);
                    if (i == positions) {
                        layout.setBackground(ContextCompat.getDrawable(TxActivity.this, R.drawable.bg_fff8f6_5dp_line));//选中的样式
                    } else {
                        layout.setBackground(ContextCompat.getDrawable(TxActivity.this, R.drawable.bg_ffffff_4dp));//未选中
                    }
                }
            }
        });
    }

    @Override
    public void onZfbItemClick(String zfbNumber, String zfbName) {
        //绑定支付宝
        HashMap<String,String> map=new HashMap<>();
        // Posts unionId, zfbnumber and zfbname to api/tj/updateZfb.
        map.put("unionId",userinfo().getUnionId());
        map.put("zfbnumber",zfbNumber);
        map.put("zfbname",zfbName);
        OkUtil.postRequest(Key.HttpUrl + "api/tj/updateZfb", this, map, new JsonCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                // Code 1 marks success. The label switches to the bound text and initLoginData("")
                // refreshes the stored user, so later reads of the name and number see the new
                // account. The server's info message is toasted on success and on failure.
                if (response.body().code==1){
                    tv_zfb.setText("我的支付宝");
                    //重新刷新用户数据
                    initLoginData("");
                }
                TToastNew.show(_activity,response.body().info);
            }
        });
    }
}
