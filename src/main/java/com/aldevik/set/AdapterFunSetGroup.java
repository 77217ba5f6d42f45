/*
 * Binds each key-value pair to a settings row in which the switch, not the value text, is the
 * active control. FunSetGroup supplies the list and receives the switch taps through the adapter's
 * child-click listener.
 */
package com.aldevik.set;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.view.widget.SwitchView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

public class AdapterFunSetGroup extends BaseQuickAdapter<KeyValueBean, BaseViewHolder> {
    public AdapterFunSetGroup(@Nullable List<KeyValueBean> data) {

        super(R.layout.adapter_set_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, KeyValueBean item) {
        helper.setText(R.id.id_adapter_fun_set_title, item.getKey());
        int switchId = R.id.id_adapter_fun_set_switch;
        helper.setGone(switchId, true);
        helper.setGone(R.id.id_adapter_fun_set_value, false);

        SwitchView switchView = helper.getView(switchId);
        // The switch is checked only for a value of exactly "1"; null or any other value leaves it
        // off.
        switchView.setChecked("1".equals(item.getValue()));
        helper.setGone(R.id.id_adapter_fun_set_line, helper.getLayoutPosition() + 1 != mData.size());
        helper.addOnClickListener(switchId);
    }
}
