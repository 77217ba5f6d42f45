/*
 * Inflates one layout holding the shared library widgets and checks that each widget took the
 * attributes that layout sets. It then shows the check and privacy dialogs and binds the about,
 * protection and advanced-setting adapters into laid-out lists. Everything runs on one
 * AppCompatActivity built by Robolectric. rows gives an adapter a fixed-size RecyclerView so its
 * rows exist as children, and text reads one TextView inside a row.
 */
package yep.blue.cat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.bean.BaoHuBean;
import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.bean.ProtectItemBean;
import com.ixreno.lib_base.view.adapter.AdapterPH;
import com.ixreno.lib_base.view.widget.AboutWebView;
import com.ixreno.lib_base.view.widget.BottomNavigationBar;
import com.ixreno.lib_base.view.widget.BottomNavigationView;
import com.ixreno.lib_base.view.widget.CheckDialog;
import com.ixreno.lib_base.view.widget.ShowPrivacyDialog;
import com.ixreno.lib_base.view.widget.SwitchView;
import com.ixreno.lib_base.view.widget.TempView;
import com.ixreno.lib_base.view.widget.TitleView;
import com.ixreno.lib_base.view.widget.VerticalColorView;
import com.ixreno.lib_base.view.widget.VerticalView;
import com.ixreno.lib_base.view.widget.WaveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import app.resources.StringRes;
import yep.blue.cat.R;
import yep.blue.cat.view.adapter.AdapterAbout;
import yep.blue.cat.view.adapter.AdapterBaoHu;
import yep.blue.cat.view.widget.CellTopView;
import yep.blue.cat.view.widget.ChargeView;
import yep.blue.cat.view.widget.CurrentView;

@RunWith(RobolectricTestRunner.class)
public class LibraryControlsTest {

