/*
 * Binds a list of ScriptBean rows into a RecyclerView. The adapter and its holders share the data
 * list and one optional listener. setData replaces the list and addData appends to it, and
 * onBindViewHolder fills each row from its bean. Taps on the run and like views are resolved to
 * the current position at click time and then passed to the listener. A like tap first updates the
 * bean in place and redraws the row.
 */
package com.lanberix.assistant.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.assistant.R
import com.drasalia.basecommonlib.ImageLoader.BmGlideUtils
import com.drasalia.basecommonlib.entity.ScriptBean
import com.drasalia.basecommonlib.utils.DateUtil

class UserScriptAdapter : RecyclerView.Adapter<UserScriptAdapter.UserScriptViewHolder>() {
    /**
     * When unset, taps on run and like do nothing, and a like tap does not change the row.
     */
    private var onScriptClickListener: OnScriptClickListener? = null
    /**
     * Null until setData or addData. The adapter keeps the caller's list object itself, so a later
     * addData also grows that caller's list.
     */
    private var data: ArrayList<ScriptBean>? = null

    fun setData(data: ArrayList<ScriptBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Only the new range is announced. For example, 10 existing items plus 5 gives
     * notifyItemRangeInserted(10, 5). With no list yet, the passed list is adopted and a full
     * refresh is sent.
     */
    fun addData(data: ArrayList<ScriptBean>) {
        if (this.data != null) {
            this.data?.addAll(data)
            // The size is read after addAll, so subtracting the added count gives the first new
            // position.
            this.data?.let { notifyItemRangeInserted(it.size - data.size, data.size) }
        } else {
            this.data = data
            notifyDataSetChanged()
        }
    }

    fun setOnScriptClickListener(onScriptClickListener: OnScriptClickListener) {
        this.onScriptClickListener = onScriptClickListener
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): UserScriptViewHolder {
        val view = LayoutInflater.from(group.context)
            .inflate(R.layout.item_user_script, group, false)
        return UserScriptViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: UserScriptViewHolder, position: Int) {
        data?.let {
            val bean = it.get(position)
            BmGlideUtils.displayCircleImage(
                holder.itemView.context,
                bean.avatar,
                holder.itemView.findViewById<ImageView>(R.id.iv_icon)
            )
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = bean.scriptName
            holder.itemView.findViewById<ImageView>(R.id.iv_state).setImageResource(
                when (bean.feeState) {
                    1 -> R.mipmap.ic_vip
                    4 -> R.mipmap.ic_cip
                    else -> R.mipmap.ic_svip
                }
            )
            holder.itemView.findViewById<TextView>(R.id.tv_content).text = bean.introduce
            holder.itemView.findViewById<TextView>(R.id.tv_date).text =
                DateUtil.getTimeFormatText(if (TextUtils.isEmpty(bean.lastModifiedTime)) bean.createTime else bean.lastModifiedTime)
            // A positive heat shows, for example, "37℃". Both branches set visibility because
            // recycled holders keep the previous row's state.
            if (bean.hot > 0) {
                holder.itemView.findViewById<TextView>(R.id.tv_hot).text =
                    bean.hot.toString() + "℃"
                holder.itemView.findViewById<TextView>(R.id.tv_hot)
                    .visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_hot)
                    .visibility = View.GONE
            }
            holder.itemView.findViewById<TextView>(R.id.tv_like).text =
                bean.totalLike.toString()
            // The icon follows likeIsOrNot, which is 1 when liked; any other value shows the
            // normal icon.
            val img = holder.itemView.resources.getDrawable(
                if (bean.likeIsOrNot == 1) R.drawable.ic_like_check else R.drawable.ic_like_normal
            )
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            img.setBounds(0, 0, img.minimumWidth, img.minimumHeight)
            holder.itemView.findViewById<TextView>(R.id.tv_like)
                .setCompoundDrawables(img, null, null, null)
        }
    }

    /**
     * Inner so click handlers read the adapter's current data and listener rather than copies from
     * bind time.
     */
    inner class UserScriptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<TextView>(R.id.tv_run).setOnClickListener {
                // A holder has no position while the list is being replaced; such a tap is dropped.
                if (data != null && adapterPosition != RecyclerView.NO_POSITION) {
                    val bean = data!![adapterPosition]
                    if (onScriptClickListener != null) {
                        onScriptClickListener!!.runScript(bean)
                    }
                }
            }
            itemView.findViewById<TextView>(R.id.tv_like).setOnClickListener {
                // The count never goes below zero. Liked with 3 becomes 2, liked with 0 stays 0,
                // and not liked with 3 becomes 4. The flag then flips, the row rebinds, and the
                // listener gets the new state and the id.
                if (data != null && adapterPosition != RecyclerView.NO_POSITION) {
                    val bean = data!![adapterPosition]
                    if (onScriptClickListener != null) {
                        val currentLike = bean.totalLike
                        val likeChange = if (bean.likeIsOrNot == 1) {//已经有点赞状态
                            if (currentLike > 0) -1 else 0
                        } else {
                            1
                        }
                        bean.totalLike = currentLike + likeChange
                        bean.likeIsOrNot = if (bean.likeIsOrNot == 1) 0 else 1
                        notifyItemChanged(adapterPosition)
                        onScriptClickListener!!.scriptLike(bean.likeIsOrNot == 1, bean.id)
                    }
                }
            }
        }
    }

    /**
     * scriptLike receives the state after the toggle, true meaning the script is now liked.
     */
    interface OnScriptClickListener {
        fun runScript(scriptBean: ScriptBean)
        fun scriptLike(likeState: Boolean, scriptId: Long)
    }

}
