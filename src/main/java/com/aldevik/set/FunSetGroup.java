/*
 * Shows a titled list of switch rows: it inflates a title and a RecyclerView, displays
 * KeyValueBeans through AdapterFunSetGroup and forwards switch taps to an IntListener as row
 * positions. The adapter is built on the items list, so setData refills that list in place and
 * then resizes the RecyclerView to fit every row.
 */
package com.aldevik.set;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.view.widget.RecyclerViewAtRecycleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ble.util.AutoSizeHelper;
import app.ble.util.RecyclerViewHelper;
import yep.blue.cat.R;
import app.table.IntListener;

public class FunSetGroup extends LinearLayout {

    public Context context;

    public float itemHeight;
    public IntListener listener;

    public TextView titleView;

    public RecyclerViewAtRecycleView recyclerView;
    public List<KeyValueBean> items;
    public AdapterFunSetGroup adapter;

    public FunSetGroup(Context context) {
        this(context, null);
    }

    public FunSetGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGroup(context);
    }

    public final void initGroup(Context context) {
        this.context = context;
        // Each row counts as 88pt converted to pixels; updateHeight multiplies this by the row
        // count.
        itemHeight = AutoSizeHelper.ptToPx(context, 88.0F);
        LayoutInflater.from(this.context).inflate(R.layout.view_set_item_group, this);

        titleView = findViewById(R.id.id_parameter_left_title);
        recyclerView = findViewById(R.id.id_parameter_left_recycler);

        items = new ArrayList<>();
        adapter = new AdapterFunSetGroup(items);
        recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);
        // Clicks that arrive before setListener are dropped; the position is the adapter position,
        // which matches the index in the list last passed to setData.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * 更新控件高度
     */
    public final void updateHeight() {
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // This cast requires the RecyclerView's parent in the inflated layout to be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;
        if (params.height != (int) (items.size() * itemHeight)) {
            // New height is row count times itemHeight plus 4; for example, 5 rows at 100px give
            // 504px.
            params.height = (int) ((items.size() * itemHeight)) + 4;
            recyclerView.setLayoutParams(params);
        }
    }

    /**
     * 设置列表数据
     */
    public void setData(List<KeyValueBean> data) {
        // items must stay the same object the adapter was built on, so it is cleared and refilled
        // rather than replaced.
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
        updateHeight();
    }

    /**
     * 设置回调函数
     */
    public void setListener(IntListener listener) {
        this.listener = listener;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // A null or empty title keeps the current text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

}
