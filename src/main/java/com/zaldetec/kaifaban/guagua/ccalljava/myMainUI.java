/*
 * Exposes static entry points that native code calls to read and change controls of the main
 * script UI held in loadScript.myui. Reads of stored state (rectangle, visibility, colors, font
 * size, some texts) scan loadScript.myui.viewPro for the first view whose id matches and return
 * its fields directly. Most changes and all live queries are instead posted to
 * loadScript.msgHandler as Messages whose arg1 is an action code, arg2 usually the control id and
 * obj the payload. Live queries then block the calling thread, polling a shared return slot in
 * FloatingShow that the handler side fills in.
 */
package com.zaldetec.kaifaban.guagua.ccalljava;

import android.os.Message;

import com.zaldetec.kaifaban.guagua.UI.myEventRun;
import com.zaldetec.kaifaban.guagua.UI.myImage;
import com.zaldetec.kaifaban.guagua.UI.myView;
import com.zaldetec.kaifaban.guagua.UI.myWindow;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.init.loadScript;

//**********************************************************************************
//此函数为给C层调用,用于控制主界面的各种操作方式
public class myMainUI {










    //用于返回指定控件的矩形区域
    public static String GetWindowRect(int hwnd,int id){
        // The loop is bounded by views.length but indexes viewPro, so both arrays must have the
        // same length and every viewPro entry must be a myView; the first view with a matching id
        // wins.
        if(loadScript.myui!=null){
            for(int i=0;i<loadScript.myui.views.length;i++){
                myView view=(myView)loadScript.myui.viewPro[i];
                if(view.id==id){
                    int x=view.x;
                    int y=view.y;
                    int width=view.width;
                    int height=view.height;
                    // The order is top,bottom,left,right; for x=10, y=20, width=100, height=50 the
                    // result is "20,70,10,110".
                    return y+","+(y+height)+","+x+","+(x+width);
                }
            }
        }
        // Returned both when no UI exists and when no view has this id, so callers cannot tell the
        // two apart.
        return "0,0,0,0";
    }



    //用于设置指定控件的矩形区域
    public static int SetWindowPos(int hwnd,int id,int x,int y,int cx,int cy,int insertAfter){
        if(loadScript.myui!=null){
            // Only queues the change with action code 4; the handler reads the int[] payload by
            // position, so the order x, y, cx, cy, insertAfter must be kept. Returns 0 whether or
            // not anything was queued.
            Message mess=loadScript.msgHandler.obtainMessage();
            mess.arg1=4;
            mess.arg2=id;
            mess.obj=new int[]{x,y,cx,cy,insertAfter};
            loadScript.msgHandler.sendMessage(mess);
        }
        return 0;
    }




