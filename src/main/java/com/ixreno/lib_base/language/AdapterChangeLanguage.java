package com.ixreno.lib_base.language;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import res.ColorRes;
import res.IdRes;
import res.LayoutRes;
import res.ProtectionStrings;

/**
 * Marks the row whose state matches the current language string in the selected color. Only the
 * last row shows its divider line.
 */
public class AdapterChangeLanguage extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {

    public Context context;
    public int selectedColor = ColorRes.color_text_blue;
    public int normalColor = ColorRes.color_text_333;

    public AdapterChangeLanguage(Context context, @Nullable List<LanguageBean> data) {
        super(LayoutRes.adapter_change_language, data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LanguageBean item) {
        holder.setText(IdRes.id_adapter_change_language_te, item.getName());
        String state = context.getString(ProtectionStrings.language);
        // Holders are recycled, so the color is reset first. Otherwise a reused row keeps the
        // selected color. getState() must not be null.
        holder.setTextColor(IdRes.id_adapter_change_language_te, ContextCompat.getColor(context, normalColor));
        if (item.getState().equals(state)) {
            holder.setTextColor(IdRes.id_adapter_change_language_te, ContextCompat.getColor(context, selectedColor));
        }
        // The divider is hidden on every row first for the same recycling reason, then shown again
        // only for the last position.
        holder.setGone(IdRes.id_adapter_change_language_line, true);
        if (holder.getLayoutPosition() == this.getItemCount() - 1) {
            holder.setGone(IdRes.id_adapter_change_language_line, false);
        }
    }

}
