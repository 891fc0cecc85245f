/*
 * Builds a script screen inside mView from layout text. The constructor keeps the lines whose
 * "_ID类型" names a known type and reads every line's properties into viewPro before creating any
 * view, since groups and tabs look up other controls. It then builds each control, colors the tab
 * headers and applies visibility with tabShow. views, viewPro and viewType share one index per
 * control, while tab headers and group borders live in the viewEx arrays, registered through
 * addViewEx. Touches on the window and on most controls go to one shared myEventTouch.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.confing.configImage;
import com.zaldetec.kaifaban.guagua.listview.myAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 由界面文件(.pz)构建的脚本界面: 每行一个控件, 放在 mView 中各自的位置上.
 * views/viewPro/viewType 为同下标的控件视图、属性和类型; 组框边线与选项卡标题为附加视图(viewEx*)
 */
public class myUI {
    /** 类型码 1..11 对应的 "_ID类型" */
    private static final List<String> TYPES = Arrays.asList("", "_窗体", "_按钮", "_单选框", "_编辑框",
            "_列表框", "_组框", "_标签", "_复选框", "_图像", "_下拉框", "_TAB容器");
    /**
     * An extra view's id is this base plus its slot, so the first registered extra gets 50000 and
     * the third 50002.
     */
    private static final int EX_ID_BASE = 50000;

    /**
     * Holds mView itself for the window and null for groups and tabs, which have no view of their
     * own.
     */
    public View[] views;
    public Object[] viewPro;
    public int[] viewType;
    public View[] viewExs = new View[0];
    public int[] viewExPIDs = new int[0], viewExIDs = new int[0], viewExTypes = new int[0];
    /**
     * Count of extra views; every viewEx array is grown to exactly this length.
     */
    public int mViewExNum;
    public Context mContext;
    public ViewGroup mView;
    public boolean mFullScreenLayout;

    private final myEventTouch mTouch = new myEventTouch(this);

    public myUI(Context context, ViewGroup view, String layout, boolean fullScreenLayout) {
        mContext = context;
        mView = view;
        mFullScreenLayout = fullScreenLayout;
        List<String> lines = new ArrayList<>();
        // Only CRLF separates lines, so text with bare line feeds is read as a single line.
        for (String line : layout.split("\r\n")) {
            // Index 0 is a placeholder, so this keeps only the eleven named types and drops
            // unknown ones, which give -1.
            if (TYPES.indexOf(configImage.readParam(line, "_ID类型")) > 0) lines.add(line);
        }
        views = new View[lines.size()];
        viewPro = new Object[lines.size()];
        viewType = new int[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            viewType[i] = TYPES.indexOf(configImage.readParam(lines.get(i), "_ID类型"));
            myView m = model(viewType[i]);
            m.readParams(lines.get(i), viewType[i]);
            viewPro[i] = m;
        }
        for (int i = 0; i < lines.size(); i++) build(i);
        for (int i = 0; i < viewType.length; i++) {
            // Runs after all headers exist, because setTabItemBackColor colors only the headers
            // already registered under the tab's id.
            if (viewType[i] == 11) setTabItemBackColor(((myTab) viewPro[i]).id, ((myTab) viewPro[i]).sel);
        }
        tabShow();
    }

    /** 控件属性(先全部读出: 选项卡等要查找其它控件) */
    private static myView model(int type) {
        switch (type) {
            case 1: return new myWindow();
            case 2: return new myButton();
            case 3: return new myRadio();
            case 4: return new myEdit();
            case 5: return new myList();
            case 6: return new myGroup();
            case 7: return new myLabel();
            case 8: return new myCheck();
            case 9: return new myImage();
            case 10: return new myCombo();
            default: return new myTab();
        }
    }

    private View newView(int type) {
        switch (type) {
            case 1: return mView;
            case 2: return new Button(mContext);
            case 3: return new RadioButton(mContext);
            case 4: return new EditText(mContext);
            case 5: return new ListView(mContext);
            case 7: return new TextView(mContext);
            case 8: return new CheckBox(mContext);
            case 9: return new ImageView(mContext);
            case 10: return new Spinner(mContext);
            default: return null;
        }
    }

