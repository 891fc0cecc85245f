/*
 * Turns raw touches on UI controls into script events. Each move, down and up starts the matching
 * plugin through myEventRun, and an up at exactly the down point also starts the click plugin.
 * getTouchEvent finds the plugin name by control id and type in myUI's parallel arrays. If that
 * fails, it falls back to the group holding the control, and then it also replaces the id stored
 * in mMyEventID with the group's id.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.view.MotionEvent;
import android.view.View;

/**
 * 控件触摸事件监听
 */

public class myEventTouch implements View.OnTouchListener
{

	/**
	 * These are internal codes that tell getTouchEvent which event field to read; they are not
	 * MotionEvent action values.
	 */
	private final int touch_move = 1;
	private final int touch_down = 2;
	private final int touch_up = 3;
	private final int touch_click = 4;
    
    /**
     * Set to the touched view's id on every touch, then possibly replaced by getTouchEvent with a
     * group id. It must therefore be read only after the lookup has run.
     */
    private int mMyEventID;
	private myUI mMyUI;
	public myEventTouch(myUI MyUI)
	{
		mMyEventID = 0;
		mMyUI = MyUI;
	}


	/**
	 * Raw screen position of the last down, compared on up to detect a click.
	 */
	private float xDownInScreen;
	private float yDownInScreen;
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		String eventFun = "";
		int id = v.getId();
		mMyEventID = id;
		switch (event.getAction())
		{
			case MotionEvent.ACTION_MOVE:
				eventFun = getTouchEvent(id, touch_move);
				if (eventFun.length() > 0)
				{
					myEventRun.run(eventFun,mMyEventID);
				}
				break;
			case MotionEvent.ACTION_DOWN:
				//获取相对屏幕的坐标，即以屏幕左上角为原点
				xDownInScreen = event.getRawX();
				yDownInScreen = event.getRawY();
				eventFun = getTouchEvent(id, touch_down);
				if(eventFun.length()>0){
					myEventRun.run(eventFun,mMyEventID);
				}
				break;
			case MotionEvent.ACTION_UP:
				eventFun = getTouchEvent(id, touch_up);
				if(eventFun.length()>0){
					myEventRun.run(eventFun,mMyEventID);
				}
				// A click needs exactly the same raw coordinates as the down, so a move of even a
				// fraction of a pixel leaves it a plain up. The up plugin always starts before the
				// click plugin.
				if (event.getRawX() == xDownInScreen && event.getRawY() == yDownInScreen)
				{
					eventFun = getTouchEvent(id, touch_click);
					if (eventFun.length() > 0)
					{
						myEventRun.run(eventFun, mMyEventID);
					}
				}
				break;
		}
		// Returning true consumes every touch, so the view's own click and long-press handling
		// never receives them.
		return true;
	}
	
	private String getTouchEvent(int ID,int type)
	{
		 for (int i = 0; i < mMyUI.views.length; i++)
		 {
			 myView control = (myView) mMyUI.viewPro[i];
			if (control != null && control.id == ID)
			{
				// 控件类型: 1窗口 2按钮 3单选框 4编辑框 6分组 7标签 8复选框 9图片
				if (mMyUI.viewType[i] == 1)
				{
					myWindow Window = (myWindow) mMyUI.viewPro[i];
					if (type == touch_down)
						return Window.downEvent;
					else if (type == touch_up)
						return Window.upEvent;
					else if (type == touch_move)
						return Window.moveEvent;
					else if (type == touch_click)
						return Window.clickEvent;
				}
				else if (mMyUI.viewType[i] == 2)
				{
					myButton Button = (myButton) mMyUI.viewPro[i];
					if (type == touch_down)
						return Button.downEvent;
					else if (type == touch_up)
						return Button.upEvent;
					else if (type == touch_move)
						return Button.moveEvent;
					else if (type == touch_click)
						return Button.clickEvent;
				}
				else if (mMyUI.viewType[i] == 3)
				{
					myRadio Radio = (myRadio) mMyUI.viewPro[i];
					if (type == touch_down)
						return Radio.downEvent;
					else if (type == touch_up)
						return Radio.upEvent;
					else if (type == touch_move)
						return Radio.moveEvent;
					else if (type == touch_click)
						return Radio.clickEvent;
				}
				else if (mMyUI.viewType[i] == 4)
				{
					
				}
				else if (mMyUI.viewType[i] == 7)
				{
					myLabel Label = (myLabel) mMyUI.viewPro[i];
					if (type == touch_down)
						return Label.downEvent;
					else if (type == touch_up)
						return Label.upEvent;
					else if (type == touch_move)
						return Label.moveEvent;
					else if (type == touch_click)
						return Label.clickEvent;
				}
				else if (mMyUI.viewType[i] == 8)
				{
					myCheck Check = (myCheck) mMyUI.viewPro[i];
					if (type == touch_down)
						return Check.downEvent;
					else if (type == touch_up)
						return Check.upEvent;
					else if (type == touch_move)
						return Check.moveEvent;
					else if (type == touch_click)
						return Check.clickEvent;
				}
				else if (mMyUI.viewType[i] == 9)
				{
					myImage Image = (myImage) mMyUI.viewPro[i];
					if (type == touch_down)
						return Image.downEvent;
					else if (type == touch_up)
						return Image.upEvent;
					else if (type == touch_move)
						return Image.moveEvent;
					else if (type == touch_click)
						return Image.clickEvent;
				}
				else if (mMyUI.viewType[i] == 6)
				{

				}
			}
		}
		
		// 查找子控件所属分组的事件
		for(int j=0;j<mMyUI.mViewExNum;j++)
		{
			if(mMyUI.viewExIDs[j] == ID)
			{
				for(int k=0;k<mMyUI.views.length;k++)
				{
					myView parent = (myView) mMyUI.viewPro[k];
					if(mMyUI.viewExPIDs[j] == parent.id)
					{
						if(mMyUI.viewExTypes[j]==6)
						{
							myGroup Group = (myGroup) mMyUI.viewPro[k];
							mMyEventID = Group.id;
							if(type==touch_down)
								return Group.downEvent;
							else if(type==touch_up)
								return Group.upEvent;
							else if(type==touch_move)
								return Group.moveEvent;
							else if(type==touch_click)
								return Group.clickEvent;
						}
					}
				}
			}
		}
		 return "";
	}
}
