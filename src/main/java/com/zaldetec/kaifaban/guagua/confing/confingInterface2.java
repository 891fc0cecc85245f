/*
 * Turns a design file of CRLF-separated rows, each a run of fields joined by ┊, into a new layout
 * file newInterface.pz under the SD path. Each page of a tab container becomes a group box
 * followed by its member rows, and the rows left over go under one more group box built from the
 * window. getNewInterfaceFile drives it: it resets the static state and splits the rows into mSS,
 * then writes the default window and image rows. It then calls getTabID to fill mWin and mTab,
 * getTabPage for each page, and getNoTab for the rest. The helpers all read the shared static
 * fields, so getTabID must run first, and getTabPage must run before getNoTab so that mTabViewList
 * knows which rows were already emitted.
 */
package com.zaldetec.kaifaban.guagua.confing;

import android.annotation.SuppressLint;

import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myTab;
import com.zaldetec.kaifaban.guagua.UI.myView;
import com.zaldetec.kaifaban.guagua.UI.myWindow;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so the fields below hold the state of the latest conversion and are
 * reset by getNewInterfaceFile.
 */
public class confingInterface2
{

	
	// 窗体默认子类标识
	public static int			window_style1	= 6;
	// 分组类间距默认值
	public static int			mGroupSpacing	= 5;

	/**
	 * Window settings from row 0 when it is a _窗体 row, else from the default window row;
	 * tabToGroup and windowToGroup copy its colors, font size, bold flag and style into their
	 * group boxes.
	 */
	public static myWindow	mWin;
	/**
	 * The first _TAB容器 row found by getTabID, or null when there is none; getNoTab and
	 * windowToGroup shift rows below the pages only when it is set.
	 */
	public static myTab		mTab;
	/**
	 * Input rows split on CRLF; index 0 is read as the window row and index 5 is checked for a
	 * close button.
	 */
	public static String		mSS[];
	/**
	 * Set to minus the tab's y, so adding it cancels mTab.y: a page's top becomes getPagingTop(i)
	 * + mGroupSpacing * i, e.g. 100 + 5 = 105 for page 1 when getPagingTop(1) is 100, whatever the
	 * tab's y.
	 */
	private static int		mTabTopHeight;
	/**
	 * Group box titles in output order: the tab item texts, then 主界面 or 其它 for the leftover rows.
	 */
	public static List<String>	mPageList;
	/**
	 * Rows getTabPage already emitted, with Y rewritten; isTabView checks their _路径 so getNoTab
	 * does not emit them again.
	 */
	private static List<String>	mTabViewList;


	
	/**
	 * 获取新的界面字符串布局.
	 */
	public static String getNewInterfaceFile(String DataString)
	{
		ALog.i("--------:getNewInterfaceFile=" + DataString);
		// The fields are static, so they are reset here; a tab left in mTab from an earlier call
		// would otherwise shift rows in getNoTab.
		mTabViewList = new ArrayList<>();
		mPageList = new ArrayList<>();
		mWin = null;
		mTab = null;
		String mInStr = MyFileHoop.readPassFile(DataString);
		String mOutPath = Ones.sdFilePath + "/工程文件/newInterface.pz";

		mSS = mInStr.split("\r\n");

		// 输出默认配置.
		if (isCloseBut() == true)
		{
			// The first write passes false and the later writes pass true; the header is the
			// window row plus four image rows, with a close button row added when input row 5 is
			// an image.
			MyFileHoop.writeFile(mOutPath, getDefaultConfig(0x2), false);
		}
		else
		{
			MyFileHoop.writeFile(mOutPath, getDefaultConfig(0x1), false);
		}

		// 判断是否只包含一个设计对象.
		if (mInStr.contains("\r\n") == false)
		{
			// A single row: the window comes from the default config and a fixed 240 by 240 group
			// box titled 主界面 is written, with no mPageList entry.
			DataString = getDefaultConfig(0x0);
			mWin = new myWindow();
			mWin.readParams(DataString, 0);
			MyFileHoop.writeFile(mOutPath, createWindowToGroup(), true);

			return mOutPath;
		}

		// 是否包含TAB容器标识
		int mTabID = getTabID();
		if (mTabID == 0x0)
		{
			MyFileHoop.writeFile(mOutPath, getNoTab(), true);
		}
		else
		{
			int mTab_Lenght = mTab.count;
			mTabTopHeight = 0 - mTab.y;

			// 分组操作
			for (int i = 0; i < mTab_Lenght; i++)
			{
				// Titles are recorded before each page is written, so mPageList order matches the
				// group boxes in the file.
				mPageList.add(mTab.items[i]);
				/** 输出分组PAGE代码. */
				MyFileHoop.writeFile(mOutPath, getTabPage(mTabID, i), true);
			}

			// 分组后，将其它未定义PAGE的组件输出为第二个PAGE.
			MyFileHoop.writeFile(mOutPath, getNoTab(), true);
		}

		return mOutPath;
	}

