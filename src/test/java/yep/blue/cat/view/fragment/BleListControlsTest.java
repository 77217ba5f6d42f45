/*
 * Runs the Bluetooth tab with two simulated batteries listed and checks three controls. The QR
 * button connects the battery whose MAC a scanned code holds. The language choice saves the
 * language, disconnects, stops the Bluetooth service and restarts the app. The privacy notice
 * appears on first launch and from the title. BleTab launches and closes the tab and idles the
 * clock, while scan drives the capture screen the QR button opens, feeding it an image through a
 * system property and handing its result back to the tab.
 */
package yep.blue.cat.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yep.blue.cat.view.fragment.BleTab.idle;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixreno.lib_base.utils.ble.BleService;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import app.ble.util.PrefsUtil;
import app.ble.util.ToastUtils;
import battery.protocol.BleManager;
import settings.PrefKeys;
import yep.blue.cat.R;
import yep.blue.cat.StartTest;
import yep.blue.cat.view.activity.IndexAct;
import yep.blue.cat.view.activity.MainActivity;
import yep.blue.cat.view.widget.ShowPrivacyDialog;

/** QR connect, language and privacy notice on the Bluetooth tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BleListControlsTest {
    /**
     * Holds the generated QR images and the blank file, and is deleted by JUnit after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    BleTab tab;

    @Before
    public void setUp() {
        // BleTab and the toast holder are static, so both are reset before the two batteries are
        // added.
        BleTab.reset();
        ToastUtils.toast = null;
        BleTab.battery("BC-Alpha", "AA:BB:CC:00:00:01", -55);
        BleTab.battery("BC-Beta", "AA:BB:CC:00:00:02", -77);
    }

    @After
    public void tearDown() {
        if (tab != null) tab.close();
        // The image property and the default locale are restored so neither carries into the next
        // test.
        System.clearProperty(CaptureActivity.IMAGE_PROPERTY);
        Locale.setDefault(Locale.US);
    }

    @Test
    public void qrCodeWithListedMacConnectsItOtherTextConnectsNothing() throws Exception {
        tab = BleTab.launch();
        // The camera permission is granted first so the QR button can go on to start the capture
        // screen.
        shadowOf(tab.act().getApplication()).grantPermissions("android.permission.CAMERA");

        // Text that matches no listed MAC connects nothing and shows the Error toast.
        scan(qrImage("HELLO-42"));
        idle(100);
        assertNull(BleManager.getConnectedBean());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // An empty image file holds no code and also ends in Error.
        scan(folder.newFile("blank.png").getPath());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        // aabbcc000002 matches BC-Beta's AA:BB:CC:00:00:02 once colons are dropped and case is
        // ignored. The tab connects it, switches to page 1 and starts IndexAct.
        scan(qrImage("aabbcc000002"));
        idle(100);
        assertTrue(BleManager.isConnected("AA:BB:CC:00:00:02"));
        assertEquals(1, tab.page());
        assertEquals(IndexAct.class.getName(), shadowOf(tab.act()).getNextStartedActivity().getComponent().getClassName());

        // refused while a battery is connected: no camera opens
        shadowOf(tab.act()).clearNextStartedActivities();
        tab.act().findViewById(R.id.id_ble_list_qr).performClick();
        assertEquals("A battery is connected: disconnect it first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tab.act()).getNextStartedActivity());
    }

    @Test
    public void chosenLanguageIsSavedAndTheAppRestartsInIt() {
        tab = BleTab.launch();
        // Connecting first brings up the connected title, whose left text opens a chooser of seven
        // languages with English marked.
        tab.row("BC-Alpha").performClick();
        idle(100);
        assertTrue(BleManager.isConnected("AA:BB:CC:00:00:01"));
        TextView left = tab.act().findViewById(R.id.id_ble_connect_title).findViewById(R.id.id_view_title_left_text);
        assertEquals("Change language", left.getText().toString());
        left.performClick();
        RecyclerView choices = chooser();
        assertEquals("[English*, Deutsch, Français, Русский, 日本語, Español, Türkçe]", languages(choices));

        // Picking row 1, Deutsch, closes the chooser, stores de, disconnects, stops BleService and
        // finishes the activity before the restart.
        choices.getChildAt(1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("de", PrefsUtil.getString(PrefKeys.languageKey, ""));
        assertFalse(BleManager.isConnected("AA:BB:CC:00:00:01"));
        assertEquals(BleService.class.getName(), shadowOf(tab.act()).getNextStoppedService().getComponent().getClassName());
        assertTrue(tab.act().isFinishing());
        Intent restart = shadowOf(tab.act()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Together the two flags start MainActivity in a new task with the old one cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        tab.close();

        // Relaunching from the restart intent shows German tab labels and still lists both
        // batteries.
        tab = BleTab.launch(restart);
        assertEquals(Arrays.asList("Bluetooth", "Übersicht", "Details", "Parameter"), StartTest.tabLabels(tab.act()));
        assertEquals("de", tab.act().getString(R.string.language));
        assertEquals(2, tab.rows().size());
        // the list's own button offers all fourteen languages, Deutsch now marked
        tab.act().findViewById(R.id.id_ble_list_change_name).performClick();
        assertEquals("[English, 简体中文, Deutsch*, Français, Español, Italiano, Português, Русский, 日本語, 한국어, "
                + "繁體中文, Nederlands, Polski, Türkçe]", languages(chooser()));
    }

    @Test
    public void privacyNoticeShowsOnFirstLaunchOnlyAndFromTitle() {
        tab = BleTab.launch();
        // shown 3 s after the tab was set up; Robolectric's IndexAct setup alone moves the clock ~4 s
        assertEquals(1, privacyDialogs().size());
        ShowPrivacyDialog notice = privacyDialogs().get(0);
        assertTrue(notice.isShowing());
        assertEquals(27, notice.adapter.getItemCount());
        assertEquals(tab.act().getString(R.string.str_xy_1), notice.items.get(0));
        assertEquals(tab.act().getString(R.string.str_xy_27), notice.items.get(26));
        // Showing the notice sets the ShowPrivacyDialog preference to false.
        assertFalse(PrefsUtil.getBoolean("ShowPrivacyDialog", true));
        // (its close button is not tapped here: dismissing a RecyclerView needs androidx core-ktx,
        // which is not on the class path)
        tab.close();

        tab = BleTab.launch();
        // Five more seconds pass on this launch and still one notice is counted. The title's right
        // text then opens a second notice, which is showing.
        idle(5000);
        assertEquals(1, privacyDialogs().size());
        TextView right = tab.act().findViewById(R.id.id_ble_connect_title).findViewById(R.id.id_view_title_right_text);
        assertEquals("Privacy", right.getText().toString());
        right.performClick();
        assertEquals(2, privacyDialogs().size());
        assertTrue(privacyDialogs().get(1).isShowing());
    }

    /**
     * Filters every dialog shown so far down to privacy notices, keeping the order they were shown
     * in.
     */
    static List<ShowPrivacyDialog> privacyDialogs() {
        List<ShowPrivacyDialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ShowPrivacyDialog) shown.add((ShowPrivacyDialog) d);
        }
        return shown;
    }

    /** The rows of the language chooser on show. */
    static RecyclerView chooser() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 3000);
        return list;
    }

    /** Row names in order; the one drawn in the selected colour ends in "*". */
    static String languages(RecyclerView list) {
        List<String> names = new ArrayList<>();
        int selected = ContextCompat.getColor(list.getContext(), R.color.color_text_blue);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.id_adapter_change_language_te);
            names.add(name.getText() + (name.getCurrentTextColor() == selected ? "*" : ""));
        }
        return names.toString();
    }

    /**
     * Depth-first search: returns view itself if it has the type, otherwise the first match among
     * its descendants in child order, or null if none matches.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the QR button, runs the capture screen it opens and hands its result back. */
    void scan(String image) {
        // The image path reaches the capture screen through this system property.
        System.setProperty(CaptureActivity.IMAGE_PROPERTY, image);
        tab.act().findViewById(R.id.id_ble_list_qr).performClick();
        // The QR button must have started CaptureActivity for a result. The capture screen is
        // built from that intent, and its result code and data are handed back to the tab.
        ShadowActivity.IntentForResult request = shadowOf(tab.act()).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        shadowOf(tab.act()).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    String qrImage(String text) throws Exception {
        // Encodes the text into a 200 by 200 matrix and paints set modules black on white. The
        // image is saved as a PNG named after the text in the temporary folder.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = folder.newFile(text + ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
