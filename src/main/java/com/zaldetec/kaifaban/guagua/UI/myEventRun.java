/*
 * Runs a script plugin for a control event on a thread of its own. run stores the control id and
 * plugin name in static fields and starts an eventRunThread, which copies both when it is built.
 * The thread drops low-id events that the floating window can't vouch for, empties runEnd.txt,
 * builds the plugin path from the project name, and calls runEvent on the single guagua instance
 * shared by all threads.
 */
package com.zaldetec.kaifaban.guagua.UI;

import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.guagua;

public class myEventRun
{
	private static guagua gg = new guagua();
	
	public static int mid;
	private static String mPluginName;
	
	public static void run(String pluginName,int id)
	{
		// The id and plugin name are set here for GetEventID, and each worker keeps its own copy,
		// taken before the thread starts.
		synchronized(myEventRun.class)
		{
			mid = id;
			mPluginName = pluginName;
			new Thread(new eventRunThread()).start();
		}
	}
	
	private static final class eventRunThread extends Thread
	{
		private final int mid = myEventRun.mid;
		private final String mPluginName = myEventRun.mPluginName;
		
		public void run()
		{
			// 控件id<10000时需要悬浮窗界面存在, 并检查控件状态
			if(mid<10000)
			{
				// Without the floating window or its control table, the event is dropped without
				// any message.
				if(FloatingShow.bigWindow == null||FloatingShow.bigWindow.myui==null||FloatingShow.bigWindow.myui.viewPro==null)
					return;
				for (int i = 0; i < FloatingShow.bigWindow.myui.viewPro.length; i++)
				{
					myView curr = (myView) FloatingShow.bigWindow.myui.viewPro[i];
					// A control with this id whose enabled flag is set stops the run after
					// logging.
					if (curr.id == mid && curr.enabled)
					{
						ALog.i("ID:"+mid+"事件已被禁用:"+mPluginName);
						return;
					}
				}
			}
			String endPath = Ones.sdFilePath+"/工程文件/runEnd.txt";
			MyFileHoop.writeFile(endPath, "", false);
			String gcName = "";
			// A non-empty debug project name takes priority over the normal project name.
			if(Ones.debugGCName.length()>0)
				gcName = Ones.debugGCName;
			else
				gcName = Ones.gcName;
			String runPath = Ones.scriptRootPath+"/工程文件/"+ gcName + "/插件/" + mPluginName;
			String admin = Util.getScriptAdmin(gcName);
			if(admin==null){
				admin = "";
			}
			String returnTips = gg.runEvent(runPath, admin, gcName);
			// A result containing 错误 leads to a toast telling the user that the plugin ran too
			// long.
			if (returnTips.indexOf("错误") != -1)
				Util.toastMsg("事件插件:" + mPluginName + "执行时间超时\r\n执行时间过长,会造成界面无法正常操作\r\n请检查并修改插件内容!", 10000);
		}
	}
}
