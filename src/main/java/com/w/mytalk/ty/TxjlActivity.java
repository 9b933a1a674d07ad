/*
 * Lists the user's withdrawal records page by page in a RecyclerView backed by the shared list.
 * onRefresh empties the list and adapter before handing over to the base class. The getListData
 * override posts unionId, pageNumber and a limit of 40 to api/tj/getwithdrawallist and appends
 * each returned page. checkLoadState is told the outcome of every request so the refresh layout
 * can leave its loading state.
 */
package com.w.mytalk.ty;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.w.mytalk.R;
import com.w.mytalk.ty.adapter.TxAdapter;
import com.wd.topon.Key;
import com.wd.topon.TToastNew;
import com.wd.topon.http.bean.ResponseBean;
import com.wd.topon.http.callbck.JsonCallback;
import com.wd.topon.http.net.OkUtil;
import com.wd.topon.models.TxBean;
import com.wd.topon.models.TxItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TxjlActivity extends MyBaseActivity {

    private TxAdapter adapter;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshView;
    /**
     * Owned by this activity and handed to TxAdapter. Every change is followed by
     * notifyDataSetChanged so the RecyclerView does not go out of step with it.
     */
    private List<TxItemBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_txjl);
        recyclerView = findViewById(R.id.recyclerView);
        refreshView = findViewById(R.id.refreshView);
        initRefesh(refreshView, true);
        adapter = new TxAdapter(list, _activity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(_activity));
        // Triggers the first load, starting from an empty list.
        onRefresh(refreshView);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing before super.onRefresh keeps rows from earlier pages from staying in front of
        // the reloaded first page. The null check covers a call made before onCreate assigns the
        // adapter.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onRefresh(refreshLayout);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
    }

    @Override
    protected void getListData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("unionId", userinfo().getUnionId());
        // pageNumber is kept by the base class. Each request asks for at most 40 records.
        map.put("page", pageNumber + "");
        map.put("limit", "40");
        OkUtil.postRequest(Key.HttpUrl + "api/tj/getwithdrawallist", TxjlActivity.this, map, new JsonCallback<ResponseBean<TxBean>>() {
            @Override
            public void onSuccess(Response<ResponseBean<TxBean>> response) {
                if (response.body().code == 1) {
                    // The page is passed to checkLoadState before it is appended. A failed code
                    // uses the overload without data and toasts the server's info text.
                    checkLoadState(refreshView, response.body().data.getList());
                    list.addAll(response.body().data.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    checkLoadState(refreshView);
                    TToastNew.show(_activity, response.body().info);
                }
            }

            @Override
            public void onError(Response<ResponseBean<TxBean>> response) {
                super.onError(response);
                // Network errors also end the loading state, so the refresh or load-more indicator
                // does not keep spinning.
                checkLoadState(refreshView);
            }
        });
    }
}
