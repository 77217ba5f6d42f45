/*
 * Shows log entries, each as a time, a title and a nested list of name: value fields. The outer
 * convert gives each row's inner RecyclerView its own item adapter once, then refills that adapter
 * on every bind.
 */
package com.aldevik.my;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.my.MYLogBean;
import com.ixreno.lib_base.bean.my.MYLogItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;
import app.ble.util.RecyclerViewHelper;

public class AdapterMyLog extends BaseQuickAdapter<MYLogBean, BaseViewHolder> {

  public AdapterMyLog(@Nullable List<MYLogBean> data) {
    super(R.layout.adapter_my_log, data);
  }

  @Override
  public void convert(@NonNull BaseViewHolder helper, MYLogBean item) {
    helper.setText(R.id.id_adapter_system_log_time, item.getTime());
    helper.setText(R.id.id_adapter_system_log_title, item.getTitle());
    RecyclerView recyclerView = helper.getView(R.id.id_adapter_system_log_recycler);
    AdapterMyLogItem itemAdapter = (AdapterMyLogItem) recyclerView.getAdapter();
    // A null adapter means this view is bound for the first time. A recycled view keeps its layout
    // manager and inner adapter, so only the data is replaced below.
    if (itemAdapter == null) {
      recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(mContext));
      itemAdapter = new AdapterMyLogItem(item.getList());
      recyclerView.setAdapter(itemAdapter);
    }
    // Runs on every bind, including the first, so a recycled row shows the current entry's fields
    // rather than those of the entry it held before.
    itemAdapter.setNewData(item.getList());
    itemAdapter.notifyDataSetChanged();
  }

  public class AdapterMyLogItem extends BaseQuickAdapter<MYLogItemBean, BaseViewHolder> {

    public AdapterMyLogItem(@Nullable List<MYLogItemBean> data) {
      super(R.layout.adapter_my_item_log, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MYLogItemBean item) {
      helper.setText(R.id.id_adapter_system_log_item_name,
              item.getSubTitle() + ": " + item.getSubValue());
      // The divider is shown on every row but the last; for example, with 3 fields it shows only
      // on positions 0 and 1.
      helper.setVisible(R.id.id_adapter_system_log_item_line,
              helper.getAdapterPosition() != getItemCount() - 1);
    }

  }
}
