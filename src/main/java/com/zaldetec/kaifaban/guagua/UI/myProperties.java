/*
 * Applies property commands carried by an Android Message to the controls of a myUI, and answers
 * queries about them. setPro reads msg.arg1 as the operation code, msg.arg2 as the control id in
 * most operations, and msg.obj as a payload whose type depends on the operation. A control is
 * found by scanning myui.viewPro for a myView with a matching id, then using that same index in
 * the parallel arrays myui.views and myui.viewType. Group and tab controls also own extra views in
 * myui.viewExs, tied to them through myui.viewExPIDs. Queries hand their answer to
 * FloatingShow.setCCallUIReturn_int or setCCallUIReturn_string, and isTabChild and tabShow serve
 * the tab branch of the visibility operation.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.listview.myAdapter;

/**
 * One instance binds a single message to the UI and context it acts on; setPro then applies that
 * message, and no setter lets the message be swapped after construction.
 */
public class myProperties {
    /**
     * Command to apply: arg1 picks the operation, arg2 usually carries the target control id, and
     * obj holds the value or is unused.
     */
    private Message msg=null;
    /**
     * UI whose parallel arrays viewPro, views and viewType are searched by index, and whose
     * viewExs and viewExPIDs hold the extra views of groups and tabs.
     */
    private myUI myui=null;
    /**
     * Context used to build a fresh adapter when a list or combo is cleared, and for the
     * background change in operation 22; operation 1 uses myui.mContext instead.
     */
    private Context mContext=null;

    public myProperties(Message msg,myUI myui,Context mContext)
    {
        this.msg=msg;
        this.myui=myui;
        this.mContext=mContext;
    }

