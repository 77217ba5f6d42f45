/*
 * Binds parameter items to rows that show a name and either a value with its unit or an on/off
 * switch, chosen by the item's type. It exposes taps on both controls as child clicks, which the
 * hosting fragment handles.
 */
package com.aldevik.sp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixreno.lib_base.bean.super_power.SuperPowerParameterItem;
import com.ixreno.lib_base.view.widget.SwitchView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

public class AdapterParameter extends BaseQuickAdapter<SuperPowerParameterItem, BaseViewHolder> {

    public AdapterParameter(@Nullable List<SuperPowerParameterItem> data) {
        super(R.layout.adapter_parameter, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SuperPowerParameterItem item) {
        helper.setText(R.id.id_adapter_parameter_key, item.getName(mContext));

        // types 0 and 1 show a value text, type 2 shows a switch
        if (item.getType() == 0 || item.getType() == 1) {
            // Both visibilities are set on every bind because rows are recycled. A row reused from
            // the other type would otherwise keep the wrong control.
            helper.setGone(R.id.id_adapter_parameter_value, true);
            helper.setGone(R.id.id_adapter_parameter_switch, false);
            helper.setText(R.id.id_adapter_parameter_value, item.getValue() + item.getUnit());
        } else if (item.getType() == 2) {
            helper.setGone(R.id.id_adapter_parameter_value, false);
            helper.setGone(R.id.id_adapter_parameter_switch, true);
            ((SwitchView) helper.getView(R.id.id_adapter_parameter_switch)).setChecked("1".equals(item.getValue()));
        }

        // The background alternates by layout position: even rows get color_parameter_0 and odd
        // rows get color_bg, so rows 0 and 2 share one color.
        if (helper.getLayoutPosition() % 2 == 0) {
            helper.setBackgroundColor(R.id.id_adapter_parameter_group, ContextCompat.getColor(mContext, R.color.color_parameter_0));
        } else {
            helper.setBackgroundColor(R.id.id_adapter_parameter_group, ContextCompat.getColor(mContext, R.color.color_bg));
        }

        helper.addOnClickListener(R.id.id_adapter_parameter_value);
        helper.addOnClickListener(R.id.id_adapter_parameter_switch);
    }
}
