/*
 * Starts an edit box's text-change plugin after each change to its text. The plugin name is looked
 * up in myUI's control table using the id given at construction, and the before and during
 * callbacks do nothing.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.text.Editable;
import android.text.TextWatcher;

public class myEventTextChange implements TextWatcher
{
	private myUI mMyUI;
	private int mId;

	public myEventTextChange(myUI MyUI, int id)
	{
		mMyUI = MyUI;
		mId = id;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		String textChangeEvent = getTextChangeEvent(mId);
		if (textChangeEvent.length() > 0)
		{
			myEventRun.run(textChangeEvent, mId);
		}
	}
	
	/**
	 * Only type 4 entries carry a text-change event, so any other match or no match returns "",
	 * and the run is skipped.
	 */
	private String getTextChangeEvent(int ID)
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
					return ((myEdit) mMyUI.viewPro[i]).textChangeEvent;
				}
			}
		}
		return "";
	}
}
