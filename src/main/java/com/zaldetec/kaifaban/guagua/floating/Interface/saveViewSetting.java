/*
 * Writes the current state of the floating big window's controls back into the project's
 * main-window layout file. save reads the layout text, choosing the password-file reader when
 * MyFileHoop.isPass says so. For each control it finds the text from "_路径:<id>┊" to the next CRLF
 * and rewrites fields there by the control's type code. It then writes the whole text, with the
 * writer that matches how it was read, either over the source file or to a backup file. The public
 * save and tempSave differ only in that target, and detTemp deletes the backup.
 */
package com.zaldetec.kaifaban.guagua.floating.Interface;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myCombo;
import com.zaldetec.kaifaban.guagua.UI.myList;
import com.zaldetec.kaifaban.guagua.UI.myTab;
import com.zaldetec.kaifaban.guagua.UI.myUI;
import com.zaldetec.kaifaban.guagua.UI.myView;
import com.zaldetec.kaifaban.guagua.confing.configImage;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.floating.FloatingInterface;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;

/**
 * @des 界面设置保存
 */
public class saveViewSetting {

    /**
     * Writes the edited layout back over the file it was read from.
     */
    public static void save(String projName) {
        save(projName, false);
    }

    /** backup: the edited layout goes to the backup file instead of back into the layout file. */
    private static void save(String projName, boolean backup) {
        FloatingInterface f = FloatingShow.bigWindow;
        // With no big window or no UI built for it there is nothing to read, so nothing is
        // written.
        if (f == null || f.myui == null) return;

        String path = Ones.scriptRootPath + "/工程文件/" + projName + "/界面/1.主窗口.pz";
        // Only the root directory changes with createScript; the path below the root stays the
        // same.
        if (Ones.createScript) {
            path = Ones.sdFilePath + "/工程文件/" + projName + "/界面/1.主窗口.pz";
        }
        // Remembered so that the write at the end uses the encrypted writer exactly when the
        // source was read encrypted.
        boolean encrypted = false;
        String layout = "";
        if (MyFileHoop.isPass(path)) {
            encrypted = true;

            layout = MyFileHoop.readPassFile(path);
        } else {
            layout = MyFileHoop.readFile(path);
        }
        // The whole text is normalized, so the saved file also ends up with forward slashes
        // wherever backslashes were.
        layout = layout.replace("\\", "/");
        //2.循环面板中的所有组件，判断组件类型，然后获取内容，然后修改
        for (int o = 0; o < f.myui.views.length; o++) {
            // views, viewPro and viewType are read as parallel arrays indexed by o, so all three
            // must have at least views.length entries.
            myView p = (myView) f.myui.viewPro[o];
            View v = f.myui.views[o];
            int type = f.myui.viewType[o];

            String id = p.id + "";//组件id
            String content = "";

            // 3: 单选框, 8: 勾选框
            if (type == 3 || type == 8) {
                // A checked box or radio button is stored as "1" and an unchecked one as "0".
                int flag = 0;
                if (type == 8) {
                    CheckBox cb = (CheckBox) v;
                    if (cb.isChecked()) flag = 1;
                }
                if (type == 3) {
                    RadioButton rb = (RadioButton) v;
                    if (rb.isChecked()) flag = 1;
                }

                //3.1.解析界面文件
                String key = "_路径:" + id + "┊";
                int start = layout.indexOf(key);
                // If start is -1, this search runs from the file start and can still find a line
                // end, so both values are checked. A line must end in CRLF to be updated, so a last
                // line without one is skipped.
                int end = layout.indexOf("\r\n", start);

                if (start != -1 && end != -1) {
                    String line = layout.substring(start, end);
                    //4.1修改内容
                    line = configImage.SetParam(line, "_目前选择项", flag + "");
                    //5.1写入界面文件
                    layout = layout.substring(0, start) + line + layout.substring(end);
                }
            }
            // 4: 编辑框, 2: 按钮, 7: 文字
            if (type == 4 || type == 2 || type == 7) {
                if (type == 4) {
                    EditText e = (EditText) v;
                    // The edit box, button and text label all store their visible text under
                    // "_内容".
                    content = e.getText().toString();
                }
                if (type == 7) {
                    TextView t = (TextView) v;
                    content = t.getText().toString();
                }
                if (type == 2) {
                    Button b = (Button) v;
                    content = b.getText().toString();
                }

                //3.2.解析界面文件
                String key = "_路径:" + id + "┊";
                int start = layout.indexOf(key);
                int end = layout.indexOf("\r\n", start);

                if (start != -1 && end != -1) {
                    String line = layout.substring(start, end);
                    //4.2修改内容
                    line = configImage.SetParam(line, "_内容", content);
                    //5.2写入界面文件
                    layout = layout.substring(0, start) + line + layout.substring(end);
                }
            }
            // 5: 列表, 10: 下拉菜单, 11: 标签
            if (type == 5 || type == 10 || type == 11) {
                // Unlike the cases above, selection and items come from the property object p
                // rather than from the Android view.
                int sel = 0;
                String[] items = null;
                if (type == 5) {
                    myList l = (myList) p;
                    sel = l.sel;
                    items = l.items;
                }
                if (type == 10) {
                    myCombo c = (myCombo) p;
                    sel = c.sel;
                    items = c.items;
                }
                if (type == 11) {
                    myTab t = (myTab) p;
                    sel = t.sel;
                    items = t.items;
                }

                // Without an item array the control's line is left untouched.
                if (items != null) {
                    //3.3解析界面文件
                    String key = "_路径:" + id + "┊";
                    int start = layout.indexOf(key);
                    int end = layout.indexOf("\r\n", start);

                    if (start != -1 && end != -1) {
                        String line = layout.substring(start, end);

                        //4.3修改内容
                        String itemKey = "行";
                        // For example, a list with items {"a","b"} gets "_第1行"=a and "_第2行"=b,
                        // while a tab control gets "_第1容器" and "_第2容器"; both then get "_总个数"=2.
                        if (type == 11) itemKey = "容器";
                        for (int i = 0; i < items.length; i++) {
                            line = configImage.SetParam(line, "_第" + (i + 1) + itemKey, items[i]);
                        }
                        line = configImage.SetParam(line, "_总个数", items.length + "");
                        line = configImage.SetParam(line, "_目前选择项", sel + "");

                        //5.3写入界面文件
                        layout = layout.substring(0, start) + line + layout.substring(end);
                    }
                }
            }
        }
        //6.保存文件
        // The backup path always uses scriptRootPath, even when createScript moves the source file
        // under sdFilePath.
        String target = backup ? Ones.scriptRootPath + "/工程文件/" + projName + "/界面/1.主窗口-备份.pz" : path;
        // The full layout is logged along with the target path.
        ALog.i((backup ? "临时保存路径：" : "保存路径：") + target);
        ALog.i("保存内容：" + layout);
        if (encrypted) {
            MyFileHoop.writePassFile(target, layout, false);
        } else {
            MyFileHoop.writeFile(target, layout, false);
        }
    }

    //临时保存
    public static void tempSave(String projName) {
        save(projName, true);
    }

    //删除临时备份文件
    public static void detTemp(String projName) {
        // Must match the backup target built in save so that the temporary copy from tempSave is
        // the file removed.
        String backupPath = Ones.scriptRootPath + "/工程文件/" + projName + "/界面/1.主窗口-备份.pz";
        MyFileHoop.delFile(backupPath);
    }
}
