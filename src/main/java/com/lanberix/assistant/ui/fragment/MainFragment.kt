/*
 * Builds the home tab. onCreateView attaches the presenter, then requests local games, recommended
 * games, the version, a device check and, for a logged-in user, the gift record, and finally the
 * sign-in state. Results return through the contract callbacks; those that fill views look them up
 * through root, which is null before onCreateView and after onDestroyView, so a result arriving
 * without a view changes no view. Game rows open the script list for their game, and a newer
 * server version opens an update dialog that starts a download through EventBus.
 */
package com.lanberix.assistant.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.drasalia.basecommonlib.bean.GivingRecordsBean
import com.drasalia.basecommonlib.bean.RecommendGameBean
import com.drasalia.basecommonlib.bean.SignInRewardDetailBean
import com.drasalia.basecommonlib.bean.SingleKeyBean
import com.drasalia.basecommonlib.bean.VersionInfoBean
import com.drasalia.basecommonlib.dialog.GiveAwayIntegralDialog
import com.drasalia.basecommonlib.dialog.UpdateDownloadDialog
import com.drasalia.basecommonlib.entity.AppItemBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.event.DownloadEvent
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.CheckVersionUtil
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.SPUtils
import com.lanberix.assistant.R
import com.lanberix.assistant.mvp.contract.MainFragmentContract
import com.lanberix.assistant.mvp.presenter.MainFragmentPresenterImpl
import com.lanberix.assistant.ui.activity.DownloadListener
import com.lanberix.assistant.ui.activity.GameScriptListActivity
import com.lanberix.assistant.ui.activity.MainActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import org.greenrobot.eventbus.EventBus

/**
 * The home tab: the installed games that have scripts, recommended games, the sign-in state;
 * checks for a newer version, a points gift and the device.
 */
class MainFragment : Fragment(), MainFragmentContract.View {
    /**
     * One presenter per fragment instance, attached in each onCreateView and detached in
     * onDestroyView, so it outlives a recreated view.
     */
    private val presenter = MainFragmentPresenterImpl()
    private var root: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set before reLoadApp and showSign run, since both do nothing while root is null.
        root = inflater.inflate(R.layout.fragment_main, container, false)
        presenter.attachView(this)
        reLoadApp()
        presenter.getRecommendGame(MD5Util.getPublicParams())
        presenter.getVersion(MD5Util.getPublicParams())
        presenter.validationEquipment(MD5Util.getPublicParams())
        if (SPUtils.isLogin()) presenter.getGivingRecords(GIVING_TYPE)
        showSign()
        return root!!
    }

    override fun onDestroyView() {
        presenter.detachView()
        root = null
        super.onDestroyView()
    }

    fun reLoadApp() {
        // Callable from outside to refresh local games; without a view it requests nothing.
        if (root != null) presenter.requestScriptbyLocalGame(null)
    }

    fun showSign() {
        val sign = root?.findViewById<TextView>(R.id.tv_sign) ?: return
        if (SPUtils.isLogin()) {
            // Logged in, the text is filled later by setSignInDetail; logged out, a prompt
            // replaces it and nothing is requested.
            presenter.getSignInDetail(MD5Util.getPublicParams())
        } else {
            sign.setText(R.string.sign_after_login)
        }
    }

    private fun showGames(id: Int, games: List<Triple<Long, String, String?>>) {
        val list = root?.findViewById<LinearLayout>(id) ?: return
        // Clearing first makes each result replace the rows: a second response of three games
        // leaves three rows, not six.
        list.removeAllViews()
        for ((gameId, name, icon) in games) {
            val item = layoutInflater.inflate(R.layout.item_home_game, list, false) as TextView
            item.text = name
            item.setOnClickListener {
                GameScriptListActivity.Start.startGameScriptList(requireContext(), gameId, name, null, null, icon, "首页")
            }
            list.addView(item)
        }
    }

    override fun requestScriptbyLocalGameOk(list: List<AppItemBean>?) {
        // A null list counts as empty and clears the local rows.
        showGames(R.id.ll_local_game, list.orEmpty().map { Triple(it.gameId, it.name, it.icon) })
    }

    override fun setRecommendGame(data: DataObject<List<RecommendGameBean>>) {
        // Any status but 1 leaves the recommended rows as they were; a null name shows as empty
        // text.
        if (data.status == 1) showGames(R.id.ll_recommend_game, data.content.map { Triple(it.gameId, it.name.orEmpty(), it.icon) })
    }

    override fun setSignInDetail(data: DataObject<SignInRewardDetailBean>) {
        if (data.status != 1) return
        // A signIsOrNot of 1 shows the signed-in text, anything else the not-signed-in text; a
        // host other than MainActivity is skipped on the next line.
        root?.findViewById<TextView>(R.id.tv_sign)?.setText(if (data.content.signIsOrNot == 1) R.string.signed_in else R.string.not_signed_in)
        (activity as? MainActivity)?.setSignDetail(data.content)
    }

    override fun setVersionInfo(data: DataObject<VersionInfoBean>) {
        // Only a strictly greater server versionCode offers the update: 12 against installed 11
        // shows the dialog, 11 against 11 does nothing.
        if (data.status == 1 && data.content.versionCode > CheckVersionUtil.getVersionCode(requireContext())) {
            val dialog = UpdateDownloadDialog.newInstance(data.content)
            dialog.setOnButtonClickListener(object : UpdateDownloadDialog.OnButtonClickListener {
                override fun onPositiveClick(view: View) {
                    // Disabling the button stops a second tap from posting the download events
                    // again.
                    view.isClickable = false
                    // The download service downloads the APK; the listener installs it on finish.
                    EventBus.getDefault().post(DownloadEvent(data.content.downloadUrl, 0, object : DownloadListener("首页", requireActivity(), null) {
                        override fun onProgress(progress: Int) {
                            dialog.pro?.progress = progress
                        }

                        override fun onFinish(path: String) {
                            // Runs the parent's finish handling before the dialog is dismissed.
                            super.onFinish(path)
                            dialog.dismissAllowingStateLoss()
                        }
                    }, 0))
                    EventBus.getDefault().post(DownloadEvent(data.content.downloadUrl, 1))
                }

                override fun onNoStronger(view: View) = dialog.dismissAllowingStateLoss()
            })
            dialog.show(childFragmentManager, "update")
        }
    }

    override fun setGivingRecords(data: GivingRecordsBean?, activityType: Int) {
        // A null record, or any givingIsOrNot other than 1, shows no dialog.
        if (data?.givingIsOrNot == 1) GiveAwayIntegralDialog().show(childFragmentManager, "giveAwayIntegral")
    }

    override fun setValidationEquipmentResult(result: Boolean?) {
        // Only an explicit false warns; true and null stay silent.
        if (result == false) BMToast.show(requireContext(), getString(R.string.device_invalid))
    }

    override fun setSingleKeyBean(data: DataObject<SingleKeyBean>, key: String) {}

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun onError(throwable: Throwable?) {}

    /**
     * AutoDispose converter bound to this fragment's lifecycle, for subscriptions tied to this
     * view.
     */
    override fun <T : Any?> bindAutoDispose(): AutoDisposeConverter<T> =
        AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))

    companion object {
        /** The gift of points for a new account. */
        private const val GIVING_TYPE = 1
    }
}
