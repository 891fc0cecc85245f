/*
 * Lets the user file a wish for a game. The game name comes from the launching intent or from
 * SelectGameActivity's result, and the submit button sends it with the trimmed wish text. A
 * loading dialog covers the request and is dismissed on both the reply and the error path. Success
 * toasts and closes the screen, while failure keeps the input so the user can try again.
 */
package com.lanberix.developerlibrary.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.MakeWishContract
import com.lanberix.developerlibrary.mvp.presenter.MakeWishPresenter
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.widget.BaseActionBar

/**
 * @描述 许愿：选游戏（SelectGameActivity），写下心愿，提交
 */
@Route(path = "/developer/MakeWishActivity")
class MakeWishActivity : BamenMvpActivity<MakeWishPresenter>(), MakeWishContract.View {

    override fun layoutId(): Int {
        return R.layout.activity_make_wish
    }

    override fun initPresenter(): MakeWishPresenter {
        return MakeWishPresenter()
    }

    override fun initViews() {
        super.initViews()
        val actionBar: BaseActionBar = findViewById(R.id.action_bar)
        actionBar.setActionBarBackgroundColor("#ffffff")
        actionBar.setBackBtnResource(R.drawable.back_black)
        actionBar.setMiddleTitle(R.string.make_wish, "#000000")
        actionBar.backBtn.setOnClickListener { finish() }
        val tvGame: TextView = findViewById(R.id.tv_game)
        // This is null when the launcher sets no gameName extra, and the field then shows empty
        // text until a game is picked.
        tvGame.text = intent.getStringExtra("gameName")
        // The picked game is read back in onActivityResult below.
        tvGame.setOnClickListener { SelectGameActivity.start(this) }
        findViewById<View>(R.id.btn_submit).setOnClickListener {
            val map = MD5Util.getPublicParams()
            // Both fields are sent as they are, even when empty; the server's reply decides
            // whether the wish is accepted.
            map["name"] = tvGame.text.toString()
            // Leading and trailing spaces are cut, so "  more maps " is sent as "more maps".
            map["content"] = findViewById<EditText>(R.id.et_content).text.toString().trim()
            // The dialog must be closed in both submitMakeWithRequest and onError, or it stays on
            // screen.
            showLoadingDialog("提交中")
            mPresenter.submitMakeWith(map)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // SelectGameActivity answers with its request code as the result code
        if (requestCode == SelectGameActivity.INTENT_CODE && resultCode == SelectGameActivity.INTENT_CODE && data != null) {
            findViewById<TextView>(R.id.tv_game).text = data.getStringExtra(SelectGameActivity.INTENT_GAME_NAME)
        }
    }

    override fun submitMakeWithRequest(data: DataObject<Any>?) {
        dismissLoadingDialog()
        // Success means status 1 only. The screen then closes, so another wish needs a new launch.
        if (data != null && data.status == 1) {
            toast("许愿成功")
            finish()
        } else {
            // The form stays filled, and a null reply or an empty msg falls back to the network
            // error string.
            toast(if (data == null || TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
        }
    }

    override fun onError(throwable: Throwable?) {
        dismissLoadingDialog()
        toast(getString(R.string.network_err))
    }
}