    //用于返回指定控件的文本内容
    public static String GetWindowText(int hwnd,int id){
        if(loadScript.myui!=null){
            for(int i=0;i<loadScript.myui.views.length;i++){
                myView view=(myView)loadScript.myui.viewPro[i];
                if(view.id==id){
                    // viewType runs parallel to viewPro, so the same index i gives this view's
                    // type.
                    int view_type=loadScript.myui.viewType[i];
                    if(view_type==1){
                        return ((myWindow)view).backImage;
                    }
                    if(view_type==9){
                        return ((myImage)view).title;
                    }
                    if(view_type==4){
                        // For type 4 the text is not read from the stored view but requested from
                        // the handler side with action code 9, and the answer arrives through the
                        // FloatingShow string slot.
                        Message mess=loadScript.msgHandler.obtainMessage();
                        mess.arg1=9;
                        mess.arg2=id;
                        // The slot is cleared before sending so that a string left by an earlier
                        // query is not mistaken for this answer; null means "no answer yet".
                        FloatingShow.setCCallUIReturn_string(null);
                        loadScript.msgHandler.sendMessage(mess);
                        // Polls at most 300 times with 10 ms sleeps, about 3 seconds in all; on
                        // timeout an empty string is returned, and an interruption is only printed
                        // while the loop goes on.
                        int temp=0;while(temp<300){
                            if(FloatingShow.getCCallUIReturn_string()!=null){
                                return FloatingShow.getCCallUIReturn_string();
                            }else{
                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            temp++;
                        }
                        return "";
                    }
                    // Every other type returns the stored title field.
                    return view.title;

                }
            }
        }
        return "";
    }


    //用于设置指定控件的主文本
    public static int SetWindowText(int hwnd,int id,String str){
        if(loadScript.myui!=null){
            Message mess=loadScript.msgHandler.obtainMessage();
            mess.arg1=1;
            mess.arg2=id;
            mess.obj=str;
            loadScript.msgHandler.sendMessage(mess);
        }
        // Returns -1 both after queuing action code 1 and when no UI exists, so the result carries
        // no success information.
        return -1;
    }



    //返回指定控件的显示状态,表示IsWindowVisible
    public static int IsWindowVisible(int hwnd,int id){
        if(loadScript.myui!=null){
            for(int i=0;i<loadScript.myui.views.length;i++){
                myView view=(myView)loadScript.myui.viewPro[i];
                if(view.id==id){
                    // Reads the stored flag directly, so a ShowWindow message still waiting in the
                    // handler queue has no effect on this answer.
                    if(view.show){
                        return 1;
                    }else{
                        return 0;
                    }
                }
            }
        }
        return 0;
    }


    //设置指定控件的显示状态,表示ShowWindow
    public static int ShowWindow(int hwnd,int id,int shows){
        if(loadScript.myui!=null) {
            Message mess = loadScript.msgHandler.obtainMessage();
            mess.arg1=2;
            mess.arg2=id;
            // The int is autoboxed into an Integer for obj; action code 2 carries the requested
            // state.
            mess.obj=shows;
            loadScript.msgHandler.sendMessage(mess);
        }
        return 0;
    }


    //查询控件的可用状态,可用时返回1
    public static int IsWindowEnabled(int hwnd,int id){
        if(loadScript.myui!=null){
            for(int i=0;i<loadScript.myui.views.length;i++){
                myView view=(myView)loadScript.myui.viewPro[i];
                if(view.id==id){
                    // Because the field is true for a disabled control, a true field yields 0 and
                    // a false one yields 1, matching "returns 1 when usable".
                    if(view.enabled){
                        return 0;
                    }else{
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    //用于启用或禁止指定控件
    public static int EnableWindow(int hwnd,int id,int enable){
        if(loadScript.myui!=null) {
            for(int i=0;i<loadScript.myui.views.length;i++) {
                myView view = (myView) loadScript.myui.viewPro[i];
                if(view.id==id){
                    // 0 disables and any other value enables; the field holds "_禁用状态", so true
                    // means disabled. The field is changed directly, not through msgHandler. Every
                    // view with this id is updated, not just the first.
                    if(enable==0){
                        view.enabled=true;
                    }
                    else{
                        view.enabled=false;
                    }
                }
            }
        }
        return 0;
    }



    //获取本对话框ID userform1
    public static int GetFormThis(String dlgName){
        if(loadScript.myui!=null){
            // Once the main UI exists, a fixed 2999 is returned whatever dlgName is.
            return 2999;
        }else{
            // Without a main UI the user sees a toast and the caller gets 0.
            Util.toastMsg("还没有创建主界面,无法调用控件属性!");
            return 0;
        }
    }




    //跳转窗口,在当前窗口创建新的dlg对话框
    public static int SwitchDlg(String dlgName){
        if(loadScript.myui!=null){
            // Action code 21 carries only the dialog name in obj and leaves arg2 unset; the 1
            // returned means the request was queued, not that the switch has happened.
            Message msg=loadScript.msgHandler.obtainMessage();
            msg.arg1=21;
            msg.obj=dlgName;
            loadScript.msgHandler.sendMessage(msg);
            return 1;
        }
        return 0;
    }


    //关闭对话框
    public static int CloseDlg(String dlgName,int flag){
        return 0;
    }


    //创建对话框
    public static int CreateDlg(String dlgName,int flag){
        return 0;
    }



    //此函数将radio设置为互斥并归为同一组
    public static int SyncGroupControl(int hwnd,int ID1,int init,int finish,int parent){
        if(loadScript.myui!=null){
            Message message=loadScript.msgHandler.obtainMessage();
            message.arg1=18;
            message.arg2=ID1;
            // Action code 18 with payload order init, finish, parent, which the handler reads by
            // position.
            message.obj=new int[]{init,finish,parent};
            loadScript.msgHandler.sendMessage(message);
            return 1;
        }
        return 0;
    }



    //用于获取CheckBox的选中状况，0是未选中，1是选中
    public static int GetCheck(int hwnd,int ID1){
        if(loadScript.myui!=null){
            Message message=loadScript.msgHandler.obtainMessage();
            message.arg1=7;
            message.arg2=ID1;
            // -9 is the "no answer yet" sentinel for the int slot; it is reset before sending so
            // that a value from an earlier query is not returned.
            FloatingShow.setCCallUIReturn_int(-9);
            loadScript.msgHandler.sendMessage(message);
            // Same 3 second budget as the string queries; on timeout 0 is returned, which looks
            // the same as "not checked".
            for(int i=0;i<300;i++){
                if(FloatingShow.getCCallUIReturn_int()!=-9){
                    return FloatingShow.getCCallUIReturn_int();
                }
                else{
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return 0;
    }




    //用于设置CheckBox的选中状况，0是未选中，1是选中
    public static int SetCheck(int hwnd,int ID1,int flag){
        if(loadScript.myui!=null){
            Message message=loadScript.msgHandler.obtainMessage();
            message.arg1=8;
            message.arg2=ID1;
            message.obj=flag;
            loadScript.msgHandler.sendMessage(message);
            return 1;
        }
        return 0;
    }




    //得到RadioBox的索引ID
    public static int GetRadioSelID(int hwnd,int ID1){
        if(loadScript.myui!=null){
            Message message=loadScript.msgHandler.obtainMessage();
            message.arg1=5;
            message.arg2=ID1;
            FloatingShow.setCCallUIReturn_int(-9);
            loadScript.msgHandler.sendMessage(message);
            for(int i=0;i<300;i++){
                if(FloatingShow.getCCallUIReturn_int()!=-9){
                    int re=FloatingShow.getCCallUIReturn_int();
                    if(re==0){
                        return 0;
                    }
                    // Turns the absolute control id reported by the handler into an index relative
                    // to hwnd: with hwnd 3000 and a reported 3002 the result is 2, while a
                    // reported 0 stays 0.
                    return re-hwnd;

                }
                else{
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return 0;
    }



    //设置RadioBox索引ID,索引 0-n
    public static int SetRadioSelID(int hwnd,int ID1,int index){
        // The inverse of GetRadioSelID: the radio to check is addressed as hwnd+index, so hwnd
        // 3000 and index 2 check control 3002 through SetCheck with flag 1, and its result is
        // passed on.
        return SetCheck(hwnd,hwnd+index,1);
    }


    //用于获取RadioBox ID的文本
    public static String GetRadioSelIDText(int hwnd,int ID1){
        if(loadScript.myui!=null){
            Message message=loadScript.msgHandler.obtainMessage();
            message.arg1=6;
            message.arg2=ID1;
            // Action code 6 answers through the string slot, cleared first just as in
            // GetWindowText.
            FloatingShow.setCCallUIReturn_string(null);
            loadScript.msgHandler.sendMessage(message);
            for(int i=0;i<300;i++){
                if(FloatingShow.getCCallUIReturn_string()!=null){
                    return FloatingShow.getCCallUIReturn_string();
                }
                else{
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return "";
    }



    //用于获取Combox ID的项目总数量
    public static int GetCount(int hwnd,int ID1){
        if(loadScript.myui!=null){
            Message message=loadScript.msgHandler.obtainMessage();
            message.arg1=10;
            message.arg2=ID1;
            // Action code 10; a timeout returns 0, the same as an empty list.
            FloatingShow.setCCallUIReturn_int(-9);
            loadScript.msgHandler.sendMessage(message);
            for(int i=0;i<300;i++){
                if(FloatingShow.getCCallUIReturn_int()!=-9){
                    return FloatingShow.getCCallUIReturn_int();
                }else{
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return 0;
    }


    //用于获取Combox ID当前选择项目的索引
    public static int GetCurSel(int hwnd,int ID1){
        if(loadScript.myui!=null){
            Message message=loadScript.msgHandler.obtainMessage();
            message.arg1=11;
            message.arg2=ID1;
            // Action code 11 uses the same int slot and sentinel as GetCount, so only one such
            // query should be waiting at a time.
            FloatingShow.setCCallUIReturn_int(-9);
            loadScript.msgHandler.sendMessage(message);
            for(int i=0;i<300;i++){
                if(FloatingShow.getCCallUIReturn_int()!=-9){
                    return FloatingShow.getCCallUIReturn_int();
                }else{
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return 0;
    }




    //用于设置Combox ID当前需要选择的项目的索引
    public static int SetCurSel(int hwnd,int ID1,int index){
        if(loadScript.myui!=null){
            Message message=loadScript.msgHandler.obtainMessage();
            message.arg1=12;
            message.arg2=ID1;
            // Action code 12; the index is boxed into obj and only queued, with 1 meaning the
            // message was sent.
            message.obj=index;
            loadScript.msgHandler.sendMessage(message);
            return 1;
        }
        return 0;
    }



    //用于获取Combox ID指定索引项目的文本内容
    public static String GetItemText(int hwnd,int ID1,int index){
        if(loadScript.myui!=null){
            Message message=loadScript.msgHandler.obtainMessage();
            message.arg1=13;
            message.arg2=ID1;
            // Action code 13 sends the index in obj and waits for the item text in the string
            // slot; a timeout returns "".
            message.obj=index;
            FloatingShow.setCCallUIReturn_string(null);
            loadScript.msgHandler.sendMessage(message);
            for(int i=0;i<300;i++){
                if(FloatingShow.getCCallUIReturn_string()!=null){
                    return FloatingShow.getCCallUIReturn_string();
                }
                else{
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return "";
    }



    //用于设置Combox ID指定索引项目的文本内容
    public static int SetItemText(int hwnd,int ID1,int index,String text){
        if(loadScript.myui!=null){
            Message message=loadScript.msgHandler.obtainMessage();
            message.arg1=14;
            message.arg2=ID1;
            // The payload is an Object[] of {Integer index, String text} read by position on the
            // handler side.
            message.obj=new Object[]{index,text};
            loadScript.msgHandler.sendMessage(message);
            return 1;
        }
        return 0;
    }

    //用于删除Combox ID指定的项目信息
    public static int DeleteItem(int hwnd,int ID1,int index){
        if(loadScript.myui!=null){
            Message message=loadScript.msgHandler.obtainMessage();
            message.arg1=15;
            message.arg2=ID1;
            // Action code 15 removes the item at the boxed index.
            message.obj=index;
            loadScript.msgHandler.sendMessage(message);
            return 1;
        }
        return 0;
    }



    //用于删除Combox ID的所有项目信息
    public static int DeleteAllItem(int hwnd,int ID1){
        if(loadScript.myui!=null){
            Message message=loadScript.msgHandler.obtainMessage();
            message.arg1=16;
            message.arg2=ID1;
            // Action code 16 needs no payload, only the control id.
            loadScript.msgHandler.sendMessage(message);
            return 1;
        }
        return 0;
    }

    //用于向Combox ID的指定索引位置写入项目信息
    public static int InsertItem(int hwnd,int ID1,int index,String text){
        if(loadScript.myui!=null){
            Message message=loadScript.msgHandler.obtainMessage();
            message.arg1=17;
            message.arg2=ID1;
            // Same payload shape as SetItemText but action code 17, so the handler inserts instead
            // of replacing.
            message.obj=new Object[]{index,text};
            loadScript.msgHandler.sendMessage(message);
            return 1;
        }
        return 0;
    }



    //返回控件触发的消息ID
    public static int GetEventID(){
        // Reads the shared static event id: a value above 12999 is reported relative to it, so
        // 13005 gives 6, and anything at or below 12999 gives 0.
        int re=myEventRun.mid;
        if(re>12999){
            re=re-12999;
        }else{
            re=0;
        }
        return re;
    }


    //用于返回控件的背景颜色
    public static String GetBackImage(int hwnd,int ID1){
        if(loadScript.myui!=null){
            for(int i=0;i<loadScript.myui.views.length;i++){
                myView view=(myView)loadScript.myui.viewPro[i];
                if(view.id==ID1){
                    // Returns the view's backColor field, not an image path, for the first
                    // matching id.
                    return view.backColor;
                }
            }
        }
        return "";
    }


    //用于设置控件背景颜色
    public static int SetBackImage(int hwnd,int ID1,String image){
        if(loadScript.myui!=null){
            Message msg=loadScript.msgHandler.obtainMessage();
            msg.arg1=22;
            msg.arg2=ID1;
            // Action code 22; unlike most queued setters here, this one reports a missing UI as -1
            // rather than 0.
            msg.obj=image;
            loadScript.msgHandler.sendMessage(msg);
            return 1;
        }
        return -1;
    }


    //用于返回控件的文字颜色
    public static String GetFontImage(int hwnd,int ID1){
        if(loadScript.myui!=null){
            for(int i=0;i<loadScript.myui.views.length;i++){
                myView view=(myView)loadScript.myui.viewPro[i];
                if(view.id==ID1){
                    // Returns the stored textColor field of the first matching view, or "" if none
                    // matches.
                    return view.textColor;
                }
            }
        }
        return "";
    }


    //用于设置控件的文本颜色
    public static int SetFontImage(int hwnd,int ID1,String image){
        if(loadScript.myui!=null){
            Message msg=loadScript.msgHandler.obtainMessage();
            msg.arg1=23;
            msg.arg2=ID1;
            msg.obj=image;
            loadScript.msgHandler.sendMessage(msg);
            return 1;
        }
        return -1;
    }






    //用于返回控件的字体大小
    public static int GetFontSize(int hwnd,int ID1){
        if(loadScript.myui!=null){
            for(int i=0;i<loadScript.myui.views.length;i++){
                myView view=(myView)loadScript.myui.viewPro[i];
                if(view.id==ID1){
                    // A stored size of 0 is treated as unset and reported as 12.
                    if(view.fontSize==0){
                        return 12;
                    }
                    return view.fontSize;
                }
            }
        }
        // No UI or no matching view gives 0, which differs from the default 12 given to a view
        // with no size set.
        return 0;
    }

    //用于设置控件的主文本大小
    public static int SetFontSize(int hwnd,int ID1,int fontSize){
        if(loadScript.myui!=null){
            Message msg=loadScript.msgHandler.obtainMessage();
            msg.arg1=24;
            msg.arg2=ID1;
            // Action code 24; the new size is boxed into obj and applied later by the handler.
            msg.obj=fontSize;
            loadScript.msgHandler.sendMessage(msg);
            return 1;
        }
        return -1;
    }

    //让主界面显示出来，参数0-n
    public static int ShowMainInterface(int index){
        if(loadScript.myui!=null){
            Message msg=loadScript.msgHandler.obtainMessage();
            // Action code 25 carries the interface index in arg2 rather than a control id, and no
            // payload.
            msg.arg1=25;
            msg.arg2=index;
            loadScript.msgHandler.sendMessage(msg);
            return 1;
        }
        return -1;
    }

    //发送提示信息，未实现，始终返回-1
    public static int OutRunTipMsg(String str){
        return -1;
    }

    //输出运行变量，未实现，始终返回-1
    public static int OutRunVariable(String str){
        return -1;
    }


}
