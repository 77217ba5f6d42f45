/*
 * Shows a fixed list of twenty protection and event counters read from the battery over BLE.
 * onCreate sets the layout and calls init. init fills the rows with "--" placeholders, binds them
 * to AdapterPH and queues one read command tagged 577. When an EventMessage with that code
 * arrives, onMessage cuts the reply string into consecutive 16-bit words, one per row in list
 * order, and refreshes the adapter. The row order in init is therefore the order of the words in
 * the reply.
 */
package com.ixreno.lib_base.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.view.LibBaseAct;
import com.ixreno.lib_base.view.adapter.AdapterPH;
import com.ixreno.lib_base.view.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.RecyclerViewHelper;
import battery.protocol.BleManager;

import yep.blue.cat.R;

public class ProtectingHistoryActivity extends LibBaseAct {
    /**
     * Row order here is the word order of the reply: row i reads the four hex characters starting
     * at offset 12 + 4*i.
     */
    public List<AdvancedBean> advancedBeans=new ArrayList<>();
    public AdapterPH adapter;
    public TitleView titleView;
    public RecyclerView recyclerView;
    @Override
    public boolean isEventBusEnabled(){
        return true;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up the title and list views
        // inside it.
        setContentView(getLayoutId());
        init();
    }
    public void init(){
                // Each row shows "--" until a reply arrives, and a row whose word is missing from
                // a short reply keeps it.
                advancedBeans.add(new AdvancedBean("Cell Over-Voltage","--","",0));
                advancedBeans.add(new AdvancedBean("Pack Over-Voltage(POV)","--","",0));
                advancedBeans.add(new AdvancedBean("Cell Under-Voltage(CUV)", "--","",0));
                advancedBeans.add(new AdvancedBean("Pack Unde-Voltage(PUV)", "--","",0));
                advancedBeans.add(new AdvancedBean("CELL_Voltaget_Difference_Protec", "--","",0));
                advancedBeans.add(new AdvancedBean("Pack_CH_OT_Protect", "--","",0));
                advancedBeans.add(new AdvancedBean("Pack_DIS_OT_Protect", "--","",0));
                advancedBeans.add(new AdvancedBean("MOS_UT_Warning", "--","",0));
                advancedBeans.add(new AdvancedBean("Pack_CH_UT_Protect", "--","",0));
                advancedBeans.add(new AdvancedBean("Pack_DIS_UT_Protect", "--","",0));
                advancedBeans.add(new AdvancedBean("CH_OC_Protect", "--","",0));
                advancedBeans.add(new AdvancedBean("DIS_OC_Protect", "--","",0));
                advancedBeans.add(new AdvancedBean("Short_Circuit", "--","",0));
                advancedBeans.add(new AdvancedBean("Battery charge times", "--","",0));
                advancedBeans.add(new AdvancedBean("Battery cycle number", "--","",0));
                advancedBeans.add(new AdvancedBean("Low voltage shutdown times", "--","",0));
                advancedBeans.add(new AdvancedBean("Current abnormality times", "--","",0));
                advancedBeans.add(new AdvancedBean("Manual restart times", "--","",0));
                advancedBeans.add(new AdvancedBean("Watchdog reset times", "--","",0));
                advancedBeans.add(new AdvancedBean("Abnormal restart times", "--","",0));


        adapter = new AdapterPH(context, advancedBeans);
        titleView= findViewById(R.id.id_advanced_setting_title);
        recyclerView= findViewById(R.id.id_advanced_setting_recy);
        recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        List<WriteBean> writeBeans=new ArrayList<>();
        // The tag 577 travels with the command and is the code onMessage waits for, so the two
        // must change together.
        writeBeans.add(new WriteBean("7EA105000028990BAA55", 577));
        BleManager.appendWriteList(writeBeans);
    }

   @Override
    public void onMessage(EventMessage msg) {
        super.onMessage(msg);
        if (msg.getCode() == 577) {
            LogUtil.logError("0x241==="+ msg.getData());
            String data= msg.getData().toString();
            // each value is a byte-swapped 16-bit word, 4 hex chars each, starting at offset 12
            for (int i=0;i<advancedBeans.size();i++){
                // Row i needs a reply of at least 16 + 4*i characters; a reply of length 20 fills
                // rows 0 and 1 only.
                if (data.length()>11+i*4+4){
                    // The two bytes are swapped before parsing: for row 0, if characters 12 to 15
                    // are "3412", it parses "1234" as hex and stores 4660 as text.
                    advancedBeans.get(i).setValue(NumberUtil.hexToLong(data.substring(12+i*4+4-2,12+i*4+4)+data.substring(12+i*4,12+i*4+2))+"");
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
    public int getLayoutId() {
        return R.layout.activity_protecting_history;
    }


}
