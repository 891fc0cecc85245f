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

import com.zaldetec.kaifaban.guagua.UI.myProperties;
import com.zaldetec.kaifaban.guagua.UI.myUI;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.ccalljava.CCallUI;
import com.zaldetec.kaifaban.guagua.floating.FloatingInterface;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.floating.FloatingView;
import com.zaldetec.kaifaban.guagua.init.loadScript;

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

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScriptPanelTest {

    @After
    public void tearDown() throws Exception {
        Panel.tearDown();
    }

    private static int px(int units) {
        return Math.round(units * myUIParam.pcToPhoneZoom);
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        idle();
    }

    private static boolean onScreen(View window) {
        return ((ShadowWindowManagerImpl) Shadow.extract(FloatingShow.getWindowManager(Panel.app()))).getViews().contains(window);
    }

    @Test
    public void panelIsBuiltFromTheLayoutAndShowsHidesAndCollapses() {
        FloatingInterface panel = Panel.open(Panel.LAYOUT);
        TextView button = panel.findViewById(3005);
        assertEquals("开始", button.getText().toString());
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
        assertEquals("设置", ((TextView) ui.viewExs[0]).getText().toString());
        assertEquals(6, ui.viewExTypes[5]);
        TextView page2 = (TextView) ui.viewExs[7];
        assertEquals("页二", page2.getText().toString());
        assertEquals(View.GONE, panel.findViewById(3015).getVisibility());
        page2.performClick();
        assertEquals(View.VISIBLE, panel.findViewById(3015).getVisibility());

        tap(panel.findViewById(3000));
        assertFalse(onScreen(panel));
        assertEquals(FloatingView.mViewSize, FloatingShow.smallWindowParams.width);
        FloatingShow.smallWindow.performClick();
        assertTrue(onScreen(panel));
        assertEquals(1, FloatingShow.smallWindowParams.width);
    }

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
        assertEquals(0, (int) engine(() -> CCallUI.IsWindowVisible(2999, 3007)));
        assertEquals(View.GONE, panel.findViewById(3007).getVisibility());
        engine(() -> CCallUI.EnableWindow(2999, 3005, 1));
        idle();
        assertEquals(1, (int) engine(() -> CCallUI.IsWindowEnabled(2999, 3005)));
        assertFalse(button.isEnabled());
        engine(() -> CCallUI.SetWindowPos(2999, 3005, 20, 50, 70, 30, 0));
        idle();
        assertEquals("50,80,20,90", engine(() -> CCallUI.GetWindowRect(2999, 3005)));
        assertEquals(px(20), ((FrameLayout.LayoutParams) button.getLayoutParams()).leftMargin);

        assertEquals(1, (int) engine(() -> CCallUI.GetCheck(2999, 3008)));
        engine(() -> CCallUI.SetCheck(2999, 3008, 0));
        assertEquals(0, (int) engine(() -> CCallUI.GetCheck(2999, 3008)));
        assertEquals(10, (int) engine(() -> CCallUI.GetRadioSelID(2999, 3009)));
        engine(() -> CCallUI.SetRadioSelID(2999, 3009, 11));
        assertEquals("B", engine(() -> CCallUI.GetRadioSelIDText(2999, 3009)));
        assertFalse(((RadioButton) panel.findViewById(3009)).isChecked());

        engine(() -> CCallUI.InsertItem(2999, 3011, -1, "四"));
        engine(() -> CCallUI.SetCurSel(2999, 3011, 3));
        engine(() -> CCallUI.SetItemText(2999, 3011, 0, "壹"));
        engine(() -> CCallUI.DeleteItem(2999, 3011, 1));
        assertEquals(3, (int) engine(() -> CCallUI.GetCount(2999, 3011)));
        assertEquals("壹", engine(() -> CCallUI.GetItemText(2999, 3011, 0)));
        assertEquals("四", engine(() -> CCallUI.GetItemText(2999, 3011, 2)));
        assertEquals(2, (int) engine(() -> CCallUI.GetCurSel(2999, 3011)));
        assertEquals(3, ((ListView) panel.findViewById(3011)).getAdapter().getCount());
        engine(() -> CCallUI.DeleteAllItem(2999, 3011));
        assertEquals(0, (int) engine(() -> CCallUI.GetCount(2999, 3011)));
        assertEquals("低", engine(() -> CCallUI.GetItemText(2999, 3012, 0)));
        engine(() -> CCallUI.SetCurSel(2999, 3014, 1));
        idle();
        assertEquals(1, (int) engine(() -> CCallUI.GetCurSel(2999, 3014)));
        assertEquals(View.VISIBLE, panel.findViewById(3015).getVisibility());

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
        assertEquals("RGB(0,0,255)", engine(() -> CCallUI.GetBackImage(2999, 3007)));
        assertEquals(Color.BLUE, ((ColorDrawable) label.getBackground()).getColor());
        assertEquals("RGB(0,255,0)", engine(() -> CCallUI.GetFontImage(2999, 3007)));
        assertEquals(Color.GREEN, label.getCurrentTextColor());
        assertEquals(20, (int) engine(() -> CCallUI.GetFontSize(2999, 3007)));
        assertEquals(20 * myUIParam.pcToPhoneZoom, label.getTextSize(), 0.01);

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
        String main = Panel.LAYOUT.replace("_路径:30", "_路径:130").replace("_父窗体:3014", "_父窗体:13014");
        FrameLayout root = new FrameLayout(Panel.app());
        myUI ui = new myUI(Panel.app(), root, main, true);
        loadScript.myui = ui;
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
        assertEquals("70,86,80,140", engine(() -> CCallUI.GetWindowRect(2999, 3008)));
        assertEquals(-1, CCallUI.ShowMainInterface(1));
    }

    /** Waits for the engine stand-in to be asked for one more plugin and returns {plugin, admin, project}. */
    private static String[] nextRun(int before) throws Exception {
        engine(() -> {
            while (guagua.ranEvents.size() <= before) Thread.sleep(5);
            return null;
        });
        return guagua.ranEvents.get(before);
    }

    @Test
    public void controlEventsRunTheirPluginsThroughTheEngine() throws Exception {
        FloatingInterface panel = Panel.open(Panel.LAYOUT);
        tap(panel.findViewById(3005));
        String[] run = nextRun(0);
        assertTrue(run[0].endsWith("/lewan/工程文件/demo/插件/开始.lua"));
        assertEquals("admin1", run[1]);
        assertEquals("demo", run[2]);
        assertEquals(6, CCallUI.GetEventID());

        EditText edit = panel.findViewById(3006);
        edit.setText("q");
        assertTrue(nextRun(1)[0].endsWith("/改变.lua"));
        assertEquals(7, CCallUI.GetEventID());
        edit.getOnFocusChangeListener().onFocusChange(edit, true);
        assertTrue(nextRun(2)[0].endsWith("/焦点.lua"));

        ListView list = panel.findViewById(3011);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(nextRun(3)[0].endsWith("/选择.lua"));
        assertEquals(12, CCallUI.GetEventID());
        assertEquals(1, (int) engine(() -> CCallUI.GetCurSel(2999, 3011)));

        // a disabled control runs nothing
        engine(() -> CCallUI.EnableWindow(2999, 3005, 1));
        tap(panel.findViewById(3005));
        Thread.sleep(200);
        assertEquals(4, guagua.ranEvents.size());
    }
}