    private void build(int i) {
        int type = viewType[i];
        myView m = (myView) viewPro[i];
        View v = newView(type);
        views[i] = v;
        if (type == 1) {
            myWindow w = (myWindow) m;
            // The background image is tried first; if it is missing or cannot be decoded, the
            // window falls back to its background color.
            if (!w.SetBackImage(mContext, mView, w.backImage)) w.SetBackImage(mContext, mView, w.backColor);
            mView.setOnTouchListener(mTouch);
            return;
        }
        // Groups and tabs return before setId, which would throw on their null view.
        if (type == 6) {
            ((myGroup) m).addGropView(this);
            return;
        }
        if (type == 11) {
            addTab((myTab) m);
            return;
        }
        v.setId(m.id);
        setMyViewRect(v, m.x, m.y, m.width, m.height);
        mView.addView(v);
        if (v instanceof TextView) style((TextView) v, m, type);
        // Images hand backColor to myImage; other controls take a background only from an "rgb("
        // value, never from an image path.
        if (type == 9) ((myImage) m).SetBackImage((ImageView) v, m.backColor);
        else if (m.backColor.toLowerCase().startsWith("rgb(")) m.SetBackImage(mContext, v, m.backColor);
        if (m.enabled) v.setEnabled(false);
        if (type == 3) {
            final myRadio r = (myRadio) m;
            ((RadioButton) v).setChecked(r.sel);
            ((RadioButton) v).setOnCheckedChangeListener((b, checked) -> {
                // Unchecking also fires this listener but is ignored; only the radio that became
                // checked reports its group and id to SetCheck.
                if (checked) r.SetCheck(this, r.group, r.id, 1);
            });
        } else if (type == 8) {
            ((CheckBox) v).setChecked(((myCheck) m).sel);
        } else if (type == 4) {
            v.setOnFocusChangeListener(new myEventTextFocusChange(this));
            ((EditText) v).addTextChangedListener(new myEventTextChange(this, m.id));
        } else if (type == 5 || type == 10) {
            setItems((AdapterView<?>) v, (myCombo) m, type);
        }
        if (v instanceof CompoundButton) {
            // 触摸事件照常运行, 选中状态仍由控件自己切换
            v.setOnTouchListener((view, event) -> {
                mTouch.onTouch(view, event);
                return false;
            });
        } else if (type != 4 && type != 5 && type != 10) {
            v.setOnTouchListener(mTouch);
        }
    }

