/*
 * Shows a full-screen dialog that lists 27 string resources, one per row, in a vertical
 * RecyclerView, and dismisses itself when the close view is tapped. onCreate inflates the layout,
 * binds an adapter to an empty list, then fills that list in order and refreshes the adapter once.
 * show() then widens the window to match its parent, clears the decor padding and applies the
 * AnimBottom window animation. The constructor is protected and fixes the dialogStyle theme, so
 * instances are made from this package or a subclass.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.view.adapter.AdapterPrivacy;

import java.util.ArrayList;
import java.util.List;

import yep.blue.cat.R;
import app.resources.StringRes;

import app.ble.util.RecyclerViewHelper;

public class ShowPrivacyDialog extends AlertDialog {
    public RecyclerView recyclerView;
    public AdapterPrivacy adapter;
    /**
     * Null until onCreate. It is given to the adapter while still empty and filled afterwards,
     * which is why notifyDataSetChanged follows the adds.
     */
    public List<String> items;

    /**
     * Click target of the close view, wired at the end of onCreate.
     */
    public final void onCloseClicked(View v) {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise they return null.
        setContentView(R.layout.view_show_privacy_dialog);
        items = new ArrayList<>();
        recyclerView = findViewById(R.id.id_view_check_dialog_revy);
        adapter = new AdapterPrivacy(items);
        recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Rows appear in the order added, str_xy_1 at the top through str_xy_27 at the bottom.
        items.add(getContext().getString(StringRes.str_xy_1));
        items.add(getContext().getString(StringRes.str_xy_2));
        items.add(getContext().getString(StringRes.str_xy_3));
        items.add(getContext().getString(StringRes.str_xy_4));
        items.add(getContext().getString(StringRes.str_xy_5));
        items.add(getContext().getString(StringRes.str_xy_6));
        items.add(getContext().getString(StringRes.str_xy_7));
        items.add(getContext().getString(StringRes.str_xy_8));
        items.add(getContext().getString(StringRes.str_xy_9));
        items.add(getContext().getString(StringRes.str_xy_10));
        items.add(getContext().getString(StringRes.str_xy_11));
        items.add(getContext().getString(StringRes.str_xy_12));
        items.add(getContext().getString(StringRes.str_xy_13));
        items.add(getContext().getString(StringRes.str_xy_14));
        items.add(getContext().getString(StringRes.str_xy_15));
        items.add(getContext().getString(StringRes.str_xy_16));
        items.add(getContext().getString(StringRes.str_xy_17));
        items.add(getContext().getString(StringRes.str_xy_18));
        items.add(getContext().getString(StringRes.str_xy_19));
        items.add(getContext().getString(StringRes.str_xy_20));
        items.add(getContext().getString(StringRes.str_xy_21));
        items.add(getContext().getString(StringRes.str_xy_22));
        items.add(getContext().getString(StringRes.str_xy_23));
        items.add(getContext().getString(StringRes.str_xy_24));
        items.add(getContext().getString(StringRes.str_xy_25));
        items.add(getContext().getString(StringRes.str_xy_26));
        items.add(getContext().getString(StringRes.str_xy_27));
        adapter.notifyDataSetChanged();
        findViewById(R.id.id_view_privacy_close).setOnClickListener(v -> onCloseClicked(v));
    }

    @Override
    public void show() {
        // super.show() runs first, and on the first call it also triggers onCreate; the attribute
        // changes below then resize the window that is already showing.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Zero decor padding lets the content reach the window edges set by MATCH_PARENT.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.AnimBottom);
    }

    protected ShowPrivacyDialog(Context context) {
        super(context, R.style.dialogStyle);
    }
}
