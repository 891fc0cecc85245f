/*
 * Exercises the floating panel built from a layout and the CCallUI script calls that read and
 * change it. Panel.open writes Panel.LAYOUT as the main window, starts the demo script and returns
 * bigWindow. Script calls then run through Panel.engine on a worker thread, and idle() applies the
 * changes they post before views are read back. Control events are checked by waiting for entries
 * in guagua.ranEvents, each holding the plugin path, admin and project of a run. Control calls
 * pass 2999, the value GetFormThis returns for 主窗口, as form handle.
 */
package com.zaldetec.kaifaban.guagua;

import static com.zaldetec.kaifaban.guagua.Panel.engine;
import static com.zaldetec.kaifaban.guagua.Panel.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.UI.myEventListSelChange;
import com.zaldetec.kaifaban.guagua.UI.myEventRun;
import com.zaldetec.kaifaban.guagua.UI.myProperties;
import com.zaldetec.kaifaban.guagua.UI.myUI;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.ccalljava.CCallUI;
import com.zaldetec.kaifaban.guagua.floating.FloatingInterface;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.floating.FloatingView;
import com.zaldetec.kaifaban.guagua.init.loadScript;
import com.zaldetec.kaifaban.guagua.listview.myAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScriptPanelTest {

    @After
    public void tearDown() throws Exception {
        Panel.tearDown();
    }

    /**
     * Layout units scale by pcToPhoneZoom and round to pixels; with a zoom of 1.5, px(10) is 15.
     */
    private static int px(int units) {
        return Math.round(units * myUIParam.pcToPhoneZoom);
    }

    /**
     * A down and an up 50 ms apart at (2,2) make a click through the view's own touch handling, so
     * a disabled control gets no click; idle then runs what the click posted.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        idle();
    }

    /**
     * A window is on screen only while the shadow window manager holds it.
     */
    private static boolean onScreen(View window) {
        return ((ShadowWindowManagerImpl) Shadow.extract(FloatingShow.getWindowManager(Panel.app()))).getViews().contains(window);
    }

    @Test
    public void panelIsBuiltFromTheLayoutAndShowsHidesAndCollapses() {
        FloatingInterface panel = Panel.open(Panel.LAYOUT);
        TextView button = panel.findViewById(3005);
        assertEquals("开始", button.getText().toString());
        // Controls are placed by FrameLayout margins, so the layout's x 10, y 40 and width 60
        // become px(10), px(40) and px(60).
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) button.getLayoutParams();
        assertEquals(px(10), lp.leftMargin);
        assertEquals(px(40), lp.topMargin);
        assertEquals(px(60), lp.width);
        assertEquals("abc", ((EditText) panel.findViewById(3006)).getText().toString());
        TextView label = panel.findViewById(3007);
        assertEquals(Color.rgb(255, 0, 0), label.getCurrentTextColor());
        assertEquals(14 * myUIParam.pcToPhoneZoom, label.getTextSize(), 0.01);
        assertTrue(((CheckBox) panel.findViewById(3008)).isChecked());
        assertTrue(((RadioButton) panel.findViewById(3009)).isChecked());
        assertFalse(((RadioButton) panel.findViewById(3010)).isChecked());
        assertEquals(3, ((ListView) panel.findViewById(3011)).getAdapter().getCount());
        assertEquals(1, ((Spinner) panel.findViewById(3012)).getSelectedItemPosition());
        myUI ui = panel.myui;
        // viewExs holds extra views built for group and tab controls; the entries read here are
        // the group's title 设置 and the second tab page's title.
        assertEquals("设置", ((TextView) ui.viewExs[0]).getText().toString());
        assertEquals(6, ui.viewExTypes[5]);
        TextView page2 = (TextView) ui.viewExs[7];
        assertEquals("页二", page2.getText().toString());
        // Label 3015 belongs to page 1 of tab 3014 (_所属容器分组:1), so it stays hidden until that
        // page's title is clicked.
        assertEquals(View.GONE, panel.findViewById(3015).getVisibility());
        page2.performClick();
        assertEquals(View.VISIBLE, panel.findViewById(3015).getVisibility());

        // Tapping header image 3000 hides the panel and widens the small button to
        // FloatingView.mViewSize; clicking the button shows the panel and shrinks the button back
        // to 1 pixel.
        tap(panel.findViewById(3000));
        assertFalse(onScreen(panel));
        assertEquals(FloatingView.mViewSize, FloatingShow.smallWindowParams.width);
        FloatingShow.smallWindow.performClick();
        assertTrue(onScreen(panel));
        assertEquals(1, FloatingShow.smallWindowParams.width);
    }

    /**
     * NATIVE graphics mode lets the PNG written below decode into a real bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scriptCallsChangeThePanelAndReadItBack() throws Exception {
        FloatingInterface panel = Panel.open(Panel.LAYOUT);
        TextView button = panel.findViewById(3005);
        assertEquals("开始", engine(() -> CCallUI.GetWindowText(2999, 3005)));
        engine(() -> CCallUI.SetWindowText(2999, 3005, "停止"));
        engine(() -> CCallUI.SetWindowText(2999, 3006, "xyz"));
        idle();
        assertEquals("停止", button.getText().toString());
        assertEquals("xyz", engine(() -> CCallUI.GetWindowText(2999, 3006)));

        engine(() -> CCallUI.ShowWindow(2999, 3007, 0));
        idle();
        // IsWindowVisible and IsWindowEnabled answer 1 or 0 as ints, in step with View.GONE and
        // isEnabled on the view.
        assertEquals(0, (int) engine(() -> CCallUI.IsWindowVisible(2999, 3007)));
        assertEquals(View.GONE, panel.findViewById(3007).getVisibility());
        engine(() -> CCallUI.EnableWindow(2999, 3005, 0));
        idle();
        assertEquals(0, (int) engine(() -> CCallUI.IsWindowEnabled(2999, 3005)));
        assertFalse(button.isEnabled());
        engine(() -> CCallUI.EnableWindow(2999, 3005, 1));
        idle();
        assertEquals(1, (int) engine(() -> CCallUI.IsWindowEnabled(2999, 3005)));
        assertTrue(button.isEnabled());
        engine(() -> CCallUI.SetWindowPos(2999, 3005, 20, 50, 70, 30, 0));
        idle();
        // GetWindowRect lists top, bottom, left, right in layout units: x 20, y 50, width 70,
        // height 30 give 50, 80, 20, 90.
        assertEquals("50,80,20,90", engine(() -> CCallUI.GetWindowRect(2999, 3005)));
        assertEquals(px(20), ((FrameLayout.LayoutParams) button.getLayoutParams()).leftMargin);

        // SetCheck is read back at once, before any idle().
        assertEquals(1, (int) engine(() -> CCallUI.GetCheck(2999, 3008)));
        engine(() -> CCallUI.SetCheck(2999, 3008, 0));
        assertEquals(0, (int) engine(() -> CCallUI.GetCheck(2999, 3008)));
        assertEquals(10, (int) engine(() -> CCallUI.GetRadioSelID(2999, 3009)));
        // SetRadioSelID with 11 moves group 1's choice to B, so 3009 is no longer checked.
        engine(() -> CCallUI.SetRadioSelID(2999, 3009, 11));
        assertEquals("B", engine(() -> CCallUI.GetRadioSelIDText(2999, 3009)));
        assertFalse(((RadioButton) panel.findViewById(3009)).isChecked());

        // Trace: rows 一,二,三; -1 appends 四; row 3 is selected; row 0 becomes 壹; deleting row 1
        // leaves 壹,三,四 and moves the selection from 3 to 2.
        engine(() -> CCallUI.InsertItem(2999, 3011, -1, "四"));
        engine(() -> CCallUI.SetCurSel(2999, 3011, 3));
        engine(() -> CCallUI.SetItemText(2999, 3011, 0, "壹"));
        engine(() -> CCallUI.DeleteItem(2999, 3011, 1));
        assertEquals(3, (int) engine(() -> CCallUI.GetCount(2999, 3011)));
        assertEquals("壹", engine(() -> CCallUI.GetItemText(2999, 3011, 0)));
        assertEquals("四", engine(() -> CCallUI.GetItemText(2999, 3011, 2)));
        assertEquals(2, (int) engine(() -> CCallUI.GetCurSel(2999, 3011)));
        assertEquals(3, ((ListView) panel.findViewById(3011)).getAdapter().getCount());
        // the selection stays on its row when rows go in or out before it, and is highlighted
        engine(() -> CCallUI.InsertItem(2999, 3011, 0, "零"));
        engine(() -> CCallUI.InsertItem(2999, 3011, -1, "五"));
        assertEquals(3, (int) engine(() -> CCallUI.GetCurSel(2999, 3011)));
        engine(() -> CCallUI.DeleteItem(2999, 3011, 0));
        assertEquals(2, (int) engine(() -> CCallUI.GetCurSel(2999, 3011)));
        engine(() -> CCallUI.SetCurSel(2999, 3011, 1));
        idle();
        ListView list = panel.findViewById(3011);
        myAdapter rows = (myAdapter) list.getAdapter();
        // After idle the adapter draws the selected row with GetItemSelColor as its background.
        assertEquals(rows.GetItemSelColor(), ((ColorDrawable) rows.getView(1, null, list).getBackground()).getColor());
        engine(() -> CCallUI.DeleteAllItem(2999, 3011));
        assertEquals(0, (int) engine(() -> CCallUI.GetCount(2999, 3011)));
        // The drop-down 3012 answers the same item calls; its row 0 is 低.
        assertEquals("低", engine(() -> CCallUI.GetItemText(2999, 3012, 0)));
        // SetCurSel on tab 3014 selects page 1 and so shows label 3015.
        engine(() -> CCallUI.SetCurSel(2999, 3014, 1));
        idle();
        assertEquals(1, (int) engine(() -> CCallUI.GetCurSel(2999, 3014)));
        assertEquals(View.VISIBLE, panel.findViewById(3015).getVisibility());
        // disabling the tab leaves it and its page shown
        engine(() -> CCallUI.EnableWindow(2999, 3014, 0));
        idle();
        assertEquals(1, (int) engine(() -> CCallUI.IsWindowVisible(2999, 3014)));
        assertEquals(View.VISIBLE, panel.findViewById(3015).getVisibility());

        // A 4 by 4 PNG in the app's files dir: SetBackImage with its path gives a BitmapDrawable,
        // while an RGB(r,g,b) string gives a ColorDrawable.
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "back.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        engine(() -> CCallUI.SetBackImage(2999, 3007, png.getPath()));
        idle();
        assertTrue(panel.findViewById(3007).getBackground() instanceof BitmapDrawable);
        engine(() -> CCallUI.SetBackImage(2999, 3007, "RGB(0,0,255)"));
        engine(() -> CCallUI.SetFontImage(2999, 3007, "RGB(0,255,0)"));
        engine(() -> CCallUI.SetFontSize(2999, 3007, 20));
        idle();
        TextView label = panel.findViewById(3007);
        // The getters return the string last set, not the drawable; font size 20 becomes 20 *
        // pcToPhoneZoom on the label.
        assertEquals("RGB(0,0,255)", engine(() -> CCallUI.GetBackImage(2999, 3007)));
        assertEquals(Color.BLUE, ((ColorDrawable) label.getBackground()).getColor());
        assertEquals("RGB(0,255,0)", engine(() -> CCallUI.GetFontImage(2999, 3007)));
        assertEquals(Color.GREEN, label.getCurrentTextColor());
        assertEquals(20, (int) engine(() -> CCallUI.GetFontSize(2999, 3007)));
        assertEquals(20 * myUIParam.pcToPhoneZoom, label.getTextSize(), 0.01);

        // ShowMainInterface(0) removes the panel from the window manager, and 1 adds it back.
        engine(() -> CCallUI.ShowMainInterface(0));
        idle();
        assertFalse(onScreen(panel));
        engine(() -> CCallUI.ShowMainInterface(1));
        idle();
        assertTrue(onScreen(panel));
    }

    @Test
    public void withoutAPanelTheCallsGoToTheMainUi() throws Exception {
        Panel.setUp(Panel.LAYOUT);
        // The main UI gets the same layout with ids renumbered from 30xx to 130xx, and the page's
        // parent reference changed from 3014 to 13014 to match; the calls below still pass 3005 to
        // 3011.
        String main = Panel.LAYOUT.replace("_路径:30", "_路径:130").replace("_父窗体:3014", "_父窗体:13014");
        FrameLayout root = new FrameLayout(Panel.app());
        // With loadScript.myui set and no panel open, the calls below are answered by this UI.
        myUI ui = new myUI(Panel.app(), root, main, true);
        loadScript.myui = ui;
        // Each posted property message is applied to ui through myProperties.setPro on the main
        // looper.
        loadScript.msgHandler = new Handler(Looper.getMainLooper(), msg -> {
            new myProperties(msg, ui, Panel.app()).setPro();
            return true;
        });
        assertEquals(2999, (int) engine(() -> CCallUI.GetFormThis("主窗口")));
        assertEquals("开始", engine(() -> CCallUI.GetWindowText(2999, 3005)));
        engine(() -> CCallUI.SetWindowText(2999, 3006, "main"));
        assertEquals("main", engine(() -> CCallUI.GetWindowText(2999, 3006)));
        assertEquals(1, (int) engine(() -> CCallUI.GetCheck(2999, 3008)));
        assertEquals(3, (int) engine(() -> CCallUI.GetCount(2999, 3011)));
        // Checkbox 3008 at x 80, y 70, 60 by 16 gives top 70, bottom 86, left 80, right 140.
        assertEquals("70,86,80,140", engine(() -> CCallUI.GetWindowRect(2999, 3008)));
        // With no floating panel open, ShowMainInterface returns -1; it is called directly, not
        // through engine.
        assertEquals(-1, CCallUI.ShowMainInterface(1));
    }

    /** Waits for the engine stand-in to be asked for one more plugin and returns {plugin, admin, project}. */
    private static String[] nextRun(int before) throws Exception {
        // Polling inside engine keeps the main looper running, so work posted there can proceed
        // while waiting.
        engine(() -> {
            while (guagua.ranEvents.size() <= before) Thread.sleep(5);
            return null;
        });
        // before is the index the new entry takes, as entries are appended in run order.
        return guagua.ranEvents.get(before);
    }

    @Test
    public void controlEventsRunTheirPluginsThroughTheEngine() throws Exception {
        FloatingInterface panel = Panel.open(Panel.LAYOUT);
        // The button's click event 开始.lua runs from the demo project's 插件 folder with admin1 and
        // demo.
        tap(panel.findViewById(3005));
        String[] run = nextRun(0);
        assertTrue(run[0].endsWith("/lewan/工程文件/demo/插件/开始.lua"));
        assertEquals("admin1", run[1]);
        assertEquals("demo", run[2]);
        // GetEventID holds the id of the last event: 6 here, 7 after the text change and 12 after
        // the list selection.
        assertEquals(6, CCallUI.GetEventID());

        EditText edit = panel.findViewById(3006);
        edit.setText("q");
        assertTrue(nextRun(1)[0].endsWith("/改变.lua"));
        assertEquals(7, CCallUI.GetEventID());
        // The focus listener is invoked directly with hasFocus true to fire 焦点.lua.
        edit.getOnFocusChangeListener().onFocusChange(edit, true);
        assertTrue(nextRun(2)[0].endsWith("/焦点.lua"));

        ListView list = panel.findViewById(3011);
        // Measuring and laying out the list gives it child views for performItemClick.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(nextRun(3)[0].endsWith("/选择.lua"));
        assertEquals(12, CCallUI.GetEventID());
        assertEquals(1, (int) engine(() -> CCallUI.GetCurSel(2999, 3011)));

        // in a list scrolled down, the row at that position is highlighted and its event runs
        String[] many = new String[30];
        Arrays.fill(many, "行");
        myAdapter rows = (myAdapter) list.getAdapter();
        // 30 rows in a 60-pixel-high list with row 20 selected scroll it so the first visible
        // position is past 10.
        rows.setdataList(many);
        list.setSelection(20);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 60);
        int first = list.getFirstVisiblePosition();
        assertTrue(first > 10);
        // Position first + 1 is on screen as child 1, and the assert shows the highlight lands on
        // that child.
        new myEventListSelChange(panel.myui).selItemChange(list, first + 1);
        assertEquals(rows.GetItemSelColor(), ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
        assertTrue(nextRun(4)[0].endsWith("/选择.lua"));

        // two events in quick succession each run their own plugin
        myEventRun.run("甲.lua", 3005);
        myEventRun.run("乙.lua", 3007);
        nextRun(6);
        assertEquals(new HashSet<>(Arrays.asList("甲.lua", "乙.lua")), new HashSet<>(Arrays.asList(
                guagua.ranEvents.get(5)[0].replaceAll(".*/", ""), guagua.ranEvents.get(6)[0].replaceAll(".*/", ""))));

        // a disabled control runs nothing
        engine(() -> CCallUI.EnableWindow(2999, 3005, 0));
        tap(panel.findViewById(3005));
        Thread.sleep(200);
        assertEquals(7, guagua.ranEvents.size());
    }

    /**
     * Returns the extra view whose viewExPIDs entry equals groupId; the loop has no bound, so an
     * id with no entry runs past the array and throws.
     */
    private static View frameTitle(myUI ui, int groupId) {
        for (int k = 0; ; k++) {
            if (ui.viewExPIDs[k] == groupId) return ui.viewExs[k];
        }
    }

    @Test
    public void movingAGroupOrATabMovesWhatIsInsideOnce() throws Exception {
        FloatingInterface panel = Panel.open(String.join("\r\n",
                "_路径:_窗体┊_ID类型:_窗体┊_起点X:0┊_起点Y:0┊_宽:240┊_高:240┊@",
                "_路径:3020┊_ID类型:_组框┊_起点X:0┊_起点Y:0┊_宽:240┊_高:120┊_内容:外┊@",
                "_路径:3021┊_ID类型:_组框┊_起点X:10┊_起点Y:20┊_宽:100┊_高:60┊_内容:内┊@",
                "_路径:3030┊_ID类型:_TAB容器┊_起点X:0┊_起点Y:130┊_宽:240┊_高:100┊_总个数:1┊_第1容器:外页┊@",
                "_路径:3031┊_ID类型:_TAB容器┊_起点X:10┊_起点Y:150┊_宽:200┊_高:60┊_总个数:1┊_第1容器:内页┊_父窗体:3030┊_所属容器分组:0┊@",
                "_路径:3032┊_ID类型:_标签┊_起点X:20┊_起点Y:180┊_宽:40┊_高:16┊_内容:深┊_父窗体:3031┊_所属容器分组:0┊@", ""));
        // After SyncGroupControl the outer group's title sits at px(4), and the inner group's
        // title, at layout 10,20, ends at px(24), px(25), moved once and not again for its outer
        // group.
        engine(() -> CCallUI.SyncGroupControl(2999, 3020, 3, 10, 5));
        idle();
        assertEquals(px(4), ((FrameLayout.LayoutParams) frameTitle(panel.myui, 3020).getLayoutParams()).leftMargin);
        FrameLayout.LayoutParams inner = (FrameLayout.LayoutParams) frameTitle(panel.myui, 3021).getLayoutParams();
        assertEquals(px(24), inner.leftMargin);
        assertEquals(px(25), inner.topMargin);

        // Moving tab 3030 from 0,130 to 5,140 shifts label 3032, two tabs deep, by 5 and 10 only
        // once: from 20,180 at 40 by 16 to top 190, bottom 206, left 25, right 65.
        engine(() -> CCallUI.SetWindowPos(2999, 3030, 5, 140, 240, 100, 0));
        idle();
        assertEquals("190,206,25,65", engine(() -> CCallUI.GetWindowRect(2999, 3032)));
    }
}