    private void style(TextView v, myView m, int type) {
        v.setText(m.title);
        // Edit boxes always align left and vertically centered, ignoring "_对齐方式".
        v.setGravity(type == 4 ? Gravity.CENTER_VERTICAL | Gravity.LEFT : m.textAlign);
        v.setPadding(0, 0, 0, 0);
        // Runs even for size 0 when sizeZoom is not 1, so default text is still scaled; with size
        // 0 and sizeZoom 1 the widget's own size stays.
        if (m.fontSize > 0 || myUIParam.sizeZoom != 1.0f) m.SetFontSize(v, m.fontSize);
        if (!m.textColor.isEmpty()) m.SetFontColor(v, m.textColor);
        v.getPaint().setFakeBoldText(m.fontBold);
        if (m.underline) v.setPaintFlags(v.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void setItems(AdapterView<?> v, myCombo m, int type) {
        myAdapter adapter = new myAdapter(mContext, m.items);
        adapter.SetSelItem(m.sel);
        v.setBackgroundColor(myUIParam.listBackColor);
        if (type == 5) {
            ((ListView) v).setAdapter(adapter);
            ((ListView) v).setOnItemClickListener(new myEventListSelChange(this));
            return;
        }
        Spinner spinner = (Spinner) v;
        spinner.setAdapter(adapter);
        // Out-of-range values such as -1 leave the spinner at its default position.
        if (m.sel >= 0 && m.sel < m.items.length) spinner.setSelection(m.sel);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                m.sel = position;
                adapter.SetSelItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** 选项卡: 每项一个标题(附加视图), 点击标题切换选择项 */
    private void addTab(myTab t) {
        for (int k = 0; k < t.count; k++) {
            TextView head = new TextView(mContext);
            head.setText(t.items[k]);
            head.setGravity(Gravity.CENTER);
            if (t.fontSize > 0) t.SetFontSize(head, t.fontSize);
            head.setId(addViewEx(t.id, head, 11, k));
            mView.addView(head);
            final int index = k;
            head.setOnClickListener(h -> {
                if (t.enabled || t.sel == index) return;
                t.sel = index;
                setTabItemBackColor(t.id, index);
                // tabShow follows the new sel, so the old page's controls hide and the new page's
                // controls appear.
                tabShow();
                // The selection script runs last, once the new page is already shown, and receives
                // the tab's id.
                if (t.selChangeEvent.length() > 0) myEventRun.run(t.selChangeEvent, t.id);
            });
        }
        // The tab places itself through its own setWindowRect, and only when it has items.
        if (t.count > 0) t.setWindowRect(this, t.id, t.x, t.y, t.width, t.height, 0);
    }

    public void setMyViewRect(View view, int x, int y, int w, int h) {
        setMyViewRect(view, x, y, w, h, 0);
    }

    /**
     * 按界面缩放放置视图. where: 1 只改大小, 2 只改位置, 3 都不改, 其它 位置和大小
     */
    public void setMyViewRect(View view, int x, int y, int w, int h, int where) {
        // Full-screen layouts scale by mainWidthZoom, others by pcToPhoneZoom; at 3.6 a control at
        // x 10 with width 50 gets a 36 px margin and a 180 px width.
        float zoom = mFullScreenLayout ? myUIParam.mainWidthZoom : myUIParam.pcToPhoneZoom;
        // Existing FrameLayout params are reused, so where 1 keeps the earlier margins and where 2
        // keeps the earlier size.
        FrameLayout.LayoutParams lp = view.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) view.getLayoutParams() : new FrameLayout.LayoutParams(0, 0);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        if (where != 2 && where != 3) {
            lp.width = Math.round(w * zoom);
            lp.height = Math.round(h * zoom);
        }
        if (where != 1 && where != 3) {
            lp.leftMargin = Math.round(x * zoom);
            lp.topMargin = Math.round(y * zoom);
        }
        view.setLayoutParams(lp);
    }

    /** 登记附加视图, 返回它的视图id */
    public int addViewEx(int parentId, View v, int type, int index) {
        int n = mViewExNum + 1;
        viewExs = Arrays.copyOf(viewExs, n);
        viewExPIDs = Arrays.copyOf(viewExPIDs, n);
        viewExIDs = Arrays.copyOf(viewExIDs, n);
        viewExTypes = Arrays.copyOf(viewExTypes, n);
        viewExs[mViewExNum] = v;
        viewExPIDs[mViewExNum] = parentId;
        viewExIDs[mViewExNum] = EX_ID_BASE + mViewExNum;
        viewExTypes[mViewExNum] = type;
        // Group border extras (type 6) take mTouch; tab headers rely on their click listener
        // instead.
        if (type == 6) v.setOnTouchListener(mTouch);
        // Returns the id just stored and then advances the counter, so ids run without gaps from
        // 50000.
        return EX_ID_BASE + mViewExNum++;
    }

    /** 父控件为选项卡时, 只有选中的那一页显示; 上层也须显示 */
    public boolean isShowView(int parentId, int parentGroup) {
        for (int i = 0; i < viewPro.length; i++) {
            myView p = (myView) viewPro[i];
            // Matches the first control with this id, skipping the window and id 0; if none
            // matches, the parent counts as shown.
            if (viewType[i] != 1 && p.id == parentId && p.id != 0) {
                // A button with parentId 7 and parentGroup 1 inside tab 7 whose sel is 0 is
                // hidden.
                if (viewType[i] == 11 && ((myTab) p).sel != parentGroup) return false;
                // Climbs the parent links until a control is its own parent, and every level on
                // the way must have show set.
                return p.show && (p.parentId == p.id || isShowView(p.parentId, p.parentGroup));
            }
        }
        return true;
    }

    public void setTabItemBackColor(int tabId, int sel) {
        myTab t = null;
        for (int i = 0; i < viewPro.length; i++) {
            if (viewType[i] == 11 && ((myView) viewPro[i]).id == tabId) t = (myTab) viewPro[i];
        }
        if (t == null) return;
        // k counts only this tab's headers, so it equals the item index in registration order.
        int k = 0;
        for (int j = 0; j < mViewExNum; j++) {
            if (viewExPIDs[j] != tabId) continue;
            TextView head = (TextView) viewExs[j];
            boolean selected = k++ == sel;
            String back = selected ? t.selItemColor : t.noSelItemColor;
            // Empty color strings fall back to blue for the selected header and light grey for the
            // others.
            head.setBackgroundColor(back.isEmpty() ? (selected ? Color.rgb(0, 162, 232) : Color.rgb(231, 231, 231)) : Util.getColor(back));
            head.setTextColor(selected && !t.selFontColor.isEmpty() ? Util.getColor(t.selFontColor) : Color.BLACK);
        }
    }

    /** 按各控件的显示状态和所在选项卡页重新显示/隐藏 */
    public void tabShow() {
        for (int i = 0; i < viewPro.length; i++) {
            myView m = (myView) viewPro[i];
            if (viewType[i] == 1) continue;
            boolean show = m.show && isShowView(m.parentId, m.parentGroup);
            // Groups and tabs have no entry in views and switch their extras through their own
            // showWindow.
            if (viewType[i] == 6) ((myGroup) m).showWindow(this, show);
            else if (viewType[i] == 11) ((myTab) m).showWindow(this, show);
            else views[i].setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void changeListSel(AdapterView<?> parent, int position) {
        for (int i = 0; i < views.length; i++) {
            // Matches the ListView by identity and only stores the index; the adapter's highlight
            // is left unchanged here.
            if (viewType[i] == 5 && views[i] == parent) ((myList) viewPro[i]).sel = position;
        }
    }
}
