/*
 * Shows a paged list of records for the son_id passed in the launching intent, using the inherited
 * refresh and load-more cycle. onCreate builds the adapter over the shared list and calls
 * onRefresh itself to load page 1. getListData requests pages of 40 and appends each result to
 * list, while checkLoadState closes the header or footer and advances pageNumber.
 */
package com.w.mytalk.ty;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.w.mytalk.R;
import com.w.mytalk.ty.adapter.TjAdapter;
import com.wd.topon.Key;
import com.wd.topon.TToastNew;
import com.wd.topon.http.callbck.JsonCallback;
import com.wd.topon.http.net.OkUtil;
import com.wd.topon.models.TjBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TjjlActivity extends MyBaseActivity {

    private String son_id;
    private List<TjBean.DataDTO> list = new ArrayList<>();

    private TjAdapter adapter;
    SmartRefreshLayout refreshView;
    RecyclerView recyclerView;
    //标题
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_txjl);

        recyclerView = findViewById(R.id.recyclerView);
        //标题
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("收益记录");
        refreshView = findViewById(R.id.refreshView);
        // If the intent has no such extra, son_id is null and is sent as-is with every request.
        son_id = getIntent().getStringExtra("son_id");

        initRefesh(refreshView, true);
        adapter = new TjAdapter(list, _activity);
        recyclerView.setAdapter(adapter);
        //第一种，默认为线性布局方式
        recyclerView.setLayoutManager(new LinearLayoutManager(_activity));
        // Calling onRefresh directly, rather than through the layout, loads the first page as soon
        // as the screen opens.
        onRefresh(refreshView);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared and the adapter notified before the base method resets pageNumber
        // and requests page 1, so page 1 replaces the old rows instead of being added after them;
        // the null guard skips the notify if no adapter exists yet.
        list.clear();
        if(null != adapter) adapter.notifyDataSetChanged();
        super.onRefresh(refreshLayout);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // the base class marks the load-more state and requests the next page
        super.onLoadMore(refreshLayout);
    }

    protected void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("unionId", userinfo().getUnionId());
        params.put("son_id", son_id);
        // pageNumber is read here, before checkLoadState advances it in the response. Example: the
        // first refresh asks for page 1, and if that page has items the next load-more asks for
        // page 2.
        params.put("page", pageNumber + "");
        params.put("limit", "40");

        //填充参数
        OkUtil.postRequest(Key.HttpUrl + "api/tj/getMyInitListLog", this, params, new JsonCallback<TjBean>() {
            @Override
            public void onSuccess(Response<TjBean> response) {


                if (response.body().getCode() == 1) {

                    // checkLoadState runs before addAll and sees the same data; an empty page
                    // during a load-more is marked as no more data.
                    checkLoadState(refreshView, response.body().getData());
                    list.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                } else {
                    // A code other than 1 and onError both pass no data, which takes the empty
                    // branch and stops the spinner.
                    checkLoadState(refreshView);
                    TToastNew.show(_activity, response.body().getInfo());
                }


            }

            @Override
            public void onError(Response<TjBean> response) {
                super.onError(response);
                checkLoadState(refreshView);
            }
        });
    }

}
