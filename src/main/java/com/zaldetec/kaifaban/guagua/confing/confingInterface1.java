/*
 * Converts a stored UI layout, one CRLF-separated record per control, into a new layout file where
 * the window and each page of a tab container become vertically stacked group boxes.
 * getNewInterfaceFile drives it: it loads the source into mSS, overwrites the output with a
 * default window-and-buttons header, then appends a group box and its controls for each tab page
 * through getTabPage, and finally the remaining window controls through getNoTab. The state is
 * static and mostly reset at the start of each call, so the helpers only work after mSS is loaded,
 * and two conversions must not run at once.
 */
package com.zaldetec.kaifaban.guagua.confing;

import android.annotation.SuppressLint;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myTab;
import com.zaldetec.kaifaban.guagua.UI.myView;
import com.zaldetec.kaifaban.guagua.UI.myWindow;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;

import java.util.ArrayList;
import java.util.List;

public class confingInterface1 {
	/**
	 * Parsed from record 0 when that record is a window, otherwise from the default window record.
	 */
	public static myWindow mWin;
	/**
	 * The first tab container found; null when the source has none, which getNoTab, windowToGroup
	 * and isTabView use to tell the two layouts apart.
	 */
	public static myTab mTab;
	/**
	 * Source records in file order; index 0 is read as the window.
	 */
	public static String[] mSS;
	/**
	 * Page names in the order their group boxes are written.
	 */
	public static List<String> mPageList;
	/**
	 * Vertical gap between stacked page boxes; each page occupies mTab.height plus this.
	 */
	public static int mGroupSpacing = 5;
	/**
	 * Negated tab Y, so page 0 starts at Y 0 in the output; a tab at Y 30 gives -30.
	 */
	private static int mTabTopHeight;
	/**
	 * Records already placed on a tab page, so getNoTab does not write them a second time.
	 */
	private static List<String> mTabViewList;
	
	/*
	 * 功能:获取新的界面文件
	 * 参数:界面的文件名
	 * 返回:新的界面文件路径
	 */
	public static String getNewInterfaceFile(String interfaceFile){
		mTabViewList = new ArrayList<String>();
		mPageList = new ArrayList<String>();
		mWin = null;
		mTab = null;
		
		//新配置文件路径
		String newInterfaceFile = Ones.sdFilePath + "/工程文件/newInterface.pz";
		
		//读取界面文件,格式化下
		String interfaceContent = MyFileHoop.readPassFile(interfaceFile);
		// A file that uses only "\n" line ends yields one element here and takes the no-data
		// branch below.
		mSS = interfaceContent.split("\r\n");
		
		//加入默认项(覆盖写入)
		if(isCloseBut())
			MyFileHoop.writeFile(newInterfaceFile, getDefaultConfig(2), false);
		else
			MyFileHoop.writeFile(newInterfaceFile, getDefaultConfig(1), false);
		
		//如果没有数据
		if(interfaceContent.indexOf("\r\n") == -1){
			// A single-record or empty source gets only the default window and a fixed 240 by 240
			// "主界面" group box, and no page name is recorded.
			String params = getDefaultConfig(0);
			mWin = new myWindow();
			mWin.readParams(params, 0);
			MyFileHoop.writeFile(newInterfaceFile, createWindowToGroup(), true);
			return newInterfaceFile;
		}
		
		//如果有数据,读取TAB
		int isTab = getTabID();
		// getTabID also sets mWin and mTab, so it must run before getTabPage and getNoTab.
		if(isTab == 0){
			//转换非TAB部分
			MyFileHoop.writeFile(newInterfaceFile, getNoTab(), true);
		}else{
			//TAB分组数量
			int view_count = mTab.count;
			mTabTopHeight = 0 - mTab.y;
			// Pages are appended in index order, so page i's box and controls land i page-heights
			// below page 0.
			for(int i = 0 ; i < view_count ; i ++){
				//加入分组名字
				mPageList.add(mTab.items[i]);
				//转换TAB部分
				MyFileHoop.writeFile(newInterfaceFile, getTabPage(isTab, i), true);
			}
			//转换剩下的部分
			MyFileHoop.writeFile(newInterfaceFile, getNoTab(), true);
		}
		
		return newInterfaceFile;
	}
	
