/*
 * Describes a tab control: readParams parses item labels, the current selection, the header flag,
 * colors and a per-tab page count, and the other methods lay out the tab headers, which mUI keeps
 * as extra views under this tab's id, and move the controls that belong to the tab. Paging helpers
 * turn the page counts into vertical offsets measured in 240-unit pages. setWindowRect places the
 * headers and then, unless where is 1 or 3, passes the offset from the stored x and y to tabMove,
 * which moves each descendant and reaches nested groups and tabs through their own setWindowRect.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.confing.configImage;
import com.zaldetec.kaifaban.guagua.file.Log;

import java.util.ArrayList;
import java.util.List;

public class myTab extends myView {
    public String items[];
    public int count = 0; //个数
    public int sel = 0;  //目前选择项
    public int head;
    public String selChangeEvent;
    public String selItemColor;
    public String noSelItemColor = "";
    public String selFontColor = "";
    public List<Integer> tabPagingNum = null;//容器分组分页
    public List<Integer> tabPagingSel = null;//容器滚动

    @SuppressLint("UseValueOf")
    public void readParams(String _params, int _type) {
        super.readParams(_params, _type);
        // count and sel stay 0 when Util.isAllNum rejects their text, and an error is logged; with
        // count 0, items stays null.
        String strCount = readParam(_params, "_总个数");
        String strSel = readParam(_params, "_目前选择项");
        if (Util.isAllNum(strCount)) {
            count = new Integer(strCount);
        } else {
            Log.writeError("容器总个数:" + strCount + "参数:" + _params);
        }
        if (Util.isAllNum(strSel)) {
            sel = new Integer(strSel);
        } else {
            Log.writeError("容器选择项:" + strSel);
        }
        if (count > 0) {
            items = new String[count];
            // Item labels are read from keys numbered from 1 and stored from index 0.
            for (int i = 1; i <= count; i++) {
                String strItem = "_第" + Integer.toString(i) + "容器";
                items[i - 1] = readParam(_params, strItem);
            }
        }
        String strHead = readParam(_params, "_容器标题");
        // Any header value other than the exact string 0, including an empty one, gives head 1.
        head = 1;
        if (strHead.equals("0")) {
            head = 0;
        }
        selItemColor = readParam(_params, "_选择项颜色");
        noSelItemColor = readParam(_params, "_未选择项颜色");
        selChangeEvent = readParam(_params, "_选择改变事件");
        selFontColor = configImage.readParam(_params, "_选择字体色");
        //容器分页
        String tabPaging = configImage.readParam(_params, "_容器分组分页");
        tabPagingNum = new ArrayList<Integer>();
        tabPagingSel = new ArrayList<Integer>();
        if (tabPaging.equals("")) {
            for (int i = 0; i < count; i++) {
                tabPagingNum.add(1);
                tabPagingSel.add(0);
            }
        } else {
            // Example: "1_2_1" with count 3 gives tabPagingNum [1, 2, 1] and tabPagingSel [0, 0,
            // 0]. Non-numeric pieces are dropped, and if the kept pieces do not number exactly
            // count, every tab falls back to one page.
            String[] numArr = tabPaging.split("_");
            for (int i = 0; i < numArr.length; i++) {
                if (Util.isAllNum(numArr[i])) {
                    tabPagingNum.add(new Integer(numArr[i]));
                    tabPagingSel.add(0);
                }
            }
            if (tabPagingNum.size() != count) {
                tabPagingNum = new ArrayList<Integer>();
                tabPagingSel = new ArrayList<Integer>();
                for (int i = 0; i < count; i++) {
                    tabPagingNum.add(1);
                    tabPagingSel.add(0);
                }
            }
        }
    }

    /**
     * Sums 240 times the page count of each tab before _Index, unscaled. Example: [1, 2, 1] with
     * _Index 2 gives 720; an index past the end gives the total.
     */
    public int getPagingTop(int _Index) {
        int top = 0;
        if (tabPagingNum == null) return top;
        for (int i = 0; i < tabPagingNum.size(); i++) {
            if (i >= _Index) {
                break;
            }
            top += tabPagingNum.get(i) * 240;
        }
        return top;
    }

    /**
     * Returns 240 per page of tab _Index, or 240 for an index outside the list or a null list.
     */
    public int getPagingHeight(int _Index) {
        int height = 240;
        if (tabPagingNum == null) return height;
        if (tabPagingNum.size() > _Index) {
            return tabPagingNum.get(_Index) * 240;
        }
        return height;
    }

    /**
     * Returns the first tab whose cumulative bottom, in pages scaled by pcToPhoneZoom, passes
     * mOffset plus half a page. Example: zoom 1, [1, 2, 1], mOffset 300 gives bottoms 240 then 720
     * against 420, so 1. Past the end it returns the last tab, and an empty list gives -1.
     */
    public int getPagingIndex(int mOffset) {
        int i = 0;
        int top = 0;
        int pageHeight = (int)(240 * myUIParam.pcToPhoneZoom);
        if (tabPagingNum == null) return i;
        for (i = 0; i < tabPagingNum.size(); i++) {
            top += tabPagingNum.get(i) * pageHeight;
            if (top > pageHeight / 2 + mOffset) {
                break;
            }
        }
        if (i >= tabPagingNum.size()) {
            i = tabPagingNum.size() - 1;
        }
        return i;
    }

    /**
     * Toggles each header view of this tab among the first mViewExNum extra views; null entries
     * are skipped.
     */
    public void showWindow(myUI mUI, boolean _show) {
        for (int i = 0; i < mUI.mViewExNum; i++) {
            if (id == mUI.viewExPIDs[i]) {
                if (mUI.viewExs[i] != null) {
                    if (_show) {
                        mUI.viewExs[i].setVisibility(View.VISIBLE);
                    } else {
                        mUI.viewExs[i].setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void setWindowRect(myUI mUI, int id, int x, int y, int width, int height, int where) {
        // Headers share the width evenly, each one unit wider. Example: width 300 and count 3 give
        // 101, placing headers at x, x + 101 and x + 202, each myUIParam.tabTitleHeight tall.
        int m_Width = width / count + 1;
        int i = 0;
        int c = 0;
        for (i = 0; i < mUI.viewExPIDs.length; i++) {
            if (mUI.viewExPIDs[i] == id) {
                TextView mTitle = (TextView) mUI.viewExs[i];
                int m_x = x + c * m_Width;
                int m_y = y;
                mUI.setMyViewRect(mTitle, m_x, m_y, m_Width, myUIParam.tabTitleHeight, where);
                c++;
            }
        }
        //如果选项卡移动了,其下面即属于选项卡下面的所有控件也要跟着移动
        if (where != 1 && where != 3) {
            // The offset comes from the stored fields, which this method does not update, so a
            // caller that moves the tab must advance them afterwards, as tabMove does for nested
            // tabs.
            int new_x = x - this.x;///横向偏移量
            int new_y = y - this.y;///纵向偏移量
            ALog.i("222"+new_x+","+new_y);
            //属于该选项卡的控件跟着移动
            tabMove(mUI, id, new_x, new_y);
        }
    }

    /**
     * Moves every control whose parent chain reaches id without passing through a nested tab.
     * Nested groups and tabs are moved through their own setWindowRect, and a nested tab moves its
     * own children.
     */
    public void tabMove(myUI mUI, int id, int new_x, int new_y) {
        for (int i = 0; i < mUI.viewType.length; i++) {
            myView mView = (myView) mUI.viewPro[i];
            if (isTabChild(mUI, id, mView.id)) {//只移动属于该选项卡的组件
                if (mUI.viewType[i] == 6) {
                    myGroup mChild = (myGroup) mUI.viewPro[i];
                    mChild.setWindowRect(mUI, mChild.id, mChild.x + new_x, mChild.y + new_y, mChild.width, mChild.height, 2);
                } else if (mUI.viewType[i] == 11) {
                    myTab mChild = (myTab) mUI.viewPro[i];
                    mChild.setWindowRect(mUI, mChild.id, mChild.x + new_x, mChild.y + new_y, mChild.width, mChild.height, 2);
                } else {
                    // Entries without a main view are not placed, but their fields are still
                    // shifted below.
                    if (mUI.views[i] != null) {
                        mUI.setMyViewRect(mUI.views[i], mView.x + new_x, mView.y + new_y, mView.width, mView.height, 2);
                    }
                }
                // Fields advance only after placement, because a nested tab's setWindowRect
                // computes its own children's offset from its old stored x and y.
                mView.x += new_x;
                mView.y += new_y;
            }
        }
    }

    /**
     * Follows parentId upward. A parent id below 3000 that is not _tabID ends the chain with
     * false, as does a child id that is not found, or a nested tab on the way: that tab's own
     * setWindowRect moves what lies inside it.
     */
    private boolean isTabChild(myUI mUI, int _tabID, int _childID) {
        boolean flag = false;
        for (int i = 0; i < mUI.viewType.length; i++) {
            myView mView = (myView) mUI.viewPro[i];
            if (mView.id == _childID) {
                if (mView.parentId == _tabID) {
                    flag = true;
                    return flag;
                } else if (mView.parentId < 3000) {
                    return false;
                }
                for (int j = 0; j < mUI.viewType.length; j++) {
                    if (mUI.viewType[j] == 11 && ((myView) mUI.viewPro[j]).id == mView.parentId) return false;
                }
                return isTabChild(mUI, _tabID, mView.parentId);
            }
        }
        return flag;
    }

    /**
     * _tab is a zero-based position among this tab's header views in registration order; the first
     * match with a non-null view gets the text, and a position past the last header changes
     * nothing.
     */
    public void setItemText(myUI mUI, int _tab, String _text) {
        int c = 0;
        for (int i = 0; i < mUI.mViewExNum; i++) {
            if (id == mUI.viewExPIDs[i]) {
                if (c == _tab) {
                    if (mUI.viewExs[i] != null) {
                        ((TextView) mUI.viewExs[i]).setText(_text);
                        return;
                    }
                }
                c++;
            }
        }
    }

}
