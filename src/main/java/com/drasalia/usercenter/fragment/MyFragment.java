/*
 * Shows the account screen: name, points, sign-in state and app version, reloaded on each resume
 * and on each pull-to-refresh. load sends the user-info and points requests only when logged in,
 * always sends a version request, and MyPresenter answers through the set* callbacks, which fill
 * the views. onClick routes taps: a few entries open without login, signed-out taps go to the
 * login route, and SCREENS maps most ids to the activity to start. The presenter is attached once
 * the views are found and detached when the view is destroyed.
 */
package com.drasalia.usercenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.ImageLoader.BmGlideUtils;
import com.drasalia.basecommonlib.bean.IntegralBean;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.BMToast;
import com.drasalia.basecommonlib.utils.CheckVersionUtil;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.MyContract;
import com.drasalia.usercenter.mvp.presenter.MyPresenter;
import com.drasalia.usercenter.ui.AboutActivity;
import com.drasalia.usercenter.ui.ActivationRecordActivity;
import com.drasalia.usercenter.ui.AuthenticateInfoActivity;
import com.drasalia.usercenter.ui.BindTelActivity;
import com.drasalia.usercenter.ui.ChangNewPhoneActivity;
import com.drasalia.usercenter.ui.ExchangeActivity;
import com.drasalia.usercenter.ui.ExchangeRecordActivity;
import com.drasalia.usercenter.ui.FeedbackActivity;
import com.drasalia.usercenter.ui.IncomeActivity;
import com.drasalia.usercenter.ui.IntegralMallActivity;
import com.drasalia.usercenter.ui.IntegralPayActivity;
import com.drasalia.usercenter.ui.ModifyUserInfoActivity;
import com.drasalia.usercenter.ui.MyExchangeActivity;
import com.drasalia.usercenter.ui.MyIntegralActivity;
import com.drasalia.usercenter.ui.PersonInfoActivity;
import com.drasalia.usercenter.ui.PromoteActivity;
import com.drasalia.usercenter.ui.VipCenterActivity;
import com.lanberix.developerlibrary.ui.DeveloperCenterActivity;
import com.lanberix.developerlibrary.ui.MakeWishListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的：用户名、积分、版本，下拉刷新；各入口打开用户中心的界面，未登录时先去登录
 */
public class MyFragment extends Fragment implements MyContract.View, View.OnClickListener {

    /**
     * A single presenter lives as long as the fragment; it is attached and detached with each new
     * view rather than recreated.
     */
    private final MyPresenter presenter = new MyPresenter();
    private SmartRefreshLayout srl;
    private TextView tvUserName;
    private TextView tvIntegral;
    private TextView tvSignIn;
    /**
     * Last sign-in state pushed in from outside, kept so it can be shown once the view exists.
     */
    private boolean signIn;

    /** 要先登录的入口：个人资料、实名、积分、会员、兑换、收益与开发者中心 */
    private static final Map<Integer, Class<?>> SCREENS = new HashMap<>();

