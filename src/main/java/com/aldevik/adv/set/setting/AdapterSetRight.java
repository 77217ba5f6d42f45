/*
 * Renders KeyValueBean rows as a name beside an on/off switch image and logs each bound item. It
 * registers the switch image as a child click target, so the adapter's item-child click listener
 * receives taps on it.
 */
package com.aldevik.adv.set.setting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.KeyValueBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

import app.ble.util.LogUtil;

public  class AdapterSetRight extends BaseQuickAdapter<KeyValueBean, BaseViewHolder> {

    public AdapterSetRight(@Nullable List<KeyValueBean> data) {
        super(R.layout.adapter_set_right, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, KeyValueBean item) {
        helper.setText(R.id.id_adapter_set_right_name, item.getKey());
        LogUtil.logError("right--->"+item.getKey()+" -- > "+item.getValue()+"  "+"1".equals(item.getValue()));
        // Only the exact string "1" counts as on. A null value, "0" or any other value shows the
        // off image.
        if("1".equals(item.getValue())){
            helper.setImageResource(R.id.id_adapter_set_right_state, R.drawable.img_ble_kg_on);
        }else{
            helper.setImageResource(R.id.id_adapter_set_right_state, R.drawable.img_ble_kg_off);
        }
        // Uses the same even/odd striping as the advanced list: position 0 uses draw_item_1 and
        // position 1 uses draw_item_2.
        if(helper.getLayoutPosition()%2==0){
            helper.setBackgroundRes(R.id.id_adapter_set_right_group, R.drawable.draw_item_1);
        }else{
            helper.setBackgroundRes(R.id.id_adapter_set_right_group, R.drawable.draw_item_2);
        }
        // 添加子View点击
        helper.addOnClickListener(R.id.id_adapter_set_right_state);
        helper.addOnClickListener(R.id.id_adapter_set_right_state);
    }
}
