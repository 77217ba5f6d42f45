/*
 * Puts each string of a plain list into the single text view of the adapter_privacy row layout.
 */
package com.ixreno.lib_base.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

public class AdapterPrivacy extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * No context is taken, because each row needs only its string.
     */
    public AdapterPrivacy(@Nullable List<String> data) {
        super(R.layout.adapter_privacy, data);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, String t) {
        holder.setText(R.id.id_adapter_item,t);
    }
}
