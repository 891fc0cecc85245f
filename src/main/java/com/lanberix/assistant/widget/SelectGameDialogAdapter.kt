/*
 * Shows a list of AppInfo entries with name and icon and lets the user mark one of them. The
 * holder's click listener stores the tapped row in selectPosition and asks RecyclerView to rebind
 * the old and new rows, so only one check mark is visible. getSelectAppInfo reads that position
 * back and returns null until a row has been tapped.
 */
package com.lanberix.assistant.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanberix.assistant.R
import com.lanberix.assistant.sandbox.data.AppInfo

class SelectGameDialogAdapter(private var data: ArrayList<AppInfo>)
    : RecyclerView.Adapter<SelectGameDialogAdapter.GameHolder>() {
    /**
     * -1 means nothing is selected yet; any other value is an index into data.
     */
    private var selectPosition: Int = -1
    fun getSelectAppInfo(): AppInfo? {
        return if (selectPosition != -1) data[selectPosition] else null
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): GameHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.item_local_game, group, false)
        return GameHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: GameHolder, position: Int) {
        val bean = data[position]
        holder.tvGame.text = bean.name
        holder.ivGame.setImageDrawable(bean.icon)
        // INVISIBLE rather than GONE keeps the mark's space in the layout, and the else branch
        // clears a mark left on a recycled holder.
        holder.ivSelect.visibility = if (selectPosition == position) View.VISIBLE else View.INVISIBLE
    }

    inner class GameHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivGame: ImageView = view.findViewById(R.id.iv_game)
        val tvGame: TextView = view.findViewById(R.id.tv_game)
        val ivSelect: ImageView = view.findViewById(R.id.iv_select)
        init {
            view.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    // Move the selection mark from the previous item to this one
                    if(selectPosition != adapterPosition){
                        if (selectPosition != -1){
                            notifyItemChanged(selectPosition)
                        }
                        notifyItemChanged(adapterPosition)
                        selectPosition = adapterPosition
                    }
                }
            })
        }
    }
}
