/*
 * Creates vertical, non-reversed linear and grid layout managers. It also attaches a vertical
 * RecycleViewDivider, passing 2 as the size argument along with the given color resource.
 */
package app.ble.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.utils.RecycleViewDivider;

public class RecyclerViewHelper {

    public static GridLayoutManager createGridLayoutManager(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, false);
    }

    public static LinearLayoutManager createLinearLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Each call adds one more decoration instead of replacing an existing one.
     */
    public static void addDividerDecoration(RecyclerView recyclerView, int colorResId) {
        recyclerView.addItemDecoration(new RecycleViewDivider(
                recyclerView.getContext(),
                LinearLayoutManager.VERTICAL,
                2,
                colorResId));
    }
}
