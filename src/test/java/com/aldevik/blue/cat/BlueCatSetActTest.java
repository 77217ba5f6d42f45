/*
 * Drives BlueCatSetAct against a FakeBlueCatBattery reached through SimulatedPeripheral. Each test
 * connects by MAC and opens one settings group from IndexAct. It then checks the register read the
 * page sends and the rows as drawn. For edits it also checks the password frame, the dialog that
 * follows and the register write. Frames are A5 A5 followed by a body passed through
 * Checksum.withChecksum, so expected frames are built with frame().
 */
package com.aldevik.blue.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.BleBean;
import com.ixreno.lib_base.view.widget.CheckDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ble.util.Checksum;
import app.command.FrameBuilder;
import battery.protocol.BatteryStateStore;
import battery.protocol.BleManager;
import core.SimulatedPeripheral;
import dialog.InputDialog;
import dialog.PwdDialog;
import yep.blue.cat.R;
import yep.blue.cat.StartTest;
import yep.blue.cat.view.activity.IndexAct;

/** BlueCatSetAct against a connected FakeBlueCatBattery. */
@RunWith(RobolectricTestRunner.class)
public class BlueCatSetActTest {
    static final String MAC = "C0:FF:EE:00:00:01";
    IndexAct index;
    FakeBlueCatBattery battery;
    /**
     * Every activity built by open(), kept so tearDown can unregister each one from the EventBus
     * default instance.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // These classes hold static state across tests: peripherals, stored battery values, the
        // last built frame and toasts. Without this reset, anything left from an earlier test
        // would leak in.
        SimulatedPeripheral.clear();
        BatteryStateStore.clearAll();
        FrameBuilder.lastFrame = null;
        ShadowToast.reset();
        index = StartTest.startApp();
        battery = new FakeBlueCatBattery(MAC);
        // voltage group, registers 60..81: pack OV alarm 58.400 V, pack OV protection 60.000 V,
        // release 57.000 V, delay 2.0 s, cell OV alarm 3.650 V
        battery.set(60, "0000E420" + "0000EA60" + "0000DEA8" + "0014" + "0E42");
    }

    @After
    public void tearDown() {
        // Not destroyed: RecyclerView's detach needs androidx core-ktx, which the class path lacks.
        for (ActivityController<?> c : opened) EventBus.getDefault().unregister(c.get());
        SimulatedPeripheral.clear();
    }

    void connect() {
        // Connects through BleManager by MAC. The 1.5 s idle lets the connection complete before
        // isConnected is asserted.
        BleManager.connectByMac(new BleBean().add("BlueCat-1", MAC, -60), false);
        idle(1500);
        assertTrue(battery.peripheral.isConnected());
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    BlueCatSetAct open(int type) {
        BlueCatSetExtra extra = new BlueCatSetExtra();
        extra.setShowType(type);
        Intent intent = new Intent(index, BlueCatSetAct.class).putExtra("extra", extra);
        // setup() takes the activity through create, start and resume. The 2 s idle lets the
        // page's register read and its answer arrive.
        ActivityController<BlueCatSetAct> c = Robolectric.buildActivity(BlueCatSetAct.class, intent).setup();
        opened.add(c);
        idle(2000);
        return c.get();
    }

    /** Row position's "title = value" as drawn. */
    static String row(BlueCatSetAct act, int position) {
        View item = holder(act, position);
        return ((TextView) item.findViewById(R.id.id_adapter_blue_cat_title)).getText() + " = "
                + ((TextView) item.findViewById(R.id.id_adapter_blue_cat_value)).getText();
    }

    static View holder(BlueCatSetAct act, int position) {
        // Scrolls first so the row is laid out. A row without a holder fails the assertNotNull
        // below, with its position in the message.
        act.recyclerView.scrollToPosition(position);
        idle(10);
        RecyclerView.ViewHolder h = act.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not drawn", h);
        return h.itemView;
    }

    static void tapValue(BlueCatSetAct act, int position) {
        holder(act, position).findViewById(R.id.id_adapter_blue_cat_value).performClick();
        idle(10);
    }

    static void clickButton(Dialog dialog, String text) {
        Button b = findButton(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, b);
        b.performClick();
    }