	/*
	 * 功能:找到TabID,返回
	 */
	private static int getTabID(){
		//获取窗体信息
		String ID类型 = configImage.readParam(mSS[0],"_ID类型");
		//这说明是获取的就是窗体,不然创建一个窗体放这
		if(ID类型.equals("_窗体")){
			mWin = new myWindow();
			mWin.readParams(mSS[0], 0);
		}else{
			String params = getDefaultConfig(0);
			mWin = new myWindow();
			mWin.readParams(params, 0);
		}
		
		// The scan starts at record 0, so the first _TAB容器 record wins and any later tab container
		// is converted like an ordinary control.
		for(int i = 0 ; i < mSS.length ; i ++){
			ID类型 = configImage.readParam(mSS[i],"_ID类型");
			if(ID类型.equals("_TAB容器")){
				mTab = new myTab();
				mTab.readParams(mSS[i], 0);
				return mTab.id;
			}
		}
		
		return 0;
	}
	
	/*
	 * 功能:通过父TAB的ID和其中布局的序号获取布局的当转换后的布局信息
	 * 参数:父TAB的ID和布局的序号
	 * 思路:第一,创建组框添加到新布局列表
	 * 		第二,添加属于这个布局的组件
	 * 		第三,添加到这个布局下的TAB
	 * 返回:这个布局改变后的布局信息
	 */
	@SuppressLint("UseValueOf")
	private static String getTabPage(int parentTab,int childTab){
		//加入组框
		String newConfig = tabToGroup(parentTab,childTab);
		//加入组件
		for(int i = 0 ; i < mSS.length ; i ++){
			//获取这个组件所属父窗口和所属父组的字符串
			String isParentWinStr = configImage.readParam(mSS[i],"_父窗体");
			String isParentGroupStr = configImage.readParam(mSS[i],"_所属容器分组");
			
			//如果非数字,跳过
			if(!Util.isAllNum(isParentWinStr) || !Util.isAllNum(isParentGroupStr))
				continue;
			
			//转换为数字
			int isParentWin = new Integer(isParentWinStr);
			int isParentGroup = new Integer(isParentGroupStr);
			
			//如果这个组件所属父窗口就是传入的父TAB,而且所属的组还直属组件,解析
			if(isParentWin == parentTab && isParentGroup == childTab){
				//解析原始组件
				myView o = new myView();
				o.readParams(mSS[i], 0);
				
				//拼接原始组件信息
				String p = mSS[i];
				// Example: tab height 100, spacing 5, tab Y 30, control Y 40 on page 1 gives 40 +
				// 105*1 - 30 = 115.
				o.y += (mTab.height + mGroupSpacing)*childTab + mTabTopHeight;
				p = configImage.SetParam(p, "_起点Y", o.y+"");
				// Direct tab children are re-parented to the window, because the tab record itself
				// is never written out.
				p = configImage.SetParam(p, "_父窗体", "0");
				newConfig += p + "\r\n";
				mTabViewList.add(p);
				continue;
			}
			
			//如果是非直属TAB的组件,获取其所属父组件
			if(isParentWin != parentTab && isParentWin != 0){
				//如果父组件是父TAB,而且所属是这一个TAB
				int tGroup = getTabGroup(isParentWin);
				// Deeper descendants keep their own parent and are shifted only when their chain
				// ends at this page; a chain that ends at the window gives -1 and matches no page.
				if(tGroup == childTab){
					//解析原始组件
					myView o = new myView();
					o.readParams(mSS[i], 0);
					
					//拼接原始组件信息
					String p = mSS[i];
					o.y += (mTab.height + mGroupSpacing)*childTab + mTabTopHeight;
					p = configImage.SetParam(p, "_起点Y", o.y+"");
					newConfig += p + "\r\n";
					mTabViewList.add(p);
					continue;
				}
				
			}
		}
		return newConfig;
	}
	
