/*
 * Holds the data for one popup-window menu entry: an icon resource id, a title resource id, an int
 * action code and an enabled flag. It has plain getters and setters only, and nothing validates
 * the values.
 */
package com.zenralia.dl.domain;

/**
 * popupwindow显示的ActionItem
 */
public class ActionItem {
    private int iconId;     // 图标资源ID

    private int titleId;    // titleID

    private int action;     // 标识该ActionItem被点击后的动作

    private boolean isEnable = true;  // 是否可用

    public ActionItem() {
    }

    /**
     * This constructor leaves action at 0 and isEnable at true, so call setAction afterwards when
     * the entry needs a non-zero action code.
     */
    public ActionItem(int iconId, int titleId) {
        this.iconId = iconId;
        this.titleId = titleId;
    }

    public int getIcon() {
        return iconId;
    }

    public void setIcon(int iconId) {
        this.iconId = iconId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }


    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }


}
