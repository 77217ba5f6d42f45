/*
 * Binds AdvancedBean rows for the protection-history screen using the advanced-settings row
 * layout, restyled with the loading_bg background and white key and value text. It shows the bare
 * value without the unit text that AdapterAdvancedSetting adds, and it hides the arrow icon on
 * every row.
 */
package com.ixreno.lib_base.view.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

public class AdapterPH extends BaseQuickAdapter<AdvancedBean, BaseViewHolder> {
    public Context context;
    public AdapterPH(Context context, @Nullable List<AdvancedBean> data) {
        super(R.layout.adapter_advanced_setting, data);
        this.context = context;
    }
    @Override
    public void convert(@NonNull BaseViewHolder holder, AdvancedBean t) {
        holder.getView(R.id.id_adapter_advanced_setting_group).setBackgroundResource(R.drawable.loading_bg);
        holder.setText(R.id.id_adapter_advanced_setting_key, t.getKey());
        holder.setTextColor(R.id.id_adapter_advanced_setting_key, Color.WHITE);
        // getValue holds the decimal text set by ProtectingHistoryActivity.onMessage, or "--"
        // before a reply arrives.
        holder.setText(R.id.id_adapter_advanced_setting_value, t.getValue());
        holder.setTextColor(R.id.id_adapter_advanced_setting_value, Color.WHITE);
        holder.setGone(R.id.id_adapter_parameter_setting_right_img,false);
    }
}
