/*
 * An arrow-style header for XRefreshView, built from view_refresh_header, with an optional status
 * bar view. initView finds the arrow, progress bar, ok image and status bar view and builds the
 * two arrow rotations once. After that, the state callbacks only switch visibility and replay
 * those animations. Each constructor must set statusBarVisible before calling initView, because
 * initView reads the flag to decide whether to show the status bar view.
 * PullRefreshView.setHeaderView creates it with the flag on.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.andview.refreshview.callback.IHeaderCallBack;

import yep.blue.cat.R;

/**
 * Shows exactly one of the arrow, progress bar and ok image at a time, switched by the callbacks
 * onStateReady, onStateRefreshing, onStateFinish and onStateNormal. show and hide toggle the
 * whole header.
 */
public class RefreshViewHeader extends LinearLayout implements IHeaderCallBack {
    /**
     * Inflating with a root returns that root, so container is this header itself.
     */
    public ViewGroup container;
    public ImageView arrowImage;
    public ProgressBar progressBar;
    public ImageView okImage;
    public StatusBarView statusBarView;

    public Animation rotateUpAnimation;
    public Animation rotateDownAnimation;

    /**
     * Duration in milliseconds of the upward arrow turn; the downward turn uses 0.
     */
    public final int rotateDuration = 180;

    public boolean statusBarVisible;

    public RefreshViewHeader(Context context) {
        super(context);
        statusBarVisible = false;
        initView(context);
    }

    public RefreshViewHeader(Context context, boolean isVisible) {
        super(context);
        statusBarVisible = isVisible;
        initView(context);
    }

    public RefreshViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusBarVisible = false;
        initView(context);
    }

    private void initView(Context context) {
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_refresh_header, this);
        statusBarView = findViewById(R.id.id_view_status_bar);
        arrowImage = findViewById(R.id.xrefreshview_header_arrow);
        okImage = findViewById(R.id.xrefreshview_header_ok);
        progressBar = findViewById(R.id.xrefreshview_header_progressbar);
        // The pivot is the view's centre (0.5, 0.5 relative to itself), so the arrow turns in
        // place. fillAfter keeps it at -180 degrees after the 180 ms run.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(rotateDuration);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // A zero duration makes the return to 0 degrees an instant snap instead of a visible turn.
        rotateDownAnimation.setDuration(0L);
        rotateDownAnimation.setFillAfter(true);

        // When the flag is false, the status bar view keeps the visibility the layout gives it.
        if(statusBarVisible) {
            statusBarView.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getHeaderHeight() {
        // Returns 0 before the first measure. The status bar view counts only when it is not GONE.
        return getMeasuredHeight();
    }

    /**
     * 显示箭头并向上旋转
     */
    @Override
    public void onStateReady() {
        progressBar.setVisibility(GONE);
        okImage.setVisibility(GONE);
        arrowImage.setVisibility(VISIBLE);
        // Clearing first makes the turn restart from 0 degrees, even while an earlier animation is
        // still held.
        arrowImage.clearAnimation();
        arrowImage.startAnimation(rotateUpAnimation);
    }

    @Override
    public void onStateRefreshing() {
        arrowImage.clearAnimation();
        arrowImage.setVisibility(GONE);
        okImage.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onStateFinish(boolean finish) {
        arrowImage.setVisibility(GONE);
        okImage.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onStateNormal() {
        progressBar.setVisibility(GONE);
        arrowImage.setVisibility(VISIBLE);
        okImage.setVisibility(GONE);
        // Snaps the arrow from the -180 degrees held by the up turn back to 0, without clearing
        // the earlier animation first.
        arrowImage.startAnimation(rotateDownAnimation);
    }

    @Override
    public void onHeaderMove(double v, int i, int i1) {

    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {}

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }
}
