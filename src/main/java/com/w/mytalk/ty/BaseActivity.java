/*
 * Supplies shared behaviour for the app's screens: a fixed font scale, runtime permission checks,
 * back-key and status-bar handling, and paged list loading through a SmartRefreshLayout. Paging
 * runs as a cycle. initRefesh registers the activity as both refresh and load-more listener.
 * onRefresh or onLoadMore then set isRefesh and pageNumber and call getListData, which a subclass
 * overrides to fetch one page. When the response arrives, the subclass calls a checkLoadState
 * overload to close the spinner and advance pageNumber. Because isRefesh and pageNumber are shared
 * across these calls, a page request must read pageNumber before checkLoadState changes it.
 */
package com.w.mytalk.ty;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback, OnLoadMoreListener, OnRefreshListener {
    private static final String TAG = "BaseActivity";
    private long mClickTime;
    private String mActivityJumpTag;
    public static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Set to this in onCreate, so it is null until then.
     */
    protected BaseActivity _activity;
    protected NumberFormat mNf;
    public ArrayList<Activity> mCollectActivity = new ArrayList<Activity>();
    private boolean isCurrentRunningForeground = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _activity = this;
        // Currency format for the default locale, limited to at most two fraction digits.
        mNf = NumberFormat.getCurrencyInstance();
        mNf.setMaximumFractionDigits(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Forcing fontScale to 1 on every lookup keeps text sizes independent of the system
        // font-size setting; the configuration is changed in place before the same Resources
        // object is returned.
        configuration.fontScale = 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    public void checkPermissions(String... permissions) {
        // Only permissions not yet granted are requested, so when all are granted no request is
        // made; any result comes back with request code PERMISSON_REQUESTCODE (0).
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this, needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);
        }
    }

    /**
     * 获取权限集合
     */
    public List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否有的权限都已经授权
     */
    public boolean verifyPermissions(int[] grantResults) {
        // An empty array returns true because the loop has nothing to reject; a single non-granted
        // entry is enough to return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and the event is consumed, so the superclass never
        // handles that back press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void setStatusBar() {
        // From API 21 the content is laid out under a transparent status bar; on API 19 and 20
        // only the translucent-status flag is set; below API 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void onBack(View v) {
        finish();
    }



    // smartRefeshLayout组件相关操作开始---------------------------------------------------------------

    protected boolean isRefesh = true;
    /**
     * pageNumber is the next page to request: onRefresh resets it to 1, and each non-empty page
     * moves it up by one.
     */
    protected int pageNumber = 1;

    /**
     * 初始化组件
     */
    protected void initRefesh(SmartRefreshLayout refreshLayout) {
        initRefesh(refreshLayout, true);
    }

    protected void initRefesh(SmartRefreshLayout refreshLayout, boolean enabled) {
        initRefesh(refreshLayout, enabled, enabled);
    }

    /**
     * The same activity is registered as both listeners, so the two flags only decide which
     * gestures are enabled, not which callbacks are wired.
     */
    protected void initRefesh(SmartRefreshLayout refreshLayout, boolean refesh, boolean loadMore) {
        refreshLayout.setEnableRefresh(refesh);
        refreshLayout.setEnableLoadMore(loadMore);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // isRefesh false tells checkLoadState to close the load-more footer instead of the refresh
        // header; pageNumber keeps the value the previous page left.
        isRefesh = false;
        getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the no-more-data flag lets load-more work again after an earlier empty page;
        // the null check allows a direct call with a null layout.
        if(null != refreshLayout) refreshLayout.setNoMoreData(false);
        isRefesh = true;
        pageNumber = 1;
        getListData();
    }

    /**
     * 获取数据LIST
     */
    protected void getListData() {

    }

    /**
     * 判断是否continue,结束刷新状态
     */
    protected void checkLoadState(SmartRefreshLayout refreshLayout, List<?> data) {
        // Example: a refresh whose page 1 returns 40 items finishes the header and sets pageNumber
        // to 2; a load-more that returns an empty or null list finishes the footer with no more
        // data and leaves pageNumber unchanged.
        if(null != data && data.size() > 0) {
            pageNumber ++;
            reset(refreshLayout, isRefesh);
        }else {
            reset(refreshLayout, isRefesh, true);
        }
        // isRefesh returns to true after every result, so later calls take the refresh path until
        // onLoadMore clears it again.
        isRefesh = true;
    }

    /**
     * 判断是否结束,结束刷新状态
     */
    protected void checkLoadState(SmartRefreshLayout refreshLayout) {
        // Passing null takes the empty-data branch, so failures and error responses still stop the
        // spinner.
        checkLoadState(refreshLayout, null);
    }

    protected void checkLoadState(boolean hasPage, SmartRefreshLayout refreshLayout, List<?> data, int dataSize) {
        // A dataSize of 0 only finishes the refresh header, even during a load-more, and leaves
        // pageNumber unchanged.
        if(dataSize == 0) {
            refreshLayout.finishRefresh();
            return;
        }
        if(hasPage) {
            // dataSize is the expected page length, and data must be non-null here. Example: with
            // dataSize 20, a page of 12 items marks no more data, while a page of 20 finishes
            // normally and advances pageNumber. Unlike the list overload, this one leaves isRefesh
            // unchanged.
            if(data.size() < dataSize) {
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishRefreshWithNoMoreData();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                if(isRefesh) {
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore(true);
                }
                pageNumber ++;
            }
        }else {
            if(isRefesh) {
                refreshLayout.finishRefresh();
            }else {
                refreshLayout.finishLoadMore(true);
            }
        }

    }
    private void reset(SmartRefreshLayout refreshLayout, boolean isRefesh) {
        reset(refreshLayout, isRefesh, false);
    }

    /**
     * 重置刷新状态
     */
    private void reset(SmartRefreshLayout refreshLayout, boolean isRefesh, boolean noMoreData) {
        // A null layout does nothing; when isRefesh is true only the header is finished and
        // noMoreData is ignored.
        if(null != refreshLayout) {
            if(isRefesh) {
                refreshLayout.finishRefresh();
            }else {
                if(noMoreData) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    refreshLayout.finishLoadMore();
                }
            }
        }
    }

    // smartRefeshLayout组件相关操作结束---------------------------------------------------------------
}
