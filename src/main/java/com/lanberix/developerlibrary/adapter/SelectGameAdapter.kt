/*
 * Renders AppItemBean items as RecyclerView rows with an icon, a name and a letters header on the
 * first row of each initial-letter group. setData swaps the list and rebinds; onBindViewHolder
 * compares getSectionForPosition with getPositionForSection to place headers, colours a keyword in
 * the name and sends clicks to the registered listener.
 */
package com.lanberix.developerlibrary.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.ImageLoader.BmImageLoader
import com.drasalia.basecommonlib.entity.AppItemBean

import kotlinx.android.synthetic.main.adapter_item_search.view.*

class SelectGameAdapter : RecyclerView.Adapter<SelectGameAdapter.GameHolder>(){

    private var data: List<AppItemBean>? = null
    private var onItemClickListener: OnItemClickListener? = null
    private var mKeyWord = ""

    // Scans from index 0 for the first row whose upper-cased letters start with the character
    // coded by section; returns -1 if none matches or no data is set.
    fun getPositionForSection(section: Int): Int {
        data?.let {
            var i = 0
            val n = itemCount
            while (i < n) {
                val sortStr = it[i].letters
                val firstChar = sortStr.toUpperCase()[0]
                if (firstChar.toInt() == section) {
                    return i
                }
                i++
            }
        }
        return -1
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    // Keeps the list by reference and rebinds every row so headers are recomputed.
    fun setData(data: List<AppItemBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun getData(): List<AppItemBean>? {
        return data
    }

    // Returns the code of the first character of the row's letters, or 0 when no data is set;
    // letters must not be empty.
    private fun getSectionForPosition(position: Int): Int {
        var c = '\u0000'
        data?.let {
            c = it[position].letters[0]
        }
        return c.toInt()
    }


    class GameHolder(root: View) : RecyclerView.ViewHolder(root)

    interface OnItemClickListener {
        fun onItemClick(data: AppItemBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameHolder {
        return GameHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_search, parent, false))
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun onBindViewHolder(holder: GameHolder, position: Int) {
        data?.let { list ->
            list[position].apply {
                val ctx = holder.itemView.context
                val position = holder.adapterPosition
                val section = getSectionForPosition(position)
                //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
                val lltView = holder.itemView.item_app_tag_llt
                // With letters "A","A","B", row 1 has section 65 but the scan returns 0, so its
                // header is hidden while rows 0 and 2 show theirs.
                if (position == getPositionForSection(section)) {
                    lltView.visibility = View.VISIBLE
                    holder.itemView.item_app_tag.text = letters
                } else {
                    lltView.visibility = View.GONE
                }

                val tvApp = holder.itemView.item_app_name

                // Only the first match is coloured: name "Hero Quest" with keyword "Quest" gives
                // start 5 and a span from 5 to 10; with no keyword or no match the plain name is
                // shown.
                if (!TextUtils.isEmpty(mKeyWord)) {
                    val foregroundColorSpan = ForegroundColorSpan(ctx.resources.getColor(R.color.main_color))
                    val spannableString = SpannableStringBuilder(name)
                    val start = name.indexOf(mKeyWord)

                    if (start != -1) {
                        spannableString.setSpan(foregroundColorSpan,
                                start, start + mKeyWord.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        tvApp.text = spannableString
                    } else {
                        tvApp.text = name
                    }
                } else {
                    tvApp.text = name
                }
                BmImageLoader.displayRoundImage(ctx, icon, holder.itemView.item_app_icon, 10)
                // The item is fetched at click time by the holder's current position; getOrNull
                // yields null, so no callback fires, if that position is outside the list.
                holder.itemView.setOnClickListener {
                    if (null != onItemClickListener) {
                        data?.getOrNull(holder.adapterPosition)?.let { onItemClickListener!!.onItemClick(it) }
                    }
                }
            }
        }
    }
}