	/*
	 * 功能:转换非Tab视图
	 * 返回:这个布局改变后的布局信息
	 */
	private static String getNoTab(){
		//窗口转换为布局定义
		String newConfig = windowToGroup();
		//判断是否有关闭按钮
		int n;
		// The source header is the window plus four images, or plus five when record 5 is an
		// image; these records are replaced by the default header and are skipped here.
		if(isCloseBut())
			n = 6;
		else
			n = 5;
		//解析其他组件
		String views = "";
		for(int i = n ; i < mSS.length ; i ++){
			myView o = new myView();
			o.readParams(mSS[i], 0);
			// Skips the tab record itself and every control already written under a page.
			if(isTabView(o.id)){
				//如果是TAB组件就跳过
				continue;
			}
			String p = mSS[i];
			//如果有TAB就重新计算高度
			if(mTab != null){
				// Controls outside the tab move down by the full height of all pages: height 100,
				// spacing 5 and 3 pages give 315, the same top that windowToGroup gives its box.
				o.y += (mTab.height + mGroupSpacing)*mTab.count;
				p = configImage.SetParam(p, "_起点Y", o.y+"");
			}
			views += p + "\r\n";
		}
		//如果什么组件都没有
		if(views.equals(""))
			return "";
		
		//拼接一个其他页
		if(mPageList.size() == 0)
			mPageList.add("主界面");
		else
			mPageList.add("其它");
		// Reached only when at least one control remains; otherwise the window box is dropped too
		// and no page name is recorded.
		return newConfig + views;
	}
	
	/*
	 * 功能:判断是否有关闭按钮
	 */
	private static boolean isCloseBut(){
		// Record 5 is the slot the close-button image takes in the header, after the window and
		// the four images.
		if(mSS.length > 5){
			String type = configImage.readParam(mSS[5],"_ID类型");
			if(type.equals("_图像")){
				//如果是图片就返回true
				return true;
			}
		}
		return false;
	}
	
	/*
	 * 功能:判断是否是TAB的组件
	 * 返回:如果是返回true,如果不是返回false
	 */
	private static boolean isTabView(int id){
		if(mTab != null && mTab.id == id)
			return true;
		// Matches only records whose text starts with the _路径 key followed by this id.
		for(int i = 0 ; i < mTabViewList.size() ; i ++)
			if(mTabViewList.get(i).startsWith("_路径:" + id + "┊"))
				return true;
		return false;
	}
	
	/*
	 * 功能:获取组件所属于的分组
	 * 原理:用组件的ID和_路径和_父窗体作为条件获取其所在的TAB上的分组
	 */
	private static int getTabGroup(int id){
		//将这个组件的_路径作为条件在ss中查找
		String idText = id+"";
		for(int i = 0 ; i < mSS.length ; i ++){
			String path = configImage.readParam(mSS[i],"_路径");
			//如果符合条件,解析这个组件数据
			if(path.equals(idText)){
				myView temp = new myView();
				temp.readParams(mSS[i], 0);
				//如果它的父组件就是目标TAB,或者就是Window
				//就返回
				int parentId = temp.parentId;
				// Walks up the parent chain until it reaches the tab or the window, then returns
				// that ancestor's page index, or -1 when the chain ends on the window (not in the
				// tab). It also returns -1 if an id on the chain has no line.
				if(parentId == mTab.id || parentId == 0)
					return parentId == 0 ? -1 : temp.parentGroup;
				else
					return getTabGroup(parentId);
			}
		}
		//找不到返回-1
		return -1;
	}
	
