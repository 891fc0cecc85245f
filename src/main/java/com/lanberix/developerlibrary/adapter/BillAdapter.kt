/*
 * Holds its own list of entries: setData replaces it and redraws everything, while addData appends
 * and announces only the new range. Each holder binds time and amount, and its click reports the
 * entry at the holder's current position.
 */
package com.lanberix.developerlibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.UserIncomeExpend

/**
 * A month's income entries: date and amount; a tap hands the entry to the listener.
 */
class BillAdapter : RecyclerView.Adapter<BillAdapter.BillHolder>() {
    private val data = ArrayList<UserIncomeExpend>()
    private var itemClick: OnBillItemClick? = null

    interface OnBillItemClick {
        fun onItemClick(data: UserIncomeExpend?)
    }

    fun setItemClick(itemClick: OnBillItemClick) {
        this.itemClick = itemClick
    }

    fun setData(data: ArrayList<UserIncomeExpend>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<UserIncomeExpend>) {
        val start = this.data.size
        this.data.addAll(data)
        // Notifies from the old size: 20 rows plus 10 new gives an insert at 20 of length 10.
        notifyItemRangeInserted(start, data.size)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): BillHolder {
        return BillHolder(LayoutInflater.from(group.context).inflate(R.layout.item_bill, group, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BillHolder, position: Int) {
        holder.tvTime.text = data[position].createTime
        // Amounts always show with a leading plus sign.
        holder.tvMoney.text = "+" + data[position].amountStr
    }

    inner class BillHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val tvMoney: TextView = view.findViewById(R.id.tv_money)

        init {
            // Reads itemClick at click time, so a later setItemClick still applies; with no
            // position (-1) getOrNull passes null.
            view.setOnClickListener { itemClick?.onItemClick(data.getOrNull(adapterPosition)) }
        }
    }
}
