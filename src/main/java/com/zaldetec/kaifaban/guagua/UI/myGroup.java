/*
 * Draws a framed group box out of one title text view and five thin line views, and lays out,
 * shows, hides, enables or moves every control whose rectangle lies inside the frame. addGropView
 * must run first: it registers the six views with mUI.addViewEx under this group's id, title first
 * and then the five lines, and setWindowRect later finds them by that id and relies on that order.
 * Containment is decided only from the stored x, y, width and height fields, so those fields must
 * stay current whenever a control moves.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.Util;

public class myGroup extends myView {
    public String frameColor;
    public String clickEvent;
    public String downEvent;
    public String moveEvent;
    public String upEvent;

    /**
     * Reads the common fields through the superclass, then stores the four event strings and the
     * frame color as readParam returns them; an empty frameColor makes addGropView use
     * myUIParam.groupColor.
     */
    public void readParams(String _params, int _type) {
        super.readParams(_params, _type);
        clickEvent = readParam(_params, "_左键单击事件");
        downEvent = readParam(_params, "_左键按下事件");
        moveEvent = readParam(_params, "_鼠标移动事件");
        upEvent = readParam(_params, "_左键弹起事件");
        frameColor = readParam(_params, "_组框边框颜色");
    }

    private void setMyViewRect(myUI mUI, View _view, int _x, int _y, int _width, int _height) {
        mUI.setMyViewRect(_view, _x, _y, _width, _height);
    }

    private void setMyViewRect(myUI mUI, View _view, int _x, int _y, int _width, int _height, int _where) {
        mUI.setMyViewRect(_view, _x, _y, _width, _height, _where);
    }

    /**
     * Works in layout units: measured pixel sizes are divided by yZoom, which is the full-screen
     * zoom or the PC-to-phone zoom, so they match the x, y, width and height fields.
     */
    public void addGropView(myUI mUI) {
        float yZoom;
        if (mUI.mFullScreenLayout) {
            yZoom = myUIParam.mainWidthZoom;
        } else {
            yZoom = myUIParam.pcToPhoneZoom;
        }
        // 0：标题  1：上线左段  2：上线右段  3：下线  4：左线  5：右线
        int titleHeight = 16;
        int titleWidth = 16;
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                TextView mTitle = new TextView(mUI.mContext);
                mTitle.setText(title);
                if (fontSize > 0 || myUIParam.sizeZoom != 1.0f) {
                    SetFontSize(mTitle, fontSize);
                }
                mTitle.setGravity(Gravity.CENTER);
                mTitle.setTextColor(Color.rgb(0, 0, 0));
                // addViewEx records the view with this group's id as parent, type 6 and its index,
                // which is what showWindow, setShow and setWindowRect later search for.
                mTitle.setId(mUI.addViewEx(id, mTitle, 6, i));
                mTitle.getPaint().setFakeBoldText(fontBold);
                mTitle.getPaint().setUnderlineText(underline);
                mTitle.setGravity(textAlign);
                float width = mTitle.getPaint().measureText(title);
                // Example: a text size of 24 px with yZoom 1.5 gives titleHeight 16.
                titleHeight = (int) (mTitle.getTextSize() / yZoom);
                if (!backColor.equals("") && !title.equals("")) {
                    SetBackImage(mUI.mContext, mTitle, backColor);
                }
                if (!textColor.equals("") && !title.equals("")) {
                    SetFontColor(mTitle, textColor);
                }
                if (enabled) {
                    mTitle.setEnabled(false);
                }
                mUI.mView.addView(mTitle);
                // Example: a measured width of 60 px with yZoom 1.5 gives 40 + 4 = 44; an empty
                // title gives 0, so the top line closes without a gap.
                titleWidth = (int) (width / yZoom) + 4;
                if (title.length() < 1) {
                    titleWidth = 0;
                }
                setMyViewRect(mUI, mTitle, x + 4, y, titleWidth, titleHeight + 4);
            } else {
                ImageView mLine = new ImageView(mUI.mContext);
                if (frameColor.equals("")) {
                    mLine.setBackgroundColor(myUIParam.groupColor);
                } else {
                    mLine.setBackgroundColor(Util.getColor(frameColor));
                }
                mLine.setId(mUI.addViewEx(id, mLine, 6, i));
                if (!backColor.equals("")) {
                    SetBackImage(mUI.mContext, mLine, backColor);
                }
                mUI.mView.addView(mLine);
                if (i == 1) {
                    // Top lines run at y + titleHeight/2 + 2, through the middle of the title;
                    // with titleHeight 16 that is y + 10.
                    setMyViewRect(mUI, mLine, x, y + titleHeight / 2 + 2, 4, 1);
                } else if (i == 2) {
                    // The right segment starts after the 4-unit left part and the title. Example:
                    // x 10, width 200, titleWidth 44 gives lineX 58 and lineW 152; lineW is
                    // clamped to 1..width-1, so a title wider than the frame still leaves a 1-unit
                    // line.
                    int lineX = x + titleWidth + 4;
                    int lineW = width - titleWidth - 4;
                    if (lineW > width - 1) lineW = width - 1;
                    if (lineW < 1) lineW = 1;
                    setMyViewRect(mUI, mLine, lineX, y + titleHeight / 2 + 2, lineW, 1);
                } else if (i == 3) {
                    setMyViewRect(mUI, mLine, x, y + height - 1, width, 1);
                } else if (i == 4) {
                    // Side lines run from the top line to the bottom, so with height 100 and
                    // titleHeight 16 they are 100 - 8 - 2 = 90 tall.
                    setMyViewRect(mUI, mLine, x, y + titleHeight / 2 + 2, 1, height - titleHeight / 2 - 2);
                } else if (i == 5) {
                    setMyViewRect(mUI, mLine, x + width - 1, y + titleHeight / 2 + 2, 1, height - titleHeight / 2 - 2);
                }
                if (enabled) {
                    mLine.setEnabled(false);
                }
            }
        }
    }

    /**
     * Scans only the first mViewExNum extra views and toggles each one whose parent id is this
     * group's id, which covers the title and all five lines; null entries are skipped.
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

    /**
     * Only the text changes; the title view keeps its old width until setWindowRect measures the
     * new title.
     */
    public void setWindowText(TextView mTitle, String text) {
        mTitle.setText(text);
        title = text;
    }

    /**
     * Moves the existing title and lines to a new rectangle with the same arithmetic as
     * addGropView, using the parameters rather than the fields, which are not updated here;
     * nothing happens if no extra view has this id.
     */
    public void setWindowRect(myUI mUI, int id, int x, int y, int width, int height, int where) {
        float yZoom;
        if (mUI.mFullScreenLayout) {
            yZoom = myUIParam.mainWidthZoom;
        } else {
            yZoom = myUIParam.pcToPhoneZoom;
        }
        // 找到该组框的第一个附加控件(标题),其后依次为5条边线
        int idx = -1;
        // The first match is taken as the title and the next five entries as the lines, in the
        // order addGropView registered them; the casts fail if other views sit between them.
        for (int i = 0; i < mUI.viewExPIDs.length; i++) {
            if (mUI.viewExPIDs[i] == id) {
                idx = i;
                break;
            }
        }
        if (idx < 0) {
            return;
        }
        int titleHeight = 16;
        int titleWidth = 16;
        for (int j = 0; j < 6; j++) {
            if (j == 0) {
                TextView mTitle = (TextView) mUI.viewExs[idx + j];
                float textWidth = mTitle.getPaint().measureText(title);
                titleHeight = (int) (mTitle.getTextSize() / yZoom);
                titleWidth = (int) (textWidth / yZoom) + 4;
                if (title.length() < 1) {
                    titleWidth = 0;
                }
                setMyViewRect(mUI, mTitle, x + 4, y, titleWidth, titleHeight + 4, where);
            } else {
                ImageView mLine = (ImageView) mUI.viewExs[idx + j];
                if (j == 1) {
                    setMyViewRect(mUI, mLine, x, y + titleHeight / 2 + 2, 4, 1, where);
                } else if (j == 2) {
                    int lineX = x + titleWidth + 4;
                    int lineW = width - 4 - titleWidth;
                    if (lineW > width - 1) lineW = width - 1;
                    if (lineW < 1) lineW = 1;
                    setMyViewRect(mUI, mLine, lineX, y + titleHeight / 2 + 2, lineW, 1, where);
                } else if (j == 3) {
                    setMyViewRect(mUI, mLine, x, y + height - 1, width, 1, where);
                } else if (j == 4) {
                    setMyViewRect(mUI, mLine, x, y + titleHeight / 2 + 2, 1, height - titleHeight / 2 - 2, where);
                } else if (j == 5) {
                    setMyViewRect(mUI, mLine, x + width - 1, y + titleHeight / 2 + 2, 1, height - titleHeight / 2 - 2, where);
                }
            }
        }
    }

    /**
     * Uses inclusive edges on all four sides, so a control touching the frame still counts, and
     * the group itself always counts as inside its own frame.
     */
    private boolean isGroup(myView _OBJ) {
        boolean result = false;
        if (_OBJ.x >= x) {
            if (_OBJ.y >= y) {
                if (_OBJ.x + _OBJ.width <= x + width) {
                    if (_OBJ.y + _OBJ.height <= y + height) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }
    //显示/隐藏
    public void setShow(myUI mUI, int _show) {
        boolean show = false;
        int mShow = View.GONE;
        if (_show == 0) {
            show = false;
            mShow = View.GONE;
        } else {
            show = true;
            mShow = View.VISIBLE;
        }
        for (int i = 0; i < mUI.views.length; i++) {
            myView mView = (myView) mUI.viewPro[i];
            if (isGroup(mView)) {
                mView.show = show;
                if (mUI.viewType[i] == 6) {
                    for (int j = 0; j < mUI.viewExPIDs.length; j++) {
                        if (mUI.viewExPIDs[j] == mView.id) {
                            mUI.viewExs[j].setVisibility(mShow);
                        }
                    }
                } else if (mUI.viewType[i] == 11) {
                    for (int j = 0; j < mUI.viewExPIDs.length; j++) {
                        if (mUI.viewExPIDs[j] == mView.id) {
                            mUI.viewExs[j].setVisibility(mShow);
                        }
                    }
                } else {
                    mUI.views[i].setVisibility(mShow);
                }
            }
        }
        if (parentId > 0 && show) {
            mUI.tabShow();
        }
    }
    //禁用
    public void setEnable(myUI mUI, int _enabled) {
        // An _enabled of 0 stores true in each contained control's enabled field and any other
        // value stores false; no Android view is touched here.
        for (int i = 0; i < mUI.views.length; i++) {
            myView mView = (myView) mUI.viewPro[i];
            if (isGroup(mView)) {
                if (_enabled == 0) {
                    mView.enabled = true;
                } else {
                    mView.enabled = false;
                }
            }
        }
    }

    /**
     * Shifts every contained control except this group by (_x, _y). Example: frame at (10, 20,
     * 200, 100), child at (30, 50), shift (5, -3) places the child at (35, 47). This group's own x
     * and y are not changed here.
     */
    public void setMove(myUI mUI, int _x, int _y) {
        for (int i = 0; i < mUI.views.length; i++) {
            myView mView = (myView) mUI.viewPro[i];
            if (isGroup(mView)) {
                if (mView.id != id) {
                    int viewType = mUI.viewType[i];
                    View view = mUI.views[i];
                    if (viewType == 6) {
                        myGroup mChild = (myGroup) mView;
                        // The new rectangle is computed from the old x/y before those fields are
                        // advanced below. The child's frame keeps its size, which places its lines.
                        mChild.setWindowRect(mUI, mChild.id, mView.x + _x, mView.y + _y, mChild.width, mChild.height, 2);
                    } else if (viewType == 11) {
                        myTab mChild = (myTab) mView;
                        mChild.setWindowRect(mUI, id, mView.x + _x, mView.y + _y, 0, 0, 2);
                    } else {
                        setMyViewRect(mUI, view, mView.x + _x, mView.y + _y, 0, 0, 2);
                    }
                    // The fields advance only after placement, because a nested tab computes its
                    // children's offset from its old stored x and y.
                    mView.x += _x;
                    mView.y += _y;
                }
            }
        }
    }
}
