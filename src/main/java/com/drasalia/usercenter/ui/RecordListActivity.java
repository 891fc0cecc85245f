/*
 * Base for paged record screens. Subclasses supply a title and a request method, and this class
 * owns the page counter, the paging parameters and the row list. load records the page and asks
 * for it, and the subclass passes the response to showPage with a function that turns each item
 * into one text row. Page 1 clears earlier rows, later pages append, and the more button stays
 * visible only while full pages come back.
 */
package com.drasalia.usercenter.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.usercenter.R;

import java.util.List;
import java.util.Map;

/**
 * 分页记录列表：标题、（可选的）两个分类、记录行和“加载更多”
 */
public abstract class RecordListActivity<P extends BamenPresenter> extends BamenMvpActivity<P> {

    /**
     * Sent as pageSize; a response shorter than this is taken as the last page.
     */
    protected static final int PAGE_SIZE = 10;
    protected RadioGroup rgTabs;
    protected RadioButton rbFirst;
    protected RadioButton rbSecond;
    private LinearLayout llRecords;
    private TextView tvEmpty;
    private Button btnMore;
    /**
     * Page last requested; showPage reads it to decide whether to clear or append.
     */
    private int pageNum = 1;

    /**
     * Turns one item into the text of one row.
     */
    public interface Line<T> {
        String of(T bean);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_record_title)).setText(titleRes());
        rgTabs = findViewById(R.id.rg_record_tabs);
        rbFirst = findViewById(R.id.rb_record_first);
        rbSecond = findViewById(R.id.rb_record_second);
        llRecords = findViewById(R.id.ll_records);
        tvEmpty = findViewById(R.id.tv_record_empty);
        btnMore = findViewById(R.id.btn_record_more);
        // Requests the page after the one last requested.
        btnMore.setOnClickListener(v -> load(pageNum + 1));
    }

    @Override
    protected void initDatas() {
        load(1);
    }

    protected abstract int titleRes();

    /**
     * 请求一页；map 已带 pageNum 和 pageSize
     */
    protected abstract void request(Map<String, Object> map);

    protected void load(int page) {
        // Set before the request is made, so showPage judges a response by the latest requested
        // page. Example: pressing more on page 1 sets 2, and the response is appended.
        pageNum = page;
        Map<String, Object> map = MD5Util.getPublicParams();
        map.put("pageNum", page);
        map.put("pageSize", PAGE_SIZE);
        request(map);
    }

    protected <T> void showPage(DataObject<List<T>> object, Line<T> line) {
        if (object.getStatus() != 1) {
            toast(object.getMsg());
            return;
        }
        // A fresh first load replaces whatever rows were shown before.
        if (pageNum == 1) {
            llRecords.removeAllViews();
        }
        List<T> list = object.getContent();
        for (T bean : list) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_points_record, llRecords, false);
            row.setText(line.of(bean));
            llRecords.addView(row);
        }
        // Counts every row shown, so the empty text appears only when the list holds nothing after
        // page 1 or later pages.
        tvEmpty.setVisibility(llRecords.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        // Example: 10 items keep the button and 7 hide it. An exactly full last page leaves it
        // visible, and the next press returns a shorter or empty page that hides it.
        btnMore.setVisibility(list.size() < PAGE_SIZE ? View.GONE : View.VISIBLE);
    }
}
