/*
 * Stand-in for the maker's base library (not served by any registry): the view laid over a page's
 * content while it loads, and to tell it is empty or has failed.
 */
package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LoadingView extends TextView {

    public LoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setVisibility(GONE);
    }

    /**
     * @param opaque hide the content under a white background, or show over it
     */
    public void showLoading(boolean opaque) {
        show("Loading…", opaque ? Color.WHITE : Color.TRANSPARENT);
    }

    public void showEmpty(String text) {
        show(text, Color.TRANSPARENT);
    }

    public void showFailed(int errorType) {
        show("Load failed (" + errorType + "), pull to retry", Color.TRANSPARENT);
    }

    public void dismissLoadingView() {
        setVisibility(GONE);
    }

    private void show(String text, int background) {
        setText(text);
        setBackgroundColor(background);
        setVisibility(View.VISIBLE);
    }
}
