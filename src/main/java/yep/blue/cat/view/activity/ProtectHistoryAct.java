/*
 * Shows the BaoHuBean entries of the battery's current BatteryBaoHuBean in a linear list. The
 * adapter is built around the items list, so refreshList refills that same list and notifies the
 * adapter instead of replacing it. The state is read from BatteryStateStore at start only when
 * BleManager has a connected bean, and again on every event with code 275. Code 517 closes the
 * screen.
 */
package yep.blue.cat.view.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixreno.lib_base.bean.BaoHuBean;
import com.ixreno.lib_base.bean.BatteryBaoHuBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.view.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import app.ble.util.RecyclerViewHelper;

import battery.protocol.BatteryStateStore;
import battery.protocol.BleManager;

import yep.blue.cat.R;
import yep.blue.cat.view.BaseAct;
import yep.blue.cat.view.adapter.AdapterProtectHistory;

public class ProtectHistoryAct extends BaseAct {
    public BatteryBaoHuBean batteryBean;
    public List<BaoHuBean> items;
    public AdapterProtectHistory adapter;
    @BindView(R.id.id_protect_history_title)
    TitleView mTitle;
    @BindView(R.id.id_protect_history_recycler)
    RecyclerView mRecycler;


    @Override
    public int getLayoutId() {
        return R.layout.act_protect_history;
    }

    @Override
    public void init() {
        items = new ArrayList<>();
        adapter = new AdapterProtectHistory(items);
        mRecycler.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(context));
        mRecycler.setAdapter(adapter);
        // With no connected bean the list stays empty until an event with code 275 reloads it.
        if (BleManager.getConnectedBean() == null) {
            return;
        }
        batteryBean = BatteryStateStore.getBatteryProtectionState();
        refreshList();
    }

    private void refreshList() {
        items.clear();
        // A null protection state clears the list rather than failing, so stale entries never stay
        // on screen after a reload.
        if (batteryBean != null) {
            items.addAll(batteryBean.getList());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onMessage(EventMessage msg) {
        super.onMessage(msg);
        switch (msg.getCode()) {
            case 517:
                finish();
                break;
            case 275:
                batteryBean = BatteryStateStore.getBatteryProtectionState();
                refreshList();
                break;
        }
    }
}
