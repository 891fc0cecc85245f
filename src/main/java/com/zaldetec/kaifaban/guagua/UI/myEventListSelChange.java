/*
 * Handles item clicks on list controls by storing the clicked position in the adapter and
 * repainting the visible rows so that only the clicked one shows the selection colours. When the
 * position differs from the selection held in the list's myList entry, it also calls
 * myUI.changeListSel and starts the list's selection-change plugin through myEventRun. Plugin
 * names are found by scanning the parallel arrays viewType, views and viewPro of the shared myUI.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.listview.myAdapter;

public class myEventListSelChange implements AdapterView.OnItemClickListener
{
	private  myUI mMyUI;
	public myEventListSelChange(myUI MyUI)
	{
		mMyUI = MyUI;
	}
 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		ListView l = (ListView) parent;
		myAdapter adapter = (myAdapter) l.getAdapter();
		if(adapter==null)
			return;
		
		adapter.SetSelItem(position);

		// 设置选择项的颜色
		for (int i = 0; i < l.getCount(); i++)
		{
			View row = l.getChildAt(i);
			if (row != null)
			{
				if (row == view)
				{
					// The comparison runs before changeListSel. Example: with a stored sel of 2, a
					// click on row 2 gives false, so no event runs, but the rows are still
					// repainted.
					if(mMyUI!=null&&isSelChange(parent,position))
					{
						mMyUI.changeListSel(parent, position);
						String changeEvent = getSelChangeEvent(parent.getId());
						if(changeEvent.length()>0)
						{
							myEventRun.run(changeEvent, parent.getId());
						}
					}
					row.setBackgroundColor(adapter.GetItemSelColor());
					if (adapter.GetSelItemTextColor() != adapter.GetItemTextColor())
					{
						if (row instanceof TextView)
						{
							TextView itemtext = (TextView) row;
							itemtext.setTextColor(adapter.GetSelItemTextColor());
						}
					}
				}
				else
				{
					row.setBackgroundColor(adapter.GetItemBackColor());
					if (adapter.GetSelItemTextColor() != adapter.GetItemTextColor())
					{
						if (row instanceof TextView)
						{
							TextView itemtext = (TextView) row;
							itemtext.setTextColor(adapter.GetItemTextColor());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Starts the list's selection-change plugin for a given position without comparing it with the
	 * stored selection. Unlike onItemClick, it neither calls SetSelItem nor changes text colours.
	 */
	public void selItemChange(ListView l,int position)
	{
		myAdapter adapter = (myAdapter) l.getAdapter();
		
		// 设置选择项的颜色
		for (int i = 0; i < l.getCount(); i++)
		{
			View row = l.getChildAt(i);
			if (row != null)
			{
				// Child i shows the row at adapter position first visible + i.
				if (l.getFirstVisiblePosition() + i == position)
				{
					String changeEvent = getSelChangeEvent(l.getId());
					if(changeEvent.length()>0)
					{
						myEventRun.run(changeEvent, l.getId());
					}
					row.setBackgroundColor(adapter.GetItemSelColor());
				}
				else
				{
					row.setBackgroundColor(adapter.GetItemBackColor());
				}
			}
		}
	}
	
	/**
	 * Returns false when the view is not among the type 5 entries, so an unknown list never fires
	 * an event.
	 */
	public boolean isSelChange(View view,int position)
	{
		int len = mMyUI.viewType.length;
		for(int i=0;i<len;i++)
		{
			// 类型5为列表框
			if(mMyUI.viewType[i]==5&&mMyUI.views[i]==view)
			{
				myList curr = (myList) mMyUI.viewPro[i]; 
				return curr.sel!=position;
			}
		}
		return false;
	}
	
	private String getSelChangeEvent(int ID)
	{
		 for (int i = 0; i < mMyUI.views.length; i++)
		 {
			 myView control = (myView) mMyUI.viewPro[i]; 
			 if(control != null && control.id == ID)
			 {
				switch (mMyUI.viewType[i])
				{
					case 5:
						myList list = (myList) mMyUI.viewPro[i];
						return list.selChangeEvent;
				}
			 }
		 }
		 return "";
	}

}
