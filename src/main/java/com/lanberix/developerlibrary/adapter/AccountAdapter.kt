/*
 * Lists withdrawal accounts followed by one trailing "add" row, and passes taps to an
 * OnAccountItemListener supplied by the caller. setData replaces the list and rebinds everything;
 * with null or empty data, only the add row is shown. Each row holds both an account layout and an
 * add layout, and onBindViewHolder switches which one is visible. setItemListener must be called
 * before any click, because the listener is lateinit and reading it unset throws.
 */
package com.lanberix.developerlibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.WithdrawAccountBean

class AccountAdapter : RecyclerView.Adapter<AccountAdapter.AccountHolder>() {
    private var data: ArrayList<WithdrawAccountBean>? = null
    private lateinit var onAccountItemListener: OnAccountItemListener
    fun setItemListener(listener: OnAccountItemListener) {
        this.onAccountItemListener = listener
    }

    /**
     * add is called from the trailing row; unBind gets the account's withdrawAccountRelId.
     */
    interface OnAccountItemListener {
        fun add()
        fun unBind(id:Int)
    }

    fun setData(data: ArrayList<WithdrawAccountBean>?) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): AccountHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.item_account, group, false)
        return AccountHolder(view)
    }

    // One extra item at the end for the "add account" entry
    override fun getItemCount(): Int = data?.run { this.size + 1 } ?: 1

    override fun onBindViewHolder(holder: AccountHolder, position: Int) {
        // Example: with 2 accounts getItemCount is 3, so position 2 equals size and becomes the
        // add row, while positions 0 and 1 show accounts.
        if(this.data == null || this.data!!.size == 0 || position == this.data!!.size){
            holder.llAccountAdd.visibility = View.VISIBLE
            holder.llAccountInfo.visibility = View.INVISIBLE
            // GONE hides the unbind button on the add row so it cannot be tapped there.
            holder.tvUnbind.visibility = View.GONE
        }else{
            val info = data?.get(position) ?: return
            holder.llAccountAdd.visibility = View.GONE
            holder.llAccountInfo.visibility = View.VISIBLE
            holder.tvUnbind.visibility = View.VISIBLE

            // Only type 1 gets a label; other types show none, also on a recycled row.
            if(info.type == 1){
                holder.tvType.text = "支付宝账户"
            }else{
                holder.tvType.text = ""
            }
            holder.tvAccount.text = info.accountNo
        }
    }

    inner class AccountHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvType: TextView = view.findViewById(R.id.tv_type)
        val tvAccount: TextView = view.findViewById(R.id.tv_account)
        val llAccountInfo: LinearLayout = view.findViewById(R.id.ll_account_info)
        val llAccountAdd: LinearLayout = view.findViewById(R.id.ll_account_add)
        val tvUnbind: TextView = view.findViewById(R.id.tv_unbind)

        init {
            llAccountAdd.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onAccountItemListener.add()
                }
            })
            tvUnbind.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // getOrNull keeps a tap from throwing when adapterPosition is -1 because the
                    // holder is no longer bound, or when it points past the list.
                    val bean = data?.getOrNull(adapterPosition) ?: return
                    onAccountItemListener.unBind(bean.withdrawAccountRelId)
                }
            })
        }
    }
}
