/*
 * Shows script earnings in one of two modes chosen by type: 0 lists BillInfoBean entries, and 1
 * lists BuyAloneScriptDetailsBean entries with an extra user column. Position 0 binds as a header
 * row and data rows are read at position minus one, so both the counts and the insert positions
 * add one. Each mode has its own setter and appender. setType should come before loading, since it
 * does not refresh rows.
 */
package com.lanberix.developerlibrary.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.BillInfoBean
import com.drasalia.basecommonlib.bean.BuyAloneScriptDetailsBean

class ScriptMoneyAdapter : RecyclerView.Adapter<ScriptMoneyAdapter.ScriptHolder>() {
    private var data: ArrayList<BillInfoBean>? = null
    private var detailsData: ArrayList<BuyAloneScriptDetailsBean>? = null
    /**
     * Picks which list getItemCount and onBindViewHolder read; the other list is ignored while
     * this one is active.
     */
    private var type = 0 //0列表 1明细


    fun setType(type: Int) {
        this.type = type
    }

    /**
     * Replaces the details list and refreshes every row, header included.
     */
    fun setDetailsData(data: ArrayList<BuyAloneScriptDetailsBean>?) {
        detailsData = data
        notifyDataSetChanged()
    }

    /**
     * Appends in place like addData; null input is ignored. The rows go in after the header and the
     * old rows, e.g. 8 held plus 4 added are inserted at 12 - 4 + 1 = 9.
     */
    fun addDetailsData(
        data: ArrayList<BuyAloneScriptDetailsBean>?
    ) {
        if (data != null) {
            if (detailsData != null) {
                detailsData!!.addAll(data)
                notifyItemRangeInserted(
                    detailsData!!.size - data.size + 1,
                    data.size
                )
            } else {
                detailsData = data
                notifyDataSetChanged()
            }
        }
    }

    fun setData(data: ArrayList<BillInfoBean>?) {
        this.data = data
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<BillInfoBean>?) {
        if (data != null) {
            if (this.data != null) {
                this.data!!.addAll(data)
                // The +1 skips the header: 3 held plus 2 added makes 5, so insertion starts at 5 -
                // 2 + 1 = 4, the positions after header 0 and old rows 1 to 3.
                notifyItemRangeInserted(this.data!!.size - data.size + 1, data.size)
            } else {
                this.data = data
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(
        group: ViewGroup,
        viewType: Int
    ): ScriptHolder {
        val view =
            LayoutInflater.from(group.context).inflate(R.layout.item_script_money, group, false)
        return ScriptHolder(view)
    }

    // The first row is a header, so non-empty lists report one extra item
    override fun getItemCount(): Int {
        // A null list gives zero, so no header either; a non-null empty list gives 1, the header
        // alone.
        return if (type == 0) if (data != null) data!!.size + 1 else 0 else if (detailsData != null) detailsData!!.size + 1 else 0
    }

    override fun onBindViewHolder(
        holder: ScriptHolder,
        position: Int
    ) {
        // Header and data rows share one view type, so every bind sets size, colour and typeface
        // afresh. Otherwise a reused header would keep data styling, or the reverse.
        if (position == 0) {
            if (type == 1) {
                holder.tvScriptUser.text = "单买用户"
                holder.tvScriptUser.textSize = 12f
                holder.tvScriptUser.setTextColor(
                    holder.itemView.resources
                        .getColor(R.color.color_909090)
                )
                holder.tvScriptUser.visibility = View.VISIBLE
            } else {
                holder.tvScriptUser.visibility = View.GONE
            }
            holder.tvScriptMoney.text = "收益"
            holder.tvScriptName.text = "脚本名称"
            holder.tvScriptMoney.textSize = 12f
            holder.tvScriptName.textSize = 12f
            holder.tvScriptName.setTextColor(
                holder.itemView.resources
                    .getColor(R.color.color_909090)
            )
            holder.tvScriptMoney.setTextColor(
                holder.itemView.resources
                    .getColor(R.color.color_909090)
            )
            holder.tvScriptMoney.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        } else {
            // Shifts past the header: position 1 reads index 0.
            val index = position - 1
            holder.tvScriptMoney.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            holder.tvScriptMoney.textSize = 18f
            holder.tvScriptName.textSize = 14f
            holder.tvScriptName.setTextColor(
                holder.itemView.resources
                    .getColor(R.color.color_323232)
            )
            holder.tvScriptMoney.setTextColor(
                holder.itemView.resources
                    .getColor(R.color.color_FF9800)
            )
            if (type == 1) {
                holder.tvScriptUser.textSize = 14f
                holder.tvScriptUser.setTextColor(
                    holder.itemView.resources
                        .getColor(R.color.color_323232)
                )
                if (detailsData != null) {
                    val bean = detailsData!![index]
                    if (bean != null) {
                        holder.tvScriptName.text = bean.scriptName
                        // The amount is divided by 100 before display and gets a leading plus
                        // sign.
                        holder.tvScriptMoney.text = "+" + bean.withdrawalAmount / 100
                        // Invited buyers, with invitationIsOrNot equal to 1, show their username;
                        // null or any other value shows the fixed other-user label.
                        holder.tvScriptUser.text =
                            if (bean.invitationIsOrNot != null && bean.invitationIsOrNot == 1) bean.username else "其他用户"
                    }
                }
                // Set visible after the bean check, so a null bean still shows the column with
                // text from the recycled view.
                holder.tvScriptUser.visibility = View.VISIBLE
            } else {
                // The list mode hides the user column for data rows as well as the header.
                holder.tvScriptUser.visibility = View.GONE
                if (data != null) {
                    val bean = data!![index]
                    if (bean != null) {
                        holder.tvScriptName.text = bean.scriptName
                        holder.tvScriptMoney.text = bean.amountStr
                    }
                }
            }
        }
    }

    class ScriptHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val tvScriptName: TextView = view.findViewById(R.id.tv_script_name)
        val tvScriptMoney: TextView = view.findViewById(R.id.tv_script_money)
        val tvScriptUser: TextView = view.findViewById(R.id.tv_script_user)
    }
}
