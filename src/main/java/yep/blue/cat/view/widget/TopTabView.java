/*
 * A two-tab header with a sliding indicator. Tab clicks are reported to an OnTabSelectListener as
 * 0 or 1. setOffset moves the indicator to a fractional position and recolours the tabs, and
 * setCheck recolours them directly. Clicks do not recolour the tabs; that happens only through
 * setCheck or setOffset.
 */
package yep.blue.cat.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ble.util.AutoSizeHelper;

import yep.blue.cat.R;

public class TopTabView extends RelativeLayout implements View.OnClickListener {
    public Context context;
    public View indicatorView;
    public TextView leftTab;
    public TextView rightTab;
    public OnTabSelectListener listener;

    public float indicatorWidth = 0;

    public TopTabView(Context context) {
        this(context, null);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_top_tab, this);
        indicatorView = findViewById(R.id.id_tap_check_bg);
        leftTab = findViewById(R.id.id_tap_left);
        rightTab = findViewById(R.id.id_tap_rigth);
        // Width of one tab step in pixels, from 200 pt; the indicator's left margin is a multiple
        // of it.
        indicatorWidth = AutoSizeHelper.ptToPx(this.context,200);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored. Any click that is not on the left tab is
        // reported as 1, which holds because only the two tabs use this listener.
        if (listener == null) {
            return;
        } else {
            if (v.getId() == R.id.id_tap_left) {
                listener.onTabSelected(0);
            } else {
                listener.onTabSelected(1);
            }
        }
    }

    public void setCheck(int pos) {
        // Any value other than 0 highlights the right tab.
        if (pos == 0) {
            leftTab.setTextColor(ContextCompat.getColor(context, R.color.color_text_fff));
            rightTab.setTextColor(ContextCompat.getColor(context, R.color.color_text_999));
        } else {
            leftTab.setTextColor(ContextCompat.getColor(context, R.color.color_text_999));
            rightTab.setTextColor(ContextCompat.getColor(context, R.color.color_text_fff));
        }
    }

    public void setData(String left, String right) {
        leftTab.setText(left);
        rightTab.setText(right);
    }

    public void setListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public TopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOffset(int position, float positionOffset) {
        // position plus positionOffset gives a continuous index. Position 0 with offset 0.6 puts
        // the indicator 0.6 tab widths from the left, and because that is past 0.5 the right tab
        // is highlighted.
        float offset = position + positionOffset;
        RelativeLayout.LayoutParams lp = (LayoutParams) indicatorView.getLayoutParams();
        lp.setMargins((int) (indicatorWidth * offset), 0, 0, 0);
        indicatorView.setLayoutParams(lp);
        if (offset > 0.5f) {
            setCheck(1);
        } else {
            setCheck(0);
        }
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }
}
