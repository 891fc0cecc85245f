/*
 * Keeps the app's overlay windows in static fields and adds, resizes, hides and removes them
 * through one cached WindowManager. The main pair is a small floating view and a big interface
 * window. Creating the small one also builds the big one and hides it at once, and the show and
 * hide methods then switch between them. The small window is hidden by shrinking it to one pixel,
 * while the big window is hidden by removing it from the window manager, so each has a flag the
 * other methods check before touching the view. In display mode 1, a translucent full-screen guide
 * window comes and goes with the big window; the pay, popup-image, help and extra windows follow
 * the same create, replace and remove pattern, and two static slots pass return values between
 * threads.
 */
package com.zaldetec.kaifaban.guagua.floating;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myEventRun;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.confing.confingInterface2;
import com.zaldetec.kaifaban.guagua.file.Log;
import com.zaldetec.kaifaban.guagua.floating.PopupImage.popupImage;
import com.zaldetec.kaifaban.guagua.floating.PopupImage.popupStruct;
import com.zaldetec.kaifaban.guagua.floating.pager.HelpActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Only static members, so every caller shares one set of windows and parameters; all methods touch
 * views and must run where the window manager accepts view changes.
 */
public class FloatingShow
{
	public static FloatingView smallWindow;
	/**
	 * Built once on first creation and kept by removeSmallWindow, so a small window created again
	 * reuses the last position and size.
	 */
	public static LayoutParams smallWindowParams;
	/**
	 * True means the small window has its real size on screen; false means it is shrunk to 1x1 and
	 * its real geometry sits in mSmallRect.
	 */
	public static boolean mSmallWindowShow = true;
	/**
	 * Holds the saved geometry while the small window is hidden: left and top are x and y, but
	 * right and bottom hold width and height, not edge coordinates.
	 */
	private static Rect mSmallRect = new Rect();
	
	public static FloatingInterface bigWindow;
	public static LayoutParams bigWindowParams;
	/**
	 * Starts true and is reset to true by removeBigWindow, because createBigWindow adds the new
	 * window straight to the screen; false means the view is built but not attached.
	 */
	public static boolean mBigWindowShow = true;

	/**
	 * At most one element is ever created, in createNewWindow; a null array means the slot is
	 * free.
	 */
	public static FloatingInterface[] newWindows;//自定义临时悬浮框
	public static LayoutParams[] newWindowParams;//自定义临时的参数
	
	/**
	 * A one-element array, filled by createFloatingOutsideWindow and set back to null on removal,
	 * so null is the test for "no guide window".
	 */
	public static FloatingGuide[] floatingOutsideWindow;
	public static LayoutParams[] floatingOutsideWindowParams;
	
	public static FloatingPay payWindow;
	public static LayoutParams payWindowParams;
	
	public static FloatingHelpMain helpMainWindow = null;
	public static LayoutParams helpMainWindowParams = null;
	
	/**
	 * Filled by the first getWindowManager call; several methods use this field directly, so one
	 * of the create methods must have run before them.
	 */
	private static WindowManager mWindowManager;
	private static ActivityManager mActivityManager;
	
