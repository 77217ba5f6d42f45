/*
 * Hosts up to three settings pages (base settings, function settings and calibration) in a
 * ViewPager, configured by the intent extras canChange, showDark and showIndex. onCreate reads the
 * extras, binds views in initViews and then calls init, which either installs one page or installs
 * all three with a tab indicator and a page listener that slides an indicator bar and recolours
 * the three labels. The single and batch buttons switch the created fragments between sending at
 * once and holding changes for the send button. On destroy, the BLE write queue is emptied and one
 * fixed frame is queued first.
 */
package com.aldevik.adv.set.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.view.LibBaseAct;
import com.ixreno.lib_base.view.widget.MagicIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ble.util.AutoSizeHelper;
import yep.blue.cat.R;
import app.resources.StringRes;

import battery.protocol.BleManager;

import config.BrandConfig;

public class SettingAct extends LibBaseAct implements View.OnClickListener {
    /**
     * Each fragment field stays null unless init created that page, which is why onClick
     * null-checks them before forwarding.
     */
    public FmAdvancedSet advancedSetFragment;
    public FmSettingRight settingRightFragment;
    public FmCalibration calibrationFragment;
    public TextView singleTextView;
    public TextView batchTextView;
    public TextView sendTextView;
    public TextView indicator1Text;
    public TextView indicator2Text;
    public TextView indicator3Text;
    public View indicatorView;
    /**
     * Pixel distance the indicator bar moves per page, set in initViews from 246pt.
     */
    public float indicatorWidth;
    public ImageView backImage;
    public TextView settingTitle;
    public MagicIndicatorView magicIndicator;
    public ViewPager viewPager;
    public boolean enableAnimation = true;

    /**
     * The three fields below are replaced from the intent in onCreate before init reads them, so
     * their initializers do not decide behaviour on that path.
     */
    public boolean canChange = true;
    public boolean showDark = true;
    /**
     * -1 shows all three pages with tabs; 0, 1 and 2 show only the base, function or calibration
     * page.
     */
    public int showIndex = -1;


