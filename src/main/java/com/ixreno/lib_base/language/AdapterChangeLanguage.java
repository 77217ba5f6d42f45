/*
 * Binds each LanguageBean to one list row, showing its name and colouring it as selected when its
 * state equals the app's current language string from StringRes.language; the divider view is
 * hidden on every row except the last.
 */
package com.ixreno.lib_base.language;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;
import app.resources.StringRes;

public class AdapterChangeLanguage extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {

    public Context context;
    /**
     * Both colours are colour resource IDs, not colour values; convert resolves them through
     * ContextCompat.getColor on each bind.
     */
    public int selectedColor = R.color.color_text_blue;
    public int normalColor = R.color.color_text_333;

    public AdapterChangeLanguage(Context context, @Nullable List<LanguageBean> data) {
        super(R.layout.adapter_change_language, data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LanguageBean item) {
        holder.setText(R.id.id_adapter_change_language_te, item.getName());
        String state = context.getString(StringRes.language);
        // The normal colour is set first on every bind because rows are recycled, so a row that
        // was selected before would otherwise keep the blue text.
        holder.setTextColor(R.id.id_adapter_change_language_te, ContextCompat.getColor(context, normalColor));
        if (item.getState().equals(state)) {
            holder.setTextColor(R.id.id_adapter_change_language_te, ContextCompat.getColor(context, selectedColor));
        }
        // The divider is hidden first and shown only for the last position, e.g. with 4 items only
        // position 3 shows it.
        holder.setGone(R.id.id_adapter_change_language_line, true);
        if (holder.getLayoutPosition() == this.getItemCount() - 1) {
            holder.setGone(R.id.id_adapter_change_language_line, false);
        }
    }

}
