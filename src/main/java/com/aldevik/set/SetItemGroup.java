/*
 * Displays one titled group of SetBean rows in a nested list whose height is fixed to fit every
 * row. The group keeps one items list shared with its adapter, refills it in setData, and forwards
 * row clicks as local positions to an IntListener. startIndex maps the global codes used by SetAct
 * to local rows, so updateItem subtracts it before passing a reply to the row.
 */
package com.aldevik.set;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixreno.lib_base.view.widget.RecyclerViewAtRecycleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import app.table.IntListener;

import app.ble.util.AutoSizeHelper;
import app.ble.util.RecyclerViewHelper;
import yep.blue.cat.R;

public class SetItemGroup extends LinearLayout {
    public Context context;
    public TextView titleView;
    public RecyclerViewAtRecycleView recyclerView;
    public AdapterSetGroup adapter;
    public List<SetBean> items;
    /**
     * Global index of this group's first row, set by the owner after all groups are filled.
     */
    public int startIndex = 0;
    public float itemHeight;

    public IntListener listener;

    public SetItemGroup(Context context) {
        this(context, null);
    }

    public SetItemGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setData(List<SetBean> items) {
        // The list is cleared and refilled rather than replaced because the adapter holds this
        // same instance.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        updateHeight();
    }

    public void setListener(IntListener listener) {
        this.listener = listener;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) return;
        titleView.setText(title);
    }

    public void updateItem(int code, String data) {
        // Example: with startIndex 13, code 15 updates local row 2; a code outside the group makes
        // get throw.
        int position = code - startIndex;
        items.get(position).setData(data);
        adapter.notifyDataSetChanged();
    }

    public final void initView(Context context) {
        this.context = context;
        // Per-row height, 88 pt converted to pixels; updateHeight multiplies it by the row count.
        this.itemHeight = AutoSizeHelper.ptToPx(context, 88.0f);
        LayoutInflater.from(this.context).inflate(R.layout.view_set_item_group, this);
        titleView = findViewById(R.id.id_parameter_left_title);
        recyclerView = findViewById(R.id.id_parameter_left_recycler);

        items = new ArrayList<>();
        adapter = new AdapterSetGroup(items);

        recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);

        // Child-view clicks report the adapter position, which is local to this group.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public final void updateHeight() {
        LinearLayout.LayoutParams params = (LayoutParams) recyclerView.getLayoutParams();
        // Twelve rows give a height of 12 × itemHeight; the params are reassigned only when the
        // height changes, which avoids a needless relayout.
        if ((int) (items.size() * itemHeight) != params.height) {
            params.height = (int) (items.size() * itemHeight);
            recyclerView.setLayoutParams(params);
        }
    }
}