    /** Lays the adapter's rows out in a RecyclerView, as a screen would. */
    private static RecyclerView rows(AppCompatActivity activity, BaseQuickAdapter<?, ?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void libraryControlsInflateWithTheirAttributes() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Passing the FrameLayout with attachToRoot false only supplies layout parameters for the
        // root. The inflated tree stays detached.
        View root = LayoutInflater.from(activity).inflate(R.layout.view_library_controls, new FrameLayout(activity), false);

        TitleView title = root.findViewById(R.id.id_controls_title);
        assertEquals("Controls", title.getTitleStr());
        assertEquals("More", title.getTitleRight());
        // The back image and the bottom line are both hidden by the layout's attributes.
        assertEquals(View.GONE, title.getImgBack().getVisibility());
        assertEquals(View.GONE, title.bottomLine.getVisibility());
        assertTrue(((SwitchView) root.findViewById(R.id.id_controls_switch)).checked);
        WaveView wave = root.findViewById(R.id.id_controls_wave);
        assertEquals(0xFF2196F3, wave.waveColor);
        assertEquals(60, wave.progress);
        assertNotNull((TempView) root.findViewById(R.id.id_controls_temp));
        VerticalView vertical = root.findViewById(R.id.id_controls_vertical);
        // VerticalView keeps its percent and both bitmaps once inflated, so the attributes were
        // read in the constructor.
        assertEquals(40f, vertical.percent, 0f);
        assertNotNull(vertical.firstBitmap);
        assertNotNull(vertical.secondBitmap);
        VerticalColorView verticalColor = root.findViewById(R.id.id_controls_vertical_color);
        assertEquals(0xFF4CAF50, verticalColor.color);
        assertEquals(70f, verticalColor.percent, 0f);
        assertNotNull(((BottomNavigationBar) root.findViewById(R.id.id_controls_navigation_bar)).navigationGroup);
        assertNotNull(((BottomNavigationView) root.findViewById(R.id.id_controls_navigation)).titleView);
        AboutWebView about = root.findViewById(R.id.id_controls_about_web);
        // The web view's user agent gets ;BlueCat appended to the default.
        assertTrue(about.webView.getSettings().getUserAgentString().endsWith(";BlueCat"));
        CellTopView cell = root.findViewById(R.id.id_controls_cell_top);
        assertEquals("Cell 1", cell.titleView.getText().toString());
        assertNotNull(cell.iconView.getDrawable());
        ChargeView charge = root.findViewById(R.id.id_controls_charge);
        assertEquals("Charge", charge.titleView.getText().toString());
        // setState(true) changes the value text to ON.
        charge.setState(true);
        assertEquals("ON", charge.valueView.getText().toString());
        CurrentView current = root.findViewById(R.id.id_controls_current);
        assertNotNull(current.pointerBitmap);

        // Dialogs: their layouts and lists.
        CheckDialog check = CheckDialog.createAndShow(activity,
                Arrays.asList(new KeyValueBean("Off", "0"), new KeyValueBean("On", "1")), null);
        ShowPrivacyDialog privacy = new ShowPrivacyDialog(activity) { };
        privacy.show();
        // Idling the main looper runs the queued work, so both dialogs' lists are laid out before
        // their children are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, check.recyclerView.getChildCount());
        assertEquals("On", text(check.recyclerView.getChildAt(1), R.id.id_adapter_check_dialog_te));
        // The privacy dialog lists 27 entries, starting with str_xy_1.
        assertEquals(27, privacy.adapter.getItemCount());
        assertEquals(activity.getString(StringRes.str_xy_1),
                text(privacy.recyclerView.getChildAt(0), R.id.id_adapter_item));

        // Adapters: rows from their layouts.
        AdapterAbout aboutAdapter = new AdapterAbout() { };
        // Each ProtectItemBean takes a name resource and a count, and the count appears as the
        // times text.
        aboutAdapter.setNewData(Arrays.asList(ProtectItemBean.get(StringRes.str_baohu_0, 3),
                ProtectItemBean.get(StringRes.str_baohu_1, 0)));
        RecyclerView aboutRows = rows(activity, aboutAdapter);
        assertEquals(activity.getString(StringRes.str_baohu_0), text(aboutRows.getChildAt(0), R.id.id_adapter_about_name));
        assertEquals("3", text(aboutRows.getChildAt(0), R.id.id_adapter_about_times));
        // The divider line shows on the first row and is hidden on the last of the two.
        assertEquals(View.VISIBLE, aboutRows.getChildAt(0).findViewById(R.id.id_adapter_about_line).getVisibility());
        assertEquals(View.GONE, aboutRows.getChildAt(1).findViewById(R.id.id_adapter_about_line).getVisibility());

        AdapterBaoHu baoHuAdapter = new AdapterBaoHu() { };
        baoHuAdapter.setNewData(Collections.singletonList(
                new BaoHuBean(StringRes.str_baohu_0_short, StringRes.str_baohu_0, "5")));
        View baoHuRow = rows(activity, baoHuAdapter).getChildAt(0);
        // The title joins the full name with the short name in brackets.
        assertEquals(activity.getString(StringRes.str_baohu_0) + " (" + activity.getString(StringRes.str_baohu_0_short) + ")",
                text(baoHuRow, R.id.id_adapter_bao_hu_title));
        assertEquals("5", text(baoHuRow, R.id.id_adapter_bao_hu_value));

        AdapterPH ph = new AdapterPH(activity, Collections.singletonList(new AdvancedBean("Cell OV", "3.65V", "", 0)));
        View phRow = rows(activity, ph).getChildAt(0);
        assertEquals("3.65V", text(phRow, R.id.id_adapter_advanced_setting_value));
        // For this bean the key text is drawn white and the right image is not visible.
        assertEquals(Color.WHITE, ((TextView) phRow.findViewById(R.id.id_adapter_advanced_setting_key)).getCurrentTextColor());
        assertFalse(phRow.findViewById(R.id.id_adapter_parameter_setting_right_img).getVisibility() == View.VISIBLE);
    }
}
