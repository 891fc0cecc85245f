/*
 * Exercises the layout-file conversions and the floating panel of the script runtime, using the
 * Panel helper to write a layout, open a panel, run engine calls and idle. A layout is
 * CRLF-separated lines of ┊-separated key:value fields ending in @. confingInterface1 and
 * confingInterface2 turn tab pages into stacked group boxes and add a page for components outside
 * any tab. Other tests cover saving panel state back into the layout and its backup, device-match
 * scoring, popup image windows driven by script calls, and the help window or page by orientation.
 * tearDown resets Panel's shared state after each test.
 */
package com.zaldetec.kaifaban.guagua;

import static com.zaldetec.kaifaban.guagua.Panel.app;
import static com.zaldetec.kaifaban.guagua.Panel.engine;
import static com.zaldetec.kaifaban.guagua.Panel.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.ccalljava.CCallUI;
import com.zaldetec.kaifaban.guagua.confing.configImage;
import com.zaldetec.kaifaban.guagua.confing.confingInterface1;
import com.zaldetec.kaifaban.guagua.confing.confingInterface2;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.floating.FloatingInterface;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.floating.Interface.saveViewSetting;
import com.zaldetec.kaifaban.guagua.floating.Interface.scriptPPD;
import com.zaldetec.kaifaban.guagua.floating.PopupImage.popupImage;
import com.zaldetec.kaifaban.guagua.floating.pager.HelpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutFilesTest {

    @After
    public void tearDown() throws Exception {
        // Panel state carries over between tests, so it is cleared after every one.
        Panel.tearDown();
    }

    /**
     * Returns the line whose _路径 field equals id exactly; the trailing ┊ keeps 301 from matching
     * 3015. The test fails if no such line exists.
     */
    private static String lineOf(String file, String id) {
        for (String line : file.split("\r\n")) {
            if (line.startsWith("_路径:" + id + "┊")) return line;
        }
        throw new AssertionError("no line " + id);
    }

    @Test
    public void tabbedLayoutBecomesStackedGroupsAndThePanelUsesThem() {
        String path = Panel.setUp(Panel.LAYOUT);
        String out = MyFileHoop.readFile(confingInterface2.getNewInterfaceFile(path));
        // The page list holds the two tab pages followed by an extra page for components that were
        // outside the tab.
        assertEquals(Arrays.asList("页一", "页二", "其它"), confingInterface2.mPageList);
        assertEquals("RGB(255,255,255)", configImage.readParam(out.split("\r\n")[0], "_窗体背景图片"));
        List<String> lines = Arrays.asList(out.split("\r\n"));
        // The sixth output line is the group box generated for the first tab page.
        assertTrue(lines.get(5).contains("_ID类型:_组框") && lines.get(5).contains("_内容:页一"));
        // page 2's label moves below page 1: 250 + 240 + 5 - 220, and leaves the tab
        String page2 = lineOf(out, "3015");
        assertEquals("275", configImage.readParam(page2, "_起点Y"));
        assertEquals("0", configImage.readParam(page2, "_父窗体"));
        assertEquals(240, confingInterface2.mWin.width);

        // confingInterface1 must produce the same page list from the same input.
        confingInterface1.getNewInterfaceFile(path);
        assertEquals(Arrays.asList("页一", "页二", "其它"), confingInterface1.mPageList);

        Ones.MainfloatingShowType = 1;
        FloatingInterface panel = Panel.open(Panel.LAYOUT);
        // The opened panel must still find the moved label by its id 3015 and show it.
        assertEquals(View.VISIBLE, panel.findViewById(3015).getVisibility());
    }

    @Test
    public void componentsOutsideTheTabStayOnTheOtherPage() {
        // Keeps the first five lines of the sample layout as a header, then adds a tab holding one
        // label, a label with parent 0 below the tab, and a group box with a child label.
        String head = String.join("\r\n", Arrays.copyOf(Panel.LAYOUT.split("\r\n"), 5));
        String path = Panel.setUp(String.join("\r\n", head,
                "_路径:3020┊_ID类型:_TAB容器┊_起点X:5┊_起点Y:40┊_宽:230┊_高:100┊_总个数:2┊_第1容器:页一┊_第2容器:页二┊@",
                "_路径:30210┊_ID类型:_标签┊_起点X:10┊_起点Y:60┊_宽:80┊_高:16┊_内容:页内┊_父窗体:3020┊_所属容器分组:0┊@",
                "_路径:3021┊_ID类型:_标签┊_起点X:10┊_起点Y:150┊_宽:80┊_高:16┊_内容:页外┊_父窗体:0┊_所属容器分组:0┊@",
                "_路径:3030┊_ID类型:_组框┊_起点X:5┊_起点Y:170┊_宽:230┊_高:50┊_内容:组┊_父窗体:0┊_所属容器分组:0┊@",
                "_路径:3031┊_ID类型:_标签┊_起点X:10┊_起点Y:190┊_宽:80┊_高:16┊_内容:组内┊_父窗体:3030┊_所属容器分组:0┊@", ""));
        // Both converters are checked the same way: each outside component must appear exactly
        // once and after the generated 其它 page line.
        for (int v = 1; v <= 2; v++) {
            String file = v == 1 ? confingInterface1.getNewInterfaceFile(path) : confingInterface2.getNewInterfaceFile(path);
            List<String> lines = Arrays.asList(MyFileHoop.readFile(file).split("\r\n"));
            int other = -1;
            // Keeps the index of the last line naming that page; -1 means it was not produced,
            // which fails the check below.
            for (int i = 0; i < lines.size(); i++) if (lines.get(i).contains("_内容:其它┊")) other = i;
            for (String id : new String[]{"3021", "3031"}) {
                int at = -1, count = 0;
                for (int i = 0; i < lines.size(); i++) {
                    if (lines.get(i).startsWith("_路径:" + id + "┊")) {
                        at = i;
                        count++;
                    }
                }
                assertEquals(v + ": " + id, 1, count);
                assertTrue(v + ": " + id, other >= 0 && at > other);
            }
        }
    }

    @Test
    public void saveWritesThePanelStateBackIntoTheLayoutAndItsBackup() throws Exception {
        String path = Panel.setUp(Panel.LAYOUT);
        Panel.open(Panel.LAYOUT);
        // Each CCallUI call runs on the engine side through engine(); idle then lets the posted UI
        // updates land before save reads the views.
        engine(() -> CCallUI.SetCheck(2999, 3008, 0));
        engine(() -> CCallUI.SetWindowText(2999, 3006, "xyz"));
        engine(() -> CCallUI.InsertItem(2999, 3011, -1, "四"));
        idle();
        // save writes the current check state, text and list items back into the layout file for
        // project demo.
        saveViewSetting.save("demo");
        String saved = MyFileHoop.readFile(path);
        assertEquals("0", configImage.readParam(lineOf(saved, "3008"), "_目前选择项"));
        assertEquals("xyz", configImage.readParam(lineOf(saved, "3006"), "_内容"));
        assertEquals("四", configImage.readParam(lineOf(saved, "3011"), "_第4行"));
        // Inserting one item into a three-item list yields a _第4行 entry and a total of 4.
        assertEquals("4", configImage.readParam(lineOf(saved, "3011"), "_总个数"));

        // The backup sits beside the layout with -备份 before the extension; tempSave writes an
        // identical copy, and detTemp deletes it.
        String backup = path.replace("1.主窗口.pz", "1.主窗口-备份.pz");
        saveViewSetting.tempSave("demo");
        assertEquals(saved, MyFileHoop.readFile(backup));
        saveViewSetting.detTemp("demo");
        assertFalse(Panel.exists(backup));
    }

    @Test
    public void deviceMatchScoresResolutionModelBrandAndSystem() {
        ShadowBuild.setModel("M1");
        ShadowBuild.setBrand("B1");
        ShadowBuild.setVersionRelease("14");
        Ones.devWidth = 1080;
        Ones.devHeight = 2400;
        // The first case gives the device size with its sides swapped, lists the model among
        // others, and matches brand and system, scoring 100. The other two differ in size and
        // model and score 30 and 5. The 30 case shares the device's width-to-height ratio,
        // 720/1600 = 1080/2400, while the 5 case does not.
        assertEquals(100, scriptPPD.getppd("2400x1080", "M0;M1", "B1", "14"));
        assertEquals(30, scriptPPD.getppd("720x1600", "M2", "B1", "13"));
        assertEquals(5, scriptPPD.getppd("100x100", "M2", "B1", "14"));
    }

    @Test
    public void scriptPopsUpAnImageWindowAndControlsIt() throws Exception {
        Panel.open(Panel.LAYOUT); // events run while a panel is open
        // PopupImage returns an id for the later calls, and the window it adds is the first entry
        // of popupImage.mListStruct.
        int id = engine(() -> CCallUI.PopupImage("RGB(255,0,0)", 100, 50, 10, 20, 0));
        TextView popup = (TextView) popupImage.mListStruct.get(0).window;
        assertTrue(popup.isAttachedToWindow());
        assertEquals(1, (int) engine(() -> CCallUI.PopupImageTitle(id, "提示")));
        assertEquals("提示", popup.getText().toString());
        assertEquals(10, (int) engine(() -> CCallUI.PopupImageGetX(id)));
        assertEquals(20, (int) engine(() -> CCallUI.PopupImageGetY(id)));
        engine(() -> CCallUI.PopupImageTrans(id, 50));
        // A transparency of 50 becomes alpha 0.5 on the window's layout params.
        assertEquals(0.5f, popupImage.mListStruct.get(0).params.alpha, 0.001);
        // The popup is bound to a script, and a down then up touch make a tap. The engine-side
        // loop waits until guagua.ranEvents records a run whose path ends in /插件/弹窗.lua.
        engine(() -> CCallUI.PopupImageEvent(id, 4, "弹窗.lua"));
        long t = SystemClock.uptimeMillis();
        popup.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        popup.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        engine(() -> {
            while (guagua.ranEvents.isEmpty()) Thread.sleep(5);
            return null;
        });
        assertTrue(guagua.ranEvents.get(0)[0].endsWith("/插件/弹窗.lua"));
        // Closing returns 1 and removes the entry; closing the same id again returns 0.
        assertEquals(1, (int) engine(() -> CCallUI.PopupImageClose(id)));
        assertTrue(popupImage.mListStruct.isEmpty());
        assertEquals(0, (int) engine(() -> CCallUI.PopupImageClose(id)));
    }

    @Test
    public void helpIsAWindowInLandscapeAndAPageInPortrait() {
        Panel.setUp(Panel.LAYOUT);
        Ones.gcName = "demo";
        MyFileHoop.writeFile(Ones.sdFilePath + "/工程文件/demo/帮助/3.txt", "说明文字", false);
        // In landscape, the help for id 3 shows as a window holding that id's text file from the
        // project's 帮助 folder; a click dismisses it and clears the static field.
        RuntimeEnvironment.setQualifiers("land");
        FloatingShow.createHelpMainWindow(app(), 3);
        assertEquals("说明文字", ((TextView) FloatingShow.helpMainWindow).getText().toString());
        FloatingShow.helpMainWindow.performClick();
        assertTrue(FloatingShow.helpMainWindow == null);

        // In portrait, the same call starts HelpActivity instead and stores the id in its static
        // mHelpId.
        RuntimeEnvironment.setQualifiers("port");
        FloatingShow.createHelpMainWindow(app(), 3);
        assertEquals(HelpActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, HelpActivity.mHelpId);
    }
}
