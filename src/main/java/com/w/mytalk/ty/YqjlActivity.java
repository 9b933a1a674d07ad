/*
 * Lists invite reward records for the current user, page by page, with a search box that filters
 * by son_id. onRefresh clears the list and adapter before delegating to the base class.
 * getListData posts unionId, the trimmed search text, pageNumber and a limit of 40 to
 * api/tj/getMyInitListLog. On success it shows the returned info as the cumulative coin reward and
 * appends the page. Pressing Enter in the search box reloads from an empty list, so results for
 * the new filter replace the old ones.
 */
package com.w.mytalk.ty;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.wd.topon.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YqjlActivity extends MyBaseActivity {

    private TjAdapter adapter;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshView;
    /**
     * Owned here and shared with TjAdapter. It is cleared on refresh and appended to by each page.
     */
    private List<TjBean.DataDTO> list = new ArrayList<>();
    private TextView tv_title;
    EditText search;
    TextView tv_zj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_yqjl);

        StatusBarUtil.transparencyBar(_activity);
        StatusBarUtil.StatusBarHeiZi(_activity);
        recyclerView = findViewById(R.id.recyclerView);
        tv_zj = findViewById(R.id.tv_zj);
        search = findViewById(R.id.search);
        tv_title = findViewById(R.id.tv_title);
        // The title is set in code rather than taken from the layout.
        tv_title.setText("收益记录");

        refreshView = findViewById(R.id.refreshView);
        initRefesh(refreshView, true);
        adapter = new TjAdapter(list, _activity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(_activity));
        // First load, with the search box still empty, so son_id is sent as an empty string.
        onRefresh(refreshView);

        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to the key-up of Enter makes one press refresh once, not twice.
                // Returning true consumes that event, and all other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    onRefresh(refreshView);
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        list.clear();
        // The null check covers a call made before onCreate assigns the adapter.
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
        // The filter is read fresh on every page request. Load-more therefore uses whatever the
        // box holds at that moment.
        map.put("son_id", search.getText().toString().trim());
        map.put("page", pageNumber + "");
        map.put("limit", "40");
        OkUtil.postRequest(Key.HttpUrl + "api/tj/getMyInitListLog", YqjlActivity.this, map, new JsonCallback<TjBean>() {
            @Override
            public void onSuccess(Response<TjBean> response) {
                if (response.body().getCode() == 1) {
                    // With code 1, info carries the total reward shown in tv_zj. Otherwise the
                    // same field is toasted as the error message.
                    tv_zj.setText("累计获得奖励 :"+response.body().getInfo()+"金币");
                    // The page goes to checkLoadState before it is appended, letting the base
                    // class judge whether more pages remain.
                    checkLoadState(refreshView, response.body().getData());
                    list.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                } else {
                    checkLoadState(refreshView);
                    TToastNew.show(_activity, response.body().getInfo());
                }
            }

            @Override
            public void onError(Response<TjBean> response) {
                super.onError(response);
                // Network errors also end the refresh or load-more state.
                checkLoadState(refreshView);
            }
        });
    }
}
