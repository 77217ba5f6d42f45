/*
 * Shows a fixed set of ten parameter-preset labels in a two-column grid and reports which one the
 * user taps. initView inflates the layout, builds the list and wires ParamAdapter and the click
 * handler. A tap is passed on by position to whatever IntListener was set through setListener.
 */
package com.aldevik.set;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.view.widget.RecyclerViewAtRecycleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import yep.blue.cat.R;
import app.table.IntListener;
import app.ble.util.RecyclerViewHelper;

public class SetTopView extends LinearLayout {

    public RecyclerViewAtRecycleView recyclerView;

    public Context context;
    /**
     * Backing list of the grid. Each entry carries only a label and an empty value, and its index
     * is the number passed to the listener.
     */
    public List<KeyValueBean> items;
    public ParamAdapter adapter;
    public IntListener listener;

    public SetTopView(Context context) {
        this(context, null);
    }

    public SetTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * Runs from the constructor, so the grid is filled before any caller can set a listener. The
     * order of items fixes the positions reported on tap, so inserting an entry shifts every later
     * number.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_set_top, this);
        recyclerView = findViewById(R.id.id_set_top_recycler);

        items = new ArrayList<>();
        items.add(KeyValueBean.get("NCM 0.5C以内参数",""));
        items.add(KeyValueBean.get("NCM 1C以内参数",""));
        items.add(KeyValueBean.get("NCM 2C以内参数",""));
        items.add(KeyValueBean.get("NCM 3C以内参数",""));
        items.add(KeyValueBean.get("LFP 0.5C以内参数",""));
        items.add(KeyValueBean.get("LFP 1C以内参数",""));
        items.add(KeyValueBean.get("LFP 3C以内参数",""));
        items.add(KeyValueBean.get("LFP 5C以内参数",""));
        items.add(KeyValueBean.get("LOT 5C以内参数",""));
        items.add(KeyValueBean.get("LOT 10C以内参数",""));

        adapter = new ParamAdapter(items);
        // Ten items in two columns give five rows, with the first item on the left of the top row.
        recyclerView.setLayoutManager(RecyclerViewHelper.createGridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
    }

    public final void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Taps made before setListener is called, or after it is set to null, are dropped.
        if (listener != null) {
            listener.onSelected(position);
        }
    }

    public void setListener(IntListener listener) {
        this.listener = listener;
    }

    public class ParamAdapter extends BaseQuickAdapter<KeyValueBean, BaseViewHolder> {

        public ParamAdapter(@Nullable List<KeyValueBean> data) {
            super(R.layout.adapter_set_top, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, KeyValueBean item) {
            // Falls back to getKeyId when the label text is null or empty.
            if (!TextUtils.isEmpty(item.getKey())) {
                helper.setText(R.id.id_set_top_item, item.getKey());
            } else {
                helper.setText(R.id.id_set_top_item, item.getKeyId());
            }
        }
    }
}
