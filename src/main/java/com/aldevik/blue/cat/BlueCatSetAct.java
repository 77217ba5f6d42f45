/*
 * Lists one group of battery settings read over BLE, chosen by the show type in BlueCatSetExtra.
 * On create it queues query frames whose WriteBean codes (548, 549, 550, 4721 and 4722, or 294)
 * come back as EventMessage codes carrying the parsed list, which replaces the displayed rows.
 * When editing is allowed, tapping a value first verifies a password through a frame tagged -4,
 * using either a dialog or the password remembered in FrameBuilder.lastFrame. A matching reply
 * then opens the item's editor, or sends a pending password change tagged -5. Confirmed edits go
 * out as a write tagged -2 followed by the same queries, so the list refreshes from the device.
 */
package com.aldevik.blue.cat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import dialog.InputDialog;
import dialog.PwdDialog;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bean.blue.cat.BlueCatSetBean;
import com.ixreno.lib_base.bean.blue.cat.BlueCatSetItemBean;
import com.ixreno.lib_base.view.LibBaseAct;
import com.ixreno.lib_base.view.widget.CheckDialog;
import com.ixreno.lib_base.view.widget.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ble.util.AppUtils;
import app.ble.util.Checksum;
import app.ble.util.HexStringUtils;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.RecyclerViewHelper;
import app.ble.util.StringFormatUtils;
import app.ble.util.ToastUtils;
import app.command.FrameBuilder;
import yep.blue.cat.R;
import app.resources.StringRes;

import battery.protocol.BatteryStateStore;
import battery.protocol.BleManager;

public class BlueCatSetAct extends LibBaseAct {
    public TitleView titleView;
    public RecyclerView recyclerView;
    public AdapterBlueCat adapter;
    /**
     * items backs the adapter; sourceItems holds the last parsed reply, and refreshList copies it
     * into items.
     */
    public List<BlueCatSetItemBean> items;
    public List<BlueCatSetItemBean> sourceItems;
    public BlueCatSetExtra extra;
    public PwdDialog passwordDialog;
    /**
     * selectedItem and pendingWrite are set by onChildClick and used when the -4 password reply
     * arrives.
     */
    public BlueCatSetItemBean selectedItem;
    public String pendingWrite;
    /**
     * True when the remembered password was resent without a dialog, so the -4 reply may continue
     * even though no dialog is showing.
     */
    public boolean pwdVerifying = false;