    /**
     * Depth-first search of the view tree for the first Button whose text equals text. It returns
     * null when none matches.
     */
    static Button findButton(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    void enterPassword(BlueCatSetAct act, String pwd) {
        // Expects the dialog the tap already showed, then types the old password and confirms. The
        // 1 s idle lets the check frame and its answer go through.
        PwdDialog dialog = act.passwordDialog;
        assertTrue(dialog.isShowing());
        dialog.oldPwdEdit.setText(pwd);
        clickButton(dialog, act.getString(R.string.str_confirm));
        idle(1000);
    }

    static String frame(String body) {
        return "A5A5" + Checksum.withChecksum(body);
    }

    @Test
    public void voltageGroupListsTheBatteryValues() {
        connect();
        BlueCatSetAct act = open(BlueCatSetExtra.Type_Voltage);
        // Voltage group read: start 0x003C = 60 and count 0x0016 = 22, which covers registers
        // 60..81.
        assertTrue(battery.written().contains("A5A50003003C001605D9"));
        assertEquals("Voltage setting", act.titleView.titleText.getText().toString());
        assertEquals(16, act.items.size());
        // 0x0000E420 = 58400 thousandths gives 58.400V and 0x0000EA60 = 60000 gives 60.000V.
        // 0x0014 = 20 tenths gives 2.0S, and 0x0E42 = 3650 gives 3.650V.
        assertEquals(act.getString(R.string.str_b_c_pack_ov_alarm) + " = 58.400V", row(act, 0));
        assertEquals(act.getString(R.string.str_b_c_pack_ov_protection) + " = 60.000V", row(act, 1));
        assertEquals(act.getString(R.string.str_b_c_pack_ov_protection_delay_time) + " = 2.0S", row(act, 3));
        assertEquals(act.getString(R.string.str_b_c_cell_ov_alarm) + " = 3.650V", row(act, 4));
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingIsWritten() {
        connect();
        BlueCatSetAct act = open(BlueCatSetExtra.Type_Voltage);
        tapValue(act, 0);
        enterPassword(act, "000000");
        // The password check goes to register 0xD2 as 5 registers and 10 bytes, starting 3344 and
        // followed by the password bytes.
        assertEquals(frame("001000D200050A3344" + FakeBlueCatBattery.hexPwd("000000")),
                battery.written().get(battery.written().size() - 1));
        assertEquals("Pwd err", ShadowToast.getTextOfLatestToast());
        // After the refusal, lastFrame is empty, and the loop below finds no write to register 60.
        assertEquals("", FrameBuilder.lastFrame);
        // the password is asked again, no editor opened, no register written
        assertTrue(act.passwordDialog.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof InputDialog);
        for (String w : battery.written()) assertFalse(w, w.startsWith("A5A50010003C"));
        assertEquals("0000E420", battery.get(60, 2));
    }

    @Test
    public void rightPasswordEditsWritesAndRereadsThenCachedPasswordUsesSelectList() {
        connect();
        BlueCatSetAct act = open(BlueCatSetExtra.Type_Voltage);
        tapValue(act, 0);
        enterPassword(act, "123456");
        assertFalse(act.passwordDialog != null && act.passwordDialog.isShowing());
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        assertEquals("58.400", input.editText.getText().toString());
        assertEquals("V", input.unitView.getText().toString());
        input.editText.setText("57.6");
        clickButton(input, act.getString(R.string.str_confirm));
        idle(2500);
        // 57.6 becomes 57600 = 0xE100, written as 2 registers and 4 bytes starting at 0x003C = 60.
        assertTrue(battery.written().contains(frame("0010003C0002040000E100")));
        assertEquals("0000E100", battery.get(60, 2));
        assertEquals(act.getString(R.string.str_b_c_pack_ov_alarm) + " = 57.600V", row(act, 0));
        assertEquals("Rename success", ShadowToast.getTextOfLatestToast());

        // The next tap resends the cached password without a dialog; the delay row picks from a
        // list of 0.1 s steps.
        battery.peripheral.clearWritten();
        tapValue(act, 3);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PwdDialog);
        idle(1000);
        // With the password cached, the check frame is resent first, and no password dialog opens
        // before the list.
        assertEquals(frame("001000D200050A3344" + FakeBlueCatBattery.hexPwd("123456")), battery.written().get(0));
        CheckDialog list = (CheckDialog) ShadowDialog.getLatestDialog();
        assertEquals(255, list.items.size());
        // Item i is (i + 1) tenths of a second, so item 9 is 1.00S. Choosing it writes 0x000A = 10
        // to register 0x42 = 66.
        assertEquals("1.00S", list.items.get(9).getKey());
        list.itemClickListener.onItemClick(9, list.items.get(9));
        idle(2500);
        assertTrue(battery.written().contains(frame("00100042000102000A")));
        assertEquals(act.getString(R.string.str_b_c_pack_ov_protection_delay_time) + " = 1.0S", row(act, 3));
    }

    @Test
    public void correctionGroupAddsStoredCapacitiesAndSwitchesThroughCheckDialog() {
        // detail poll answer: residual 50.00 Ah, full 100.00 Ah, design 105.00 Ah, 12 cycles
        StringBuilder detail = new StringBuilder("00000000" + "00000000" + "0000" + "0000"
                + "00001388" + "00002710" + "00002904" + "000C");
        while (detail.length() < 212) detail.append('0');
        battery.detailPayload = detail.toString();
        // Register 134 at 0 makes the charging MOS row read closed. Opening it writes 0001 to 0x86
        // = 134.
        battery.set(134, "0000");
        connect();
        BlueCatSetAct act = open(BlueCatSetExtra.Type_Modify);
        // The correction group reads 0x000F = 15 registers from 0x007A = 122.
        assertTrue(battery.written().contains("A5A50003007A000F25C6"));
        assertEquals(15, act.items.size());
        assertEquals(act.getString(R.string.str_b_c_charging_mos) + " = " + act.getString(R.string.str_close), row(act, 9));
        // 0x1388 = 5000 hundredths gives 50.0Ah, 0x2710 = 10000 gives 100.0Ah, 0x2904 = 10500
        // gives 105.0Ah, and 0x000C is 12 cycles.
        assertEquals(act.getString(R.string.str_residual_capacity) + " = 50.0Ah", row(act, 11));
        assertEquals(act.getString(R.string.str_full_capacity) + " = 100.0Ah", row(act, 12));
        assertEquals(act.getString(R.string.str_design_capacity) + " = 105.0Ah", row(act, 13));
        assertEquals(act.getString(R.string.str_cycles) + " = 12", row(act, 14));

        tapValue(act, 9);
        enterPassword(act, "123456");
        CheckDialog check = (CheckDialog) ShadowDialog.getLatestDialog();
        assertEquals(act.getString(R.string.str_open), check.items.get(1).getKey());
        check.itemClickListener.onItemClick(1, check.items.get(1));
        idle(2500);
        assertTrue(battery.written().contains(frame("00100086000102" + "0001")));
        assertEquals(act.getString(R.string.str_b_c_charging_mos) + " = " + act.getString(R.string.str_open), row(act, 9));
    }

    @Test
    public void passwordRowVerifiesOldThenSendsNewPassword() {
        // 0x0014 = 20 at register 119 shows as the 20% SOC alarm threshold on row 7.
        battery.set(119, "0014");
        connect();
        BlueCatSetAct act = open(BlueCatSetExtra.Type_Other);
        assertEquals(16, act.items.size());
        assertEquals(act.getString(R.string.str_b_c_soc_alarm_threshold) + " = 20%", row(act, 7));
        assertEquals(act.getString(R.string.str_change_pwd) + " = " + act.getString(R.string.str_modify), row(act, 15));

        tapValue(act, 15);
        PwdDialog dialog = act.passwordDialog;
        // The change-password row shows the new-password field as well. The new password is typed
        // before the old one is confirmed.
        assertEquals(View.VISIBLE, dialog.newPwdEdit.getVisibility());
        dialog.newPwdEdit.setText("654321");
        enterPassword(act, "123456");
        idle(1000);
        List<String> w = battery.written();
        // The old password is checked with the 3344 frame, then the new one is sent with the 5566
        // frame to the same register. The fake keeps the new one as its password.
        assertEquals(frame("001000D200050A5566" + FakeBlueCatBattery.hexPwd("654321")), w.get(w.size() - 1));
        assertEquals(frame("001000D200050A3344" + FakeBlueCatBattery.hexPwd("123456")), w.get(w.size() - 2));
        assertEquals(FakeBlueCatBattery.hexPwd("654321"), battery.password);
        assertEquals("Rename success", ShadowToast.getTextOfLatestToast());
    }
}
