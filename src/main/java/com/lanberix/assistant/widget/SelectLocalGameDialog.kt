/*
 * Lets the user pick one app from a list handed in before showing. Confirm needs a selection,
 * closes the dialog, then reports the pick through all three select callbacks; view all closes it
 * and reports only viewAllGame.
 */
package com.lanberix.assistant.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lanberix.assistant.R
import com.lanberix.assistant.sandbox.data.AppInfo

/**
 * Several installed apps match a script's game: the user picks one.
 */
class SelectLocalGameDialog : DialogFragment() {
    private var data = ArrayList<AppInfo>()
    private var listener: OnSelectGameListener? = null

    fun setData(data: List<AppInfo>) {
        // Copies the list, so later changes to the caller's list stay out; call it before the view
        // is created, since onCreateView builds the adapter from it.
        this.data = ArrayList(data)
    }

    fun setOnSelectGameListener(listener: OnSelectGameListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_select_local_game, container, false)
        val adapter = SelectGameDialogAdapter(data)
        view.findViewById<RecyclerView>(R.id.rv_game).adapter = adapter
        view.findViewById<View>(R.id.tv_view_all).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.viewAllGame()
        }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            val game = adapter.getSelectAppInfo()
            // With nothing selected a toast asks for a choice and the dialog stays open.
            if (game == null) {
                Toast.makeText(context, R.string.select_app, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dismissAllowingStateLoss()
            listener?.apply {
                onSelect(game)
                onSelectGame(game.packageName, game.name.toString())
                selectGame(game.name.toString(), game.packageName)
            }
        }
        return view
    }

    /** Each screen overrides the form it uses. */
    interface OnSelectGameListener {
        /**
         * Empty defaults make every form a host leaves alone a no-op when confirm calls all three.
         */
        fun onSelect(game: AppInfo) {}
        fun onSelectGame(packageName: String?, gameName: String?) {}
        fun selectGame(name: String, packageName: String) {}
        fun viewAllGame() {}
    }
}