	/** 从字符串数组获取TAB标识. */
	private static int getTabID()
	{
		// 读取窗体配置.
		String mType = configImage.readParam(mSS[0], "_ID类型");
		// Row 0 gives the window only when it is typed _窗体; otherwise the default window row is
		// used.
		if (mType.equals("_窗体"))
		{
			mWin = new myWindow();
			mWin.readParams(mSS[0], 0);
		}
		else
		{
			String mQ = getDefaultConfig(0x0);
			mWin = new myWindow();
			mWin.readParams(mQ, 0);
		}

		// Scanning stops at the first _TAB容器 row, so only that container is split into pages.
		for (int i = 0; i < mSS.length; i++)
		{
			mType = configImage.readParam(mSS[i], "_ID类型");
			if (mType.equals("_TAB容器"))
			{
				mTab = new myTab();
				mTab.readParams(mSS[i], 0);
				return mTab.id;
			}
		}
		// 0 means no tab, and the caller then writes all rows under one group box.
		return 0;
	}

	
	@SuppressLint("UseValueOf")
	private static String getTabPage(int mTabID, int mPageIndex)
	{
		// The page's group box row comes first, then each row that belongs to this page.
		String mVal = tabToGroup(mTabID, mPageIndex);

		// 组件过滤
		for (int i = 0; i < mSS.length; i++)
		{
			myView view;
			String mParentID = configImage.readParam(mSS[i], "_父窗体");
			String mParentGroup = configImage.readParam(mSS[i], "_所属容器分组");

			// Rows that fail the Util.isAllNum check on either field are skipped.
			if (Util.isAllNum(mParentID) == true && Util.isAllNum(mParentGroup) == true)
			{
				int mID = new Integer(mParentID);
				int mGroup = new Integer(mParentGroup);
				// Direct children of this page move down by the page offset and get parent 0, so
				// they hang on the window; e.g. y 20, getPagingTop(2) 150 and tab y 40 give 20 +
				// 150 + 10 - 40 = 140.
				if (mID == mTabID && mGroup == mPageIndex)
				{
					view = new myView();
					view.readParams(mSS[i], 0);

					String mLine = configImage.SetParam(configImage.
					SetParam(mSS[i], "_起点Y", "" + (view.y + mTab.getPagingTop(mPageIndex) + mGroupSpacing * mPageIndex + mTabTopHeight)), "_父窗体", "0");
					mVal += mLine + "\r\n";
					mTabViewList.add(mLine);
				}
				else if (mID != mTabID && mID != 0 && getTabGroup(mID) == mPageIndex)
				{
					view = new myView();
					view.readParams(mSS[i], 0);

					String mLine = configImage.SetParam(mSS[i], "_起点Y", "" + (view.y + mTab.getPagingTop(mPageIndex) + mGroupSpacing * mPageIndex + mTabTopHeight));
					mVal += mLine + "\r\n";
					mTabViewList.add(mLine);
				}
			}
		}

		return mVal;
	}

