/*
 * A titled block whose list of name/value rows sizes itself to fit every row. The list instance
 * created in initView is shared with the adapter, so setData refills it in place and then
 * stretches the RecyclerView to the row count times a fixed row height.
 */
package com.aldevik.wldl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ble.util.AutoSizeHelper;
import app.ble.util.RecyclerViewHelper;

import yep.blue.cat.R;

import app.table.IntListener;

import com.ixreno.lib_base.utils.ble.wldl.WLDlParameterItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数页面 的 子item
 */
public class WldlParameterItemGroup extends LinearLayout {

    public Context context;

    public TextView titleView;

    public RecyclerView recyclerView;

    public List<WLDlParameterItemBean> items;

    public int startIndex = 0;

    public ItemAdapter adapter;

    public IntListener placeholder;

    /**
     * Height of one row in pixels, converted from 88pt; updateHeight multiplies it by the row
     * count.
     */
    public float itemHeight;

    public WldlParameterItemGroup(Context context) {
        this(context, null);
    }

    public WldlParameterItemGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setTitle(String title) {
        // A null or empty title is ignored, keeping the text the view already shows.
        if (TextUtils.isEmpty(title)) return;
        titleView.setText(title);
    }

    /**
     * Copies the rows into the adapter's list and resizes the list to show them all.
     */
    public void setData(List<WLDlParameterItemBean> items) {
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // same instance; assigning a new list would leave the adapter showing the old rows.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        // Runs after the notify so the height matches the new count: for example, 5 rows at 132 px
        // each gives a 660 px list, and an empty list collapses it to 0.
        updateHeight();
    }

    public final void initView(Context context) {
        this.context = context;
        // Same row height and layouts as the settings groups.
        this.itemHeight = AutoSizeHelper.ptToPx(context, 88.0f);
        LayoutInflater.from(context).inflate(R.layout.view_set_item_group, this);
        titleView = findViewById(R.id.id_parameter_left_title);
        recyclerView = findViewById(R.id.id_parameter_left_recycler);

        items = new ArrayList<>();
        adapter = new ItemAdapter(items);
        recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public final void updateHeight() {
        LinearLayout.LayoutParams params = (LayoutParams) recyclerView.getLayoutParams();
        // Layout params are reset only when the height actually changes, sparing a relayout; the
        // int cast drops any fraction of a pixel from the product.
        if ((int) (items.size() * itemHeight) != params.height) {
            params.height = (int) (items.size() * itemHeight);
            recyclerView.setLayoutParams(params);
        }
    }

    /**
     * One row: name on the left, value and unit on the right.
     */
    public static class ItemAdapter extends BaseQuickAdapter<WLDlParameterItemBean, BaseViewHolder> {
        public ItemAdapter(@Nullable List<WLDlParameterItemBean> data) {
            super(R.layout.adapter_set_item, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, WLDlParameterItemBean item) {
            // A null value shows as empty, and a non-empty unit is appended with no space, so
            // value "3.2" with unit "V" displays as "3.2V".
            String value = item.getValue() == null ? "" : item.getValue();
            if (!TextUtils.isEmpty(item.getUtil())) value += item.getUtil();
            helper.setText(R.id.id_adapter_fun_set_title, item.getName());
            helper.setText(R.id.id_adapter_fun_set_value, value);
            helper.setGone(R.id.id_adapter_fun_set_switch, false);
            // The divider flag is false only for the last row: with 3 rows, position 2 gives 2 + 1
            // == 3.
            helper.setGone(R.id.id_adapter_fun_set_line, helper.getLayoutPosition() + 1 != mData.size());
        }
    }
}
