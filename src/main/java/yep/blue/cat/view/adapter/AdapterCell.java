/*
 * Lists cell values as adapter_cell rows, each numbered from its position and marked with a dot.
 * The dot turns red when the alarm flag at the row's layout position is set. setAlarmFlags must be
 * followed by a refresh for rows already bound to pick up the new flags.
 */
package yep.blue.cat.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.lib_base.view.widget.CirclePointView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

public class AdapterCell extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Indexed by layout position, with one flag per row.
     */
    public boolean[] alarmFlags;

    /**
     * Kept in step with alarmFlags by setAlarmFlags: true exactly when an array is set.
     */
    public boolean hasAlarmFlags = false;
    public String headerText;
    public String footerText;

    public AdapterCell(@Nullable List<String> data) {
        super(R.layout.adapter_cell, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        // Numbering is adapter position plus one, so the first row shows the cell label followed
        // by 1.
        helper.setText(R.id.id_cell_item_index, mContext.getString(R.string.str_cell) + " " + (helper.getAdapterPosition() + 1));
        helper.setText(R.id.id_cell_item, item);
        CirclePointView circlePointView = helper.getView(R.id.id_cell_item_circle);
        // Resets the dot to the default color first, because a recycled holder may still carry red
        // from an earlier alarmed row.
        circlePointView.setPointColorRes(R.color.color_navigation_on);
        try {
            // The length check keeps a short flag array from throwing; rows beyond its end stay at
            // the default color. Any other exception is printed and swallowed, so binding
            // continues.
            if (hasAlarmFlags && alarmFlags.length > helper.getLayoutPosition() && alarmFlags[helper.getLayoutPosition()]) {
                circlePointView.setPointColorRes(R.color.color_red);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null clears the alarm state, so every row binds with the default dot color.
     */
    public void setAlarmFlags(boolean[] alarmFlags) {
        this.alarmFlags = alarmFlags;
        if (alarmFlags != null) {
            hasAlarmFlags = true;
        } else {
            hasAlarmFlags = false;
        }
    }

    public void setHeaderTexts(String header, String footer) {
        headerText = header;
        footerText = footer;
    }
}
