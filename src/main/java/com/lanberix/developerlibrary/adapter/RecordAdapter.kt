/*
 * Lists withdrawal records, each row showing creation time, requested amount and an audit state
 * whose colour and text depend on auditState. The type string, set beforehand, picks between two
 * binding branches; for "integral", an approved record also shows whether payment was granted.
 * Pages are loaded with setData to replace the list or addData to append to it. When a list
 * already exists, only the appended range is refreshed.
 */
package com.lanberix.developerlibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.UserWithdrawalsBean

class RecordAdapter : RecyclerView.Adapter<RecordAdapter.RecordHolder>() {
    private var data: ArrayList<UserWithdrawalsBean>? = null
    /**
     * Compared with "integral" on each bind. setType doesn't refresh rows, so call it before
     * setData or addData to have drawn rows use it.
     */
    private var type: String = ""

    fun setType(type: String) {
        this.type = type
    }

    fun setData(data: ArrayList<UserWithdrawalsBean>?) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Appends in place: with 10 held and 5 added the new size is 15, so rows 10 to 14 are
     * announced as inserted. A null argument is ignored. With no list yet, the argument itself
     * becomes the list and all rows refresh.
     */
    fun addData(data: ArrayList<UserWithdrawalsBean>?) {
        if (data != null) {
            if (this.data != null) {
                this.data!!.addAll(data)
                notifyItemRangeInserted(this.data!!.size - data.size, data.size)
            } else {
                this.data = data
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(
        group: ViewGroup,
        viewType: Int
    ): RecordHolder {
        val view =
            LayoutInflater.from(group.context).inflate(R.layout.item_record, group, false)
        return RecordHolder(view)
    }

    override fun getItemCount(): Int {
        return if (data != null) data!!.size else 0
    }

    override fun onBindViewHolder(
        holder: RecordHolder,
        position: Int
    ) {
        if (data != null) {
            val bean = data!![position]
            if (bean != null) {
                if (type == "integral") {
                    holder.tvTime.text = bean.createTime
                    holder.tvMoney.text = "申请金额：" + bean.amountStr
                    // Hidden on every bind since holders are reused; only auditState 2 makes it
                    // visible again with the remark.
                    holder.tvHint.visibility = View.GONE
                    holder.tvState.text = bean.auditStateStr
                    // Values 0, 1 and 2 each set a colour; any other value sets none, so the text
                    // keeps the colour left on the recycled view.
                    when (bean.auditState) {
                        0 -> holder.tvState.setTextColor(
                            holder.itemView.resources.getColor(R.color.color_FF9800)
                        )
                        1 -> {
                            // Only grantState 1 takes the black colour and the first suffix; any
                            // other value takes the green colour and the other suffix.
                            if (bean.grantState == 1) {
                                holder.tvState.setTextColor(
                                    holder.itemView.resources.getColor(R.color.black)
                                )
                                holder.tvState.text = bean.auditStateStr + "，已放款"
                            } else {
                                holder.tvState.setTextColor(
                                    holder.itemView.resources.getColor(R.color.color_22A658)
                                )
                                holder.tvState.text = bean.auditStateStr + "，待放款"
                            }
                        }
                        2 -> {
                            holder.tvState.setTextColor(
                                holder.itemView.resources.getColor(R.color.color_FF3B30)
                            )
                            holder.tvHint.visibility = View.VISIBLE
                            holder.tvHint.text = bean.remark
                        }
                    }
                } else {
                    // Same fields as the integral branch, but state 1 gets the green colour alone
                    // with no grant suffix.
                    holder.tvTime.text = bean.createTime
                    holder.tvMoney.text = "申请金额：" + bean.amountStr
                    holder.tvHint.visibility = View.GONE
                    holder.tvState.text = bean.auditStateStr
                    when (bean.auditState) {
                        0 -> holder.tvState.setTextColor(
                            holder.itemView.resources.getColor(R.color.color_FF9800)
                        )
                        1 -> holder.tvState.setTextColor(
                            holder.itemView.resources.getColor(R.color.color_22A658)
                        )
                        2 -> {
                            holder.tvState.setTextColor(
                                holder.itemView.resources.getColor(R.color.color_FF3B30)
                            )
                            holder.tvHint.visibility = View.VISIBLE
                            holder.tvHint.text = bean.remark
                        }
                    }
                }
            }
        }
    }

    class RecordHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val tvMoney: TextView = view.findViewById(R.id.tv_money)
        val tvHint: TextView = view.findViewById(R.id.tv_hint)
        val tvState: TextView = view.findViewById(R.id.tv_state)

    }
}
