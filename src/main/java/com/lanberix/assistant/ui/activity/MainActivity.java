/*
 * Hosts the main screen with bottom tabs. It builds a list of fragments: home, an optional middle
 * page, and mine. The middle page is the sandbox page when sandbox mode is on and the device is
 * not rooted, or the script download page in the cloud-phone flavor. The fragments sit in a
 * ViewPager that cannot be swiped, and its position is kept in step with a RadioGroup. Button
 * clicks, radio checks and page selection each move the others, so the button order must match the
 * fragment order. The activity starts ForegroundService, binds DownloadService and, when a box
 * package is configured, a box service, then relays EventBus events to these and to the fragments.
 * onDestroy releases the services and the EventBus registration.
 */
package com.lanberix.assistant.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.arouter.log.ALog;
import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.MainTabAdapter;
import com.lanberix.assistant.sevice.DownloadService;
import com.lanberix.assistant.sevice.ForegroundService;
import com.lanberix.assistant.ui.fragment.DownloadScriptFragment;
import com.lanberix.assistant.ui.fragment.MainFragment;
import com.lanberix.assistant.ui.fragment.ShaheHomeFragment;
import com.lanberix.assistant.widget.AutoScrollViewPager;
import com.lanberix.assistant.widget.ViewPagerScroller;
import com.joke.bamenshenqi.IBoxPackageManager;
import com.joke.shahe.d.core.VirtualCore;
import com.tendcloud.tenddata.TCAgent;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.file.Log;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.root.RootUtil;
import com.zaldetec.kaifaban.guagua.scriptInit;
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil;
import com.zaldetec.kaifaban.guagua.wza.node.nodeSave;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.bean.SignInRewardDetailBean;
import com.drasalia.basecommonlib.dialog.GiveAwayIntegralDialog;
import com.drasalia.basecommonlib.dialog.QuitDialog;
import com.drasalia.basecommonlib.event.ChangeScriptRunEvent;
import com.drasalia.basecommonlib.event.DownloadEvent;
import com.drasalia.basecommonlib.event.ShaheAutoInstallAndRunEvent;
import com.drasalia.basecommonlib.event.SignInEvent;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.utils.BoxRenyuUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.drasalia.usercenter.fragment.MyFragment;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final String INTENT_OPEN_BANNER = "openBanner";
    /**
     * Pages in display order: home first, then the middle page when one exists, and mine last; the
     * ViewPager adapter and the radio indices both depend on this order.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    AutoScrollViewPager mFragmentContainer;
    RadioGroup mRgs;
    RelativeLayout mainRoot;
    /**
     * Stays null until DownloadService connects; download() polls on this to decide whether to
     * retry.
     */
    private DownloadService.DownloadBind bind;
    private final ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes DownloadService returns its DownloadBind from onBind.
            bind = (DownloadService.DownloadBind) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    private final ServiceConnection boxServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Hands the remote interface to BoxRenyuUtils, then reloads the home page's app list.
            // The reload matters because the list may have been loaded before the box service was
            // available.
            BoxRenyuUtils.setIBoxPackageManager(IBoxPackageManager.Stub.asInterface(service));
            if (mainFragment != null) mainFragment.reLoadApp();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    CheckBox modTabImage;
    private MainFragment mainFragment;
    private ShaheHomeFragment modifierFragment;
    private DownloadScriptFragment scriptDownloadFragment;
    private MyFragment myFragment;
    private Intent serviceIntent;
    RadioButton rbHome;
    RadioButton rbSandbox;
    RadioButton rbMine;
    public int mCurrentTab;
    /**
     * Zero means the initial tab is chosen from network state in initDatas; any other value is
     * passed straight to the ViewPager.
     */
    public int defaultSelectedIndex; //指定初始时显示的页面索引

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    // 监听页面内容切换
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page position maps directly to radio child index. When the sandbox button is removed,
        // the two remaining buttons still line up with the two-fragment list.
        RadioButton rb = (RadioButton) mRgs.getChildAt(position);
        if (null != rb) {
            // Checking the button fires onCheckedChanged, which calls setCurrentItem for the page
            // already shown, so the pager does not loop.
            rb.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        for (int i = 0; i < mRgs.getChildCount(); i++) {
            // Finds the index of the checked button and uses it as the page index. If no child
            // matches, for example after clearCheck passes -1, nothing changes.
            if (mRgs.getChildAt(i).getId() == checkedId) {
                ALog.i("testLog", "index i =" + i + ";checkedId = " + checkedId);
                // Index 1 is the sandbox page only in sandbox mode; in other modes
                // modifierFragment is null, so the reload is skipped.
                if (i == 1 && modifierFragment != null) {
                    ALog.i("沙盒页面加载数据");
                    modifierFragment.reLoadData();
                }
                mCurrentTab = i;
                mFragmentContainer.setCurrentItem(i, false);
                return;
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_home:
                mCurrentTab = 0;
                mFragmentContainer.setCurrentItem(0, false);
                TCAgent.onEvent(this, "底部导航栏点击", "首页");
                // modTabImage is the checkbox icon for the middle tab; it is checked only while
                // page 1 is selected through these clicks.
                modTabImage.setChecked(false);
                break;
            // The icon and the radio button for the middle tab share one handler, so tapping
            // either one selects page 1.
            case R.id.iv_sandbox:
            case R.id.rb_sandbox:
                TCAgent.onEvent(this, "底部导航栏点击", "MOD");
                mCurrentTab = 1;
                mFragmentContainer.setCurrentItem(1, false);
                modTabImage.setChecked(true);
                break;
            case R.id.rb_mine:
                TCAgent.onEvent(this, "底部导航栏点击", "社区");
                // The "mine" page sits at index 2 only when a middle tab exists (sandbox mode on an
                // unrooted device, or the cloud-phone flavor); otherwise the fragment list is just
                // home and mine, so it is index 1.
                mCurrentTab = (BmConstant.ROOT_AND_SHAHE && !RootUtil.checkDevRoot()) || AppUtils.isYunPhoneFlavor() ? 2 : 1;
                mFragmentContainer.setCurrentItem(mCurrentTab, false);
                modTabImage.setChecked(false);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到"我的"页面
     */
    public void gotoMine() {
        // performClick runs onClick, so the page index for mine is computed the same way as for a
        // real tap.
        rbMine.performClick();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        // Recorded here so onResume can log how long startup took up to the first resume.
        startTime = System.currentTimeMillis();
        mainRoot = findViewById(R.id.main_root);

        mFragmentContainer = findViewById(R.id.tab_content);
        modTabImage = findViewById(R.id.iv_sandbox);
        rbSandbox = findViewById(R.id.rb_sandbox);
        rbHome = findViewById(R.id.rb_home);
        rbMine = findViewById(R.id.rb_mine);
        rbHome.setOnClickListener(this);
        rbMine.setOnClickListener(this);
        setRadioButtonTopImg(rbHome, R.drawable.selector_tab_home);
        setRadioButtonTopImg(rbMine, R.drawable.selector_tab_mine);
        if (AppUtils.isYunPhoneFlavor()) {
            rbSandbox.setText("脚本下载");
        }
        // Same condition that makes assembleTabConfig create a middle fragment; the tab buttons
        // must follow it so they match the pages.
        if ((BmConstant.ROOT_AND_SHAHE && !RootUtil.checkDevRoot()) || AppUtils.isYunPhoneFlavor()) {
            registerOnClick(R.id.rb_sandbox);
            registerOnClick(R.id.iv_sandbox);
        } else {
            findViewById(R.id.rb_sandbox).setVisibility(View.GONE);
            findViewById(R.id.iv_sandbox).setVisibility(View.GONE);
            mRgs = findViewById(R.id.tabs_rg);
            // Removing the sandbox button from the group, not just hiding it, keeps the child
            // indices aligned with the two-page list.
            mRgs.removeView(rbSandbox);
        }
        // Registered here and unregistered in onDestroy; the @Subscribe methods below receive
        // events only while registered.
        EventBus.getDefault().register(this);
        initService();
        scriptInit.checkMode(this, SPUtils.getRunType());
    }


    private void initService() {
        serviceIntent = new Intent(this, ForegroundService.class);
        startService(serviceIntent);
        Intent downloadIntent = new Intent(this, DownloadService.class);
        // BIND_AUTO_CREATE creates the service if needed; bind is filled in asynchronously by
        // downloadConnection.
        bindService(downloadIntent, downloadConnection, BIND_AUTO_CREATE);
        // The box service is bound only when a package is configured, and onDestroy unbinds it
        // under the same check.
        if (!TextUtils.isEmpty(BmConstant.RY_BOX_PACKAGE)) {
            ALog.e("启动人鱼盒子服务");
            Intent boxIntent = new Intent();
            boxIntent.setAction("com.joke.bamenshenqi.BoxService");
            boxIntent.setPackage(TextUtils.isEmpty(BmConstant.RY_BOX_PACKAGE) ? "com.renyu.renyubox" : BmConstant.RY_BOX_PACKAGE);
            bindService(boxIntent, boxServiceConnection, BIND_AUTO_CREATE);
        }
    }


    private void setRadioButtonTopImg(RadioButton radioItem, int itemImage) {
        Drawable itemDrawable = getResources().getDrawable(itemImage);
        // setCompoundDrawables draws using the bounds already set on the drawable, so the icon is
        // sized to 28x28 dp here.
        itemDrawable.setBounds(0, 0,
                UIUtil.dip2px(this, 28),
                UIUtil.dip2px(this, 28));
        radioItem.setCompoundDrawables(null, itemDrawable, null, null);
    }

    @Override
    protected int setTopStatusColor() {
        return R.color.transparent;
    }

    @Override
    public void initDatas() {
        ALog.i(getPackageName());
        // Must run before the adapter receives the fragments list below, since it fills that list.
        assembleTabConfig();
        mRgs = findViewById(R.id.tabs_rg);
        //清除所有选中状态
        mRgs.clearCheck();
        mRgs.setOnCheckedChangeListener(this);
        mFragmentContainer.addOnPageChangeListener(this);
        //设置 viewpager无法手动滑动切换
        mFragmentContainer.setPagingEnabled(false);
        //修改viewpager 滚动动画过程
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        //设置页面切换时间
        scroller.setScrollDuration(1000);
        //初始化scroller对象,拓展viewpager滚动功能
        scroller.initViewPagerScroller(mFragmentContainer);
        MainTabAdapter mAdapter = new MainTabAdapter(getSupportFragmentManager());
        mFragmentContainer.setAdapter(mAdapter);
        mAdapter.setFragments(fragments);
        // With at most three pages, a limit of 4 keeps every fragment alive, so switching tabs
        // does not recreate them.
        mFragmentContainer.setOffscreenPageLimit(4);
        if (defaultSelectedIndex == 0) {
            RadioButton rb;
            if (!BmNetWorkUtils.isNetworkAvailable()) {
                // Offline, the button at index 2 is chosen, which is mine only when three buttons
                // exist. With two buttons getChildAt returns null, and the null check leaves
                // nothing selected.
                rb = (RadioButton) mRgs.getChildAt(2);
            } else {
                rb = (RadioButton) mRgs.getChildAt(0);
            }
            if (null != rb) {
                rb.setChecked(true);
            }
        } else {
            // Changing the page fires onPageSelected, which then checks the matching radio button.
            mFragmentContainer.setCurrentItem(defaultSelectedIndex, false);
        }
    }

    private void assembleTabConfig() {
        mainFragment = new MainFragment(); //首页
        fragments.add(mainFragment);
        if (BmConstant.ROOT_AND_SHAHE && !RootUtil.checkDevRoot()) {
            modifierFragment = new ShaheHomeFragment(); //沙盒
            fragments.add(modifierFragment);
        } else if (AppUtils.isYunPhoneFlavor()){
            scriptDownloadFragment = new DownloadScriptFragment(); //脚本下载
            fragments.add(scriptDownloadFragment);
        } else {
            // With no middle page, the bottom bar background is replaced and its height is set to
            // 49 dp.
            View view = findViewById(R.id.v_button);
            view.setBackgroundResource(R.drawable.shape_bg_main_root);
            view.getLayoutParams().height = UIUtil.dip2px(this, 49);
        }
        myFragment = MyFragment.newInstance(); //我的
        fragments.add(myFragment);
    }

    /**
     * 跳转到MOD
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shaheAutoInstallAndRunEvent(ShaheAutoInstallAndRunEvent event) {
        // Selects the middle tab through its click handler, which also updates mCurrentTab and the
        // icon.
        rbSandbox.performClick();
        ALog.i("tagLewan", "onResume: MainActivity回调");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeScriptRun(ChangeScriptRunEvent event) {
        scriptInit.checkMode(this, event.mode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signIn(SignInEvent event) {
        SPUtils.saveSignInDate();
        // Updates both the home page and the mine page once a sign-in has been saved.
        mainFragment.showSign();
        myFragment.setSignInState(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void download(DownloadEvent event) {
        ALog.e("下载通知状态：" + event.getType());
        // While the download service is not yet connected, the same event is retried every 500 ms
        // on the main thread until bind is set, so events are delayed rather than lost.
        if (bind == null) {
            Flowable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((l) -> {
                        ALog.e("未建立bind，重新绑定");
                        download(event);
                    });
        } else {
            // Type 0 registers a listener for the URL with its length, type 1 starts the download,
            // and any other type removes the listener for that URL.
            if (event.getType() == 0) {
                bind.setDownloadListener(event.getUrl(), event.getDownListener(), event.getLength());
            } else if (event.getType() == 1) {
                bind.startDownload(event.getUrl());
            } else {
                bind.removeDownloadListener(event.getUrl());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Screen-capture results are handled by ScreenShotUtil. On success, the sandbox page is
        // also told when it is the visible page; other request codes go to the default handling.
        if (requestCode == ScreenShotUtil.REQUEST_CODE) {
            ScreenShotUtil.activityResult(this, requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                if (mFragmentContainer.getCurrentItem() == 1) {
                    if (modifierFragment != null) modifierFragment.activityResult();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // In sandbox mode, every app running in the virtual core is stopped so none outlive the
        // activity.
        if (BmConstant.ROOT_AND_SHAHE && !RootUtil.checkDevRoot()) {
            VirtualCore core = VirtualCore.get();
            if (core != null) core.killAllApps();
        }
        nodeSave.closeServer();
        // serviceIntent is null if initService never ran; otherwise its bindings are released too.
        if (serviceIntent != null) {
            stopService(serviceIntent);
            unbindService(downloadConnection);
            if (!TextUtils.isEmpty(BmConstant.RY_BOX_PACKAGE)) unbindService(boxServiceConnection);
        }
        Log.writeWarning("MainActivity 被销毁");
    }

    @Override
    public void onBackPressed() {
        // Back opens a quit confirmation dialog instead of finishing the activity.
        new QuitDialog().show(getSupportFragmentManager(), "quitDialog");
    }

    long startTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        ALog.e("MainActivity初始化：" + (System.currentTimeMillis() - startTime));
        if (mainFragment != null) mainFragment.showSign();
        // A marker file opens the release-script screen, and deleting it afterwards makes this
        // happen once per file.
        if (MyFileHoop.isExists("/sdcard/developUpdateScript.txt")) {
            ARouter.getInstance().build("/app/ReleaseScriptActivity").navigation();
            MyFileHoop.delFile("/sdcard/developUpdateScript.txt");
        }
    }

    public void setSignDetail(SignInRewardDetailBean data) {
        // A value of 1 is treated as signed in; any other value as not signed in.
        myFragment.setSignInState(data.getSignIsOrNot() == 1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean open = intent.getBooleanExtra("giveAwayIntegral", false);
        // -1 means no tab was requested; 1 selects the middle tab, 2 selects mine, and any other
        // value selects home.
        int index = intent.getIntExtra("indexTab", -1);
        if (open) {
            new GiveAwayIntegralDialog().show(this.getSupportFragmentManager(), "giveAwayIntegralDialog");
        }
        // Runs the mode check again when no activity is recorded in Ones.activity.
        if (Ones.activity == null) {
            scriptInit.checkMode(this, SPUtils.getRunType());
        }

        if (index != -1) {
            if (index == 1) {
                rbSandbox.performClick();
            } else if (index == 2) {
                rbMine.performClick();
            } else {
                rbHome.performClick();
            }
        }
    }
}
