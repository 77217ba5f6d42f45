/*
 * A full-screen dialog that lists privacy text as rows of a RecyclerView and closes through a
 * close button. showPrivacy creates and shows it. The first show() runs onCreate, which inflates
 * the layout, fills the list and wires the button, and then show() resizes the window to fill the
 * screen.
 */
package yep.blue.cat.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ble.util.RecyclerViewHelper;

import yep.blue.cat.R;
import yep.blue.cat.view.adapter.AdapterPrivacy;

public class ShowPrivacyDialog extends AlertDialog {
    public List<String> items;
    public AdapterPrivacy adapter;

    public RecyclerView recyclerView;

    public ShowPrivacyDialog(@NonNull Context context) {
        // R.style.dialogStyle is passed as the theme, so the window's appearance comes from that
        // style.
        super(context, R.style.dialogStyle);
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    public static void showPrivacy(Context context) {
        ShowPrivacyDialog showPrivacyDialog = new ShowPrivacyDialog(context);
        showPrivacyDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_show_privacy_dialog);

        // The list goes to the adapter while still empty and is filled afterwards, so
        // notifyDataSetChanged is called once all rows are added to make the RecyclerView bind
        // them.
        items = new ArrayList<>();
        recyclerView = findViewById(R.id.id_view_check_dialog_revy);

        adapter = new AdapterPrivacy(items);
        recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Twenty-seven strings, str_xy_1 to str_xy_27, are added in order, and each one becomes
        // one row.
        items.add(getContext().getString(R.string.str_xy_1));
        items.add(getContext().getString(R.string.str_xy_2));
        items.add(getContext().getString(R.string.str_xy_3));
        items.add(getContext().getString(R.string.str_xy_4));
        items.add(getContext().getString(R.string.str_xy_5));
        items.add(getContext().getString(R.string.str_xy_6));
        items.add(getContext().getString(R.string.str_xy_7));
        items.add(getContext().getString(R.string.str_xy_8));
        items.add(getContext().getString(R.string.str_xy_9));
        items.add(getContext().getString(R.string.str_xy_10));
        items.add(getContext().getString(R.string.str_xy_11));
        items.add(getContext().getString(R.string.str_xy_12));
        items.add(getContext().getString(R.string.str_xy_13));
        items.add(getContext().getString(R.string.str_xy_14));
        items.add(getContext().getString(R.string.str_xy_15));
        items.add(getContext().getString(R.string.str_xy_16));
        items.add(getContext().getString(R.string.str_xy_17));
        items.add(getContext().getString(R.string.str_xy_18));
        items.add(getContext().getString(R.string.str_xy_19));
        items.add(getContext().getString(R.string.str_xy_20));
        items.add(getContext().getString(R.string.str_xy_21));
        items.add(getContext().getString(R.string.str_xy_22));
        items.add(getContext().getString(R.string.str_xy_23));
        items.add(getContext().getString(R.string.str_xy_24));
        items.add(getContext().getString(R.string.str_xy_25));
        items.add(getContext().getString(R.string.str_xy_26));
        items.add(getContext().getString(R.string.str_xy_27));

        adapter.notifyDataSetChanged();

        // The close button only dismisses the dialog; nothing is reported back to the caller.
        findViewById(R.id.id_view_privacy_close).setOnClickListener(v -> {
            onCloseClick(v);
        });
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show() so they apply to the window just
        // displayed. MATCH_PARENT in both directions, with the decor padding cleared, lets the
        // content fill the screen edge to edge, and AnimBottom supplies the enter and exit
        // animations.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.AnimBottom);
    }
}