	/*
	 * 功能:将窗口转换成组件返回
	 */
	private static String windowToGroup(){
		//判断类型
		String ID类型 = configImage.readParam(mSS[0],"_ID类型");
		//如果是窗口
		if(ID类型.equals("_窗体")){
			String p = "";
			//逐一转换
			int top = 0;
			// mTab.y + mTabTopHeight cancels to 0, so the top is just the height of all stacked
			// pages.
			if(mTab != null)
				top = mTab.y + (mTab.height + mGroupSpacing)*mTab.count + mTabTopHeight;
			String content = mPageList.size() == 0 ? "主界面" : "其它";
			// The box takes the window id plus 10000 as its _路径.
			p = configImage.SetParam(p, "_路径", (mWin.id+10000)+"");
			p = configImage.SetParam(p, "_ID类型", "_组框");
			p = configImage.SetParam(p, "_起点X", mWin.x+"");
			p = configImage.SetParam(p, "_起点Y", top+"");
			p = configImage.SetParam(p, "_宽", (mWin.width + 1)+"");
			p = configImage.SetParam(p, "_高", (mWin.height + 1)+"");
			p = configImage.SetParam(p, "_内容", content);
			p = configImage.SetParam(p, "_父窗体", "0");
			p = configImage.SetParam(p, "_所属容器分组", "0");
			p = configImage.SetParam(p, "_可见状态", "1");
			p = configImage.SetParam(p, "_禁用状态", "0");
			p = configImage.SetParam(p, "_字体色", "RGB(0,0,0)");
			p = configImage.SetParam(p, "_背景色", "");
			p = configImage.SetParam(p, "_字体大小", "16");
			p = configImage.SetParam(p, "_组框边框颜色", "RGB(231,231,231)");
			return p + "\r\n";
		}
		// Without a window record no box is emitted, though getNoTab still writes the controls.
		return "";
	}
	
	/*
	 * 功能:将TAB的一个分组转换成组框返回
	 * 参数:父TAB的ID和布局的序号
	 */
	private static String tabToGroup(int parentTab,int childTab){
		String p = "";
		//逐一转换
		int x = mTab.x > 0 ? mTab.x -1 : mTab.x;
		// Example: page 2 of a tab at Y 30 with height 100 and spacing 5 gives 30 + 210 - 30 =
		// 210, then 209 below; page 0 gives 0 and stays 0.
		int y = mTab.y + (mTab.height + mGroupSpacing)*childTab + mTabTopHeight;
		// Together with the X step and the +2 width and height, the box starts one unit up and
		// left of the tab when those coordinates are positive.
		y = y > 0 ? y - 1 : y;
		p = configImage.SetParam(p, "_路径", (mTab.id+10000)+"");
		p = configImage.SetParam(p, "_ID类型", "_组框");
		p = configImage.SetParam(p, "_起点X", x+"");
		p = configImage.SetParam(p, "_起点Y", y+"");
		p = configImage.SetParam(p, "_宽", (mTab.width + 2)+"");
		p = configImage.SetParam(p, "_高", (mTab.height + 2)+"");
		// childTab must be below mTab.items.length.
		p = configImage.SetParam(p, "_内容", mTab.items[childTab]);
		p = configImage.SetParam(p, "_父窗体", "0");
		p = configImage.SetParam(p, "_所属容器分组", "0");
		p = configImage.SetParam(p, "_可见状态", "1");
		p = configImage.SetParam(p, "_禁用状态", "0");
		p = configImage.SetParam(p, "_字体色", "RGB(0,0,0)");
		p = configImage.SetParam(p, "_背景色", "");
		p = configImage.SetParam(p, "_字体大小", "16");
		p = configImage.SetParam(p, "_组框边框颜色", "RGB(231,231,231)");
		return p + "\r\n";
	}
	
