package yep.blue.cat.view.fragment;

import com.aldevik.blue.cat.BlueCatSetAct;
import com.aldevik.blue.cat.BlueCatSetExtra;

import yep.blue.cat.R;
import yep.blue.cat.view.BaseFm;
import yep.blue.cat.view.activity.HistoryAct;

/**
 * The parameters tab: one AboutItemView row per BlueCat parameter group and one for the battery
 * history.
 */
public class FmParameters extends BaseFm {

    @Override
    public int getLayoutId() {
        return R.layout.fm_parameters;
    }

    @Override
    public void initViews() {
        bindGroup(R.id.id_parameters_voltage, BlueCatSetExtra.Type_Voltage);
        bindGroup(R.id.id_parameters_current, BlueCatSetExtra.Type_Current);
        bindGroup(R.id.id_parameters_temp, BlueCatSetExtra.Type_Temp);
        bindGroup(R.id.id_parameters_other, BlueCatSetExtra.Type_Other);
        bindGroup(R.id.id_parameters_correction, BlueCatSetExtra.Type_Modify);
        // HistoryAct takes no extra: its pages query the records of BleManager's connecting MAC.
        rootView.findViewById(R.id.id_parameters_history).setOnClickListener(v -> HistoryAct.start(mContext));
    }

    /** A tap on the row opens BlueCatSetAct for that group. */
    public final void bindGroup(int rowId, int showType) {
        rootView.findViewById(rowId).setOnClickListener(v -> {
            BlueCatSetExtra extra = new BlueCatSetExtra();
            extra.setShowType(showType);
            BlueCatSetAct.start(mContext, extra);
        });
    }
}
