/*
 * Shows saved search terms for one key, read through SPUtils.getRecording as a comma-separated
 * string and split into rows. The list is loaded at construction and reloaded by changeData. Taps
 * on a row pass its text to the registered OnItemClickListener.
 */
package com.lanberix.developerlibrary.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.utils.SPUtils

class SearchRecordAdapter(var type: String) : RecyclerView.Adapter<SearchRecordAdapter.SearchRecordHolder>(){
    /**
     * Assigned in the init block at the end of the class. An empty stored string gives an empty
     * list instead of one blank row.
     */
    private var data: List<String>
    private var onItemClickListener: OnItemClickListener? = null
    fun setItemClick(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Call after the stored terms change; it rereads the key and refreshes every row.
     */
    fun changeData() {
        val searchRecording = SPUtils.getRecording(type)
        data = if (TextUtils.isEmpty(searchRecording)) {
            ArrayList()
        } else {
            searchRecording.split(",")
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        group: ViewGroup,
        viewType: Int
    ): SearchRecordHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.item_make_wish_record, group, false)
        return SearchRecordHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SearchRecordHolder, position: Int) {
        holder.tvSearch.text = data[position]
    }

    internal inner class SearchRecordHolderClickListener(var holder: SearchRecordHolder) :
        View.OnClickListener {
        override  fun onClick(v: View) {
            // The callback fires only when the clicked view, the row's root, carries the
            // tv_make_wish id.
            if (v.id == R.id.tv_make_wish) {
                if (onItemClickListener != null) {
                    onItemClickListener!!.onClick(holder.tvSearch.text.toString())
                }
            }
        }
    }

    inner class SearchRecordHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * The item layout's root must itself be a TextView, or this cast throws when the holder is
         * made.
         */
        val tvSearch: TextView = view as TextView

        init {
            tvSearch.setOnClickListener (SearchRecordHolderClickListener(this))
        }
    }

    interface OnItemClickListener {
        fun onClick(search: String)
    }

    init {
        data = if (TextUtils.isEmpty(SPUtils.getRecording(type))) {
            ArrayList()
        } else {
            SPUtils.getRecording(type).split(",")
        }
    }
}
