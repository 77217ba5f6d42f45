/*
 * Binds each SetBean to a row of the same layout that AdapterFunSetGroup uses, with the value text
 * as the active control instead of the switch; taps on the value view go to the adapter's
 * child-click listener.
 */
package com.aldevik.set;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

import app.table.DataTable;

public class AdapterSetGroup extends BaseQuickAdapter<SetBean, BaseViewHolder> {
    public AdapterSetGroup(@Nullable List<SetBean> data) {

        super(R.layout.adapter_set_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SetBean item) {
        helper.setText(R.id.id_adapter_fun_set_title, item.getTitle());
        // The global DataTable.initialized flag is read on every bind, so rows rebound later
        // follow its current state when choosing which text to show.
        if (DataTable.initialized) {
            helper.setText(R.id.id_adapter_fun_set_value, item.getTempValueUnit());
        } else {
            helper.setText(R.id.id_adapter_fun_set_value, item.getValueUnit());
        }
        helper.setGone(R.id.id_adapter_fun_set_switch, false);
        int valueId = R.id.id_adapter_fun_set_value;
        helper.setGone(valueId, true);
        helper.setGone(R.id.id_adapter_fun_set_line, helper.getLayoutPosition() + 1 != mData.size());
        helper.addOnClickListener(valueId);
    }
}
