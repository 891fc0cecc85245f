package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served here:
 * the 1.x class name over the served 2.x layout (io.github.scwang90:refresh-layout-kernel 2.0.5),
 * which has every method the code calls (setOnRefreshListener, setOnLoadMoreListener,
 * finishRefresh, finishLoadMore, setNoMoreData, autoRefresh). 1.x showed the classic header and
 * footer by default; 2.x needs them set, so this class sets them.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

    static {
        setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
