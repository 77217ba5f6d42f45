/*
 * Bottom-anchored list dialog that shows KeyValueBean rows and reports the one chosen. The
 * constructor only stores the context, items and listener; views are built in onCreate, which the
 * first show triggers, so setTitleText works only after the dialog has been shown. Tapping a row
 * passes its position and item to the ItemClickListener and then dismisses the dialog, and the
 * cancel button only dismisses. show applies full-width bottom placement and the slide animation
 * once the window exists.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.view.adapter.AdapterCheckDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import yep.blue.cat.R;
import app.ble.util.AutoSizeHelper;
import app.ble.util.RecyclerViewHelper;

/**
 * 名称：可选择的对话框
 */
public class CheckDialog extends AlertDialog {

    public TextView titleView;
    public View lineView;
    public ItemClickListener itemClickListener;

    public AdapterCheckDialog adapter;
    public RecyclerView recyclerView;
    public Button cancelButton;

    public Context context;

    /**
     * Read by onCreate for the adapter, the click lookup and the height rule, so it must be set
     * before the dialog is shown.
     */
    public List<KeyValueBean> items;

    public CheckDialog(@NonNull Context context, List<KeyValueBean> items, ItemClickListener itemClickListener) {
        super(context, R.style.MyDialogStyle);

        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    public static List getItems(CheckDialog dialog) {
        return dialog.items;
    }

    // No callback is kept, so this always yields null.
    public static CheckCallback getCallback(CheckDialog dialog) {
        return null;
    }

    public static ItemClickListener getItemClickListener(CheckDialog dialog) {
        return dialog.itemClickListener;
    }

    /**
     * Builds and shows the dialog in one step, so the views of the returned dialog already exist.
     */
    public static CheckDialog createAndShow(Context context, List<KeyValueBean> items, ItemClickListener itemClickListener) {
        CheckDialog dialog = new CheckDialog(context, items, itemClickListener);

        dialog.show();

        return dialog;
    }

    /**
     * The title and its divider line appear only once a title is set; titleView is assigned in
     * onCreate.
     */
    public void setTitleText(String text) {
        this.titleView.setText(text);
        this.titleView.setVisibility(View.VISIBLE);
        this.lineView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_check_dialog);

        this.titleView = this.findViewById(R.id.id_view_check_dialog_title);
        this.lineView = this.findViewById(R.id.id_view_check_dialog_line);
        this.recyclerView = this.findViewById(R.id.id_view_check_dialog_revy);
        this.adapter = new AdapterCheckDialog(context, items);
        this.recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(this.context));
        this.recyclerView.setAdapter(adapter);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list that the adapter displays.
                KeyValueBean item = items.get(position);
                getCallback(CheckDialog.this);

                // The listener may be null; the dialog is dismissed either way.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, item);
                }

                dismiss();
            }
        });

        this.cancelButton = this.findViewById(R.id.id_view_check_dialog_cancel_but);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With more than six rows the list height is fixed at 600 pt converted to pixels, so a
        // long list scrolls inside the dialog; six or fewer rows keep the layout's own height.
        if (this.items.size() > 6) {
            // The cast requires the RecyclerView's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.recyclerView.getLayoutParams();
            layoutParams.height = (int) AutoSizeHelper.ptToPx(this.context, 600.0F);
            this.recyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void show() {
        super.show();

        // Runs after super.show, so onCreate has already set the content view. Clearing the decor
        // padding lets MATCH_PARENT span the full screen width.
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        this.getWindow().setAttributes(attributes);
        this.getWindow().setWindowAnimations(R.style.AnimBottom);
    }

    public interface CheckCallback {
    }

    /**
     * Receives the tapped row's position and its item.
     */
    public interface ItemClickListener {
        void onItemClick(int position, KeyValueBean item);
    }
}