	/*
	 * 功能:创建一个基于窗口的组框
	 */
	private static String createWindowToGroup(){
		String p = "";
		//逐一转换
		p = configImage.SetParam(p, "_路径", "2999");
		p = configImage.SetParam(p, "_ID类型", "_组框");
		p = configImage.SetParam(p, "_起点X", "0");
		p = configImage.SetParam(p, "_起点Y", "0");
		p = configImage.SetParam(p, "_宽", "240");
		p = configImage.SetParam(p, "_高", "240");
		p = configImage.SetParam(p, "_内容", "主界面");
		p = configImage.SetParam(p, "_父窗体", "0");
		p = configImage.SetParam(p, "_所属容器分组", "0");
		p = configImage.SetParam(p, "_可见状态", "1");
		p = configImage.SetParam(p, "_禁用状态", "0");
		p = configImage.SetParam(p, "_字体色", "RGB(0,0,0)");
		p = configImage.SetParam(p, "_背景色", "RGB(0,162,232)");
		p = configImage.SetParam(p, "_字体大小", "16");
		p = configImage.SetParam(p, "_组框边框颜色", "RGB(231,231,231)");
		return p + "\r\n";
	}
	
	/*
	 * 功能:生成默认数据
	 * 参数:要返回的数据序号
	 * 0:只返回窗体信息
	 * 1:返回完整数据
	 * 其它:返回完整数据并带关闭按钮
	 * 返回:默认数据
	 */
	private static String getDefaultConfig(int conf){
		// Reads record 0 even for conf 0; an empty source still splits into one empty record.
		String ID类型 = configImage.readParam(mSS[0],"_ID类型");
		myWindow win = new myWindow();
		win.readParams(mSS[0],0);
		
		String params;
		//如果是窗口就用它的参数,背景设为白色
		if(ID类型.equals("_窗体")){
			// A source window keeps its own record, with both its background image and its
			// background colour forced to white.
			params = configImage.SetParam(mSS[0], "_窗体背景图片", "RGB(255,255,255)");
			params = configImage.SetParam(params, "_背景色", "RGB(255,255,255)");
		}else{
			//否则创建一个
			params = "_路径:_窗体┊_ID类型:_窗体┊_起点X:0┊_起点Y:0┊_宽:240┊_高:240┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:1┊_禁用状态:0┊_字体色:┊_背景色:RGB(255,255,255)┊_字体大小:12┊_窗体背景图片:RGB(255,255,255)┊@";
		}
		// Case 0 has no trailing CRLF, unlike the other cases, because each caller parses it as a
		// single record with readParams.
		switch(conf){
			case 0:return params;
			case 1:
				// The four images 3000 to 3003 are written hidden (_可见状态 0).
				params += "\r\n_路径:3000┊_ID类型:_图像┊_起点X:212┊_起点Y:4┊_宽:25┊_高:25┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/min0.png┊_字体大小:12┊@";
				params += "\r\n_路径:3001┊_ID类型:_图像┊_起点X:6┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/run0.png┊_字体大小:12┊@";
				params += "\r\n_路径:3002┊_ID类型:_图像┊_起点X:53┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/pause0.png┊_字体大小:12┊@";
				params += "\r\n_路径:3003┊_ID类型:_图像┊_起点X:100┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/stop0.png┊_字体大小:12┊@";
				return params + "\r\n";
			//带关闭按钮的窗体
			default:
				params += "\r\n_路径:3000┊_ID类型:_图像┊_起点X:212┊_起点Y:4┊_宽:25┊_高:25┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/min0.png┊_字体大小:12┊@";
				params += "\r\n_路径:3001┊_ID类型:_图像┊_起点X:6┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/run0.png┊_字体大小:12┊@";
				params += "\r\n_路径:3002┊_ID类型:_图像┊_起点X:53┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/pause0.png┊_字体大小:12┊@";
				params += "\r\n_路径:3003┊_ID类型:_图像┊_起点X:100┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/stop0.png┊_字体大小:12┊@";
				// Only this variant adds id 3004, which makes the output's record 5 an image, the
				// case isCloseBut checks for.
				params += "\r\n_路径:3004┊_ID类型:_图像┊_起点X:163┊_起点Y:4┊_宽:21┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/close0.png┊_字体大小:12┊@";
				return params + "\r\n";
		}
	}
}