	/** 将其它未定义PAGE的组件输出为第二个PAGE. */
	private static String getNoTab()
	{
		String mStr = "";
		// Built before the loop below, so its title reads mPageList before this method adds to it.
		String mGroup = windowToGroup();

		// Skips the first five rows, or six when row 5 is an image, the same count as the window
		// and image rows getDefaultConfig writes.
		int mSS_Index = 5;
		if (isCloseBut() == true)
		{
			mSS_Index = 6;
		}
		for (int i = mSS_Index; i < mSS.length; i++)
		{
			myView mView = new myView();
			mView.readParams(mSS[i], 0x0);
			if (isTabView(mView.id) == false)
			{
				String mVal = mSS[i];
				if (mTab != null)
				{
					// With a tab, leftover rows move below every page: the offset uses
					// getPagingTop(mTab.count) and count spacings, as for a page after the last.
					mVal = configImage.SetParam(mVal, "_起点Y", "" + (mView.y + mTab.getPagingTop(mTab.count) + mGroupSpacing * mTab.count + mTabTopHeight));
				}
				mStr += mVal + "\r\n";
			}
		}
		// Nothing left: no group box and no page title are added.
		if (mStr.equals(""))
		{
			return "";
		}
		if (mPageList.size() == 0)
		{
			mPageList.add("主界面");
		}
		else
		{
			mPageList.add("其它");
		}

		return mGroup + mStr;
	}

	/** 是否包含关闭按钮 */
	private static boolean isCloseBut()
	{
		boolean mBool = false;
		// Fewer than six rows means no close button.
		if (mSS.length > 5)
		{
			String mType = configImage.readParam(mSS[5], "_ID类型");
			if (mType.equals("_图像"))
			{
				mBool = true;
			}
		}

		return mBool;
	}

