/*
 * Serializable launch options that SetAct reads from its intent to choose the dark or light title
 * style and to show or hide the preset strip; both flags default to false.
 */
package com.aldevik.set;

import java.io.Serializable;

public class SetExtra implements Serializable {
    private boolean showDark = false;
    private boolean showTop = false;

    public boolean isShowDark() {
        return showDark;
    }

    public boolean isShowTop() {
        return showTop;
    }

    public void setShowDark(boolean showDark) {
        this.showDark = showDark;
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }
}
