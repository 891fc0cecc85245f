/*
 * Shows a ranked list of wish entries, each with its name and how many users wished for it, and
 * opens MakeWishDetailsActivity for the tapped entry. setData replaces the list; addData appends a
 * page, or adopts it as the list if none is held yet, and then notifies only the inserted range.
 * The rank shown in each row comes from its position, not from the bean.
 */
package com.lanberix.developerlibrary.adapter

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.ui.MakeWishDetailsActivity
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.utils.PublicUtils

class MakeWishAdapter : RecyclerView.Adapter<MakeWishAdapter.MakeWishHolder>() {
    private var data: ArrayList<MakeWishListBean>? = null
    /**
     * Indexed by position 0 to 2 in onBindViewHolder, which reads it only for positions below 3.
     */
    private val icons:Array<Int> = arrayOf(R.drawable.ic_number_one,R.drawable.ic_number_two,R.drawable.ic_number_three)

    fun setData(data: ArrayList<MakeWishListBean>?) {
        this.data = data
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<MakeWishListBean>?){
        if (data != null){
            if (this.data != null){
                this.data?.let {
                    it.addAll(data)
                    // The appended block starts at the new size minus the page size: with 10 held
                    // and 5 added, the range is 5 items from index 10.
                    notifyItemRangeInserted(it.size - data.size,data.size)
                }
            }else{
                this.data = data
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MakeWishHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_make_wish, parent, false)
        return MakeWishHolder(view)
    }

    override fun getItemCount(): Int = data?.run { this.size } ?: 0

    override fun onBindViewHolder(holder: MakeWishHolder, position: Int) {
        // The first three places show a rank icon instead of a number
        if (position < 3){
            holder.tvNumber.setBackgroundResource(icons[position])
            holder.tvNumber.text = ""
        }else{
            // The white background replaces a rank icon left on a recycled holder.
            holder.tvNumber.setBackgroundColor(Color.WHITE)
            // Positions are zero-based, so position 3 shows "4".
            holder.tvNumber.text = "${position + 1}"
        }
        data?.run {
            this[position]?.run {
                holder.tvName.text = this.name
                holder.tvTotal.text = "${this.userNum}人许愿"
            }
        }
    }

    inner class MakeWishHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvNumber: TextView = view.findViewById(R.id.tv_number)
        val tvTotal: TextView = view.findViewById(R.id.tv_total)
        val tvName: TextView = view.findViewById(R.id.tv_name)

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    data?.run {
                        this.getOrNull(adapterPosition)?.run {
                            val bundle = Bundle()
                            // The details screen reads the game under the key "gameName".
                            bundle.putString("gameName",this.name)
                            // Returns without navigating when the view has no context; otherwise
                            // the context is cast to Activity for PublicUtils.intentActivity.
                            PublicUtils.intentActivity((v?.context ?: return) as Activity,bundle,MakeWishDetailsActivity::class.java,false)
                        }
                    }
                }
            })
        }
    }
}
