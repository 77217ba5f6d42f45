/*
 * Small stand-in for XRefreshView's built-in header (com.andview.refreshview), written for this
 * project's callers, which rely on XRefreshView having a header before any custom one is set.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * Built in code: an arrow glyph that turns with the pull state and a spinner while refreshing.
 * It has no text, so it needs no translations.
 */
class DefaultHeaderView extends LinearLayout implements IHeaderCallBack {

    public final TextView arrowView;
    public final ProgressBar progressBar;

    DefaultHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        arrowView = new TextView(context);
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        addView(progressBar, new LayoutParams(size, size));
        onStateNormal();
    }

    @Override
    public void onStateRefreshing() {
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onStateReady() {
        showGlyph("\u2191");
    }

    @Override
    public void onStateFinish(boolean finish) {
        showGlyph("\u2713");
    }

    @Override
    public void onHeaderMove(double percent, int offsetY, int deltaY) {
    }

    @Override
    public void onStateNormal() {
        showGlyph("\u2193");
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }

    @Override
    public int getHeaderHeight() {
        return getMeasuredHeight();
    }

    public void showGlyph(String glyph) {
        progressBar.setVisibility(GONE);
        arrowView.setVisibility(VISIBLE);
        arrowView.setText(glyph);
    }
}
