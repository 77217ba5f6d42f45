/*
 * Shows a titled dialog whose body is a RecyclerView listing the given languages. Tapping a row
 * closes the dialog and passes that row's language code to the callback.
 */
package language;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixreno.lib_base.language.AdapterChangeLanguage;
import com.ixreno.lib_base.language.LanguageBean;

import java.util.List;

import app.ble.util.RecyclerViewHelper;
import yep.blue.cat.R;

/**
 * Language chooser: a dialog listing the languages; a tap closes it and hands on the code.
 */
public class DataDispatcher {

    public interface LanguageCallback {
        void onChosen(String language);
    }

    public static AlertDialog showChooser(Context context, final List<LanguageBean> languages, final LanguageCallback callback) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(context));
        AdapterChangeLanguage adapter = new AdapterChangeLanguage(context, languages);
        recyclerView.setAdapter(adapter);
        // The dialog is built and shown before the click listener is attached, because the
        // listener needs this final reference to dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.str_change_language)
                .setView(recyclerView)
                .show();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog closes first, so the callback can safely open another screen or
                // recreate the activity.
                dialog.dismiss();
                // position indexes the same list the adapter was given. The list must not change
                // while the dialog is open.
                callback.onChosen(languages.get(position).getState());
            }
        });
        return dialog;
    }
}
