/*
 * Shows a list of MakeWishListBean items, one row per bean with its name and its userNum followed
 * by a fixed label. Callers replace the whole list with setData or empty it with cleanData. Both
 * refresh every row, and a null list shows nothing.
 */
package com.lanberix.developerlibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.MakeWishListBean

class MakeWishSearchAdapter : RecyclerView.Adapter<MakeWishSearchAdapter.MakeWishSearchHolder>() {
    /**
     * Null until setData is called; getItemCount treats null as zero rows.
     */
    private var data: ArrayList<MakeWishListBean>? = null
    fun setData(data: ArrayList<MakeWishListBean>?) {
        this.data = data
        notifyDataSetChanged()
    }

    fun cleanData() {
        // An empty list rather than null; either way getItemCount returns zero.
        data = ArrayList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        group: ViewGroup,
        viewType: Int
    ): MakeWishSearchHolder {
        val view =
            LayoutInflater.from(group.context).inflate(R.layout.item_make_wish_search, group, false)
        return MakeWishSearchHolder(view)
    }

    override fun getItemCount(): Int {
        return if (data != null) data!!.size else 0
    }

    override fun onBindViewHolder(
        holder: MakeWishSearchHolder,
        position: Int
    ) {
        if (data != null){
            // position comes from getItemCount, so it stays below data.size while the list is
            // unchanged.
            val bean = data!![position]
            if (bean != null){
                holder.tvTotal.text = bean.userNum.toString() + "人许愿"
                holder.tvName.text = bean.name
            }
        }

    }

    internal inner class MakeWishSearchHolderClickListener(var holder: MakeWishSearchHolder) :
        View.OnClickListener {
        override
        fun onClick(v: View) {}
    }

    inner class MakeWishSearchHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val tvTotal: TextView = view.findViewById(R.id.tv_total)
        val tvName: TextView = view.findViewById(R.id.tv_name)

        init {
            itemView.setOnClickListener (MakeWishSearchHolderClickListener(this))
        }
    }
}
