/*
 * Shows a list of plain strings, one per adapter_privacy row, by writing each string into the
 * row's single text view; the constructor takes the first list, which may be null.
 */
package yep.blue.cat.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

public class AdapterPrivacy extends BaseQuickAdapter<String, BaseViewHolder> {

    public AdapterPrivacy(@Nullable List<String> data) {
        super(R.layout.adapter_privacy, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.id_adapter_item, item);
    }

}
