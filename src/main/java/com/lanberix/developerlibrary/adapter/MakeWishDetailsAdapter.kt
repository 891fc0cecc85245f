/*
 * Lists wish entries with content, time and a praise count, and lets the user toggle a praise on
 * each row. setData replaces the list, and addData appends a page, notifying only the inserted
 * range. A tap on the praise area flips the bean's praiseState and praiseNum in place, rebinds
 * that row, and then tells the registered listener the new state and the entry id. While no
 * listener is set, taps change nothing.
 */
package com.lanberix.developerlibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean

class MakeWishDetailsAdapter : RecyclerView.Adapter<MakeWishDetailsAdapter.MakeWishDetailsHolder>() {
    private var data: ArrayList<MakeWishDetailsBean.WishDetailsVosBean>? = null
    /**
     * Null until setOnMakeWishDetailsPraiseListener is called; the click handler checks it before
     * changing any data.
     */
    private var onMakeWishDetailsPraiseListener: OnMakeWishDetailsPraiseListener? = null

    interface OnMakeWishDetailsPraiseListener{
        fun onPraise(praiseState: Int, id: Int)
    }

    fun setOnMakeWishDetailsPraiseListener(listener: OnMakeWishDetailsPraiseListener){
        onMakeWishDetailsPraiseListener = listener
    }

    fun setData(data: ArrayList<MakeWishDetailsBean.WishDetailsVosBean>?) {
        this.data = data
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<MakeWishDetailsBean.WishDetailsVosBean>?){
        if (data != null){
            if (this.data != null){
                this.data?.let {
                    it.addAll(data)
                    // With 20 held and 10 appended, the insert starts at index 20 and covers 10
                    // items.
                    notifyItemRangeInserted(it.size - data.size,data.size)
                }
            }else{
                this.data = data
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MakeWishDetailsHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_make_wish_details, parent, false)
        return MakeWishDetailsHolder(view)
    }

    override fun getItemCount(): Int = data?.run { this.size } ?: 0

    override fun onBindViewHolder(holder: MakeWishDetailsHolder, position: Int) {
        data?.run {
            this[position]?.run {
                holder.tvContent.text = this.content
                holder.tvTime.text = this.createTime
                holder.tvPraise.text = "${this.praiseNum}"
                // praiseState 1 selects ic_praise with color_FFDB26 text; any other value,
                // including 0, selects ic_praise_on with color_C4C4C4.
                if (this.praiseState == 1){
                    holder.ivPraise.setImageResource(R.drawable.ic_praise)
                    holder.tvPraise.setTextColor(holder.itemView.resources.getColor(R.color.color_FFDB26))
                }else{
                    holder.ivPraise.setImageResource(R.drawable.ic_praise_on)
                    holder.tvPraise.setTextColor(holder.itemView.resources.getColor(R.color.color_C4C4C4))
                }
            }
        }
    }

    inner class MakeWishDetailsHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvContent: TextView = view.findViewById(R.id.tv_content)
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val ivPraise: ImageView = view.findViewById(R.id.iv_praise)
        private val llPraise: LinearLayout = view.findViewById(R.id.ll_praise)
        val tvPraise: TextView = view.findViewById(R.id.tv_praise)

        init {
            llPraise.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    this@MakeWishDetailsAdapter.data?.run {
                        this.getOrNull(adapterPosition)?.let { bean ->
                            this@MakeWishDetailsAdapter.onMakeWishDetailsPraiseListener?.let { listener ->
                                // Toggle the praise state locally and adjust the count before reporting it
                                bean.praiseState = if (bean.praiseState == 0) 1 else 0
                                // The count follows the new state: going from 0 to 1 with
                                // praiseNum 5 gives 6, and going back to 0 gives 5 again. A state
                                // other than 0, including values above 1, becomes 0 and lowers the
                                // count.
                                bean.praiseNum = if (bean.praiseState == 0) bean.praiseNum - 1 else bean.praiseNum + 1
                                notifyItemChanged(adapterPosition)
                                // The listener is called after the local change, so it receives
                                // the already-flipped state.
                                listener.onPraise(bean.praiseState, bean.id)
                            }
                        }
                    }
                }
            })
        }
    }
}
