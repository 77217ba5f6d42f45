/*
 * Shows one page of device parameters, either the base list or the extension list depending on the
 * type argument, and turns taps into write commands. The list starts empty behind a loading
 * indicator. When an event with code 544 arrives, its SuperPowerParameterBean replaces the rows
 * and the indicator is dismissed. Tapping a value or a switch opens a text input or an option
 * picker, or flips the switch, depending on the item type. Each path builds a write string with
 * item.getWrite and queues it through sendWrite.
 */
package com.aldevik.sp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bean.super_power.SuperPowerParameterBean;
import com.ixreno.lib_base.bean.super_power.SuperPowerParameterItem;
import com.ixreno.lib_base.view.LibBaseFm;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import battery.protocol.BleManager;
import dialog.InputDialog;
import yep.blue.cat.R;
import app.ble.util.AppUtils;
import app.ble.util.DatePickerHelper;
import app.ble.util.LogUtil;
import app.ble.util.RecyclerViewHelper;
import app.ble.util.ToastUtils;

public class FmParameter extends LibBaseFm {

    public RecyclerView recyclerView;

    public int type;
    public AdapterParameter adapter;
    public List<SuperPowerParameterItem> items;
    public SuperPowerParameterBean parameterBean;

    /**
     * Stores the page type in the arguments bundle. setArguments below also copies it into the
     * type field, so it is set before the view is built.
     */
    public static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        FmParameter fmParameter = new FmParameter();
        fmParameter.setArguments(bundle);
        return fmParameter;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        type = args.getInt("type");
    }


    public int getLayoutId() {
        return R.layout.fm_parameter;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        recyclerView = rootView.findViewById(R.id.id_parameter_recycler);
        initRecycler();
        return rootView;
    }

    public void initRecycler() {

        // items is shared by reference with the adapter, so loadItems refills it in place rather
        // than replacing it.
        items = new ArrayList<>();
        adapter = new AdapterParameter(items);
        recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        showLoading();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes items directly, which holds because the adapter was built on
                // this same list.
                SuperPowerParameterItem item = items.get(position);
                LogUtil.logError("SuperPowerParameterItem-->" + item.toString());
                if (view.getId() == R.id.id_adapter_parameter_value || view.getId() == R.id.id_adapter_parameter_switch) {
                    if (item.getType() == 0) {
                        showInputDialog(item);
                    } else if (item.getType() == 1) {
                        showOptionsDialog(item);
                    } else if (item.getType() == 2) {
                        // The switch writes the opposite of its current value: "1" becomes "0",
                        // and anything else becomes "1".
                        String write = item.getWrite("1".equals(item.getValue()) ? "0" : "1");
                        sendWrite(write);
                    }
                }
            }
        });
    }

    /**
     * Any type other than 0 shows the extension list. With no bean yet, the page is left empty but
     * still redrawn.
     */
    private void loadItems() {
        items.clear();
        if (parameterBean != null) {
            if (type == 0) {
                items.addAll(parameterBean.getBaseList());
            } else {
                items.addAll(parameterBean.getExtensionList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessage(EventMessage message) {
        super.onMessage(message);
        switch (message.getCode()) {
            // Both pages receive this event, and each keeps only its own half of the bean, chosen
            // by type.
            case 544:
            parameterBean = (SuperPowerParameterBean) message.getData();
            loadItems();
            dismissLoading();
            break;
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 输入框弹窗
     */
    public final void showInputDialog(SuperPowerParameterItem item) {
        final InputDialog dialog = InputDialog.create(mContext, new InputDialog.InputCallback() {
            @Override
            public void onConfirm(String value) {
                // Range checks apply only to items whose index is -1; for other items the text is
                // sent unchecked. The value is parsed as a double, and the two listed commands
                // have a lower upper bound than the rest.
                if (item.getIndex() == -1) {
                    if (AppUtils.parseDouble(value) < 0) {
                        ToastUtils.showToastText(mContext, "必须大于0");
                        return;
                    }
                    if (item.getCmd().equals("0068") || item.getCmd().equals("0069")) {
                        if (AppUtils.parseDouble(value) > 65.535) {
                            ToastUtils.showToastText(mContext, "不能大于655.35");
                            return;
                        }
                    } else {
                        if (AppUtils.parseDouble(value) > 655.35) {
                            ToastUtils.showToastText(mContext, "不能大于655.35");
                            return;
                        }
                    }
                }

                String write = item.getWrite(value);
                sendWrite(write);
            }
        });

        dialog.show();
        dialog.setTitle(item.getName(mContext));
        dialog.setContent(item.getValue(), item.getValue());
    }

    public final void sendWrite(String data) {
        LogUtil.logError("SuperPowerParameterItem-->" + data);
        // Queues the frame through BleManager the same way ParameterAct sends its query. The
        // adapter refresh then redraws every row from the current items.
        BleManager.prependWrites(new WriteBean(data, 0));
        adapter.notifyDataSetChanged();
    }


    /**
     * 选择列表弹窗
     */
    public final void showOptionsDialog(SuperPowerParameterItem item) {
        // The picker starts on the option matching the current value. Its selected index, not the
        // option text, is what gets written; choosing the third option writes "2".
        List<String> options = Arrays.asList(item.getValues());
        DatePickerHelper.showOptionsPicker(mContext, item.getName(mContext), options, indexOfValue(options, item.getValue()),
                new DatePickerHelper.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        String write = item.getWrite(String.valueOf(options1));
                        sendWrite(write);
                    }
                });
    }

    /**
     * Compares numerically, so "1" and "1.0" match; with options ["0","1"] and current "1.0" it
     * returns 1. When nothing matches it returns 0, so the picker opens on the first option.
     */
    public final int indexOfValue(List<String> options, String current) {
        for (int i = 0; i < options.size(); i++) {
            if (AppUtils.parseDouble(options.get(i)) == AppUtils.parseDouble(current)) {
                return i;
            }
        }
        return 0;
    }

}
