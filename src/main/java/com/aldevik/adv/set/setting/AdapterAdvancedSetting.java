/*
 * Binds each AdvancedBean to one row of the adapter_advanced_setting layout in a BaseQuickAdapter
 * list, showing the bean's key, a value text and a background that alternates with the row's
 * position.
 */
package com.aldevik.adv.set.setting;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

public  class AdapterAdvancedSetting extends BaseQuickAdapter<AdvancedBean, BaseViewHolder> {
    public Context context;

    public boolean enabled;

    public AdapterAdvancedSetting(Context context,
                                  @Nullable List<AdvancedBean> data, boolean enabled) {
        super(R.layout.adapter_advanced_setting, data);
        this.context = context;
        this.enabled = enabled;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdvancedBean item) {
        helper.setText(R.id.id_adapter_advanced_setting_key, item.getKey());
        // When a parameter string is present, it is put directly in front of the value: parameter
        // "x" and value "5" give "x5". A null or empty parameter falls back to getResultAndValue
        // instead.
        if(!TextUtils.isEmpty(item.getParament())){
            helper.setText(R.id.id_adapter_advanced_setting_value, item.getParament()+item.getValue());
        }else {
            helper.setText(R.id.id_adapter_advanced_setting_value, item.getResultAndValue());
        }

        // Even layout positions get draw_item_1 and odd ones draw_item_2, so positions 0, 1 and 2
        // show 1, 2 and 1, striping neighbouring rows.
        if(helper.getLayoutPosition()%2==0){
            helper.setBackgroundRes(R.id.id_adapter_advanced_setting_group, R.drawable.draw_item_1);
        }else{
            helper.setBackgroundRes(R.id.id_adapter_advanced_setting_group, R.drawable.draw_item_2);
        }

    }
}
