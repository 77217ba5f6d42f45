/*
 * Binds each settings item to a row: the title comes from its text or, when that is empty, from
 * its string resource id. A readable item shows its value with unit in the value colour, and an
 * unreadable one shows a blue "modify" prompt. The value view is registered for child clicks, and
 * the divider is hidden on the last row.
 */
package com.aldevik.blue.cat;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixreno.lib_base.bean.blue.cat.BlueCatSetItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;
import app.resources.StringRes;

public class AdapterBlueCat extends BaseQuickAdapter<BlueCatSetItemBean, BaseViewHolder> {

    public AdapterBlueCat(@Nullable List<BlueCatSetItemBean> data) {
        super(R.layout.adapter_blue_cat, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BlueCatSetItemBean item) {
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.id_adapter_blue_cat_title, item.getTitleId());
        } else {
            helper.setText(R.id.id_adapter_blue_cat_title, item.getTitle());
        }
        if (item.isCanRead()) {
            helper.setText(R.id.id_adapter_blue_cat_value, item.getValueUnit(mContext));
            helper.setTextColor(R.id.id_adapter_blue_cat_value, ContextCompat.getColor(mContext, R.color.color_set_value));
        } else {
            helper.setText(R.id.id_adapter_blue_cat_value, StringRes.str_modify);
            helper.setTextColor(R.id.id_adapter_blue_cat_value, ContextCompat.getColor(mContext, R.color.color_blue));
        }
        // setGone here takes a visibility flag: the switch is hidden and the value text is shown.
        helper.setGone(R.id.id_adapter_blue_cat_switch, false);
        helper.setGone(R.id.id_adapter_blue_cat_value, true);
        // Hides the divider only on the last row; with 5 items, position 4 gives 4 + 1 == 5, so it
        // is gone there.
        helper.setGone(R.id.id_adapter_blue_cat_line, helper.getLayoutPosition() + 1 != mData.size());
        // Child clicks on the value view reach the activity's onItemChildClick listener.
        helper.addOnClickListener(R.id.id_adapter_blue_cat_value);
    }

}
