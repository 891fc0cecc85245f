/*
 * Shows a list of games and returns the one the user picks to the calling activity. initViews sets
 * up the action bar, the list adapter and the letter side bar, then asks the presenter for all
 * games. The presenter answers through setGameAll, which tags and sorts the items with filledData
 * before handing them to the adapter. Picking a row, or tapping the right-hand title, goes through
 * selectGame, which stores the name under INTENT_GAME_NAME and closes the screen.
 */
package com.lanberix.developerlibrary.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.promeg.pinyinhelper.Pinyin
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.SelectGameAdapter
import com.lanberix.developerlibrary.mvp.contract.SelectGameContract
import com.lanberix.developerlibrary.mvp.presenter.SelectGamePresenter
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.entity.AppItemBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.widget.sortrecyclerview.SideBar

import kotlinx.android.synthetic.main.activity_select_game.*

class SelectGameActivity : BamenMvpActivity<SelectGamePresenter>(), SelectGameContract.View {

    companion object {
        const val INTENT_GAME_NAME = "gameName"
        const val INTENT_CODE = 100
        /**
         * Starts the picker with request code INTENT_CODE (100), and the caller reads the chosen
         * name from the INTENT_GAME_NAME extra of the result.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, SelectGameActivity::class.java)
            activity.startActivityForResult(intent, INTENT_CODE)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_select_game
    }

    override fun initPresenter(): SelectGamePresenter {
        return SelectGamePresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        super.initViews()
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.select_game, "#000000")
        action_bar.backBtn.setOnClickListener {
            finish()
        }
        val tvRightTitle = action_bar.rightTitle
        tvRightTitle.text = "其他游戏"
        // The right title passes its own fixed label as the game name, so the caller gets that
        // text rather than an item from the list.
        tvRightTitle.setOnClickListener { selectGame("其他游戏") }
        rv_game.layoutManager = LinearLayoutManager(this)
        val adapter = SelectGameAdapter()
        adapter.setOnItemClickListener(object : SelectGameAdapter.OnItemClickListener {
            override fun onItemClick(data: AppItemBean) {
                selectGame(data.name)
            }
        })
        rv_game.adapter = adapter
        // 设置右侧触摸监听
        apps_sideBar.setTextView(tv_hint)
        apps_sideBar.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(letter: String) {
                val gameAdapter = rv_game.adapter as SelectGameAdapter
                // The section key is the code of the letter's first character, so "B" gives 66. A
                // return of -1 means no item carries that letter, and the list stays where it is.
                val position = gameAdapter.getPositionForSection(letter[0].toInt())
                if (position != -1) {
                    (rv_game.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                }
            }
        })
        mPresenter.getGameAll(MD5Util.getPublicParams())
    }

    /**
     * 按拼音首字母为列表数据设置字母并排序
     */
    private fun filledData(data: List<AppItemBean>): List<AppItemBean> {
        // The items are the same objects as in data, so their letters are set in place, while the
        // input list keeps its order.
        val mSortList = ArrayList<AppItemBean>()

        for (i in data.indices) {
            val sortModel = data[i]
            try {
                //汉字转换成拼音
                val pinyin = Pinyin.toPinyin(data[i].name.toString(), "/").trim()
                // Only the first character of the pinyin decides the group: a pinyin starting with
                // "w" gives "W", and a digit or symbol gives "#". An empty name makes substring
                // throw, and the catch also turns that into "#".
                val sortString = pinyin.substring(0, 1).toUpperCase()

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches(Regex("[A-Z]"))) {
                    sortModel.setLetters(sortString.toUpperCase())
                } else {
                    sortModel.setLetters("#")
                }
            } catch (e: Exception) {
                sortModel.setLetters("#")
            }

            mSortList.add(sortModel)
        }
        // 按首字母排序，"#" 排在最后
        mSortList.sortWith(Comparator { o1, o2 ->
            when {
                // sortWith is stable, so items that share a letter keep the order the server sent,
                // and "#" sorts after every letter from A to Z.
                o1.letters == o2.letters -> 0
                o1.letters == "#" -> 1
                o2.letters == "#" -> -1
                else -> o1.letters.compareTo(o2.letters)
            }
        })
        return mSortList
    }

    private fun selectGame(gameName: String) {
        // The name goes into this activity's own launch intent, which is then returned as the
        // result data with result code INTENT_CODE.
        intent.putExtra(INTENT_GAME_NAME, gameName)
        setResult(INTENT_CODE, intent)
        finish()
    }

    override fun setGameAll(data: DataObject<List<AppItemBean>>) {
        data.run {
            // With status 1 and null content nothing is shown. Any other status shows the server
            // message, or the generic network error when that message is empty.
            if (status == 1) {
                content?.let {
                    (rv_game.adapter as SelectGameAdapter).setData(filledData(it))
                }
            } else {
                toast(if (TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
            }
        }
    }
}
