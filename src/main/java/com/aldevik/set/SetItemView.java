/*
 * Shows one settings row with a title, a divider that can be hidden, and either a value text or a
 * switch. setValue and setCheck each make their own widget visible and hide the other, so
 * whichever was called last decides what the row shows.
 */
package com.aldevik.set;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixreno.lib_base.view.widget.SwitchView;
import yep.blue.cat.R;

public class SetItemView extends RelativeLayout {
    public Context context;
    public TextView titleView, valueView;
    public SwitchView switchView;
    public View lineView;

    public SetItemView(Context context) {
        this(context, null);
    }

    public SetItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchView getSwitch() {
        return switchView;
    }

    public TextView getTeValue() {
        return valueView;
    }

    /**
     * Switches from the value text to the switch on first use, and sets its state every time.
     */
    public void setCheck(boolean _isCheck) {
        if(valueView.getVisibility()==VISIBLE){
            valueView.setVisibility(GONE);
            switchView.setVisibility(VISIBLE);
        }
        switchView.setChecked(_isCheck);
    }

    public void setShowLine(boolean isShow) {
        lineView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setTitle(String str) {
        // Empty titles are ignored here; the resource overload below sets the text without that
        // check.
        if (TextUtils.isEmpty(str)) return;
        titleView.setText(str);
    }

    public void setTitle(int stringRes) {
        titleView.setText(stringRes);
    }

    public void setValue(String str) {
        // Shows the text again if the switch was visible; an empty string then keeps the previous
        // text instead of clearing it.
        if(valueView.getVisibility()==GONE){
            valueView.setVisibility(VISIBLE);
            switchView.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(str)) return;
        valueView.setText(str);
    }

    public final void initView(Context context) {
        this.context = context;
        // The row layout is inflated into this view, so the lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.view_set_item, this);
        titleView = findViewById(R.id.id_parameter_title);
        valueView = findViewById(R.id.id_parameter_value);
        switchView = findViewById(R.id.id_parameter_switch);
        lineView = findViewById(R.id.id_parameter_line);
    }
}
