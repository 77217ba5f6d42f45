/*
 * Shows one battery history record per adapter_battery row. It cuts the record's instDate string
 * into a date label and a time label, and appends unit suffixes to current, voltages and
 * temperatures.
 */
package yep.blue.cat.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yep.blue.cat.R;

public class AdapterBattery extends BaseQuickAdapter<BatteryDetailBean, BaseViewHolder> {

    public AdapterBattery(@Nullable List<BatteryDetailBean> data) {
        super(R.layout.adapter_battery, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BatteryDetailBean item) {
        String time = item.getInstDate();
        // Relies on fixed positions in a "yyyy-MM-dd HH:mm:ss"-shaped string: indices 5 to 10 give
        // "MM-dd" and 11 to 16 give "HH:mm". A string shorter than 16 characters throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        String monthDay = time.substring(5, 10);
        helper.setText(R.id.id_history_battery_date, monthDay);
        String hourTime = time.substring(11, 16);
        helper.setText(R.id.id_history_battery_time, hourTime);
        helper.setText(R.id.id_history_battery_current, item.getCurrent() + "A");
        // The voltage is followed by a space and its index, so 3.65 and 7 render as "3.65V 7"; the
        // min voltage row below uses the same format.
        helper.setText(R.id.id_history_battery_max_v,
                item.getMaxVoltage() + "V " + item.getMaxVoltageIndex());
        helper.setText(R.id.id_history_battery_min_v,
                item.getMinVoltage() + "V " + item.getMinVoltageIndex());
        helper.setText(R.id.id_history_battery_max_cell_temp,
                item.getTemperatureMax() + "℃");
        helper.setText(R.id.id_history_battery_mos_temp,
                item.getTemperature() + "℃");
    }

}
