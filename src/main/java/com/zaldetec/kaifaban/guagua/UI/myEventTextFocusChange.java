/*
 * Runs an edit box's focus plugin when it gains focus and its lose-focus plugin when it loses
 * focus. The view's own id is used to find the plugin name in myUI's control table, and the name
 * is passed to myEventRun.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.view.View;

public class myEventTextFocusChange implements View.OnFocusChangeListener
{

	private myUI mMyUI;

	public myEventTextFocusChange(myUI MyUI)
	{
		mMyUI = MyUI;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		int id = view.getId();
		String eventFun = "";
		if (hasFocus)
		{
			eventFun = getFocusEvent(id);
		}
		else
		{
			eventFun = loseFocusEvent(id);
		}
		if (eventFun.length() > 0)
		{
			myEventRun.run(eventFun, id);
		}
	}

	/**
	 * Only type 4 entries are checked, so any other control type gives "" and no plugin runs.
	 */
	private String getFocusEvent(int ID)
	{
		for (int i = 0; i < mMyUI.views.length; i++)
		{
			myView control = (myView) mMyUI.viewPro[i];
			if (control != null && control.id == ID)
			{
				// 类型4为编辑框
				switch (mMyUI.viewType[i])
				{
				case 4:
					return ((myEdit) mMyUI.viewPro[i]).getFocus;
				}
			}
		}
		return "";
	}

	/**
	 * Uses the same lookup as getFocusEvent but reads loseFocus instead of getFocus.
	 */
	private String loseFocusEvent(int ID)
	{
		for (int i = 0; i < mMyUI.views.length; i++)
		{
			myView control = (myView) mMyUI.viewPro[i];
			if (control != null && control.id == ID)
			{
				switch (mMyUI.viewType[i])
				{
				case 4:
					return ((myEdit) mMyUI.viewPro[i]).loseFocus;
				}
			}
		}
		return "";
	}

}
