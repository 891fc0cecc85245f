/*
 * Shows one row for each WithdrawAccountBean in a RecyclerView, plus one trailing row that always
 * acts as the add-account entry. setData swaps the list and redraws every row. onBindViewHolder
 * picks the row form from the position. The holder's click handler makes the same split and passes
 * TYPE_ADD or TYPE_ITEM with the position to the listener given to setItemClick.
 */
package com.drasalia.basecommonlib.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.bean.WithdrawAccountBean

class AccountDialogAdapter : RecyclerView.Adapter<AccountDialogAdapter.AccountHolder>() {
    interface OnAccountItemListener {
        fun onAccountClick(type: Int, position: Int)
    }

    private var onAccountItemListener: OnAccountItemListener? = null
    fun setItemClick(onAccountItemListener: OnAccountItemListener) {
        this.onAccountItemListener = onAccountItemListener
    }

    /**
     * Both the list and its entries may be null. The adapter keeps the passed reference, so
     * outside edits only show after another notify.
     */
    private var data: ArrayList<WithdrawAccountBean?>? = null
    fun setData(data: ArrayList<WithdrawAccountBean?>?) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): AccountHolder {
        val view = LayoutInflater.from(group.context)
            .inflate(R.layout.item_select_account, group, false)
        return AccountHolder(view)
    }

    override fun getItemCount(): Int {
        // Size plus one for the trailing add row; 3 accounts give 4 rows, positions 0 to 3. Null
        // data gives 1, so only the add row shows.
        return data?.size?.plus(1)?:1
    }

    override fun onBindViewHolder(holder: AccountHolder, position: Int) {
        // The add row is at position equal to size, for example position 3 with 3 accounts; with
        // null or empty data it is position 0.
        if (data == null || data?.size ==0 || position == data?.size) {
            //添加账户
            holder.llAccount.visibility = View.GONE
            holder.tvHint.visibility = View.VISIBLE
            holder.ivSelect.visibility = View.GONE
            holder.ivIcon.visibility = View.GONE
            return
        }
        // Every visibility is set again because a recycled holder may last have shown the add row.
        holder.llAccount.visibility = View.VISIBLE
        holder.tvHint.visibility =
            View.GONE
        holder.ivSelect.visibility =
            if (data != null&&data!![position]!=null&&data!![position]!!.state == 0) View.GONE else View.VISIBLE
        holder.ivIcon.visibility =
            View.VISIBLE
        holder.tvAccount.text = data?.get(position)?.accountNo
        // Only type 1 gets a label and icon; other types clear both so a recycled row keeps no
        // stale text or image.
        if (data != null&&data!![position]!=null&&data!![position]!!.type == 1) {
            holder.tvAccountType.text = "支付宝账户"
            holder.ivIcon.setImageResource(R.drawable.ic_ali)
        } else {
            holder.tvAccountType.text = ""
            holder.ivIcon.setImageDrawable(null)
        }
    }

    inner class AccountHolder(view: View) : RecyclerView.ViewHolder(view) {
        val llAccount: LinearLayout
        val tvAccountType: TextView
        val tvAccount: TextView
        val tvHint: TextView
        val ivSelect: ImageView
        val ivIcon: ImageView

        init {
            // adapterPosition is read at click time, so it matches the row currently bound.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // the last position is the "add account" entry
                    val type = if (adapterPosition == (data?.size ?: 0)) TYPE_ADD else TYPE_ITEM
                    // With no listener set, clicks are ignored.
                    onAccountItemListener?.onAccountClick(type, adapterPosition)
                }
            })
            llAccount = view.findViewById(R.id.ll_account)
            tvAccountType = view.findViewById(R.id.tv_account_type)
            tvAccount = view.findViewById(R.id.tv_account)
            tvHint = view.findViewById(R.id.tv_hint)
            ivSelect = view.findViewById(R.id.iv_select)
            ivIcon = view.findViewById(R.id.iv_icon)
        }
    }


    /**
     * Click types passed as the first argument of onAccountClick.
     */
    companion object {
        const val TYPE_ADD = 0 //添加账户
        const val TYPE_ITEM = 1 //账户
    }
}