	/**
	 * The first context passed decides the cached manager; later contexts are ignored once it is
	 * set.
	 */
	public static WindowManager getWindowManager(Context pContext) 
	{
		if(mWindowManager == null) 
		{
			mWindowManager = (WindowManager)pContext.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}
	
	private static ActivityManager getActivityManager(Context pContext) 
	{
		if(mActivityManager == null) 
		{
			mActivityManager = (ActivityManager)pContext.getSystemService(Context.ACTIVITY_SERVICE);
		}
		return mActivityManager;
	}
	
	/**
	 * If the small window already exists, this only makes it visible again. Otherwise it adds the
	 * small window, then builds the big window and hides it at once so it is ready for
	 * showBigWindow, and finally makes sure the screen title window exists. Any Throwable is
	 * logged and swallowed, so a failure part way leaves whatever was already added.
	 */
	public static void createSmallWindow(Context context) 
	{
		ALog.i("沙盒A000，createSmallWindow context =   " + context);
		
		if (FloatingShow.smallWindow != null)
		{
			ALog.i("沙盒A000，createSmallWindow smallWindow  ");
			showSmallWindow();
			return;
		}
		try
		{
			ALog.i("沙盒A111，createSmallWindow   ");
			WindowManager windowManager = getWindowManager(context);
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			
			// A negative value in either coordinate means no usable start position, and the
			// fallback places the window on the left edge at half the screen height, for example y
			// = 540 on a 1080-pixel-high screen.
			int mX = myUIParam.minFloatingInitX;
			int mY = myUIParam.minFloatingInitY;
			if (FloatingShow.smallWindow == null)
			{
				ALog.i("沙盒A222，createSmallWindow   ");
				smallWindow = new FloatingView(context);
                if (smallWindowParams == null) 
                {
                	ALog.i("yunshouji 110");
                	ALog.i("沙盒A3，createSmallWindow   ");
                	smallWindowParams = new LayoutParams();
                	smallWindowParams.type = Ones.floatingType;
                	smallWindowParams.format = PixelFormat.RGBA_8888;
                    // Not focusable and not touch-modal, so key input stays with the app
                    // underneath and touches outside the small view pass through.
                    smallWindowParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                                | LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                    smallWindowParams.width = FloatingView.mViewSize;
                    smallWindowParams.height = FloatingView.mViewSize;
                    if (mX >= 0 && mY >= 0)
                    {
                    	ALog.i("沙盒A4，createSmallWindow   ");
                    	smallWindowParams.x = mX;
                    	smallWindowParams.y = mY;
                    } else
                    {
                    	ALog.i("沙盒A5，createSmallWindow   ");
                    	smallWindowParams.x = 0;
                    	smallWindowParams.y = screenHeight/2;
                    }
                    ALog.i("沙盒A4222222222，createSmallWindow  smallWindowParams width =  " + smallWindowParams.width);
                }
                ALog.i("yunshouji 111");
                // The view gets the same params object that is handed to the window manager below,
                // so both work on one set of values.
                smallWindow.setParams(smallWindowParams);
            	ALog.i("yunshouji 112");
            	windowManager.addView(smallWindow, smallWindowParams);
            	ALog.i("yunshouji 113");
			}
			
			if (FloatingShow.bigWindow == null)
			{
				ALog.i("沙盒A6，createSmallWindow   ");
				ALog.i("yunshouji 114");
				// Uses FloatingView.mContext rather than the context argument, so the big window
				// is tied to whatever context the small view stored.
				createBigWindow(FloatingView.mContext);
				hideBigWindow();
				ALog.i("yunshouji 115");
			}
			
			// Runs even when the small window already existed before this call;
			// createScreenTitleWindow itself builds the title view only once.
			createScreenTitleWindow(context);
			ALog.i("yunshouji 116");
		} catch (Throwable e)
		{
			e.printStackTrace();
			ALog.i("沙盒A6，createSmallWindow localThrowable1 =  " + e.getMessage());
		}
	}

	public static void removeSmallWindow(Context context) 
	{
		if (FloatingShow.smallWindow != null)
		{
			WindowManager windowManager = getWindowManager(context);
			// Only the view and its reference are dropped; smallWindowParams and mSmallWindowShow
			// keep their current values for the next createSmallWindow.
			windowManager.removeView(smallWindow);
			smallWindow = null;
		}
	}
	
	/**
	 * Hides by keeping the view attached but moving it to the origin at 1x1 pixel, after saving
	 * its geometry in mSmallRect; does nothing if it is already hidden or was never created.
	 */
	public static void hideSmallWindow() 
	{
		if (smallWindow != null)
		{
			if (mSmallWindowShow == true)
			{
				ALog.i("Tag沙盒 hideSmallWindow");
				mSmallWindowShow = false;
				mSmallRect.left = smallWindowParams.x;
				mSmallRect.top = smallWindowParams.y;
				mSmallRect.right = smallWindowParams.width;
				mSmallRect.bottom = smallWindowParams.height;
				smallWindowParams.x = 0;
				smallWindowParams.y = 0;
				smallWindowParams.width = 1;
				smallWindowParams.height = 1;
				mWindowManager.updateViewLayout(smallWindow, smallWindowParams);
			}
		}
	}
	
	/**
	 * Restores the geometry saved by hideSmallWindow or stored by moveSmallWindow while hidden;
	 * calling it when the window is already visible changes nothing.
	 */
	public static void showSmallWindow() 
	{
		ALog.i("沙盒Aoo1，showSmallWindow   ");

		ALog.i("沙盒0，showSmallWindow smallWindow = " + smallWindow + ";mSmallWindowShow="+mSmallWindowShow);
		if (smallWindow != null)
		{
			if (mSmallWindowShow == false)
			{
				mSmallWindowShow = true;
				smallWindowParams.x = mSmallRect.left;
				smallWindowParams.y = mSmallRect.top;
				smallWindowParams.width = mSmallRect.right;
				smallWindowParams.height = mSmallRect.bottom;
				mWindowManager.updateViewLayout(smallWindow, smallWindowParams);
				
				ALog.i("沙盒11，showSmallWindow smallWindow = " + smallWindow + ";mSmallWindowShow="+mSmallWindowShow);
				ALog.i("沙盒11，smallWindowParams.x："+smallWindowParams.x+" == smallWindowParams.y:"+smallWindowParams.y+" == smallWindowParams.width:"+smallWindowParams.width+" == smallWindowParams.height："+smallWindowParams.height);
				ALog.i("沙盒Aoo2222，showSmallWindow   ");
			}
		}
	}
	/**
	 * 按缩放比例和横竖屏修正坐标
	 * @param	mX
	 * @param	mY
	 * @return	int[mX,mY]
	 */
	static int[] XiuZhengXY(int mX, int mY)
	{
		// Maps a script coordinate, given in a landscape reference frame, to a window position on
		// this device. Both axes are scaled by the ratio of the usable device area to the
		// reference size, the zoom margins are added, and the point is rotated for portrait. For
		// example, with a device of 1920x1080, a reference of 1280x720 and zero margins, both
		// factors are 1.5, so (100, 60) becomes (150, 90) in landscape.
		WindowManager windowManager = getWindowManager(Ones.context);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		
		// The zoom width lands in devHeight and the zoom height in devWidth; the swap below then
		// makes devHeight the longer reference side in every case.
		int devHeight = Ones.screenZoomWidth;
		int devWidth = Ones.screenZoomHeight;
		
		// A missing or non-positive zoom size falls back to the device size, giving scale factors
		// near 1 apart from the margins.
		if (Ones.screenZoomWidth <= 0 || Ones.screenZoomHeight <= 0)
		{
			devHeight = Ones.devWidth;
			devWidth = Ones.devHeight;
		}
		
		if (devWidth > devHeight)
		{
			int t = devWidth;
			devWidth = devHeight;
			devHeight = t;
		}
		
		int longSide = Ones.devWidth;
		int shortSide = Ones.devHeight;
		float b_X = 1;
		float b_Y = 1;
		
		// The X factor always uses the longer device side and the Y factor the shorter one, so x
		// stays along the long edge whether the device reports itself as portrait or landscape.
		if (Ones.devHeight > Ones.devWidth )
		{
			b_X = (float)(Ones.devHeight - Ones.screenZoom_left - Ones.screenZoom_right) / devHeight;
			b_Y = (float)(Ones.devWidth - Ones.screenZoom_top - Ones.screenZoom_bottom) / devWidth;
			longSide = Ones.devHeight;
			shortSide = Ones.devWidth;
		} else
		{
			b_X = (float)(Ones.devWidth - Ones.screenZoom_left - Ones.screenZoom_right) / devHeight;
			b_Y = (float)(Ones.devHeight - Ones.screenZoom_top - Ones.screenZoom_bottom) / devWidth;
		}
		
		ALog.i("--------------:wb="+b_X+",hb="+b_Y);
		
		// Only positive values are scaled. -1 centres the window along that side, -2 places it
		// half a window past the far edge (e.g. longSide 1920, size 100 gives 1870), and 0 or any
		// other negative number passes through unchanged.
		if (mX > 0)
		{
			mX = (int)(mX * b_X);
		} else if (mX == -1)
		{
			mX = (longSide - FloatingView.mViewSize)/2;
		} else if (mX == -2)
		{
			mX = longSide - FloatingView.mViewSize/2;
		}
		if (mY > 0)
		{
			mY = (int)(mY * b_Y);
		} else if (mY == -1)
		{
			mY = (shortSide - FloatingView.mViewSize)/2;
		} else if (mY == -2)
		{
			mY = shortSide - FloatingView.mViewSize/2;
		}
		
		ALog.i("--------------:mX="+mX+",mY="+mY+",left="+Ones.screenZoom_left+",top="+Ones.screenZoom_top);
		
		mX += Ones.screenZoom_left;
		mY += Ones.screenZoom_top;
		
		ALog.i("--------------:mX="+mX+",mY="+mY);
		
		//竖屏时把横屏坐标转换过来
		if (screenWidth < screenHeight)
		{
			int r = mX;
			mX = screenWidth - (mY + FloatingView.mViewSize/2);
			mY = r;
		}
		
		ALog.i("--------------:mX="+mX+",mY="+mY+",height="+FloatingView.mViewSize);
		
		return new int[]{mX,mY};
	}
	
	/**
	 * Does nothing before the small window exists. While the window is hidden, the new position
	 * only goes into mSmallRect, so showSmallWindow brings it back at the moved place and the 1x1
	 * hidden window does not move.
	 */
	public static void moveSmallWindow(int mX, int mY)
	{
		if (smallWindow != null )
		{
			WindowManager windowManager = getWindowManager(FloatingView.mContext);
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			
			// Script coordinates go through XiuZhengXY. The -1 (centre) and -2 (far edge)
			// sentinels are screen positions instead, resolved against the current screen and
			// small window size, and are not scaled, offset or rotated again.
			int[] xy = XiuZhengXY(mX, mY);
			// Example: on a 1920-wide screen with a 100-wide small window, -1 gives x = 910 and -2
			// gives x = 1820.
			if (mX == -1)
				xy[0] = (screenWidth - FloatingShow.smallWindowParams.width)/2;
			else if (mX == -2)
				xy[0] = screenWidth - FloatingShow.smallWindowParams.width;
			if (mY == -1)
				xy[1] = (screenHeight - FloatingShow.smallWindowParams.height)/2;
			else if (mY == -2)
				xy[1] = screenHeight - FloatingShow.smallWindowParams.height;
			mX = xy[0];
			mY = xy[1];
			
			if (FloatingShow.mSmallWindowShow == true)
			{
				FloatingShow.smallWindowParams.x = mX;
				FloatingShow.smallWindowParams.y = mY;
				
				mWindowManager.updateViewLayout(smallWindow, smallWindowParams);
			} else
			{
				FloatingShow.mSmallRect.left = mX;
				FloatingShow.mSmallRect.top = mY;
			}
		}
	}
	
	/**
	 * Creating over an existing big window only shows it. Otherwise the load event of the window's
	 * layout runs right after construction and before the view is attached. The layout params are
	 * computed only when none are kept.
	 */
	public static void createBigWindow(Context context) 
	{
		if (FloatingShow.bigWindow != null)
		{
			ALog.i("TAG","沙盒异常后createBigWindow: bigWindow!=null ");
			showBigWindow();
			return;
		}
		
		ALog.i("TAG","==========================createBigWindow=========================");
		WindowManager windowManager = getWindowManager(context);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		if (FloatingShow.bigWindow == null)
		{
			ALog.i("TAG","沙盒异常后createBigWindow 22: bigWindow ==null ");
			try
			{
				bigWindow = new FloatingInterface(context);
				if (bigWindow.mWindow != null && bigWindow.mWindow.loadEvent.length() > 0)
					myEventRun.run(bigWindow.mWindow.loadEvent, bigWindow.mWindow.id);
				
				if (bigWindowParams == null) 
				{
					ALog.i("TAG","沙盒异常后createBigWindow 333");
					bigWindowParams = new LayoutParams();
					bigWindowParams.type = Ones.floatingType;
					bigWindowParams.format = PixelFormat.RGBA_8888;
					// Only FLAG_NOT_TOUCH_MODAL is set, so unlike the small window the big window
					// can take focus and key input.
					bigWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
					bigWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
					
					//透明小窗口；双窗口模式
					if (Ones.MainfloatingShowType == 1)
					{
						if (screenWidth > screenHeight)
						{
							// Mode 1 in landscape uses 65% of the width and 90% of the height,
							// centred. For example, 1920x1080 gives 1248x972 at x = 336, y = 54.
							bigWindowParams.width = screenWidth*65/100;
							bigWindowParams.height = screenHeight*9/10;
							bigWindow.setLandscapeLayout(bigWindowParams.width, bigWindowParams.height);
						} else
						{
							// In portrait the width follows the configured window width plus 2,
							// scaled by pcToPhoneZoom, plus 10 dp of margin, and the height is 70%
							// of the screen.
							bigWindowParams.width = (int) ((confingInterface2.mWin.width+2) * myUIParam.pcToPhoneZoom) + (int)Util.dp2px(context, 10);
							bigWindowParams.height = screenHeight*7/10;
							bigWindow.setVerticalscreenLayout(bigWindowParams.width, bigWindowParams.height);
						}
						bigWindowParams.x = screenWidth/2 - bigWindowParams.width/2;
						bigWindowParams.y = screenHeight/2 - bigWindowParams.height/2;
					} else
					{
						// In other modes the window takes the size its own view reports and is
						// centred on the screen.
						bigWindowParams.width = bigWindow.viewWidth;
						bigWindowParams.height = bigWindow.viewHeight;
						bigWindowParams.x = screenWidth / 2 - bigWindow.viewWidth / 2;
						bigWindowParams.y = screenHeight / 2 - bigWindow.viewHeight / 2;
					} 
				}
				
				if (Ones.MainfloatingShowType == 1)
				{
					// In mode 1 the guide window is created before the big window is added, not
					// after.
					createFloatingOutsideWindow(context, 3);
				}
				windowManager.addView(bigWindow, bigWindowParams);
				MyToastMsg.setDraw();
				
				ALog.i("TAG","沙盒异常后createBigWindow 444");
			} catch (Throwable e)
			{
				e.printStackTrace();
				// A window that was not added is dropped with its params, which may be half set, so
				// hide/remove leave it alone and the next createBigWindow starts again.
				bigWindowParams = null;
				bigWindow = null;
			}
		}else
		{
			ALog.i("TAG","沙盒异常后createBigWindow 5555");
		}
	}

	/**
	 * Runs the layout's close event and removes the view only if it is attached, because a hidden
	 * big window was already removed by hideBigWindow. Clearing the params makes the next
	 * createBigWindow work out the size again.
	 */
	public static void removeBigWindow(Context context) 
	{
		if (bigWindow != null)
		{
			if (bigWindow.mWindow != null && bigWindow.mWindow.closeEvent.length() > 0)
				myEventRun.run(bigWindow.mWindow.closeEvent, bigWindow.mWindow.id);
			if (FloatingShow.mBigWindowShow == true) 
			{
				getWindowManager(context).removeView(bigWindow);
			}
			bigWindowParams = null;
			bigWindow = null;
		}
		if (Ones.MainfloatingShowType == 1)
		{
			if (FloatingShow.floatingOutsideWindow != null)
			{	
				if (context != null)
				{
					removeFloatingOutsideWindow(context);
				}
			}
		}
		// Reset so that the next created big window, which createBigWindow adds at once, is
		// recorded as shown.
		mBigWindowShow = true;
	}
	
	/**
	 * Hides the big window by detaching it; the view object and its params are kept for
	 * showBigWindow. In mode 1 the guide window is removed along with it.
	 */
	public static void hideBigWindow() 
	{
		if (bigWindow != null && bigWindow.mContext != null)
		{
			if (FloatingShow.mBigWindowShow == true) 
			{
				FloatingShow.mBigWindowShow = false;
				getWindowManager(bigWindow.mContext).removeView(bigWindow);
				
				if (Ones.MainfloatingShowType == 1)
				{
					if (FloatingShow.floatingOutsideWindow != null)
					{	
						if (bigWindow != null)
						{
							removeFloatingOutsideWindow(bigWindow.mContext);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Needs bigWindow to have been created, since its context and interface are read straight
	 * away. Re-adding uses the kept params, then drawBigWindow recomputes them for the current
	 * orientation. Any failure is reported with a toast.
	 */
	public static void showBigWindow() 
	{
		if (FloatingShow.mBigWindowShow == false && bigWindow.mContext != null)
		{
			try
			{
			ALog.i("TAG","==========================showBigWindow=========================");
			
			if (Ones.MainfloatingShowType == 1)
			{
				createFloatingOutsideWindow(bigWindow.mContext, 3);
			}
			getWindowManager(bigWindow.mContext).addView(bigWindow, bigWindowParams);
			FloatingShow.mBigWindowShow = true;
			
			drawBigWindow();
			MyToastMsg.setDraw();
			}catch(Throwable e)
			{
				e.printStackTrace();
    			Util.toastMsg("显示悬浮窗异常,请重启app再次尝试!", -3000);
			}
		}
		// The user state is refreshed after a script reload or in demo mode, even when the window
		// was already visible and nothing was re-added.
		if (Ones.reloadScript || bigWindow.interface1.isDemo )
		{
			Ones.reloadScript = false;
			bigWindow.interface1.refreshUserState();
		}
	}
	
	/**
	 * In mode 1 this re-lays the window for the current orientation; in other modes it only
	 * re-centres the window at its view size and updates it in place.
	 */
	public static void drawBigWindow() 
	{
		if (Ones.MainfloatingShowType == 1)
		{
			drawBigWindow1();
		} else
		{
			if (bigWindow != null)
			{
				int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
				int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
				bigWindowParams.x = screenWidth / 2 - bigWindow.viewWidth / 2;
				bigWindowParams.y = screenHeight / 2 - bigWindow.viewHeight / 2;
				bigWindowParams.width = bigWindow.viewWidth;
				bigWindowParams.height = bigWindow.viewHeight;
				
				mWindowManager.updateViewLayout(bigWindow, bigWindowParams);
				
				FloatingShow.mBigWindowShow = true;
			}
		 }
	}
	
	/**
	 * Uses the same size rules as createBigWindow and expects the big window to be attached,
	 * because it is removed and added again with the new params instead of updated in place. An
	 * existing guide window is rebuilt at the new orientation first.
	 */
	public static void drawBigWindow1() 
	{
		ALog.i("TAG","==========================drawBigWindow1=========================");
		if (bigWindow != null)
		{
			int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
			int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
			if (screenWidth > screenHeight)
			{
				bigWindowParams.width = screenWidth*65/100;
				bigWindowParams.height = screenHeight*9/10;
				bigWindow.setLandscapeLayout(bigWindowParams.width, bigWindowParams.height);
			} else
			{
				bigWindowParams.width = (int) ((confingInterface2.mWin.width+2) * myUIParam.pcToPhoneZoom) + (int)Util.dp2px(bigWindow.mContext, 10);
				bigWindowParams.height = screenHeight*7/10;
				bigWindow.setVerticalscreenLayout(bigWindowParams.width, bigWindowParams.height);
			}
			bigWindowParams.x = screenWidth/2 - bigWindowParams.width/2;
			bigWindowParams.y = screenHeight/2 - bigWindowParams.height/2;
			
			ALog.i("drawBigWindow1", "screenWidth:"+screenWidth + "\n"  +" == screenHeight:"+screenHeight+ "\n" + " == bigWindowParams.x:"+bigWindowParams.x+ "\n" + " == bigWindowParams.y:"+bigWindowParams.y+ "\n" +" == bigWindowParams.width:"+bigWindowParams.width + "\n"  +" == bigWindowParams.height:"+bigWindowParams.height);
			
			if (Ones.MainfloatingShowType == 1)
			{
				if (FloatingShow.floatingOutsideWindow != null)
				{	
					if (bigWindow != null)
					{
						removeFloatingOutsideWindow(bigWindow.mContext);
						createFloatingOutsideWindow(bigWindow.mContext, 3);
						ALog.i("drawBigWindow1", "== Ones.MainfloatingShowType");
					}
				}
			}
			ALog.i("drawBigWindow1", "== !!!!!!!!Ones.emulator");
			mWindowManager.removeView(bigWindow);
			mWindowManager.addView(bigWindow, bigWindowParams);
			
			FloatingShow.mBigWindowShow = true;
		}
	}
	
	public static boolean isWindowShowing() 
	{
		// True as long as either window object exists, including when both are hidden.
		return (smallWindow != null) || (bigWindow != null);
	}
	
	/**
	 * Returns memory use as a whole percentage built from MemTotal in /proc/meminfo (kB) and the
	 * available bytes from ActivityManager divided by 1024. For example, 4,000,000 kB total and
	 * 1,000,000 kB available give "75%". Only IOException falls back to the default text; a first
	 * line without the MemTotal label makes substring throw.
	 */
	public static String getUsedPercentValue(Context context) 
	{
		String dir = "/proc/meminfo";
		try 
		{
			FileReader fr = new FileReader(dir);
			BufferedReader br = new BufferedReader(fr, 2048);
			String memoryLine = br.readLine();
			String subMemoryLine = memoryLine.substring(memoryLine.indexOf("MemTotal:"));
			br.close();
			// Every non-digit is stripped, so the label, spaces and the kB unit all vanish and
			// only the number is left to parse.
			long totalMemorySize = Integer.parseInt(subMemoryLine.replaceAll("\\D+", ""));
			long availableSize = getAvailableMemory(context) / 1024;
			int percent = (int) ((totalMemorySize - availableSize) / (float) totalMemorySize * 100);
			return percent + "%";
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "悬浮窗";
	}
	
	private static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		getActivityManager(context).getMemoryInfo(mi);
		return mi.availMem;
	}
	
	/**
	 * Rebuilds the big window from scratch. Showing it first means the removal below always
	 * detaches an attached view. Afterwards mode 0 hides the small window and other modes show it.
	 */
	public static void updateBigWidow(String layout)
	{
		if (FloatingShow.bigWindow != null)
		{
			if (FloatingShow.mBigWindowShow == false)
			{
				FloatingShow.showBigWindow();
			}

			removeBigWindow(FloatingView.mContext);
		}
		createBigWindow(FloatingView.mContext);
		if (Ones.MainfloatingShowType == 0)
		{
			hideSmallWindow();
		} else
		{
			showSmallWindow();
		}
	}
	
	/**
	 * Scales the small window's position by sizeZoom in place, for example x 100 with a zoom of
	 * 1.5 becomes 150. A hidden small window is left alone, so its saved position in mSmallRect is
	 * not scaled.
	 */
	public static void setResolutionSmall()
	{
		if (FloatingShow.smallWindow != null && FloatingShow.mSmallWindowShow == true)
		{
			smallWindowParams.x *= myUIParam.sizeZoom;
			smallWindowParams.y *= myUIParam.sizeZoom;
			mWindowManager.updateViewLayout(smallWindow, smallWindowParams);
		}
	}
	
	//分辨率
	public static void setResolution(String layout)
	{
		boolean isShowBigW = true;
		if (FloatingShow.bigWindow != null)
		{
			if (FloatingShow.mBigWindowShow == false)
			{
				FloatingShow.showBigWindow();
				isShowBigW = false;
			}
			
			removeBigWindow(FloatingView.mContext);
		}
		createBigWindow(FloatingView.mContext);
		if (isShowBigW)
		{
			if (FloatingShow.mSmallWindowShow == true)
				FloatingShow.hideSmallWindow();
		} else
		{
			FloatingShow.hideBigWindow();
			setResolutionSmall();
		}
	}
	
	/**
	 * The params are built only on first use and are never cleared here, so the extra window keeps
	 * the same place and size.
	 */
	public static void createNewWindow(String layout)
	{
		WindowManager windowManager = getWindowManager(FloatingView.mContext);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		// Only one extra window slot exists. If it is already created the call does nothing, and
		// a failure is not reported.
		if (FloatingShow.newWindows == null)
		{
			try
			{
				FloatingShow.newWindows = new FloatingInterface[1];
				FloatingShow.newWindows[0] = new FloatingInterface(FloatingView.mContext);
				if (FloatingShow.newWindows[0].mWindow != null && FloatingShow.newWindows[0].mWindow.loadEvent.length() > 0)
					myEventRun.run(FloatingShow.newWindows[0].mWindow.loadEvent, FloatingShow.newWindows[0].mWindow.id);
				
				if (FloatingShow.newWindowParams == null) 
				{
					FloatingShow.newWindowParams = new LayoutParams[1];
					FloatingShow.newWindowParams[0] = new LayoutParams();
					FloatingShow.newWindowParams[0].x = screenWidth / 2 - FloatingShow.newWindows[0].viewWidth / 2;
					FloatingShow.newWindowParams[0].y = screenHeight / 2 - FloatingShow.newWindows[0].viewHeight / 2;
					FloatingShow.newWindowParams[0].type = Ones.floatingType;
					FloatingShow.newWindowParams[0].format = PixelFormat.RGBA_8888;
					// No flags are set, so this window is focusable and touch-modal, unlike the
					// other overlays.
					FloatingShow.newWindowParams[0].gravity = Gravity.LEFT | Gravity.TOP;
					FloatingShow.newWindowParams[0].width = FloatingShow.newWindows[0].viewWidth;
					FloatingShow.newWindowParams[0].height = FloatingShow.newWindows[0].viewHeight;
				}
				windowManager.addView(FloatingShow.newWindows[0], FloatingShow.newWindowParams[0]);
			} catch (Throwable e)
			{
				// Nothing was shown: the slot is freed so a later call tries again.
				FloatingShow.newWindows = null;
			}
		}
	}
	
	//大窗口；浮游
	public static void createFloatingOutsideWindow(Context context, int tp)
	{
		ALog.i("TAG","==========================创建大悬浮框========================= + "+tp);
		if (FloatingShow.floatingOutsideWindow != null)
		{
			removeFloatingOutsideWindow(context);
		}
		FloatingGuide.mGuideIndex = 0;
		
		WindowManager windowManager = getWindowManager(context);
		int w,h;
		// w and h come from the device size, turned to match the current display. For example, a
		// 1920x1080 device shown in portrait gives w = 1080 and h = 1920.
		if (windowManager.getDefaultDisplay().getHeight() > windowManager.getDefaultDisplay().getWidth())
		{
			if (Ones.devWidth>Ones.devHeight)
			{
				w = Ones.devHeight;
				h = Ones.devWidth;
			}else
			{
				w = Ones.devWidth;
				h = Ones.devHeight;
			}
		}else
		{
			if (Ones.devWidth>Ones.devHeight)
			{
				w = Ones.devWidth;
				h = Ones.devHeight;
			}else
			{
				w = Ones.devHeight;
				h = Ones.devWidth;
			}
		}
		floatingOutsideWindow = new FloatingGuide[1];
		floatingOutsideWindowParams = new LayoutParams[floatingOutsideWindow.length];
		
		// Type 4 is passed on as 3, and every other value is passed unchanged.
		floatingOutsideWindow[0] = new FloatingGuide(context, w, h, 0, 24, tp == 4?3:tp);
		floatingOutsideWindowParams[0] = new LayoutParams();
		floatingOutsideWindowParams[0].type = Ones.floatingType;
		floatingOutsideWindowParams[0].alpha = 0.2f;
		floatingOutsideWindowParams[0].format = PixelFormat.RGBA_8888;
		floatingOutsideWindowParams[0].flags = LayoutParams.FLAG_NOT_FOCUSABLE 
  	              | LayoutParams.FLAG_NOT_TOUCH_MODAL;
  	
  	  		floatingOutsideWindowParams[0].gravity = Gravity.LEFT | Gravity.TOP;
  	  		floatingOutsideWindowParams[0].x = 0;
  	  		floatingOutsideWindowParams[0].y = 0;
  			floatingOutsideWindowParams[0].width = w;
  			floatingOutsideWindowParams[0].height = h;
  			windowManager.addView(floatingOutsideWindow[0], floatingOutsideWindowParams[0]);
  			MyToastMsg.setDraw();
	}
	
	/**
	 * Removes every non-null entry and then drops both arrays, so a later create starts from an
	 * empty state.
	 */
	public static void removeFloatingOutsideWindow(Context context)
	{
		if (FloatingShow.floatingOutsideWindow != null)
		{
			WindowManager windowManager = getWindowManager(context);
			ALog.i("--------------removeFloatingOutsideWindow"+windowManager);
			for (int i = 0; i < floatingOutsideWindow.length; i++)
			{
				if (FloatingShow.floatingOutsideWindow[i] != null)
				{
					windowManager.removeView(FloatingShow.floatingOutsideWindow[i]);
				}
			}
			FloatingShow.floatingOutsideWindow = null;
			FloatingShow.floatingOutsideWindowParams = null;
		}
	}
	
	/**
	 * Any existing pay window is removed first, and its params with it, so the size is worked out
	 * again on each call. In landscape the device size replaces the display size when centring, so
	 * a display that reports less than the full device is still centred on the whole screen.
	 */
	public static void createPayWindow(Context context)
	{
		if (payWindow != null)
		{
			removePayWindow(context);
		}
		WindowManager windowManager = getWindowManager(context);
		int w = windowManager.getDefaultDisplay().getWidth();
		int h = windowManager.getDefaultDisplay().getHeight();
		if (w > h)
		{
			if (Ones.devWidth>Ones.devHeight)
			{
				h =  Ones.devHeight;
				w = Ones.devWidth;
			}else
			{
				h =  Ones.devWidth;
				w = Ones.devHeight;
			}
		}
		if (FloatingShow.payWindow == null)
		{
			FloatingShow.payWindow = new FloatingPay(context);
			if (payWindowParams == null) 
			{
				payWindowParams = new LayoutParams();
				payWindowParams.type = Ones.floatingType;
				payWindowParams.format = PixelFormat.RGBA_8888;
				payWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
				if (w > h)
				{
					payWindowParams.width = w*65/100;
			    	// The height is a fixed 320 dp in both orientations; only the width changes,
			    	// following the same rules as the big window in mode 1.
			    	payWindowParams.height = (int) Util.dp2px(context, 320);
				}else
				{
			    	payWindowParams.width = (int) ((confingInterface2.mWin.width+2) * myUIParam.pcToPhoneZoom) + (int)Util.dp2px(context, 10);
			    	payWindowParams.height = (int) Util.dp2px(context, 320);
				}
		    	payWindowParams.x = w/2 - payWindowParams.width/2;
		    	payWindowParams.y = h/2 - payWindowParams.height/2;
			}
			windowManager.addView(FloatingShow.payWindow, payWindowParams);
		  	MyToastMsg.setDraw();
		}
	}
	
	public static void removePayWindow(Context context)
	{
		if (FloatingShow.payWindow != null)
		{
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(payWindow);
			payWindowParams = null;
			payWindow = null;
		}
	}
	
	/**
	 * Sizes the window against the current display size, not the device size that createPayWindow
	 * uses in landscape. On an emulator it updates in place; otherwise the window is detached and
	 * added again.
	 */
	public static void drawPayWindow(Context context)
	{
		if (payWindow != null)
		{
			int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
			int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
			if (screenWidth > screenHeight)
			{
				payWindowParams.width = screenWidth*65/100;
				payWindowParams.height = (int) Util.dp2px(context, 320);
			} else
			{
				payWindowParams.width = (int) ((confingInterface2.mWin.width+2) * myUIParam.pcToPhoneZoom) + (int)Util.dp2px(context, 10);
				payWindowParams.height = (int) Util.dp2px(context, 320);
			}
			payWindowParams.x = screenWidth/2 - payWindowParams.width/2;
			payWindowParams.y = screenHeight/2 - payWindowParams.height/2;
			
			if (Ones.emulator)
			{
				mWindowManager.updateViewLayout(payWindow, payWindowParams);
			}else
			{
				mWindowManager.removeView(payWindow);
				mWindowManager.addView(payWindow, payWindowParams);
			}
		}
	}
	
	/**
	 * Any popup with the same id is removed first, so each id has at most one window in the list.
	 * The window ignores touches and focus, so input passes to whatever lies below. The window is
	 * recorded in the shared list only after addView succeeds.
	 */
	public static void createPopupImageWindow(Context context, String imgPath, int x, int y, int w, int h, int id)
	{
		removePopupImageWindow(context, id);
		WindowManager windowManager = getWindowManager(context);
		LayoutParams param = new LayoutParams();
		FloatingPopupImage view = new FloatingPopupImage(context, imgPath, id, param);
		
		param.type = Ones.floatingType;
		param.format = PixelFormat.RGBA_8888;
		param.flags = LayoutParams.FLAG_NOT_TOUCHABLE
	              | LayoutParams.FLAG_NOT_FOCUSABLE
	              | LayoutParams.FLAG_NOT_TOUCH_MODAL;
		
		param.gravity = Gravity.LEFT | Gravity.TOP;
		param.width = w;
		param.height= h;
		param.x = x;
		param.y = y;
		windowManager.addView(view, param);
		
		popupImage.mListStruct.add(new popupStruct(view, param, id));
	}
	
	//指定id的结构，-1是全部
	public static void removePopupImageWindow(Context context, int id)
	{
		// An id of -1 removes every popup. After each removal the index steps back so the element
		// that moves into slot i is still checked.
		for (int i = 0; i<popupImage.mListStruct.size(); i++)
		{
			if (popupImage.mListStruct.get(i) != null && (id == -1 || id == popupImage.mListStruct.get(i).id))
			{
				WindowManager windowManager = getWindowManager(context);
				windowManager.removeView(popupImage.mListStruct.get(i).window);
				popupImage.mListStruct.remove(i);
				i--;
				
				try {
					// The caller is blocked for 200 ms for each window removed, so clearing five
					// popups takes about a second.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * In portrait the help is opened as an activity instead: the id goes through a static field,
	 * and FLAG_ACTIVITY_NEW_TASK is needed because the app context, not an activity, starts it. In
	 * landscape a full-screen overlay replaces any existing help window.
	 */
	public static void createHelpMainWindow(Context context, int helpid)
	{
		if (!getScrreenCross(context))
		{
			HelpActivity.mHelpId = helpid;
			Intent intent = new Intent(Ones.context, HelpActivity.class);
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		Ones.context.startActivity(intent);
			return;
		}
		
		if (helpMainWindow != null)
		{
			removeHelpMainWindow(context);
		}
		WindowManager windowManager = getWindowManager(context);
		int h = windowManager.getDefaultDisplay().getHeight();
		int w = windowManager.getDefaultDisplay().getWidth();
		if (FloatingShow.helpMainWindow == null)
		{
			FloatingShow.helpMainWindow = new FloatingHelpMain(context, w, h, helpid);
			if (FloatingShow.helpMainWindowParams == null) 
			{
				FloatingShow.helpMainWindowParams = new LayoutParams();
				FloatingShow.helpMainWindowParams.type = Ones.floatingType;
				FloatingShow.helpMainWindowParams.format = PixelFormat.RGBA_8888;
				FloatingShow.helpMainWindowParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
				FloatingShow.helpMainWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
				FloatingShow.helpMainWindowParams.x = 0;
				FloatingShow.helpMainWindowParams.y = 0;
				FloatingShow.helpMainWindowParams.width = w;
				FloatingShow.helpMainWindowParams.height= h;
			}
			windowManager.addView(helpMainWindow, helpMainWindowParams);
		}
		MyToastMsg.setDraw();
	}
	
	/**
	 * Also finishes the help activity if one is open, so both forms of help are closed together.
	 */
	public static void removeHelpMainWindow(Context context)
	{
		if (helpMainWindow != null)
		{
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(helpMainWindow);
			FloatingShow.helpMainWindow = null;
			helpMainWindowParams = null;
			if (HelpActivity.mThis != null)
			{
				HelpActivity.mThis.finish();
				HelpActivity.mThis = null;
			}
		}
	}
	
	//创建屏幕标题
	public static void createScreenTitleWindow(Context context)
	{
		// The title view is created only the first time; later calls do nothing while it exists.
		if (FloatingScreenTitle.mCheckFullScreenView == null)
		{
			FloatingScreenTitle.create(context);
		}
	}
	
	//宽高
	public static boolean getScrreenCross(Context context)
	{
		// A square display (width equal to height) counts as landscape.
		WindowManager windowManager = getWindowManager(context);
		if (windowManager.getDefaultDisplay().getHeight() > windowManager.getDefaultDisplay().getWidth())
		{
			return false;
		}else
			return true;
	}
	
	private static String CCallUIReturn_string = "";
	private static volatile int CCallUIReturn_int = 0;
	public static String getCCallUIReturn_string() {
		return CCallUIReturn_string;
	}
	/**
	 * Clearing to null, while the slot is already null, waits up to 30 × 10 ms for another thread
	 * to store a value. The null is written afterwards anyway, so a value that arrives during the
	 * wait is overwritten.
	 */
	public static void setCCallUIReturn_string(String s) 
	{
		if (s == null)
		{
			int i = 0;
			//特殊防停
			while (i<30)
			{
				//判断
				if (CCallUIReturn_string == null)
				{
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else
				{
					break;
				}
				i++;
			}
			if (CCallUIReturn_string == null)
			{
				Log.writePrompt("---------setCCallUIReturn_string=null");
			}
		}
		CCallUIReturn_string = s;
	}
	public synchronized static int getCCallUIReturn_int() {
		return CCallUIReturn_int;
	}
	/**
	 * -9 marks "no value". Clearing waits up to about 300 ms for a value set meanwhile by another
	 * thread; no lock is held while waiting, so that thread can set it.
	 */
	public static void setCCallUIReturn_int(int s) 
	{
		if (s == -9)
		{
			int i = 0;
			//特殊防停
			while (i<30)
			{
				//判断
				if (CCallUIReturn_int == -9)
				{
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else
				{
					break;
				}
				i++;
			}
			if (CCallUIReturn_int == -9)
			{
				Log.writePrompt("---------setCCallUIReturn_int=-9");
			}
		}
		// Written after the wait, so a value another thread stored during the wait is replaced by
		// -9 here.
		CCallUIReturn_int = s;
	}
	
}
