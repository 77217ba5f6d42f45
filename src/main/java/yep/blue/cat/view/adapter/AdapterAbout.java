/*
 * Binds each ProtectItemBean of the about list into an adapter_about row, showing its name and its
 * count as text, with a divider line on every row except the last.
 */
package yep.blue.cat.view.adapter;

import androidx.annotation.NonNull;

import com.ixreno.lib_base.bean.ProtectItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import yep.blue.cat.R;

/**
 * 关于设置的 adapter
 */
public class AdapterAbout extends BaseQuickAdapter<ProtectItemBean, BaseViewHolder> {

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProtectItemBean item) {
        helper.setText(R.id.id_adapter_about_name, item.getNameId());
        helper.setText(R.id.id_adapter_about_times, String.valueOf(item.getTimes()));
        // With this BaseViewHolder the boolean means "visible", so the line shows while the row's
        // adapter position is not getItemCount() - 1; in a 4-item list, positions 0 to 2 show it
        // and position 3 hides it.
        helper.setGone(R.id.id_adapter_about_line, this.getItemCount() - 1 != helper.getAdapterPosition());
    }

    protected AdapterAbout() {
        super(R.layout.adapter_about);
    }

}
