/*
 * Background service that logs the user in again on its own. On each start it attaches a fresh
 * presenter. Unless the user has logged out, it gathers credentials from preferences or saved
 * files and sends a phone login, an account login or a token refresh, in that order of preference.
 * Every failed response or error schedules another attempt two seconds later and counts it, and
 * once ten failures are counted no further attempt is made. On success it saves the user data,
 * sets the static login flag and posts a login-complete event.
 */
package com.drasalia.basecommonlib.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.example.arouter.log.ALog;
import com.uber.autodispose.AutoDisposeConverter;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.RefreshTokenInfo;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.mvp.contract.LoginServiceContract;
import com.drasalia.basecommonlib.mvp.presenter.LoginServicePresenter;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.FileUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginService extends Service implements LoginServiceContract.View {

    private String username;
    private String password;
    private String phone;
    private String token;
    /**
     * Static, so every instance shares it; it is set to true once a login or token refresh
     * succeeds.
     */
    public static boolean isLogin;
    /**
     * Bound to the thread that creates the service and used to delay retries; onDestroy clears its
     * pending posts.
     */
    private Handler handler = new Handler();
    private static final int LOGIN_DELAY = 2000;
    private LoginServicePresenter presenter;
    /**
     * Counts failed attempts; reLogin stops trying once the count reaches MAX_FAILURE_TIMES.
     */
    private int mLoginFailureTimes=0;
    private static final int MAX_FAILURE_TIMES =10;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A new presenter is created on every start command and attached to this service as its
        // view.
        presenter = new LoginServicePresenter();
        presenter.attachView(this);
        ALog.e("检测登录状态："+SPUtils.getOutLogin());
        if(!SPUtils.getOutLogin()){
            reLogin();
            ALog.e("进行登录======"+mLoginFailureTimes+"==="+MAX_FAILURE_TIMES);
        }
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand then runs again, possibly with a null intent.
        return START_STICKY;
    }


    private void reLogin() {
            //判断登录失败的次数，如果小于MAX_FAILURE_TIMES 就需要进行重新登录
            if (mLoginFailureTimes < MAX_FAILURE_TIMES) {
                ALog.e("进行登录======"+1);
                // Phone and token are read from preferences only while they are still empty,
                // whereas username and password are reloaded on every attempt.
                if (TextUtils.isEmpty(phone)) {
                    phone = SPUtils.getPhone();
                }
                username = SPUtils.getUserName();
                password = SPUtils.getPassword();
                //取出SP中的token
                if (TextUtils.isEmpty(token)) {
                    token = SPUtils.getToken();
                }
                ALog.e("SP中存储数据："+username);
                //为空
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    //判断文件存储数据是否为空（文件夹存储）
                    String fileData = AppUtils.getLoginInfoStr();

                    String data;
                    if (!TextUtils.isEmpty(fileData)) {
                        // Only the first line of the stored login info is used.
                        data = fileData.split("\n")[0];
                        ALog.e("读取最新文件夹数据");
                    } else {//读取文件存储的数据
                        //读取之前文件存储的账号密码（应用私有目录下面）
                        String fileName = getFilesDir().getPath() + "/ry_user.config";
                        File file = new File(fileName);
                        data = FileUtils.readFile(file);
                        ALog.e("读取旧文件夹数据");
                    }
                    // 数据格式为 账号:密码
                    if (!TextUtils.isEmpty(data)) {
                        // Splitting "abc:123:x" gives username "abc" and password "123", while
                        // text without a colon leaves both values unchanged.
                        String[] splits = data.split(":");
                        if (splits.length >= 2) {
                            username = splits[0];
                            password = splits[1];
                        }
                    }
                }
                ALog.i("=========== "+username);

                //手机登录
                if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)){
                    autoLogin(phone,password);
                    //登录账号
                }else if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    autoLogin(username,password);
                }else if(!TextUtils.isEmpty(token)){
                    //刷新token
                    presenter.refreshToken(getApplication(),token);
                }
            }
    }


    /**
     * 登录
     */
    private void autoLogin(String name,String password){
            // The parameters start from the shared public-params map, and the account and password
            // are added exactly as passed in.
            Map<String, Object> map = MD5Util.getPublicParams();
            map.put("accountNumber", name);
            map.put("password", password);
            presenter.login(map);
            ALog.i("登陆中。。。。。。。。。。。。。。");
    }

    @Override
    public void login(DataObject<LoginBean> loginBeanDataObject) {
        if (loginBeanDataObject != null && loginBeanDataObject.getStatus() == 1) {//登录成功
            ALog.i("登陆成功。。。。。。。。。。。。");
            // Saves the response together with the password field used for this attempt.
            SPUtils.saveUserInfo(loginBeanDataObject, password);
            isLogin = true;
            SPUtils.setUserLogin();
            EventBus.getDefault().post(new LoginCompleteEvent());
        } else {//失败尝试登录
            ALog.i("登陆失败。。。。。。。。。。。。");
            // Each failure waits LOGIN_DELAY, which is 2000 ms, before counting itself and
            // retrying, so ten failures take at least about twenty seconds.
            SPUtils.setIsLogin(false);
            //延迟后重新登录
                handler.postDelayed(() -> {
                        mLoginFailureTimes++;
                        reLogin();
                }, LOGIN_DELAY);
        }
    }

    @Override
    public void refreshToken(DataObject<RefreshTokenInfo> refreshTokenInfoDataObject) {
        if (refreshTokenInfoDataObject != null && refreshTokenInfoDataObject.getStatus() == 1) {
            RefreshTokenInfo tokenInfo = refreshTokenInfoDataObject.getContent();
            //存储time和expires
            long landingTime = System.currentTimeMillis() / 1000;
            int expiresIn = tokenInfo.getExpiresIn();

            SPUtils.put("token",tokenInfo.getToken());
            SPUtils.put("landingTime",landingTime);
            SPUtils.put("expiresIn",expiresIn);
            SPUtils.setIsLogin(true);
            isLogin = true;
            EventBus.getDefault().post(new LoginCompleteEvent());
            SPUtils.setUserLogin();
        } else {
            handler.postDelayed(() ->  {
                    //尝试重新登录
                    mLoginFailureTimes++;
                    reLogin();
            }, LOGIN_DELAY);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors from either request take the same delayed retry path as a failed status.
        handler.postDelayed(() -> {
            mLoginFailureTimes++;
            reLogin();
        }, LOGIN_DELAY);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued retries so that none of them runs reLogin after the service is gone.
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return null;
    }
}