    static {
        // Each id here gets a click listener in onCreateView and is opened by onClick only after
        // the login and special-id checks; an id added here also needs a view in fragment_my.
        SCREENS.put(R.id.tv_person_info, PersonInfoActivity.class);
        SCREENS.put(R.id.tv_modify_user_info, ModifyUserInfoActivity.class);
        SCREENS.put(R.id.tv_authenticate, AuthenticateInfoActivity.class);
        SCREENS.put(R.id.tv_my_integral, MyIntegralActivity.class);
        SCREENS.put(R.id.tv_integral_mall, IntegralMallActivity.class);
        SCREENS.put(R.id.tv_vip_center, VipCenterActivity.class);
        SCREENS.put(R.id.tv_buy_integral, IntegralPayActivity.class);
        SCREENS.put(R.id.tv_exchange, ExchangeActivity.class);
        SCREENS.put(R.id.tv_exchange_record, ExchangeRecordActivity.class);
        SCREENS.put(R.id.tv_my_exchange, MyExchangeActivity.class);
        SCREENS.put(R.id.tv_activation_record, ActivationRecordActivity.class);
        SCREENS.put(R.id.tv_income, IncomeActivity.class);
        SCREENS.put(R.id.tv_promote, PromoteActivity.class);
        SCREENS.put(R.id.tv_feedback, FeedbackActivity.class);
        SCREENS.put(R.id.tv_developer_center, DeveloperCenterActivity.class);
    }

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        srl = view.findViewById(R.id.srl);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvIntegral = view.findViewById(R.id.tv_integral);
        tvSignIn = view.findViewById(R.id.tv_sign_in);
        // Only pull-down refresh is used; loading more is off.
        srl.setEnableLoadMore(false);
        // A pull reruns load; the spinner stops when setUserInfo, onError or the logged-out branch
        // of load calls closeRefresh.
        srl.setOnRefreshListener(layout -> load());
        // These ids have their own branches in onClick instead of going through SCREENS.
        int[] entries = {R.id.ll_user, R.id.tv_set_password, R.id.tv_bind_tel, R.id.tv_wish_list, R.id.tv_my_script, R.id.tv_about};
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }
        // If any id in SCREENS had no view in this layout, findViewById would return null and this
        // call would throw.
        for (int id : SCREENS.keySet()) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Attached only after every view field is set, so callbacks that arrive later find them.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a login, logout or profile change made elsewhere
        // shows up here.
        load();
    }

    @Override
    public void onDestroyView() {
        // Paired with attachView in onCreateView; each new view attaches again.
        presenter.detachView();
        super.onDestroyView();
    }

    private void load() {
        // Updates the sign-in label first, since the login state may have changed since the last
        // load.
        showSignIn();
        // When logged in, the spinner is stopped by the user-info reply or an error, not by the
        // points reply.
        if (SPUtils.isLogin()) {
            presenter.getUserInfo(MD5Util.getPublicParams());
            presenter.getIntegral(MD5Util.getPublicParams());
        } else {
            tvUserName.setText(R.string.click_login);
            tvIntegral.setText("");
            // Logged out, there is no reply to wait for, so the spinner is stopped at once.
            closeRefresh();
        }
        // The version check runs whether or not the user is logged in, with this app's package
        // name and version code added to the common params.
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("packageName", requireContext().getPackageName());
        params.put("versionNo", CheckVersionUtil.getVersionCode(requireContext()));
        presenter.getVersion(params);
    }

    /**
     * 首页签到后由 MainActivity 告知
     */
    public void setSignInState(boolean signIn) {
        // Stored even before onCreateView; showSignIn then skips the null view, and the next load
        // shows the state.
        this.signIn = signIn;
        showSignIn();
    }

    private void showSignIn() {
        // tvSignIn stays null until onCreateView runs.
        if (tvSignIn != null) {
            tvSignIn.setText(signIn ? R.string.signed_in : R.string.not_signed_in);
            // For logged-out users the label is hidden whatever the sign-in flag says.
            tvSignIn.setVisibility(SPUtils.isLogin() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Order matters: about and wish list open without login; next, a logged-out tap or any tap
        // on tv_set_password goes to the login route; only then are the logged-in cases tried.
        int id = v.getId();
        if (id == R.id.tv_about) {
            open(AboutActivity.class);
        } else if (id == R.id.tv_wish_list) {
            open(MakeWishListActivity.class);
        } else if (!SPUtils.isLogin() || id == R.id.tv_set_password) {
            ARouter.getInstance().build("/user/LoginActivity").navigation(getContext());
        } else if (id == R.id.tv_bind_tel) {
            // Without a saved phone number the bind screen opens, otherwise the change-number
            // screen.
            open(TextUtils.isEmpty(SPUtils.getPhone()) ? BindTelActivity.class : ChangNewPhoneActivity.class);
        } else if (id == R.id.tv_my_script) {
            ARouter.getInstance().build("/app/ScriptRecentListActivity").navigation(getContext());
        } else if (SCREENS.containsKey(id)) {
            open(SCREENS.get(id));
        }
    }

    /**
     * Starts the screen with no extras.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(getContext(), screen));
    }

    @Override
    public void setUserInfo(DataObject<LoginBean.UserDetailBean> object) {
        // Stops the spinner first, for success and failure alike.
        closeRefresh();
        // Status 1 with content counts as success; anything else goes to onError with the server
        // message, which shows it as a toast.
        if (object.getStatus() != 1 || object.getContent() == null) {
            onError(new Throwable(object.getMsg()));
            return;
        }
        LoginBean.UserDetailBean user = object.getContent();
        // Falls back to the user name when the nickname is empty.
        tvUserName.setText(TextUtils.isEmpty(user.getNickName()) ? user.getUserName() : user.getNickName());
        // With no avatar URL the current image is left unchanged.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            BmGlideUtils.displayCircleImage(getContext(), user.getAvatar(), requireView().findViewById(R.id.iv_avatar));
        }
    }

    @Override
    public void setIntegral(DataObject<IntegralBean> object) {
        // Failed or empty replies are ignored, and the old text stays.
        if (object.getStatus() == 1 && object.getContent() != null) {
            // The balance is also saved locally under yjwIntegralCount; a balance of 120, say, is
            // stored and shown through the integral_label format.
            SPUtils.put("yjwIntegralCount", object.getContent().getIntegral());
            tvIntegral.setText(getString(R.string.integral_label, object.getContent().getIntegral()));
        }
    }

    @Override
    public void setVersion(DataObject<VersionInfoBean> object) {
        // The installed version name is always shown; the reply only chooses between the plain
        // wording and the new-version wording.
        String current = CheckVersionUtil.getAppVersionName(requireContext());
        // A newer version counts as present only when the reply has status 1, has content and
        // carries a non-empty download URL.
        boolean newer = object.getStatus() == 1 && object.getContent() != null
                && !TextUtils.isEmpty(object.getContent().getDownloadUrl());
        ((TextView) requireView().findViewById(R.id.tv_version))
                .setText(getString(newer ? R.string.version_new : R.string.version_label, current));
    }

    @Override
    public void closeRefresh() {
        srl.finishRefresh();
    }

    /**
     * Left empty; this screen shows progress only through the refresh spinner.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable throwable) {
        closeRefresh();
        // A null throwable shows the generic network error text; otherwise the throwable's own
        // message is shown.
        BMToast.show(getContext(), throwable == null ? getString(R.string.network_err) : throwable.getMessage());
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Ties subscriptions to the view's lifecycle rather than the fragment's;
        // getViewLifecycleOwner throws if called while there is no view.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner()));
    }
}
