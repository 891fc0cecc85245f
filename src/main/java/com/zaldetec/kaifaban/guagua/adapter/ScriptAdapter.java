/*
 * Binds a list of ScriptBean rows and forwards the row actions: the run button goes to
 * clickInterface with code 0, the like label to OnClickLike, and the avatar opens the author page
 * through ARouter when showAuthor is set. The holder is an inner class that reads datas and both
 * listeners at click time, so setters called after binding still take effect. setDatasAndNotify
 * swaps the list and redraws every row, and getDatas returns that same list.
 */
package com.zaldetec.kaifaban.guagua.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.ImageLoader.BmGlideUtils;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.interfaces.CallBack2;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个游戏的脚本列表：运行、点赞，showAuthor 时点头像进入作者主页
 */
public class ScriptAdapter extends RecyclerView.Adapter<ScriptAdapter.ScriptHolder> {

    private final Activity activity;
    private final boolean showAuthor;
    /**
     * The adapter works on the caller's list, and like clicks change its beans in place.
     */
    private ArrayList<ScriptBean> datas;
    private OnClickLike onClickLike;
    private CallBack2<Integer, ScriptBean> clickInterface;

    public ScriptAdapter(Activity activity, ArrayList<ScriptBean> datas, boolean showAuthor) {
        this.activity = activity;
        this.datas = datas;
        this.showAuthor = showAuthor;
    }

    public void setOnClickLike(OnClickLike onClickLike) {
        this.onClickLike = onClickLike;
    }

    public void setClickInterface(CallBack2<Integer, ScriptBean> clickInterface) {
        this.clickInterface = clickInterface;
    }

    public void setDatasAndNotify(ArrayList<ScriptBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<ScriptBean> getDatas() {
        return datas;
    }

    @NonNull
    @Override
    public ScriptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScriptHolder(LayoutInflater.from(activity).inflate(R.layout.item_user_script, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ScriptHolder holder, int position) {
        ScriptBean bean = datas.get(position);
        BmGlideUtils.displayCircleImage(activity, bean.getAvatar(), holder.icon);
        holder.name.setText(bean.getScriptName());
        // Fee state 1 shows ic_vip and 4 shows ic_cip; any other value, including 0, shows
        // ic_svip.
        holder.state.setImageResource(bean.getFeeState() == 1 ? R.mipmap.ic_vip
                : bean.getFeeState() == 4 ? R.mipmap.ic_cip : R.mipmap.ic_svip);
        holder.content.setText(bean.getIntroduce());
        // Only one tag shows, by priority: obstacles first, then sandbox, then root model; with
        // none of them the label is hidden.
        String tag = bean.getObstacles() == 1 ? "无障碍" : bean.getSandbox() == 1 ? "沙盒" : bean.getRootModel() == 1 ? "ROOT" : "";
        holder.tagHint.setText(tag);
        holder.tagHint.setVisibility(tag.isEmpty() ? View.GONE : View.VISIBLE);
        holder.like.setText(String.valueOf(bean.getTotalLike()));
        Drawable img = activity.getResources().getDrawable(bean.getLikeIsOrNot() == 1 ? R.drawable.ic_like_check : R.drawable.ic_like_normal);
        // setCompoundDrawables needs bounds, so the drawable is sized to its minimum width and
        // height.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        holder.like.setCompoundDrawables(img, null, null, null);
    }

    class ScriptHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final ImageView state;
        final TextView name;
        final TextView tagHint;
        final TextView content;
        final TextView like;

        ScriptHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            state = view.findViewById(R.id.iv_state);
            name = view.findViewById(R.id.tv_name);
            tagHint = view.findViewById(R.id.tv_tag_hint);
            content = view.findViewById(R.id.tv_content);
            like = view.findViewById(R.id.tv_like);
            view.findViewById(R.id.tv_run).setOnClickListener(v -> {
                // Clicks during a removal or rebind have no position and are dropped.
                if (clickInterface != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    clickInterface.ok(0, datas.get(getAdapterPosition()));
                }
            });
            like.setOnClickListener(v -> {
                if (onClickLike == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                ScriptBean bean = datas.get(getAdapterPosition());
                // The new state is the opposite of the current one; any value other than 1 counts
                // as not liked.
                boolean liked = bean.getLikeIsOrNot() != 1;
                // logged out the screen opens the login instead, and the row stays as it is
                if (SPUtils.isLogin()) {
                    bean.setLikeIsOrNot(liked ? 1 : 0);
                    // The count moves by one and never drops below 0, and notifyItemChanged
                    // redraws only this row.
                    bean.setTotalLike(Math.max(0, bean.getTotalLike() + (liked ? 1 : -1)));
                    notifyItemChanged(getAdapterPosition());
                }
                // The callback fires even when logged out, carrying the state the user asked for
                // and the script id.
                onClickLike.onLike(liked, bean.getId());
            });
            icon.setOnClickListener(v -> {
                if (showAuthor && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The route receives the row's user id as the long extra "userId".
                    ARouter.getInstance().build("/app/UserPageActivity")
                            .withLong("userId", datas.get(getAdapterPosition()).getUserId()).navigation(activity);
                }
            });
        }
    }

    public interface OnClickLike {
        void onLike(boolean isLike, long scriptId);
    }
}
