// A small working replacement for SmartRefreshLayout 1.x (which no registry serves): called when a
// drag up at the end of the content (or scrolling to its end) starts loading more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
