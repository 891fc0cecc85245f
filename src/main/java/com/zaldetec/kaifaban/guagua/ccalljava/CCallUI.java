/*
 * Routes script-level window and control calls to one of two UIs. When FloatingShow.bigWindow is
 * null, each call goes to myMainUI with the control id shifted by 10000; otherwise it acts on the
 * floating window. In the floating path, property reads scan bigWindow.myui's view arrays for a
 * view with the matching id. Changes are posted to bigWindow.msgHandler as Messages: arg1 selects
 * the operation, arg2 carries the id and obj carries the arguments. Queries that need live control
 * state post a Message, then poll a shared return slot in FloatingShow that is reset to a sentinel
 * before each post.
 */
package com.zaldetec.kaifaban.guagua.ccalljava;

import android.os.Message;

import com.zaldetec.kaifaban.guagua.UI.myEventRun;
import com.zaldetec.kaifaban.guagua.UI.myImage;
import com.zaldetec.kaifaban.guagua.UI.myView;
import com.zaldetec.kaifaban.guagua.UI.myWindow;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.file.Log;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.floating.PopupImage.popupImage;

public class CCallUI {
    /**
     * Returns the control's bounds as a comma-separated string, or "0,0,0,0" when no floating view
     * has the id. The value comes from the view's cached x, y, width and height fields, not from
     * the live widget.
     */
    public static String GetWindowRect(int hWnd,int id) {
    	String res="0,0,0,0";
    	if (FloatingShow.bigWindow==null) {
    		// The main UI keeps its controls under ids offset by 10000, so script id 5 is looked
    		// up as 10005. Every other method that delegates to myMainUI applies the same shift.
    		res=myMainUI.GetWindowRect(hWnd,id+10000);
    		return res;
		}
    	if (FloatingShow.bigWindow!=null) {
    		// The bound comes from views.length while the element is read from viewPro, so viewPro
    		// must hold at least as many entries as views.
    		for (int i=0;i<FloatingShow.bigWindow.myui.views.length;i++) {
    			myView cview = (myView) FloatingShow.bigWindow.myui.viewPro[i];
				if (cview.id==id) {
					int x1=cview.x;
					int y1=cview.y;
					int x2=x1+cview.width;
					int y2=y1+cview.height;
					// Vertical edges come first: a view at x=10, y=20 with width 100 and height 50
					// yields "20,70,10,110".
					res=y1+","+y2+","+x1+","+x2;
					break;
				}
    			
    		}
			return res;
		}
    	
    	return res;
	}
	/**
	 * In the floating path the move is only queued, with obj packed as {x, y, w, h, opt}, and 0 is
	 * returned whether or not the handler applies it.
	 */
	public static int SetWindowPos(int hWnd,int id,int x,int y,int w,int h,int opt) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.SetWindowPos(hWnd,id+10000,x,y,w,h,opt);
		}
		int res=0;
		if (FloatingShow.bigWindow!=null) {
			Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=4;
			msg.arg2=id;
			msg.obj=new int[] {x,y,w,h,opt};
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
		}
    	
    	return res;
	}
	/**
	 * The source of the text depends on the view's type code in viewType. Type 1 reads the
	 * window's backImage, type 9 reads the image's title, type 4 asks the live control through the
	 * handler, and any other type reads the cached title. An id with no matching view yields "".
	 */
	public static String GetWindowText(int hWnd,int id) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.GetWindowText(hWnd,id+10000);
		}
		String res="";
		if (FloatingShow.bigWindow!=null) {
				for (int j=0;j<FloatingShow.bigWindow.myui.views.length;j++) {
					myView cview = (myView) FloatingShow.bigWindow.myui.viewPro[j];
					if (cview.id==id) {
						if (FloatingShow.bigWindow.myui.viewType[j]==1) {
							 res=((myWindow)cview).backImage;
						}else if(FloatingShow.bigWindow.myui.viewType[j]==9){
							res=((myImage)cview).title;
						}
						else if(FloatingShow.bigWindow.myui.viewType[j]==4){
							// The call makes up to 10 attempts. Each one posts operation 9 and
							// then checks the string slot 30 times at 10 ms intervals, so the
							// caller can block for roughly 3 seconds before falling back to "". If
							// msgHandler's Looper runs on the calling thread, the message cannot
							// be handled while this loop sleeps, and every attempt times out.
							for (int i=0;i<10;i++) {
								Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
								msg.arg1=9;
					    		msg.arg2=id;
					    		// The slot is cleared before the post so that an answer left over
					    		// from an earlier query is not returned as this one's result.
					    		FloatingShow.setCCallUIReturn_string(null);
					    		
								FloatingShow.bigWindow.msgHandler.sendMessage(msg);
								
								for (int t=0;t<30;t++) {
									if(FloatingShow.getCCallUIReturn_string()!=null) {
										return FloatingShow.getCCallUIReturn_string();
									}
									try {
										Thread.sleep(10);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								// One log line is written for each attempt that times out,
								// carrying the attempt number and the id.
								Log.writePrompt("--------GetWindowText:"+i+","+id);
							}
							res="";
						}else {
							res=cview.title;
						}
						return res;
					}
				}
			
			return res;
		}
    	
    	return res;
	}
	/**
	 * In the floating path the new text is queued and -1 is returned even though the message was
	 * sent.
	 */
	public static int SetWindowText(int hWnd,int id,String text) {
		int res=-1;
		if (FloatingShow.bigWindow==null) {
			res=myMainUI.SetWindowText(hWnd,id+10000,text);
			return res;
		}
		if (FloatingShow.bigWindow!=null) {
    		Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=1;
    		msg.arg2=id;
    		msg.obj=text;
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
    	}
    	
    	return res;
	}
	/**
	 * Visibility comes from the cached show flag of the first view with this id, with no round
	 * trip to the handler. An unknown id reports 0, the same as a hidden control.
	 */
	public static int IsWindowVisible(int hWnd,int id) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.IsWindowVisible(hWnd,id+10000);
		}
		if (FloatingShow.bigWindow!=null) {
			for (int j=0;j<FloatingShow.bigWindow.myui.views.length;j++) {
				myView cview = (myView) FloatingShow.bigWindow.myui.viewPro[j];
				if (cview.id==id) {
					if (cview.show==true) {
						return 1;
					}else {
						return 0;
					}
				}
			}
		}
    	
    	return 0;
	}
	/**
	 * opt is autoboxed into obj as an Integer, and 0 is returned without waiting for the handler.
	 */
	public static int ShowWindow(int hWnd,int id,int opt) {
		int res=0;
		if (FloatingShow.bigWindow==null) {
			res=myMainUI.ShowWindow(hWnd,id+10000,opt);
			return res;
		}
		if (FloatingShow.bigWindow!=null) {
    		Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=2;
    		msg.arg2=id;
    		msg.obj=opt;
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
    	}
    	
    	return res;
	}
	public static int IsWindowEnabled(int hWnd,int id) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.IsWindowEnabled(hWnd,id+10000);
		}
		if (FloatingShow.bigWindow!=null) {
			for (int j=0;j<FloatingShow.bigWindow.myui.views.length;j++) {
				myView cview = (myView) FloatingShow.bigWindow.myui.viewPro[j];
				// myView.enabled holds "_禁用状态": 1 is returned for a control that is not disabled.
				if (cview.id==id) {
					if (cview.enabled==true) {
						return 0;
					}else {
						return 1;
					}
				}
			}
		}
    	
    	return 0;
	}
	public static int EnableWindow(int hWnd,int id,int opt) {
		int res=0;
		if (FloatingShow.bigWindow==null) {
			return myMainUI.EnableWindow(hWnd,id+10000,opt);
		}
		if (FloatingShow.bigWindow!=null) {
			for (int j=0;j<FloatingShow.bigWindow.myui.views.length;j++) {
				myView cview = (myView) FloatingShow.bigWindow.myui.viewPro[j];
				// The cached flag (true = disabled) is written before the message is posted, so
				// IsWindowEnabled sees the new state at once. Every view sharing this id is updated
				// because the loop does not stop at the first match.
				if (cview.id==id) {
					// opt 0 sets the flag to true, which IsWindowEnabled then reports as 0
					// (disabled). Any nonzero opt clears the flag and reports the control as
					// enabled.
					if (opt==0) {
						cview.enabled=true;
					}else {
						cview.enabled=false;
					}
				}
			}
			Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=3;
    		msg.arg2=id;
    		msg.obj=opt;
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
		}
    	
    	return res;
    	
	}
	/**
	 * While the floating window exists, every form name maps to the fixed handle 2999.
	 * GetRadioSelID and GetEventID use this handle as the base for their offsets.
	 */
	public static int GetFormThis(String form) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.GetFormThis(form);
		}
		if (FloatingShow.bigWindow != null) {
			int id=2999;
			return id;
		}else {
			Util.toastMsg("还没有创建主界面,无法调用控件属性!");
			return 0;
		}
	}
	/**
	 * Only the form name travels in obj and arg2 is left unset. The result is 1 as soon as the
	 * message is queued.
	 */
	public static int SwitchDlg(String form) {
		int res=0;
		if (FloatingShow.bigWindow==null) {
			res=myMainUI.SwitchDlg(form);
			return res;
		}
		if (FloatingShow.bigWindow!=null) {
    		Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=21;
    		msg.obj=form;
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
			res=1;
    	}
    	
    	return res;
		
	}
	public static int CloseDlg(String form,int exitVal) {
		int res=0;
		return res;
		
	}
	public static int CreateDlg(String form,int id) {
		int res=0;
		
		return res;
		
	}
    /**
     * In the floating path hParent is not forwarded; the three flags travel in obj in the order
     * {fDirectVisit, fHorzGroup, fSyncThis}.
     */
    public static int SyncGroupControl(int hParent,int id,int fDirectVisit,int fHorzGroup,int fSyncThis) {
		int res=0;
		if (FloatingShow.bigWindow==null) {
			res=myMainUI.SyncGroupControl(hParent,id+10000,fDirectVisit,fHorzGroup,fSyncThis);
			return res;
		}
		if (FloatingShow.bigWindow!=null) {
    		Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=18;
    		msg.arg2=id;
    		msg.obj=new int[]{fDirectVisit,fHorzGroup,fSyncThis};
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
			res=1;
    	}
    	
    	return res;
		
	}
	/**
	 * Polls the integer return slot with -9 as the "no answer yet" sentinel, using the same 10
	 * attempts of about 300 ms each. A genuine reply of -9 cannot be told apart from silence, and
	 * a full timeout returns 0, which looks the same as unchecked.
	 */
	public static int GetCheck(int hWnd,int id) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.GetCheck(hWnd,id+10000);
		}
		
		if (FloatingShow.bigWindow!=null) {
			for (int i=0;i<10;i++) {
				Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
				msg.arg1=7;
	    		msg.arg2=id;
	    		FloatingShow.setCCallUIReturn_int(-9);
				FloatingShow.bigWindow.msgHandler.sendMessage(msg);
				
				for (int j=0;j<30;j++) {
					if(FloatingShow.getCCallUIReturn_int()!=-9) {
						return FloatingShow.getCCallUIReturn_int();
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Log.writePrompt("--------GetCheck:"+i+","+id);
			}
				
			
			return 0;
				
		}
    	
    	return 0;
	}
	
	
	
	
	public static int SetCheck(int hWnd,int id,int opt) {
		int res=0;
		if (FloatingShow.bigWindow==null) {
			res=myMainUI.SetCheck(hWnd,id+10000,opt);
			return res;
		}
		if (FloatingShow.bigWindow!=null) {
    		Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=8;
    		msg.arg2=id;
    		msg.obj=opt;
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
			res=1;
    	}
    	
    	return res;
    	
	}
	/**
	 * The handler replies with the checked radio's full id, or 0 when none is checked. That id is
	 * turned back into an index relative to uHandle.
	 */
	public static int GetRadioSelID(int uHandle,int id) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.GetRadioSelID(uHandle,id+10000);
		}
		if (FloatingShow.bigWindow!=null) {
			for (int i=0;i<10;i++) {
				Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
				msg.arg1=5;
	    		msg.arg2=id;
	    		FloatingShow.setCCallUIReturn_int(-9);
				FloatingShow.bigWindow.msgHandler.sendMessage(msg);
				for (int j=0;j<30;j++) {
					if(FloatingShow.getCCallUIReturn_int()!=-9) {
						int checkid=FloatingShow.getCCallUIReturn_int();
						if (checkid==0) {
							return 0;
						}else {
							// With uHandle 2999 from GetFormThis, a reply of 3005 is returned as
							// 6.
							return checkid-uHandle;
						}
						
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Log.writePrompt("--------GetRadioSelID:"+i+","+id);
			}
			
			return 0;
				
		}
    	
	return 0;
	}
	public static int SetRadioSelID(int hParent,int id,int fSyncThis) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.SetRadioSelID(hParent,id+10000,fSyncThis);
		}
    	// Inverts GetRadioSelID by checking the control whose id is hParent plus the index. For
    	// example, hParent 2999 with fSyncThis 6 calls SetCheck on id 3005 with opt 1. The id
    	// argument is not used in this path.
    	return SetCheck(hParent,fSyncThis+hParent,1);
	}
	/**
	 * Works like GetWindowText's live branch but with operation 6, returning the selected radio's
	 * text or "" after all 10 attempts time out.
	 */
	public static String GetRadioSelIDText(int hWnd,int id) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.GetRadioSelIDText(hWnd,id+10000);
		}
		if (FloatingShow.bigWindow!=null) {
				for (int i=0;i<10;i++) {
					Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
					msg.arg1=6;
		    		msg.arg2=id;
		    		FloatingShow.setCCallUIReturn_string(null);
		    		
					FloatingShow.bigWindow.msgHandler.sendMessage(msg);
					
					for (int j=0;j<30;j++) {
						if(FloatingShow.getCCallUIReturn_string()!=null) {
							return FloatingShow.getCCallUIReturn_string();
						}
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					Log.writePrompt("--------GetRadioSelIDText:"+i+","+id);
				}
				
				
				return "";
				
			}
		
		return "";
	}
	
	
	/**
	 * Operation 10 asks the handler for the item count, with -9 as the sentinel. A timeout returns
	 * 0, the same as an empty list.
	 */
	public static int GetCount(int hWnd,int id) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.GetCount(hWnd,id+10000);
		}
		if (FloatingShow.bigWindow!=null) {
				for (int i=0;i<10;i++) {
					Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
					msg.arg1=10;
		    		msg.arg2=id;
		    		FloatingShow.setCCallUIReturn_int(-9);
		    		
					FloatingShow.bigWindow.msgHandler.sendMessage(msg);
					
					for (int j=0;j<30;j++) {
						if(FloatingShow.getCCallUIReturn_int()!=-9) {
							return FloatingShow.getCCallUIReturn_int();
						}
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					Log.writePrompt("--------GetCount:"+i+","+id);
				}
				
				
				return 0;
				
			}
		
		return 0;
	}
	/**
	 * Operation 11 fetches the selected index. Because a timeout returns 0, a failed query cannot
	 * be told apart from a selection of the first item.
	 */
	public static int GetCurSel(int hWnd,int id) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.GetCurSel(hWnd,id+10000);
		}
		if (FloatingShow.bigWindow!=null) {
				for (int i=0;i<10;i++) {
					Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
					msg.arg1=11;
		    		msg.arg2=id;
		    		FloatingShow.setCCallUIReturn_int(-9);
		    		
					FloatingShow.bigWindow.msgHandler.sendMessage(msg);
					
					for (int j=0;j<30;j++) {
						if(FloatingShow.getCCallUIReturn_int()!=-9) {
							return FloatingShow.getCCallUIReturn_int();
						}
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					Log.writePrompt("--------GetCurSel:"+i+","+id);
				}
				
				
			return 0;
				
			}
		
		return 0;
	}
	public static int SetCurSel(int hWnd,int id,int index) {
		int res=0;
		if (FloatingShow.bigWindow==null) {
			res=myMainUI.SetCurSel(hWnd,id+10000,index);
			return res;
		}
		if (FloatingShow.bigWindow!=null) {
    		Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=12;
    		msg.arg2=id;
    		msg.obj=index;
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
			res=1;
    	}
    	
    	return res;
    	
	}
	/**
	 * The item index travels in obj as an Integer, and the string slot is reset before each post
	 * so an earlier item's text is not reused.
	 */
	public static String GetItemText(int hWnd,int id,int nIndex) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.GetItemText(hWnd,id+10000,nIndex);
		}
		if (FloatingShow.bigWindow!=null) {
				for (int i=0;i<10;i++) {
					Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
					msg.arg1=13;
		    		msg.arg2=id;
		    		msg.obj=nIndex;
		    		FloatingShow.setCCallUIReturn_string(null);
		    		
					FloatingShow.bigWindow.msgHandler.sendMessage(msg);
					
					for (int j=0;j<30;j++) {
						if(FloatingShow.getCCallUIReturn_string()!=null) {
							return FloatingShow.getCCallUIReturn_string();
						}
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					Log.writePrompt("--------GetItemText:"+i+","+id);
				}
			
			
			return "";
				
			}
		
		return "";
			
	}
	/**
	 * obj is an Object[] of {Integer index, String text}, the same layout that InsertItem uses
	 * with operation 17.
	 */
	public static int SetItemText(int hWnd,int id,int nIndex,String v) {
		int res=0;
		if (FloatingShow.bigWindow==null) {
			res=myMainUI.SetItemText(hWnd,id+10000,nIndex,v);
			return res;
		}
		if (FloatingShow.bigWindow!=null) {
    		Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=14;
    		msg.arg2=id;
    		msg.obj=new Object[] {nIndex,v};
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
			res=1;
    	}
    	
    	return res;
    	
	}
	
	/**
	 * The removal is only queued, and 1 is returned once the message is sent.
	 */
	public static int DeleteItem(int hWnd,int id,int nIndex) {
		int res=0;
		if (FloatingShow.bigWindow==null) {
			res=myMainUI.DeleteItem(hWnd,id+10000,nIndex);
			return res;
		}
		if (FloatingShow.bigWindow!=null) {
    		Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=15;
    		msg.arg2=id;
    		msg.obj=nIndex;
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
			res=1;
    	}
    	
    	return res;
    	
	}
	/**
	 * No arguments travel in obj; arg2 alone identifies the control to clear.
	 */
	public static int DeleteAllItem(int uHandle,int id) {
		int res=0;
		if (FloatingShow.bigWindow==null) {
			res=myMainUI.DeleteAllItem(uHandle,id+10000);
			return res;
		}
		if (FloatingShow.bigWindow!=null) {
    		Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=16;
    		msg.arg2=id;
		
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
			res=1;
    	}
    	
    	return res;
    
    	
	}
	public static int InsertItem(int uHandle,int id,int nIndex,String text) {
		int res=0;
		if (FloatingShow.bigWindow==null) {
			res=myMainUI.InsertItem(uHandle,id+10000,nIndex,text);
			return res;
		}
		if (FloatingShow.bigWindow!=null) {
    		Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=17;
    		msg.arg2=id;
    		msg.obj=new Object[] {nIndex,text};
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
			res=1;
    	}
    	
    	return res;
    	
	}
	
	/**
	 * Picks the UI from the id of the event being run. Ids above 10000 belong to the main UI. Ids
	 * from 3000 to 10000 are turned into floating-window control ids relative to handle 2999, so
	 * mid 3004 gives 5. Any mid of 2999 or below gives 0.
	 */
	public static int GetEventID() {
		if(myEventRun.mid > 10000) {
			return myMainUI.GetEventID();
		}else if(myEventRun.mid>2999) {
			return myEventRun.mid-2999;
		}
		return 0;
	}



	/**
	 * Returns the cached backColor field of the first view with this id without querying the
	 * handler, or "" when no view matches.
	 */
	public static String GetBackImage(int hWnd, int id) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.GetBackImage(hWnd,id+10000);
		}
		if (FloatingShow.bigWindow!=null) {
				for (int j=0;j<FloatingShow.bigWindow.myui.views.length;j++) {
					myView cview = (myView) FloatingShow.bigWindow.myui.viewPro[j];
					if (cview.id==id) {
						String res=cview.backColor;
						return res;
					}
				}
			
			return "";
		}
    	
    	return "";
	}



	/**
	 * The new value is queued under operation 22, and 1 is returned without waiting for the
	 * handler to apply it.
	 */
	public static int SetBackImage(int hWnd, int id, String opt) {
		int res=-1;
		if (FloatingShow.bigWindow==null) {
			res=myMainUI.SetBackImage(hWnd,id+10000,opt);
			return res;
		}
		if (FloatingShow.bigWindow!=null) {
    		Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=22;
    		msg.arg2=id;
    		msg.obj=opt;
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
			res=1;
    	}
    	
    	return res;
		
	}



	/**
	 * Returns the cached textColor field of the first view with this id without querying the
	 * handler, or "" when no view matches.
	 */
	public static String GetFontImage(int hWnd, int id) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.GetFontImage(hWnd,id+10000);
		}
		if (FloatingShow.bigWindow!=null) {
				for (int j=0;j<FloatingShow.bigWindow.myui.views.length;j++) {
					myView cview = (myView) FloatingShow.bigWindow.myui.viewPro[j];
					if (cview.id==id) {
						String res=cview.textColor;
						return res;
					}
				}
			
			return "";
		}
    	
    	return "";
	}



	/**
	 * Queued under operation 23, with the same return of 1 as the other floating-path setters.
	 */
	public static int SetFontImage(int hWnd, int id, String opt) {
		int res=-1;
		if (FloatingShow.bigWindow==null) {
			res=myMainUI.SetFontImage(hWnd,id+10000,opt);
			return res;
		}
		if (FloatingShow.bigWindow!=null) {
    		Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=23;
    		msg.arg2=id;
    		msg.obj=opt;
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
			res=1;
    	}
    	
    	return res;
	}



	public static int GetFontSize(int hWnd, int id) {
		if (FloatingShow.bigWindow==null) {
			return myMainUI.GetFontSize(hWnd,id+10000);
		}
		if (FloatingShow.bigWindow!=null) {
				for (int j=0;j<FloatingShow.bigWindow.myui.views.length;j++) {
					myView cview = (myView) FloatingShow.bigWindow.myui.viewPro[j];
					if (cview.id==id) {
						int res=cview.fontSize;
						// A stored size of 0 is reported as 12, so callers see a usable size for
						// views that never set one; an unknown id still returns 0.
						if(res==0)
							res = 12;
						return res;
					}
				}
			
			return 0;
		}
    	
    	return 0;
	}



	/**
	 * Queued under operation 24, with the new size autoboxed into obj; the cached fontSize read by
	 * GetFontSize is not touched here.
	 */
	public static int SetFontSize(int hWnd, int id, int opt) {
		int res=-1;
		if (FloatingShow.bigWindow==null) {
			res=myMainUI.SetFontSize(hWnd,id+10000,opt);
			return res;
		}
		if (FloatingShow.bigWindow!=null) {
    		Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=24;
    		msg.arg2=id;
    		msg.obj=opt;
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
			res=1;
    	}
    	
    	return res;
	}



	/**
	 * Acts only on the floating window and has no myMainUI branch. opt travels in arg2 rather than
	 * obj, and -1 is returned when no floating window exists.
	 */
	public static int ShowMainInterface(int opt) {
		int res = -1;
		if(FloatingShow.bigWindow != null)
		{
			Message msg = FloatingShow.bigWindow.msgHandler.obtainMessage();
			msg.arg1=25;
    		msg.arg2=opt;
			FloatingShow.bigWindow.msgHandler.sendMessage(msg);
			res=1;
		}
		return res;
	}
	
	public static int PopupImage(String str,int width,int height,int x,int y,int opt) {
				
		// The returned id is what the other PopupImage methods take to address this popup.
		int id= popupImage.popup(str,width,height,x,y,opt);
    	return id;
	}



	public static int PopupImageEvent(int id, int action,String v) {
		
		return popupImage.setEvent(id,action,v);
	}
	public static int PopupImageBack(int id, String v) {
		
		return popupImage.setBack(id,v);
	}
	public static int PopupImageTitle(int id, String v) {
		
		return popupImage.setTitle(id,v);
	}
	public static int PopupImageFontSize(int id, int v) {
		
		return popupImage.setFontSize(id,v);
	}
	public static int PopupImageFontColor(int id, String v) {
		
		return popupImage.setFontColor(id,v);
	}
	public static int PopupImageTrans(int id, int v) {
		
		return popupImage.setTrans(id,v);
	}
	public static int PopupImageClose(int id) {
		
		return popupImage.close(id);
	}
	public static int PopupImageGetX(int id) {
		
		return popupImage.getX(id);
	}
	public static int PopupImageGetY(int id) {
		
		return popupImage.getY(id);
	}
	
	//不支持的函数
	public static int OutRunTipMsg(String msg)
	{
		return -1;
	}
	public static int OutRunVariable(String name)
	{
		return -1;
	}
}
