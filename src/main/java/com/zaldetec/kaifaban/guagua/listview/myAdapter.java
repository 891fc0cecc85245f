/*
 * List adapter over a string array. It draws each row as a padded TextView and colors the row at
 * the selected index differently. Setting data or the selection notifies the list so that visible
 * rows redraw.
 */
package com.zaldetec.kaifaban.guagua.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 列表框与下拉框的项目, 选中项另用颜色标出
 */
public class myAdapter extends BaseAdapter {
    private final Context mContext;
    private String[] mData;
    /**
     * -1 matches no position, so nothing is highlighted until SetSelItem is called.
     */
    private int mSel = -1;

    public myAdapter(Context context, String[] data) {
        mContext = context;
        // Null data becomes an empty array, so getCount returns 0 instead of failing.
        mData = data == null ? new String[0] : data;
    }

    public void setdataList(String[] data) {
        mData = data == null ? new String[0] : data;
        notifyDataSetChanged();
    }

    public void SetSelItem(int sel) {
        mSel = sel;
        notifyDataSetChanged();
    }

    public int GetItemSelColor() {
        return Color.rgb(0, 120, 215);
    }

    public int GetItemBackColor() {
        return Color.WHITE;
    }

    public int GetItemTextColor() {
        return Color.BLACK;
    }

    public int GetSelItemTextColor() {
        return Color.WHITE;
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. Its colors are set again on every
        // call because it may have been the selected row before.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        row.setText(mData[position]);
        // Padding values are raw pixels.
        row.setPadding(8, 4, 8, 4);
        boolean sel = position == mSel;
        row.setBackgroundColor(sel ? GetItemSelColor() : GetItemBackColor());
        row.setTextColor(sel ? GetSelItemTextColor() : GetItemTextColor());
        return row;
    }
}
