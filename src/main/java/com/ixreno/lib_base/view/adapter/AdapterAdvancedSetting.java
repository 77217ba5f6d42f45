/*
 * Binds AdvancedBean rows for the advanced-settings list, showing each key with its combined
 * result-and-unit text next to a black-tinted arrow icon. The editable flag is fixed at
 * construction and decides whether the arrow's visibility follows each row's changeable state.
 */
package com.ixreno.lib_base.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

public class AdapterAdvancedSetting extends BaseQuickAdapter<AdvancedBean, BaseViewHolder> {
    public Context context;
    public boolean editable;
    public AdapterAdvancedSetting(Context context, @Nullable List<AdvancedBean> data,boolean editable) {
        super(R.layout.adapter_advanced_setting, data);
        this.context = context;
        this.editable=editable;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AdvancedBean t) {
        holder.setText(R.id.id_adapter_advanced_setting_key, t.getKey());
        holder.setText(R.id.id_adapter_advanced_setting_value, t.getResultAndValue());
        ((ImageView) holder.getView(R.id.id_adapter_parameter_setting_right_img)).setColorFilter(Color.BLACK);
        // With editable set, the arrow is shown only for rows marked changeable and hidden for the
        // rest; without it, the arrow keeps whatever visibility the layout gives it.
        if (editable){
            if (t.isCanChange()) {
                holder.setGone(R.id.id_adapter_parameter_setting_right_img, true);
            }else{
                holder.setGone(R.id.id_adapter_parameter_setting_right_img, false);
            }
        }
    }
}