	private static boolean isTabView(int mViewID)
	{
		if (mTab != null && mTab.id == mViewID)
		{
			return true;
		}
		for (int i = 0; i < mTabViewList.size(); i++)
		{
			// The match is on the whole leading "_路径:" field of the rows recorded by getTabPage.
			if (mTabViewList.get(i).startsWith("_路径:" + mViewID + "┊"))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * This climbs the parent chain until it reaches the tab or a top-level row, then returns that
	 * row's group, or -1 for a top-level row (it is on the window, not in the tab). It returns -1
	 * when the id does not appear in the file.
	 */
	private static int getTabGroup(int mID)
	{
		String mNum = "" + mID;
		int mGroup = -1;

		for (int i = 0; i < mSS.length; i++)
		{
			String mPath = configImage.readParam(mSS[i], "_路径");
			if (mPath.equals(mNum))
			{
				myView view = new myView();
				view.readParams(mSS[i], 0x0);
				int mPID = view.parentId;
				// mTab must be set here; this is only reached from getTabPage, after getTabID
				// found a tab.
				if (mPID != mTab.id && mPID != 0)
				{
					return getTabGroup(mPID);
				}
				else
				{
					return mPID == 0 ? -1 : view.parentGroup;
				}
			}
		}
		return mGroup;
	}

	/**
	 * 获取窗体信息, 生成对应的分组框配置.
	 */
	private static String windowToGroup()
	{
		// 判断是否包含窗体容器配置.
		String mType = configImage.readParam(mSS[0], "_ID类型");
		// Only an input whose row 0 is a window gets this group box; otherwise the leftover rows
		// are written with no header.
		if (mType.equals("_窗体"))
		{
			// 获取窗体配置.
			String mColor = mWin.textColor;

			int mY = 0;
			if (mTab != null)
			{
				// Same position as a page after the last one: mTabTopHeight cancels mTab.y,
				// leaving getPagingTop(count) + 5 * count.
				mY = (mTab.y + mTab.getPagingTop(mTab.count) + mGroupSpacing * mTab.count + mTabTopHeight);
			}
			String mPageText = "其它";
			if (mPageList.size() == 0)
			{
				mPageText = "主界面";
			}
			String mVal = "";
			// The path is the window id plus 10000, e.g. 5 gives 10005.
			String mPath = "" + (mWin.id + 10000);
			mVal = configImage.SetParam("", "_路径", "" + (mPath));
			mVal = configImage.SetParam(mVal, "_ID类型", "_组框");
			mVal = configImage.SetParam(mVal, "_起点X", "" + mWin.x);
			mVal = configImage.SetParam(mVal, "_起点Y", "" + mY);
			mVal = configImage.SetParam(mVal, "_宽", "" + (mWin.width + 1));
			mVal = configImage.SetParam(mVal, "_高", "" + (mWin.height + 1));
			mVal = configImage.SetParam(mVal, "_内容", mPageText);
			mVal = configImage.SetParam(mVal, "_父窗体", "0");
			mVal = configImage.SetParam(mVal, "_所属容器分组", "0");

			// 获取窗体--子类.
			if (mWin.style == window_style1)
			{
				mVal = configImage.SetParam(mVal, "_可见状态", "0");
			}
			else
			{
				mVal = configImage.SetParam(mVal, "_可见状态", "1");
			}
			// 禁用状态.
			mVal = configImage.SetParam(mVal, "_禁用状态", "0");
			mVal = configImage.SetParam(mVal, "_字体色", mColor);
			mVal = configImage.SetParam(mVal, "_背景色", "");
			mVal = configImage.SetParam(mVal, "_字体大小", "" + mWin.fontSize);

			// 设置窗体字体加粗.
			if (mWin.fontBold == true)
			{
				mVal = configImage.SetParam(mVal, "_字体加粗", "1");
			}
			else
			{
				mVal = configImage.SetParam(mVal, "_字体加粗", "0");
			}
			// 设置组框边框颜色.
			mVal = configImage.SetParam(mVal, "_组框边框颜色", mWin.frameColor);

			return mVal + "\r\n";
		}

		return "";
	}

	private static String tabToGroup(int mTabID, int mIndex)
	{

		// 获取窗体配置.
		String mColor = mWin.textColor;
		String PageText = mTab.items[mIndex];
		String mVal = "";
		String mPath = "" + (mTab.id + 10000);
		int Bx = mTab.x;
		// The box starts one pixel left of the tab and one above the page top unless either is
		// already 0 or less; e.g. tab x 10, width 200 gives x 9 and width 202.
		if (Bx > 0)
		{
			Bx -= 1;
		}
		int Qy = mTab.y + mTab.getPagingTop(mIndex) + mGroupSpacing * mIndex + mTabTopHeight;
		if (Qy > 0)
		{
			Qy = Qy - 1;
		}
		mVal = configImage.SetParam("", "_路径", "" + (mPath));
		mVal = configImage.SetParam(mVal, "_ID类型", "_组框");
		mVal = configImage.SetParam(mVal, "_起点X", "" + Bx);
		mVal = configImage.SetParam(mVal, "_起点Y", "" + Qy);
		mVal = configImage.SetParam(mVal, "_宽", "" + (mTab.width + 2));
		mVal = configImage.SetParam(mVal, "_高", "" + mTab.getPagingHeight(mIndex));
		mVal = configImage.SetParam(mVal, "_内容", PageText);
		mVal = configImage.SetParam(mVal, "_父窗体", "0");
		mVal = configImage.SetParam(mVal, "_所属容器分组", "0");

		// 获取窗体--子类.
		if (mWin.style == window_style1)
		{
			mVal = configImage.SetParam(mVal, "_可见状态", "0");
		}
		else
		{
			mVal = configImage.SetParam(mVal, "_可见状态", "1");
		}
		// 禁用状态.
		mVal = configImage.SetParam(mVal, "_禁用状态", "0");
		mVal = configImage.SetParam(mVal, "_字体色", mColor);
		mVal = configImage.SetParam(mVal, "_背景色", "");
		mVal = configImage.SetParam(mVal, "_字体大小", "" + mWin.fontSize);

		// 设置窗体字体加粗.
		if (mWin.fontBold == true)
		{
			mVal = configImage.SetParam(mVal, "_字体加粗", "1");
		}
		else
		{
			mVal = configImage.SetParam(mVal, "_字体加粗", "0");
		}
		// 设置组框边框颜色.
		mVal = configImage.SetParam(mVal, "_组框边框颜色", mWin.frameColor);

		return mVal + "\r\n";
	}

	private static String createWindowToGroup()
	{
		// 按默认值创建分组框.
		String PageText = "主界面";

		String mVal = "";
		// Fixed path 2999 and a 240 by 240 box at 0,0; unlike the other builders it reads nothing
		// from mWin.
		String mPath = "2999";
		mVal = configImage.SetParam("", "_路径", "" + (mPath));
		mVal = configImage.SetParam(mVal, "_ID类型", "_组框");
		mVal = configImage.SetParam(mVal, "_起点X", "0");
		mVal = configImage.SetParam(mVal, "_起点Y", "0");
		mVal = configImage.SetParam(mVal, "_宽", "240");
		mVal = configImage.SetParam(mVal, "_高", "240");
		mVal = configImage.SetParam(mVal, "_内容", PageText);
		mVal = configImage.SetParam(mVal, "_父窗体", "0");
		mVal = configImage.SetParam(mVal, "_所属容器分组", "0");

		// 可见状态.
		mVal = configImage.SetParam(mVal, "_可见状态", "1");
		// 禁用状态.
		mVal = configImage.SetParam(mVal, "_禁用状态", "0");
		mVal = configImage.SetParam(mVal, "_字体色", "RGB(0,0,0)");
		mVal = configImage.SetParam(mVal, "_背景色", "RGB(0,162,232)");

		mVal = configImage.SetParam(mVal, "_字体大小", "16");
		// 设置组框边框颜色.
		mVal = configImage.SetParam(mVal, "_组框边框颜色", "RGB(231,231,231)");

		return mVal + "\r\n";
	}



	/** 输出默认窗体配置. */
	private static String getDefaultConfig(int mvalue)
	{
		String mVal = "";
		// When row 0 is a window it is reused with background image and color set to white;
		// otherwise a fixed 240 by 240 window row is used.
		String mType = configImage.readParam(mSS[0], "_ID类型");
		myWindow mWin = new myWindow();
		mWin.readParams(mSS[0], 0);
		if (mType.equals("_窗体"))
		{
			mVal = configImage.SetParam(mSS[0], "_窗体背景图片", "RGB(255,255,255)");
			mVal = configImage.SetParam(mVal, "_背景色", "RGB(255,255,255)");
		}
		else
		{
			mVal = "_路径:_窗体┊_ID类型:_窗体┊_起点X:0┊_起点Y:0┊_宽:240┊_高:240┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:1┊_禁用状态:0┊_字体色:┊_背景色:RGB(255,255,255)┊_字体大小:12┊_窗体背景图片:RGB(255,255,255)┊@";
		}
		// 0: 仅窗体; 1: 附加控制按钮; 其它: 另附加关闭按钮.
		if (mvalue == 0)
		{
			return mVal;
		}
		if (mvalue == 1)
		{
			// Four image rows, paths 3000 to 3003, all written with _可见状态 0.
			mVal += "\r\n_路径:3000┊_ID类型:_图像┊_起点X:212┊_起点Y:" + (4) + "┊_宽:25┊_高:25┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/min0.png┊_字体大小:12┊@\r\n" + "_路径:3001┊_ID类型:_图像┊_起点X:6┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/run0.png┊_字体大小:12┊@\r\n" + "_路径:3002┊_ID类型:_图像┊_起点X:53┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/pause0.png┊_字体大小:12┊@\r\n" + "_路径:3003┊_ID类型:_图像┊_起点X:100┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/stop0.png┊_字体大小:12┊@\r\n";
			return mVal;
		}

		// Any other value, such as the 0x2 passed by getNewInterfaceFile, gets the same four rows
		// plus the close button row 3004.
		mVal += "\r\n_路径:3000┊_ID类型:_图像┊_起点X:212┊_起点Y:" + (4) + "┊_宽:25┊_高:25┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/min0.png┊_字体大小:12┊@\r\n" + "_路径:3001┊_ID类型:_图像┊_起点X:6┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/run0.png┊_字体大小:12┊@\r\n" + "_路径:3002┊_ID类型:_图像┊_起点X:53┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/pause0.png┊_字体大小:12┊@\r\n" + "_路径:3003┊_ID类型:_图像┊_起点X:100┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/stop0.png┊_字体大小:12┊@\r\n";

		// 关闭按钮.
		mVal += "_路径:3004┊_ID类型:_图像┊_起点X:163┊_起点Y:" + (4) + "┊_宽:21┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/close0.png┊_字体大小:12┊@\r\n";

		return mVal;
	}

}
