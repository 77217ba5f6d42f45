/*
 * Binds key/value rows for a check dialog. Each row shows its key text, or its key id when the key
 * is empty, hides the divider under the last row, and colours the text with textColor or a default
 * blue.
 */
package com.ixreno.lib_base.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixreno.lib_base.bean.KeyValueBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

public class AdapterCheckDialog extends BaseQuickAdapter<KeyValueBean, BaseViewHolder> {
    /**
     * Zero means not set and selects the color_text_blue resource, so the int colour 0 (fully
     * transparent) cannot be chosen here.
     */
    public int textColor;
    public AdapterCheckDialog(Context context,@Nullable List<KeyValueBean> data) {
        super(R.layout.adapter_check_dialog, data);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, KeyValueBean t) {
        if (TextUtils.isEmpty(t.getKey())){
            holder.setText(R.id.id_adapter_check_dialog_te,t.getKeyId());
        }else {
            holder.setText(R.id.id_adapter_check_dialog_te,t.getKey());
        }

        // Views are recycled and rebound by position, so the divider is set explicitly in both
        // branches to clear the state left by an earlier row.
        if (holder.getLayoutPosition() == getItemCount() - 1){
            holder.setGone(R.id.id_adapter_check_dialog_line,false);
        }else {
            holder.setGone(R.id.id_adapter_check_dialog_line,true);
        }
        if (textColor==0) {
            holder.setTextColor(R.id.id_adapter_check_dialog_te, ContextCompat.getColor(mContext, R.color.color_text_blue));
        }else {
            holder.setTextColor(R.id.id_adapter_check_dialog_te, textColor);
        }
    }
}