    /**
     * Must run after initViews, because it uses viewPager, magicIndicator and the indicator views
     * bound there.
     */
    public void init() {
        // This brand shows only the base settings page when changes are not allowed
        if ("ALLIED".equals(BrandConfig.getBrand())) {
            // For this brand with editing disabled, only the base page is shown; showIndex is
            // ignored and the tab group stays visible.
            if (!canChange) {
                List<Fragment> fragmentList = new ArrayList<>();
                fragmentList.add(advancedSetFragment = FmAdvancedSet.newInstance(canChange));
                PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), fragmentList);
                viewPager.setAdapter(pageAdapter);
                return;
            }
        }
        if (showIndex >= 0) {
            // Single-page modes hide the tab group because there is nothing to switch between.
            findViewById(R.id.id_set_indicator_group).setVisibility(View.GONE);
            if (showIndex == 0) {
                List<Fragment> fragmentList = new ArrayList<>();
                fragmentList.add(advancedSetFragment = FmAdvancedSet.newInstance(canChange));
                PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), fragmentList);
                viewPager.setAdapter(pageAdapter);
            } else if (showIndex == 1) {
                List<Fragment> fragmentList = new ArrayList<>();
                fragmentList.add(settingRightFragment = FmSettingRight.newInstance(canChange));
                PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), fragmentList);
                viewPager.setAdapter(pageAdapter);
            } else if (showIndex == 2) {
                List<Fragment> fragmentList = new ArrayList<>();
                fragmentList.add(calibrationFragment = FmCalibration.newInstance());
                PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), fragmentList);
                viewPager.setAdapter(pageAdapter);
            }
            return;
        }
        magicIndicator.setTextBold(true);
        magicIndicator.setLineMode(2);
        magicIndicator.setColorId(R.color.color_text_fff, R.color.color_green);
        // Title order must match the fragment order added below so each tab opens its own page.
        magicIndicator.setData(viewPager,
                Arrays.asList(
                        getString(StringRes.str_base_settings),
                        getString(StringRes.str_function_settings),
                        getString(StringRes.str_correction)
                ));
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(advancedSetFragment = FmAdvancedSet.newInstance(canChange));
        fragmentList.add(settingRightFragment = FmSettingRight.newInstance(canChange));
        fragmentList.add(calibrationFragment = FmCalibration.newInstance());
        PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pageAdapter);
        // With three pages, a limit of 3 keeps every page attached, so the fragment references
        // stay usable when the mode buttons call into them.
        viewPager.setOffscreenPageLimit(3);
        // Only the three-page mode gets this listener; single-page modes never move the indicator.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Move the indicator bar along with the page scroll
                indicatorView.setTranslationX((position + positionOffset) * indicatorWidth);
            }

            @Override
            public void onPageSelected(int position) {
                // The selected label gets color_text_fff and the other two get the fixed grey, so
                // exactly one label stands out.
                if (position == 0) {
                    indicator1Text.setTextColor(ContextCompat.getColor(context, R.color.color_text_fff));
                    indicator2Text.setTextColor(Color.parseColor("#91949F"));
                    indicator3Text.setTextColor(Color.parseColor("#91949F"));
                } else if (position == 1) {
                    indicator1Text.setTextColor(Color.parseColor("#91949F"));
                    indicator2Text.setTextColor(ContextCompat.getColor(context, R.color.color_text_fff));
                    indicator3Text.setTextColor(Color.parseColor("#91949F"));
                } else if (position == 2) {
                    indicator1Text.setTextColor(Color.parseColor("#91949F"));
                    indicator2Text.setTextColor(Color.parseColor("#91949F"));
                    indicator3Text.setTextColor(ContextCompat.getColor(context, R.color.color_text_fff));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean isFullScreen() {
        // Full-screen mode is turned on only for this one brand value.
        return "Lfpvahoo".equals(BrandConfig.getBrand());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        // canChange defaults to true, showDark to false and showIndex to -1 (all pages) when the
        // extra is absent.
        canChange = getIntent().getBooleanExtra("canChange", true);
        showDark = getIntent().getBooleanExtra("showDark", false);
        showIndex = getIntent().getIntExtra("showIndex", -1);
        setStatusBarEnabled(showDark);
        // The order matters: initViews binds the views that init then configures.
        initViews();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued writes from the settings pages and puts one fixed frame, tagged -1, at
        // the front of the queue.
        BleManager.clearWriteQueue();
        BleManager.prependWrites(new WriteBean("DD5A01020000FFFD77", -1));
    }

    public final void initViews() {
        magicIndicator = findViewById(R.id.id_set_indicator);
        viewPager = findViewById(R.id.id_set_pager);
        settingTitle = findViewById(R.id.id_setting_title);
        // The isOne extra shows the plain title and hides the single/batch group.
        if (getIntent().getBooleanExtra("isOne", false)) {
            settingTitle.setVisibility(View.VISIBLE);
            findViewById(R.id.id_set_group).setVisibility(View.GONE);
        }
        singleTextView = findViewById(R.id.id_set_single);
        batchTextView = findViewById(R.id.id_set_batch);
        sendTextView = findViewById(R.id.id_set_send);
        indicator1Text = findViewById(R.id.id_set_indicator_1);
        indicator2Text = findViewById(R.id.id_set_indicator_2);
        indicator3Text = findViewById(R.id.id_set_indicator_3);

        indicatorView = findViewById(R.id.id_set_indicator_view);
        // onPageScrolled multiplies this by position plus offset; halfway from page 0 to page 1
        // gives 0.5 × indicatorWidth.
        indicatorWidth = AutoSizeHelper.ptToPx(context, 246.0F);

        backImage = findViewById(R.id.id_set_back);
        indicator1Text.setOnClickListener(this);
        indicator2Text.setOnClickListener(this);
        indicator3Text.setOnClickListener(this);
        sendTextView.setOnClickListener(this);
        batchTextView.setOnClickListener(this);
        singleTextView.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_set_back) {
            finish();
        } else if (id == R.id.id_set_single) {
            // Single mode hides the send button and tells both fragments to send each change at
            // once.
            sendTextView.setVisibility(View.GONE);
            singleTextView.setTextColor(ContextCompat.getColor(context, R.color.color_text_333));
            singleTextView.setBackgroundResource(R.drawable.draw_radio_12_solid_fff);
            batchTextView.setTextColor(ContextCompat.getColor(context, R.color.color_text_fff));
            batchTextView.setBackgroundResource(0);
            if (advancedSetFragment != null) advancedSetFragment.setDirectSend(true);
            if (settingRightFragment != null) settingRightFragment.setSendEnabled(true);
        } else if (id == R.id.id_set_batch) {
            // Batch mode shows the send button and tells the fragments to hold changes until it is
            // pressed.
            sendTextView.setVisibility(View.VISIBLE);
            singleTextView.setTextColor(ContextCompat.getColor(context, R.color.color_text_fff));
            singleTextView.setBackgroundResource(0);
            batchTextView.setTextColor(ContextCompat.getColor(context, R.color.color_text_333));
            batchTextView.setBackgroundResource(R.drawable.draw_radio_12_solid_fff);
            if (advancedSetFragment != null) advancedSetFragment.setDirectSend(false);
            if (settingRightFragment != null) settingRightFragment.setSendEnabled(false);
        } else if (id == R.id.id_set_send) {
            // Send does nothing when editing is disabled; otherwise each created fragment sends
            // what it has pending.
            if (canChange) {
                if (advancedSetFragment != null) advancedSetFragment.sendPendingWrites();
                if (settingRightFragment != null) settingRightFragment.sendPendingSettings();
            }
        } else if (id == R.id.id_set_indicator_1) {
            // Tapping a tab label moves the pager, which then fires onPageSelected to recolour the
            // labels.
            viewPager.setCurrentItem(0);
        } else if (id == R.id.id_set_indicator_2) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.id_set_indicator_3) {
            viewPager.setCurrentItem(2);
        }
    }
}
