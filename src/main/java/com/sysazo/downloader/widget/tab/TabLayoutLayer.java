package com.sysazo.downloader.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layer of the tab page. It carries whether the tab page, while shown, takes the back key
 * (BTabFragment turns this on when it opens and off when it closes).
 */
public class TabLayoutLayer extends RelativeLayout {

    public boolean interceptBack;

    public TabLayoutLayer(Context context) {
        super(context);
    }

    public TabLayoutLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayoutLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isInterceptBack() {
        return interceptBack;
    }

    public void setInterceptBack(boolean interceptBack) {
        this.interceptBack = interceptBack;
    }
}
