/*
 * Title bar view that inflates its own layout into itself, with a back button, a center title, a
 * right text and a right image button. Setters take colors as strings for Color.parseColor, and
 * the getters hand out child views so that callers attach their own click listeners, as
 * CommonWebViewActivity does for back.
 */
package com.drasalia.basecommonlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;

/**
 * 标题栏：左边返回，中间标题，右边文字或图标按钮
 */
public class BaseActionBar extends RelativeLayout {

    /**
     * Child views looked up once in the constructor; each is null if the layout lacks the matching
     * id.
     */
    private final View backContainer;
    private final TextView backBtn;
    private final TextView middleTitle;
    private final TextView rightTitle;
    private final ImageView rightBtn;

    /**
     * The only constructor takes attributes, the form used when the view is inflated from XML.
     */
    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated children straight into this RelativeLayout before
        // the findViewById calls run.
        LayoutInflater.from(context).inflate(R.layout.view_base_action_bar, this, true);
        backContainer = findViewById(R.id.id_ll_view_actionBar_backContainer);
        backBtn = findViewById(R.id.id_tv_view_actionBar_back);
        middleTitle = findViewById(R.id.id_tv_view_actionBar_middleTitle);
        rightTitle = findViewById(R.id.id_tv_view_actionBar_rightTitle);
        rightBtn = findViewById(R.id.id_iv_view_actionBar_rightBtn);
    }

    public void setActionBarBackgroundColor(String color) {
        // Accepts "#RRGGBB", "#AARRGGBB" or a color name that Color.parseColor knows; anything
        // else throws IllegalArgumentException.
        setBackgroundColor(Color.parseColor(color));
    }

    public void setBackBtnResource(int resId) {
        // Places the image to the left of the back text as a compound drawable at its intrinsic
        // size; 0 clears it.
        backBtn.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setMiddleTitle(int resId, String color) {
        setMiddleTitle(getContext().getString(resId), color);
    }

    public void setMiddleTitle(String title, String color) {
        middleTitle.setText(title);
        middleTitle.setTextColor(Color.parseColor(color));
    }

    public void setRightTitle(int resId, String color) {
        // Does not change visibility, unlike setRightBtnResource.
        rightTitle.setText(resId);
        rightTitle.setTextColor(Color.parseColor(color));
    }

    public void setRightBtnResource(int resId) {
        rightBtn.setImageResource(resId);
        // Setting an image always makes the right button visible.
        rightBtn.setVisibility(VISIBLE);
    }

    public View getBackContainer() {
        return backContainer;
    }

    /**
     * Returned as a plain View; CommonWebViewActivity sets its click listener to finish.
     */
    public View getBackBtn() {
        return backBtn;
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public TextView getRightTitle() {
        return rightTitle;
    }

    public View getRightBtn() {
        return rightBtn;
    }
}