    private void initRecyclerView() {
        titleView = findViewById(R.id.id_blue_cat_set_title);
        recyclerView = findViewById(R.id.id_blue_cat_set_recycler);
        items = new ArrayList<>();
        adapter = new AdapterBlueCat(items);
        recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this::onChildClick);
    }

    public static void start(Context context, BlueCatSetExtra extra) {
        Intent intent = new Intent(context, BlueCatSetAct.class);
        intent.putExtra("extra", extra);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_blue_cat_set);
        // Callers are expected to launch through start(), which puts the extra under this key;
        // init reads it straight away.
        extra = (BlueCatSetExtra) getIntent().getSerializableExtra("extra");
        // Created before init queues the queries, because reply handlers write into it.
        sourceItems = new ArrayList<>();
        initRecyclerView();
        init();
    }

    private void init() {
        if (extra.isShowDark()) {
            titleView.setTitleColorRes(R.color.color_text_333);
            titleView.setTitleBackImgRes(R.drawable.img_back_black);
        } else {
            titleView.setTitleColorRes(R.color.color_text_fff);
            titleView.setTitleBackImgRes(R.drawable.img_back);
        }
        setStatusBarEnabled(extra.isShowDark());
        // Initial queries are appended to the end of the write queue rather than put first.
        BleManager.appendWriteList(buildQueryCommands());
    }

    /**
     * Scales and rounds. For example, "12.34" with scale 100 gives 1234, whose hex form is
     * padded on the left to the given number of characters.
     */
    public final String formatScaledValue(String value, int scale, int hexDigits) {
        int scaledValue = Math.round(AppUtils.parseFloat(value) * scale);
        return StringFormatUtils.padLeft(NumberUtil.toHex(scaledValue), hexDigits);
    }

    /**
     * Maps each show type to fixed query frames and reply codes and sets the screen title as a
     * side effect. An unknown type returns an empty list and leaves the title unchanged. It is
     * also called after every write, so the title is set again each time.
     */
    public final List<WriteBean> buildQueryCommands() {
        List<WriteBean> beans = new ArrayList<>();
        if (extra.getShowType() == BlueCatSetExtra.Type_Voltage) {
            beans.add(new WriteBean("A5A50003003c001605D9", 548));
            titleView.setTitle(getString(StringRes.str_voltage_setting));
            return beans;
        }
        if (extra.getShowType() == BlueCatSetExtra.Type_Current) {
            beans.add(new WriteBean("A5A5000300520010E406", 549));
            titleView.setTitle(getString(StringRes.str_current_setting));
            return beans;
        }
        if (extra.getShowType() == BlueCatSetExtra.Type_Temp) {
            beans.add(new WriteBean("A5A50003005A00172406", 550));
            titleView.setTitle(getString(StringRes.str_temperature_setting));
            return beans;
        }
        if (extra.getShowType() == BlueCatSetExtra.Type_Other) {
            // The other group needs two queries: reply 4721 replaces the list and reply 4722
            // appends to it.
            beans.add(new WriteBean("A5A50003006F000B35C1", 4721));
            beans.add(new WriteBean("A5A50003009600422406", 4722));
            titleView.setTitle(getString(StringRes.str_other_setting));
            return beans;
        }
        if (extra.getShowType() == BlueCatSetExtra.Type_Modify) {
            beans.add(new WriteBean("A5A50003007a000f25c6", 294));
            titleView.setTitle(getString(StringRes.str_correction));
            return beans;
        }
        return beans;
    }

    @Override
    public boolean isEventBusEnabled() {
        // Enables event-bus delivery, which is how the parsed replies reach onMessage.
        return true;
    }

    @Override
    public void onMessage(EventMessage message) {
        super.onMessage(message);
        int code = message.getCode();
        if (code == 548) {
            BlueCatSetBean bean = (BlueCatSetBean) message.getData();
            sourceItems.clear();
            sourceItems.addAll(bean.getList());
            refreshList();
        } else if (code == 549) {
            BlueCatSetBean bean = (BlueCatSetBean) message.getData();
            sourceItems.clear();
            sourceItems.addAll(bean.getList());
            refreshList();
        } else if (code == 550) {
            BlueCatSetBean bean = (BlueCatSetBean) message.getData();
            sourceItems.clear();
            sourceItems.addAll(bean.getList());
            refreshList();
        } else if (code == 4721) {
            BlueCatSetBean bean = (BlueCatSetBean) message.getData();
            sourceItems.clear();
            sourceItems.addAll(bean.getList());
            refreshList();
        } else if (code == 4722) {
            // Second part of the "other" settings is appended to the first
            BlueCatSetBean bean = (BlueCatSetBean) message.getData();
            sourceItems.addAll(bean.getList());
            if (extra.isCanChange()) {
                // The change-password row is added only when editing is allowed; its index is 0
                // and its type is "pwd", so it only ever takes the password path.
                sourceItems.add(new BlueCatSetItemBean(0, "11", "pwd", StringRes.str_change_pwd, "", false));
            }
            refreshList();
        } else if (code == 294) {
            BlueCatSetBean bean = (BlueCatSetBean) message.getData();
            sourceItems.clear();
            sourceItems.addAll(bean.getList());
            refreshList();
            // Battery detail rows are added to items, not sourceItems, so the next refreshList
            // drops them until another 294 reply arrives.
            addBatteryItems(BatteryStateStore.getBatteryDetail());
        }
        // After a -2 write reply it shows success and queues the queries again to reload the
        // values.
        if (code == -2) {
            LogUtil.logError("====>" + (String) message.getData());
            ToastUtils.showToastText(context, getString(StringRes.str_rename_success));
            BleManager.appendWriteList(buildQueryCommands());
            dismissLoading();
        } else if (code == -3) {
            dismissLoading();
        } else if (code == -4) {
            // Reply to the password frame
            dismissLoading();
            String data = (String) message.getData();
            if (!TextUtils.isEmpty(data)) {
                // A reply containing this fixed frame means the password was accepted; any other
                // reply, or an empty one, clears the remembered password so the next tap asks
                // again.
                if (data.toUpperCase().contains("A5A5001000D20005A1E2")) {
                    // Continues only if this verification came from the dialog still showing or
                    // from the remembered-password path.
                    if ((passwordDialog != null && passwordDialog.isShowing()) | pwdVerifying) {
                        if (passwordDialog != null && passwordDialog.isShowing()) {
                            passwordDialog.dismiss();
                            passwordDialog = null;
                        }
                        if (selectedItem != null) {
                            // A pending password change is sent first, tagged -5; otherwise the
                            // selected item's editor opens.
                            if (!TextUtils.isEmpty(pendingWrite)) {
                                BleManager.prependWrites(new WriteBean(pendingWrite, -5));
                                pendingWrite = null;
                            } else {
                                onItemSelected(selectedItem);
                            }
                        }
                    }

                } else {
                    FrameBuilder.lastFrame = "";
                    ToastUtils.showToastRes(context, StringRes.str_pwd_err);
                }
            } else {
                FrameBuilder.lastFrame = "";
                ToastUtils.showToastRes(context, StringRes.str_pwd_err);
            }
            LogUtil.logError("====>" + data);
        } else if (code == -5) {
            String data = (String) message.getData();
            if (!TextUtils.isEmpty(data)) {
                if (data.toUpperCase().contains("A5A5001000D20005A1E2")) {
                    ToastUtils.showToastText(context, getString(StringRes.str_rename_success));
                } else {
                    ToastUtils.showToastRes(context, StringRes.str_error);
                }
            }
        } else if (code == 517) {
            // Code 517 closes this screen.
            finish();
        }
    }

    public final void addBatteryItems(BatteryDetailBean bean) {
        // Capacities are scaled by 100 and padded to 8 hex characters; for example "12.34" becomes
        // 1234 in hex. Cycles use scale 1 and 4 characters. Indexes 6 to 12 are all above 0, so
        // these rows can be edited.
        items.add(new BlueCatSetItemBean(6, formatScaledValue(bean.getResidualCapacity(), 100, 8), "10mA", StringRes.str_residual_capacity, "Ah"));
        items.add(new BlueCatSetItemBean(8, formatScaledValue(bean.getFullCapacity(), 100, 8), "10mA", StringRes.str_full_capacity, "Ah"));
        items.add(new BlueCatSetItemBean(10, formatScaledValue(bean.getStandarCapacity(), 100, 8), "10mA", StringRes.str_design_capacity, "Ah"));
        items.add(new BlueCatSetItemBean(12, formatScaledValue(bean.getCycles(), 1, 4), "A", StringRes.str_cycles, ""));
        adapter.notifyDataSetChanged();
    }

    public final void refreshList() {
        dismissLoading();
        items.clear();
        // An empty reply leaves the list empty rather than keeping the old rows.
        if (sourceItems.size() != 0) {
            items.addAll(sourceItems);
            if (items.size() > 12) {
                onTooManyItems();
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void onTooManyItems() {

    }

    public final void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (extra.isCanChange()) {
            selectedItem = items.get(position);
            // Cleared so a password change left over from an earlier tap is not sent for this
            // item.
            pendingWrite = null;
            String type = selectedItem.getType();
            // Ask for the password unless one was already entered (changing it always asks)
            if ("pwd".equals(type) || TextUtils.isEmpty(FrameBuilder.lastFrame)) {
                passwordDialog = PwdDialog.show(context, new PwdDialog.PwdDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {

                    }

                    @Override
                    public void onConfirm(Dialog dialog, String oldPwd, String newPwd) {
                        // The entered password is remembered before the reply arrives; a failure
                        // reply clears it again.
                        FrameBuilder.lastFrame = oldPwd;
                        String pwdFrame = FrameBuilder.buildFrame(oldPwd);
                        BleManager.prependWrites(new WriteBean(pwdFrame, -4));
                        // This verification belongs to the dialog, not to the remembered-password
                        // path.
                        pwdVerifying = false;
                        if ("pwd".equals(type)) {
                            // The new password is turned into ASCII hex and padded on the right to
                            // 16 characters; "1234" gives 31323334 before padding. It is then
                            // appended to the fixed body.
                            pendingWrite = "001000d200050a5566" + StringFormatUtils.padRight(HexStringUtils.asciiToHex(newPwd), 16);
                            // The checksummed body gets the A5A5 prefix. It is sent only after the
                            // -4 reply confirms the old password.
                            pendingWrite = "A5A5" + Checksum.calculate(pendingWrite);
                        }
                        showLoading();
                        // Loading is hidden after 2 seconds even if no reply comes; a -4 reply
                        // hides it sooner.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                            }
                        }, 2000);
                    }
                });
                // Only the change-password row shows the second field for the new password.
                if ("pwd".equals(type)) {
                    passwordDialog.setOldHint(getString(StringRes.str_old_pwd));
                    passwordDialog.setShowNewPwd(true);
                    passwordDialog.setNewHint(getString(StringRes.str_new_pwd));
                }
            } else {
                // The remembered password is resent without a dialog; the flag lets the -4 reply
                // go on to the editor.
                pwdVerifying = true;
                String pwdFrame = FrameBuilder.buildFrame(FrameBuilder.lastFrame);
                BleManager.prependWrites(new WriteBean(pwdFrame, -4));
                showLoading();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                }, 2000);
            }
        }
    }

    public final void onItemSelected(BlueCatSetItemBean item) {
        // Rows with index 0 or below never open an editor. Select-style rows use their own picker
        // and retry through sendItemWrite. ASCII rows are editable only for model SN and pack SN,
        // and all other rows get the input dialog.
        if (item.getIndex() > 0) {
            if (item.isShowSelect()) {
                item.select(context, () -> retryItemWrite(item));
            } else if ("ASCII".equals(item.getType())) {
                if (item.getTitleId() == StringRes.str_b_c_model_sn || item.getTitleId() == StringRes.str_b_c_packsn) {
                    showInputDialog(item);
                }
            } else {
                showInputDialog(item);
            }
        }
    }

    public final void showInputDialog(BlueCatSetItemBean item) {
        // Types starting with "C-" choose from a list of options instead of taking typed text.
        if (item.getType().startsWith("C-")) {
            showCheckDialog(item);
            return;
        }
        InputDialog dialog = InputDialog.show(context, value -> onTextInputConfirmed(item, value));
        if (!TextUtils.isEmpty(item.getUnit())) {
            dialog.setUnit(item.getUnit());
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            dialog.setTitleText(item.getTitle());
        } else {
            dialog.setTitle(item.getTitleId());
        }
        // Readable items open with their current value filled in; unreadable ones open empty.
        if (item.isCanRead()) {
            dialog.setValues(item.getValue(), item.getValue());
        } else {
            dialog.setValues("", "");
        }
    }

    public final void showCheckDialog(BlueCatSetItemBean item) {
        CheckDialog dialog = CheckDialog.createAndShow(context, item.getCheck(context), (index, keyValueBean) -> onKeyValueSelected(item, index, keyValueBean));
        if (!TextUtils.isEmpty(item.getTitle())) {
            dialog.setTitleText(item.getTitle());
        } else {
            dialog.setTitle(item.getTitleId());
        }
    }

    public final void onTextInputConfirmed(BlueCatSetItemBean item, String value) {
        // The new value is stored on the item, and getChangeWrite builds the write frame from it.
        item.setChangeValue(value);
        sendItemWrite(item);
    }

    public final void onKeyValueSelected(BlueCatSetItemBean item, int index, KeyValueBean bean) {
        item.setChangeValue(bean.getValue());
        sendItemWrite(item);
    }

    public final void retryItemWrite(BlueCatSetItemBean item) {
        sendItemWrite(item);
    }

    /**
     * The write (tagged -2) and the queries after it go to the front of the queue as one list, so
     * the change is sent before older queued frames.
     */
    public final void sendItemWrite(BlueCatSetItemBean item) {
        showLoading();
        List<WriteBean> beans = new ArrayList<>();
        beans.add(new WriteBean(item.getChangeWrite(), -2));
        beans.addAll(buildQueryCommands());
        BleManager.prependWriteList(beans);
    }

}
