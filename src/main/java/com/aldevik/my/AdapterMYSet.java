/*
 * Binds each settings row to its name, its value with unit and its unit label, and registers a
 * child click on the row view. Each row also has an edit box whose text is written back into the
 * item as the user types, so the typed value lives in the item itself, where a click handler can
 * read it later.
 */
package com.aldevik.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.my.MYSetItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

public class AdapterMYSet extends BaseQuickAdapter<MYSetItemBean, BaseViewHolder> {

  public AdapterMYSet(@Nullable List<MYSetItemBean> data) {
    super(R.layout.adapter_my_set, data);
  }

  @Override
  public void convert(@NonNull BaseViewHolder helper, MYSetItemBean item) {
    helper.setText(R.id.id_adapter_my_set_name, item.getNameId());
    helper.setText(R.id.id_adapter_my_set_value, item.getValueUnit());
    helper.setText(R.id.id_adapter_my_set_change_unit, item.getUnit());
    helper.addOnClickListener(R.id.id_adapter_my_set);
    EditText editText = helper.getView(R.id.id_adapter_my_set_change);
    // A recycled view still carries the watcher of the item it showed before
    if (editText.getTag() instanceof TextWatcher) {
      editText.removeTextChangedListener((TextWatcher) editText.getTag());
    }
    // The old watcher is removed before this setText, so loading the new item's text cannot be
    // written into the previous item. The new watcher is attached only afterwards, so this load is
    // not echoed back into the item either.
    helper.setText(R.id.id_adapter_my_set_change, item.getChangeValue());
    TextWatcher watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        item.setChangeValue(editable.toString());
      }
    };
    editText.addTextChangedListener(watcher);
    // The tag is what the next bind of this view reads to find and detach this watcher.
    editText.setTag(watcher);

  }

}