    /**
     * View types: 1 window, 2 button, 3 radio, 4 edit, 5 list, 6 group,
     * 7 label, 8 check, 9 image, 10 combo, 11 tab
     */
    public void setPro()
    {
        // i walks the control arrays and j walks viewExPIDs or item arrays; both are declared once
        // and reused by every branch below.
        int i,j;
        // Operation 1: obj is a String. Windows and images treat it as an image path and show a
        // toast when SetBackImage returns false; the other listed types take it as their text. The
        // loop never returns early, so all controls carrying this id are updated.
        if (msg.arg1==1)//设置控件文本/背景图片
        {
            int id = msg.arg2;
            String pro = (String) msg.obj;
            for(i=0;i<myui.views.length;i++)
            {
                myView myview = (myView) myui.viewPro[i];
                // Empty slots in viewPro are skipped here so the id test does not dereference
                // null.
                if (myview == null) continue;
                if (myview.id == id) {
                    View view = myui.views[i];
                    if (myui.viewType[i] == 1)
                    {
                        if (!((myWindow) myview).SetBackImage(myui.mContext, view, pro))
                            Util.toastMsg("设置窗体背景,图片路径不存在:" + pro);
                    }
                    else if (myui.viewType[i] == 9)
                    {
                        if (!((myImage) myview).SetBackImage((ImageView) view, pro))
                            Util.toastMsg("设置图像背景,图片路径不存在:" + pro);
                    }
                    else if (myui.viewType[i] == 2) ((myButton) myview).setWindowText((Button) view, pro);
                    else if (myui.viewType[i] == 3) ((myRadio) myview).setWindowText((RadioButton) view, pro);
                    else if (myui.viewType[i] == 4) ((myEdit) myview).setWindowText((EditText) view, pro);
                    else if (myui.viewType[i] == 6)
                    {
                        // A group's text is shown by its extra view, not by views[i], so the first
                        // viewExs entry whose viewExPIDs value equals the group id receives the
                        // text, and the break stops there.
                        for(j=0;j<myui.viewExPIDs.length;j++)
                        {
                            if (myui.viewExPIDs[j] == id)
                            {
                                view = myui.viewExs[j];
                                ((myGroup) myview).setWindowText((TextView) view, pro);
                                break;
                            }
                        }
                    }
                    else if (myui.viewType[i] == 7) ((myLabel) myview).setWindowText((TextView) view, pro);
                    else if (myui.viewType[i] == 8) ((myCheck) myview).setWindowText((CheckBox) view, pro);
                }
            }
        }
        // Operation 2: obj is an int, 0 meaning hide and any other value meaning show. Hidden
        // controls get View.GONE, so they also give up their layout space. myView.show records the
        // new state, which the group and tab logic can consult later.
        if (msg.arg1==2)//设置控件显示/隐藏
        {
            int id=msg.arg2;
            // (int) msg.obj unboxes an Integer, so the payload for this operation has to be an
            // Integer.
            int pro=(int) msg.obj;
            int visible=View.VISIBLE;
            if (pro==0)
            {
                visible=View.GONE;
            }
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id)
                {
                    myView.show=pro!=0;
                    // A window control stands for the floating panel itself, so it is shown or
                    // hidden through FloatingShow rather than through setVisibility.
                    if (myui.viewType[i] == 1)
                    {
                        if(pro==0)
                        {
                            FloatingShow.hideBigWindow();
                        }
                        else {
                            FloatingShow.showBigWindow();
                        }
                    }
                    else if (myui.viewType[i] == 6)
                    {
                        // Unlike the text case, all extra views owned by the group are switched,
                        // not just the first match.
                        for(j=0;j<myui.viewExPIDs.length;j++) {
                            if (myui.viewExPIDs[j] == id) {
                                myui.viewExs[j].setVisibility(visible);
                            }
                        }
                    }
                    else if (myui.viewType[i] == 11)
                    {
                        // A tab switches its own extra views and then, through tabShow, the
                        // controls nested beneath it, so hiding a tab also hides its contents.
                        for(j=0;j<myui.viewExPIDs.length;j++) {
                            if (myui.viewExPIDs[j] == id) {
                                myui.viewExs[j].setVisibility(visible);
                            }
                        }
                        tabShow(id,visible);
                    }
                    else
                    {
                        myui.views[i].setVisibility(visible);
                    }
                }
            }
        }
        // Enabled state. obj is an int: 0 disables the control and any other value enables it.
        // myView.enabled holds "_禁用状态", so true means disabled.
        if (msg.arg1==3)//设置控件可用状态
        {
            int id=msg.arg2;
            int pro=(int) msg.obj;
            boolean enable=true;
            if (pro==0)
            {
                enable=false;
            }
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id)
                {
                    myView.enabled=!enable;
                    if (myui.viewType[i] == 1)
                    {

                    }
                    else if (myui.viewType[i] == 6)
                    {
                        // Groups and tabs apply the enabled state to their extra views, matched by
                        // parent id in viewExPIDs, instead of to views[i].
                        for(j=0;j<myui.viewExPIDs.length;j++) {
                             if (myui.viewExPIDs[j] == id) {
                                 myui.viewExs[j].setEnabled(enable);
                             }
                        }
                    }
                    else if (myui.viewType[i] == 11)
                    {
                        for(j=0;j<myui.viewExPIDs.length;j++) {
                            if (myui.viewExPIDs[j] == id) {
                                myui.viewExs[j].setEnabled(enable);
                            }
                        }
                    }
                    else
                    {
                        myui.views[i].setEnabled(enable);
                    }
                }
            }
        }
        // Operation 4: obj is an int array of at least five values: x, y, width, height and an
        // autosize flag, for example {10,20,200,40,0}. Groups and tabs use their own
        // setWindowRect, which takes myui and the id; other controls go through
        // myui.setMyViewRect.
        if (msg.arg1==4)//设置控件位置和大小
        {
            int id=msg.arg2;
            int[] pro=(int[]) msg.obj;
            int x=pro[0];
            int y=pro[1];
            int width=pro[2];
            int height=pro[3];
            int autosize=pro[4];
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id) {
                    View view=myui.views[i];
                    if (myui.viewType[i] == 6) ((myGroup) myView).setWindowRect(myui,id, x, y, width, height, autosize);
                    else if (myui.viewType[i] == 11) ((myTab) myView).setWindowRect(myui,id, x, y, width, height, autosize);
                    else myui.setMyViewRect(view, x, y, width, height, autosize);
                    // The new rectangle is copied into the myView after the layout call, whichever
                    // branch ran, so stored properties match what is on screen.
                    myView.x=x;
                    myView.y=y;
                    myView.width=width;
                    myView.height=height;
                }
            }
        }
        // Operation 5: the id has to name a radio button, and the id selected within its group is
        // returned. A matching id on another type does not end the search; when no radio matches,
        // 0 is returned.
        if(msg.arg1==5)//当前选中项的属性values（适用于：单选按钮），返回值类型：整数
        {
            int id=msg.arg2;
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id) {
                    if(myui.viewType[i] == 3)
                    {
                        myRadio myRadio=(myRadio) myView;
                        int cID=myRadio.getGroupSelID(myui,myRadio.group);
                        FloatingShow.setCCallUIReturn_int(cID);
                        return;
                    }
                }
            }
            FloatingShow.setCCallUIReturn_int(0);
            return;
        }
        // Operation 6 follows operation 5 but returns the selected button's text, and an empty
        // string when no radio carries the id.
        if(msg.arg1==6)//当前选中项的属性values（适用于：单选按钮），返回值类型：文本
        {
            int id=msg.arg2;
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id) {
                    if(myui.viewType[i] == 3)
                    {
                        myRadio myRadio=(myRadio) myView;
                        String cText=myRadio.getGroupSelText(myui,myRadio.group);
                        FloatingShow.setCCallUIReturn_string(cText);
                        return;
                    }
                }
            }
            FloatingShow.setCCallUIReturn_string("");
            return;
        }

        // Operation 8 comes before 7 in the code but stands alone: obj is an int passed on as the
        // check value. A radio button also passes its group to SetCheck, while a check box needs
        // only its id. When nothing matches, no return value is set.
        if(msg.arg1==8)//设置检查按钮选中项
        {
            int id=msg.arg2;
            int check=(int)msg.obj;
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id) {
                    if(myui.viewType[i] == 3)
                    {
                        myRadio myRadio=(myRadio) myView;
                        myRadio.SetCheck(myui,myRadio.group,id,check);
                        return;
                    }
                    else if(myui.viewType[i] == 8)
                    {
                        myCheck myCheck=(myCheck) myView;
                        myCheck.SetCheck(myui,id,check);
                        return;
                    }
                }
            }
        }

        // Operation 7 reads the check state of a radio button or check box through their GetCheck
        // and returns it as an int; 0 is returned when no such control carries the id.
        if(msg.arg1==7)//获取检查按钮选中项
        {
            int id=msg.arg2;
            int check=0;
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id) {
                    if(myui.viewType[i] == 3)
                    {
                        myRadio myRadio=(myRadio) myView;
                        check=myRadio.GetCheck(myui);
                        FloatingShow.setCCallUIReturn_int(check);
                        return;
                    }
                    else if(myui.viewType[i] == 8)
                    {
                        myCheck myCheck=(myCheck) myView;
                        check=myCheck.GetCheck(myui);
                        FloatingShow.setCCallUIReturn_int(check);
                        return;
                    }
                }
            }
            FloatingShow.setCCallUIReturn_int(0);
            return;
        }

        // Operation 9 reads the text currently in the EditText, not a stored property, so edits
        // typed by the user are included; any other type or a missing id yields an empty string.
        if(msg.arg1==9)//获取文本框文本
        {
            int id=msg.arg2;
            String text="";
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id) {
                    if(myui.viewType[i] == 4)
                    {
                        text=((EditText)myui.views[i]).getText().toString();
                        FloatingShow.setCCallUIReturn_string(text);
                        return;
                    }
                }
            }
            FloatingShow.setCCallUIReturn_string("");
            return;
        }

        // Operation 10 returns the count field kept by a list, combo or tab. For lists and combos,
        // operations 15 to 17 below update count whenever they rebuild items; 0 is also the answer
        // when no such control carries the id.
        if(msg.arg1==10)//获取列表控件项目(行)数量
        {
            int id=msg.arg2;
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id) {
                    if(myui.viewType[i] == 5)
                    {
                        myList myList=(myList) myView;
                        FloatingShow.setCCallUIReturn_int(myList.count);
                        return;
                    }
                    else if(myui.viewType[i] == 10)
                    {
                        myCombo myCombo=(myCombo) myView;
                        FloatingShow.setCCallUIReturn_int(myCombo.count);
                        return;
                    }
                    else if(myui.viewType[i] == 11)
                    {
                        myTab myTab=(myTab) myView;
                        FloatingShow.setCCallUIReturn_int(myTab.count);
                        return;
                    }
                }
            }
            FloatingShow.setCCallUIReturn_int(0);
            return;
        }

        // Operation 11 returns the stored sel field. After a clear (operation 16) sel is -1, which
        // differs from the not-found answer 0.
        if(msg.arg1==11)//获取列表控件项目（行）索引
        {
            int id=msg.arg2;
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id) {
                    if(myui.viewType[i] == 5)
                    {
                        myList myList=(myList) myView;
                        FloatingShow.setCCallUIReturn_int(myList.sel);
                        return;
                    }
                    else if(myui.viewType[i] == 10)
                    {
                        myCombo myCombo=(myCombo) myView;
                        FloatingShow.setCCallUIReturn_int(myCombo.sel);
                        return;
                    }
                    else if(myui.viewType[i] == 11)
                    {
                        myTab myTab=(myTab) myView;
                        FloatingShow.setCCallUIReturn_int(myTab.sel);
                        return;
                    }
                }
            }
            FloatingShow.setCCallUIReturn_int(0);
            return;
        }

        // Operation 12: obj is the row index to select. It has to lie in 0..items.length-1,
        // otherwise a toast shows the index and nothing changes; with three items, index 3 is
        // refused and index 2 selects the last row.
        if(msg.arg1==12)//设置列表框行
        {
            int id=msg.arg2;
            int index=(int)msg.obj;
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id) {
                    if(myui.viewType[i] == 5)
                    {
                        myList myList=(myList) myView;
                        if(myList.items==null || index < 0 || index >= myList.items.length)
                        {
                            Util.toastMsg("设置选择行,索引越界:"+index);
                            return;
                        }
                        // sel is stored first, then the ListView scrolls to the row and the
                        // adapter is told which row to mark.
                        myList.sel=index;
                        ((ListView)myui.views[i]).setSelection(index);
                        ((myAdapter)((ListView)myui.views[i]).getAdapter()).SetSelItem(index);//更新adapter参数
                        return;
                    }
                    else if(myui.viewType[i] == 10)
                    {
                        myCombo myCombo=(myCombo) myView;
                        if(myCombo.items==null || index < 0 || index >= myCombo.items.length)
                        {
                            Util.toastMsg("设置选择行,索引越界:"+index);
                            return;
                        }
                        myCombo.sel=index;
                        Spinner spinner=(Spinner) myui.views[i];
                        myAdapter adapter=(myAdapter) spinner.getAdapter();
                        spinner.setSelection(index);
                        adapter.SetSelItem(myCombo.sel);//更新adapter参数
                        return;
                    }
                    else if(myui.viewType[i] == 11)
                    {
                        myTab myTab=(myTab) myView;
                        if(myTab.items==null || index < 0 || index >= myTab.items.length)
                        {
                            Util.toastMsg("设置选择行,索引越界:"+index);
                            return;
                        }
                        // A tab has no adapter: the selected item is recolored through
                        // setTabItemBackColor, then myui.tabShow() is called. That is myui's own
                        // method without arguments, not the private tabShow of this class.
                        myTab.sel=index;
                        myui.setTabItemBackColor(myTab.id,myTab.sel);
                        myui.tabShow();
                        return;
                    }
                }
            }
            return;
        }

        // Operation 13: obj is the row index, and the text at that row is returned through
        // setCCallUIReturn_string; an id with no list, combo or tab returns an empty string.
        if(msg.arg1==13)//获取指定行文本
        {
            int id=msg.arg2;
            int index=(int)msg.obj;
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id) {
                    if(myui.viewType[i] == 5)
                    {
                        myList myList=(myList) myView;
                        if(myList.items==null || index < 0 || index >= myList.items.length)
                        {
                            Util.toastMsg("获取指定行文本,索引越界:"+index);
                            return;
                        }
                        FloatingShow.setCCallUIReturn_string(myList.items[index]);
                        return;
                    }
                    else if(myui.viewType[i] == 10)
                    {
                        myCombo myCombo=(myCombo) myView;
                        if(myCombo.items==null || index < 0 || index >= myCombo.items.length)
                        {
                            Util.toastMsg("获取指定行文本,索引越界:"+index);
                            return;
                        }
                        FloatingShow.setCCallUIReturn_string(myCombo.items[index]);
                        return;
                    }
                    else if(myui.viewType[i] == 11)
                    {
                        myTab myTab=(myTab) myView;
                        if(myTab.items==null || index < 0 || index >= myTab.items.length)
                        {
                            Util.toastMsg("获取指定行文本,索引越界:"+index);
                            return;
                        }
                        FloatingShow.setCCallUIReturn_string(myTab.items[index]);
                        return;
                    }
                }
            }
            FloatingShow.setCCallUIReturn_string("");
            return;
        }

        // Operation 14: obj is an Object array {Integer index, String text}. An index out of range
        // only shows a toast; the list and combo branches still rebind their adapter afterwards.
        if(msg.arg1==14)//设置指定行文本
        {
            int id=msg.arg2;
            Object[] objects=(Object[]) msg.obj;
            int index=(int)objects[0];
            String text=(String)objects[1];
            System.out.println("index="+index+",text="+text);
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id) {
                    if(myui.viewType[i] == 5)
                    {
                        myList myList=(myList) myView;
                        if(myList.items==null || index < 0 || index >= myList.items.length)
                        {
                            Util.toastMsg("设置指定行文本,索引越界:"+index);
                        }
                        else
                            myList.items[index]=text;
                        //设置列表项目
                        ListView listView=(ListView)myui.views[i];
                        // The adapter is given the items array again and reattached so the list
                        // rebuilds its rows; sel is reapplied afterwards because setAdapter resets
                        // the list's position.
                        myAdapter adapter=(myAdapter) listView.getAdapter();
                        adapter.setdataList(myList.items);
                        listView.setAdapter(adapter);
                        listView.setSelection(myList.sel);
                        adapter.SetSelItem(myList.sel);
                        return;
                    }
                    else if(myui.viewType[i] == 10)
                    {
                        myCombo myCombo=(myCombo) myView;
                        if(myCombo.items==null || index < 0 || index >= myCombo.items.length)
                        {
                            Util.toastMsg("设置指定行文本,索引越界:"+index);
                        }
                        else
                            myCombo.items[index]=text;
                        //设置下拉框项目
                        Spinner spinner=(Spinner) myui.views[i];
                        myAdapter adapter=(myAdapter) spinner.getAdapter();
                        adapter.setdataList(myCombo.items);
                        spinner.setAdapter(adapter);
                        spinner.setSelection(myCombo.sel);
                        adapter.SetSelItem(myCombo.sel);
                        return;
                    }
                    else if(myui.viewType[i] == 11)
                    {
                        myTab myTab=(myTab) myView;
                        if(myTab.items==null || index < 0 || index >= myTab.items.length)
                        {
                            Util.toastMsg("设置指定行文本,索引越界:"+index);
                        }
                        else
                            myTab.items[index]=text;
                        // The tab passes the index and text to its own setItemText after its items
                        // array is updated.
                        myTab.setItemText(myui,index,text);
                        return;
                    }

                }
            }
            return;
        }

        // Operation 15: obj is the row index to remove. A null items array or an index outside
        // 0..length-1 returns with no toast. The other rows are copied in order into an array one
        // shorter, so removing index 1 from [a,b,c] gives [a,c] with count 2.
        if(msg.arg1==15)//移除指定项,适应于:列表控件 下拉框
        {
            int id=msg.arg2;
            int index=(int)msg.obj;
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id) {
                    if(myui.viewType[i] == 5)
                    {
                        myList myList=(myList) myView;
                        if(myList.items==null) return;
                        if(index < 0 || index >= myList.items.length) return;

                        String[] newitem=new String[myList.items.length-1];
                        int k=0;
                        for(j=0;j<myList.items.length;j++)
                        {
                            if(j==index)
                                continue;
                            newitem[k]=myList.items[j];
                            k++;
                        }
                        myList.items=newitem;
                        myList.count=newitem.length;

                        ListView listView=(ListView)myui.views[i];
                        myAdapter adapter=(myAdapter) listView.getAdapter();
                        adapter.setdataList(myList.items);
                        listView.setAdapter(adapter);
                        // sel follows its row: it moves back when a row before it is removed, or
                        // when it falls off the end. For example, removing index 0 from [a,b,c]
                        // with sel=2 gives sel=1 on [b,c]. Removing the only row leaves sel at -1.
                        // Removing the selected row itself selects the row that takes its place.
                        if(myList.sel > index || myList.sel >= newitem.length) myList.sel=myList.sel-1;//最后一行索引越界,向前移
                        listView.setSelection(myList.sel);
                        adapter.SetSelItem(myList.sel);
                        // After rebinding, the list background is set back to
                        // myUIParam.listBackColor.
                        listView.setBackgroundColor(myUIParam.listBackColor);
                        return;
                    }
                    else if(myui.viewType[i] == 10)
                    {
                        myCombo myCombo=(myCombo) myView;
                        if(myCombo.items==null) return;
                        if(index < 0 || index >= myCombo.items.length) return;

                        String[] newitem=new String[myCombo.items.length-1];
                        int k=0;
                        for(j=0;j<myCombo.items.length;j++)
                        {
                            if(j==index)
                                continue;
                            newitem[k]=myCombo.items[j];
                            k++;
                        }
                        myCombo.items=newitem;
                        myCombo.count=newitem.length;

                        Spinner spinner=(Spinner) myui.views[i];
                        myAdapter adapter=(myAdapter) spinner.getAdapter();
                        adapter.setdataList(myCombo.items);
                        spinner.setAdapter(adapter);
                        // Same selection rule as the list: removing index 0 from [x,y] with sel 1
                        // leaves sel 0, still on y.
                        if(myCombo.sel > index || myCombo.sel >= newitem.length) myCombo.sel=myCombo.sel-1;//最后一行索引越界,向前移
                        spinner.setSelection(myCombo.sel);
                        adapter.SetSelItem(myCombo.sel);
                        spinner.setBackgroundColor(myUIParam.listBackColor);
                        return;
                    }

                }
            }
            return;
        }

        // Operation 16 replaces items with an empty array and attaches a new myAdapter built from
        // mContext instead of reusing the old one, then sets sel to -1 and count to 0.
        if(msg.arg1==16)//清空列表项目,适应于:列表控件 下拉框
        {
            int id=msg.arg2;
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id) {
                    if(myui.viewType[i] == 5)
                    {
                        myList myList=(myList) myView;
                        myList.items=new String[]{};
                        //设置列表项目(没有项目的情况)
                        myAdapter adapter=new myAdapter(mContext,myList.items);
                        ListView listView=(ListView)myui.views[i];
                        listView.setAdapter(adapter);
                        myList.sel=-1;
                        myList.count=0;
                        return;
                    }
                    else if(myui.viewType[i] == 10)
                    {
                        myCombo myCombo=(myCombo) myView;
                        myCombo.items=new String[]{};
                        //设置下拉框项目(没有项目的情况)
                        myAdapter adapter=new myAdapter(mContext,myCombo.items);
                        Spinner spinner=(Spinner) myui.views[i];
                        spinner.setAdapter(adapter);
                        myCombo.sel=-1;
                        myCombo.count=0;
                        return;
                    }
                }
            }
            return;
        }

        // Operation 17: obj is {Integer index, String text}. A null items array becomes a one-item
        // array. Index -1, or an index at or past the end, appends; [a,b] with index 5 becomes
        // [a,b,X], and sel is left unchanged.
        if(msg.arg1==17)//添加列表项目,适应于:列表控件 下拉框
        {
            int id=msg.arg2;
            Object[] objects=(Object[]) msg.obj;
            int index=(int)objects[0];
            String text=(String)objects[1];
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id) {
                    if(myui.viewType[i] == 5)
                    {
                        myList myList=(myList) myView;
                        if(myList.items==null)
                        {
                            myList.items=new String[]{text};
                            myList.count=1;
                        }
                        else
                        {
                            String[] newitem;
                            if (index >= myList.items.length || index == -1)
                            {
                                newitem=new String[myList.items.length+1];
                                for(j=0;j<myList.items.length;j++)
                                    newitem[j]=myList.items[j];
                                newitem[myList.items.length]=text;//追加在最后一行
                                myList.items=newitem;
                                myList.count=newitem.length;
                            }
                            else
                            {
                                newitem=new String[myList.items.length+1];
                                int k=0;
                                // Otherwise the text goes before the row currently at index. For
                                // example, [a,b,c] with index 1 becomes [a,X,b,c]. A selection at
                                // or after index moves on with its row.
                                for(j=0;j<myList.items.length;j++)
                                {
                                    if(j==index)
                                    {
                                        newitem[k]=text;//项目被插入在指定行-1的后面
                                        k++;
                                    }
                                    newitem[k]=myList.items[j];
                                    k++;
                                }
                                myList.items=newitem;
                                myList.count=newitem.length;
                                if(myList.sel >= index) myList.sel++;
                            }

                        }
                        //添加列表项目
                        ListView listView=(ListView)myui.views[i];
                        myAdapter adapter=(myAdapter) listView.getAdapter();
                        adapter.setdataList(myList.items);
                        listView.setAdapter(adapter);
                        listView.setSelection(myList.sel);
                        adapter.SetSelItem(myList.sel);
                        return;
                    }
                    else if(myui.viewType[i] == 10)
                    {
                        myCombo myCombo=(myCombo) myView;
                        if(myCombo.items==null)
                        {
                            myCombo.items=new String[]{text};
                            myCombo.count=1;
                        }
                        else
                        {
                            String[] newitem;
                            // Combo insertion follows the list rules: [a,b] with index 0 becomes
                            // [X,a,b], and a sel of 0 becomes 1 so the same item stays selected.
                            if (index >= myCombo.items.length || index == -1)
                            {
                                newitem=new String[myCombo.items.length+1];
                                for(j=0;j<myCombo.items.length;j++)
                                    newitem[j]=myCombo.items[j];
                                newitem[myCombo.items.length]=text;//追加在最后一行
                                myCombo.items=newitem;
                                myCombo.count=newitem.length;
                            }
                            else
                            {
                                newitem=new String[myCombo.items.length+1];
                                int k=0;
                                for(j=0;j<myCombo.items.length;j++)
                                {
                                    if(j==index)
                                    {
                                        newitem[k]=text;//项目被插入在指定行-1的后面
                                        k++;
                                    }
                                    newitem[k]=myCombo.items[j];
                                    k++;
                                }
                                myCombo.items=newitem;
                                myCombo.count=newitem.length;
                                if(myCombo.sel >= index) myCombo.sel++;
                            }

                        }
                        //添加列表项目
                        Spinner spinner=(Spinner) myui.views[i];
                        // Unlike the list branch, the combo also resets its background to
                        // myUIParam.listBackColor after rebinding.
                        myAdapter adapter=(myAdapter) spinner.getAdapter();
                        adapter.setdataList(myCombo.items);
                        spinner.setAdapter(adapter);
                        spinner.setSelection(myCombo.sel);
                        adapter.SetSelItem(myCombo.sel);
                        spinner.setBackgroundColor(myUIParam.listBackColor);
                        return;
                    }

                }
            }
            return;
        }
        // Operation 18 acts only on groups. obj is an int array {op, moveX, moveY}: op 1 passes
        // moveX to setShow, op 2 passes it to setEnable, op 3 passes both values to setMove; other
        // op values do nothing.
        if(msg.arg1==18)//组控件显示/可用/移动
        {
            int id=msg.arg2;
            int[] value=(int[]) msg.obj;
            int op=value[0];
            int moveX=value[1];
            int moveY=value[2];
            for(i=0;i<myui.views.length;i++)
            {
                myView myView=(myView) myui.viewPro[i];
                if(myView.id==id)
                {
                    if(myui.viewType[i] == 6)
                    {
                        myGroup myGroup=(myGroup)myView;
                        if (op == 1) myGroup.setShow(myui, moveX);
                        else if (op == 2) myGroup.setEnable(myui, moveX);
                        else if (op == 3) myGroup.setMove(myui, moveX, moveY);
                    }
                }
            }
            return;
        }
        // Operation 21 uses no id: obj is an image path, kept in myUIParam.viewMainPath before
        // FloatingShow.updateBigWidow is given the same path.
        if(msg.arg1==21)//更新主图标
        {
            myUIParam.viewMainPath = (String) msg.obj;
            FloatingShow.updateBigWidow(myUIParam.viewMainPath);
            return;
        }
        if (msg.arg1 == 19 || msg.arg1 == 20)
        {

        }
        // Operation 22: obj is a color string passed to the myView's SetBackImage and then kept in
        // backColor. The method returns after the first control with the id, unlike operation 1,
        // which updates all matches.
        if(msg.arg1==22)//设置背景色
        {
            int id=msg.arg2;
            String pro=(String) msg.obj;
            for(i=0;i<myui.views.length;i++)
            {
                myView myview=(myView) myui.viewPro[i];
                if(myview.id==id)
                {
                    myview.SetBackImage(mContext, myui.views[i], pro);
                    myview.backColor=pro;
                    return;
                }
            }
            return;
        }
        // Operation 23 does the same for text color: the string goes to SetFontColor and is kept
        // in textColor, first matching control only.
        if(msg.arg1==23)//设置文本色
        {
            int id=msg.arg2;
            String pro=(String) msg.obj;
            for(i=0;i<myui.views.length;i++)
            {
                myView myview=(myView) myui.viewPro[i];
                if(myview.id==id)
                {
                    myview.SetFontColor(myui.views[i], pro);
                    myview.textColor=pro;
                    return;
                }
            }
            return;
        }
        // Operation 24: obj is an int size applied through SetFontSize and kept in fontSize, first
        // matching control only.
        if(msg.arg1==24)//设置字体大小
        {
            int id=msg.arg2;
            int pro=(int)msg.obj;
            for(i=0;i<myui.views.length;i++)
            {
                myView myview=(myView) myui.viewPro[i];
                if(myview.id==id)
                {
                    myview.SetFontSize(myui.views[i], pro);
                    myview.fontSize=pro;
                    return;
                }
            }
            return;
        }
        // Operation 25 uses arg2 as a switch rather than an id: 1 shows the big panel, and any
        // other value hides it and shows the small one.
        if(msg.arg1==25)//显示小面板
        {
            if(msg.arg2==1) //大面板显示
                FloatingShow.showBigWindow();
            else { //大面板隐藏，小面板显示
                FloatingShow.hideBigWindow();
                FloatingShow.showSmallWindow();
            }
            return;
        }
    }
    /**
     * 检测控件id是否为某个tab的子控件
     */
    private boolean isTabChild(int tabId,int id)
    {
        // Walks up the parentId chain from id and returns true once a parent equals tabId. With
        // control 5 under 3002 under 3001, isTabChild(3001,5) sees parent 3002, which is not 3001
        // but is at least 3000, so it recurses on 3002 and finds parent 3001. An id not found in
        // viewPro gives false.
        int i;
        // viewType runs parallel to viewPro, so its length bounds the search.
        int len=myui.viewType.length;
        for(i=0;i<len;i++)
        {
            myView myView=(myView)myui.viewPro[i];
            if(myView.id==id)
            {
                if(myView.parentId == tabId) return true;
                else if(myView.parentId < 3000) return false;//parent ids below 3000 are not tabs
                else return isTabChild(tabId,myView.parentId);//检测父tab id
            }
        }
        return false;
    }
    /**
     * 指定tab控件某个item显示或隐藏
     */
    private void tabShow(int id,int visibility)
    {
        // Visits all controls and acts on those nested anywhere below tab id, not only direct
        // children. When showing, a descendant is shown only if myui.isShowView accepts its
        // parentId and parentGroup, so one whose parent state says hidden stays hidden; when
        // hiding, each descendant is hidden.
        int i;
        int len=myui.viewType.length;
        for(i=0;i<len;i++)
        {
            myView myView=(myView)myui.viewPro[i];
            if(isTabChild(id,myView.id)) {
                // Nested groups and tabs are switched through their own showWindow with myui,
                // rather than by setVisibility on views[i].
                if (myui.viewType[i] == 6) {
                    myGroup myGroup = (myGroup)myui.viewPro[i];
                    if(visibility == View.VISIBLE && myui.isShowView(myView.parentId,myView.parentGroup))
                        myGroup.showWindow(myui,true);//子控件原有显示状态
                    else myGroup.showWindow(myui,false);
                } else if (myui.viewType[i] == 11) {
                    myTab myTab = (myTab)myui.viewPro[i];
                    if(visibility == View.VISIBLE && myui.isShowView(myView.parentId,myView.parentGroup))
                        myTab.showWindow(myui,true);//子控件原有显示状态
                    else myTab.showWindow(myui,false);
                } else {
                    // A control with no view in views[i] is skipped.
                    if (myui.views[i] != null) {
                        if(visibility == View.VISIBLE && myui.isShowView(myView.parentId,myView.parentGroup))
                            myui.views[i].setVisibility(visibility);
                        else {
                            myui.views[i].setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}
