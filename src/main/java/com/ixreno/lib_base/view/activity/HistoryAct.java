/*
 * Draws two scrollable history charts of stored readings for the connected BLE device, and lets
 * the user delete that device's history. loadData fetches up to 1000 of the newest stored rows for
 * the connected MAC and puts them oldest first. It then calls buildDataArrays, which turns the
 * rows into parallel label and value arrays and redraws both charts. The delete action in the
 * title removes the matching stored rows, clears the list and rebuilds the arrays, leaving the
 * charts empty.
 */
package com.ixreno.lib_base.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import dialog.ConfirmHelper;

import battery.protocol.BleManager;

import yep.blue.cat.MyApp;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryDetailBean_;
import com.ixreno.lib_base.view.LibBaseAct;
import com.ixreno.lib_base.view.widget.TitleView;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartSymbolStyleType;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement;
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAScrollablePlotArea;
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import yep.blue.cat.R;
import app.resources.StringRes;

import io.objectbox.Box;

import app.ble.util.AppUtils;

public class HistoryAct extends LibBaseAct {

    protected TitleView titleView;
    protected AAChartView voltageChart;
    protected AAChartView temperatureChart;
    /**
     * In-memory rows being charted, oldest first. It is filled by loadData and cleared by the
     * delete action before buildDataArrays reads it.
     */
    protected List<BatteryDetailBean> batteryList;
    /**
     * ObjectBox box of saved readings, which can hold rows for several devices, so every query
     * here filters by the connected MAC.
     */
    private Box<BatteryDetailBean> entityBox;

    private String[] dateLabels;//日期标签
    /**
     * The four value arrays and dateLabels are rebuilt together and share one index per reading.
     */
    private Object[] voltageData;
    private Object[] capacityData;
    private Object[] temperatureData;
    private Object[] socData;
    /**
     * Because of the 800 floor in the draw methods, 32 readings or fewer all get an 800-wide plot,
     * while 33 readings give 825.
     */
    private int pointsPerDay = 25; // 每个数据点占用的图表宽度

    public void init() {
        activityUtils.darkText(true).apply();
        // The box must be obtained before loadData, which queries it.
        entityBox = MyApp.getBoxStore().boxFor(BatteryDetailBean.class);
        batteryList = new ArrayList<>();
        loadData();
        // The title's right icon opens a confirmation first; nothing is removed unless the user
        // confirms.
        titleView.setTitleRightImg(R.drawable.img_history_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmHelper.showConfirm(context, getString(StringRes.str_t_delete), new ConfirmHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Only the readings of the connected MAC are removed; readings of other
                        // MACs stay. The list is then cleared and the charts are redrawn empty.
                        entityBox.query()
                                .equal(BatteryDetailBean_.mac, BleManager.getConnectingMac(), QueryBuilder.StringOrder.CASE_SENSITIVE)
                                .build()
                                .remove();
                        batteryList.clear();
                        buildDataArrays();
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up here, before init, because init sets up titleView and
        // buildDataArrays draws into both charts.
        setContentView(R.layout.act_history);
        titleView = findViewById(R.id.id_history_title);
        voltageChart = findViewById(R.id.id_history_chart_1);
        temperatureChart = findViewById(R.id.id_history_chart_2);
        init();
    }

    private void loadData() {
        // Ordering by descending id with offset 0 and limit 1000 keeps only the newest 1000 rows
        // for this MAC. The rows go into a new list so they can be reversed in place.
        List<BatteryDetailBean> newest = new ArrayList<>(entityBox.query()
                .equal(BatteryDetailBean_.mac, BleManager.getConnectingMac(), QueryBuilder.StringOrder.CASE_SENSITIVE)
                .order(BatteryDetailBean_.id, QueryBuilder.DESCENDING)
                .build()
                .find(0L, 1000L));
        // Reversing puts the oldest of those rows first, so time runs left to right on the charts.
        Collections.reverse(newest);
        batteryList.addAll(newest);
        buildDataArrays();
    }

    private void buildDataArrays() {
        // The arrays are recreated at the list's size, so after a delete they are all empty and
        // the charts are drawn with no points.
        dateLabels = new String[batteryList.size()];
        voltageData = new Object[batteryList.size()];
        capacityData = new Object[batteryList.size()];
        temperatureData = new Object[batteryList.size()];
        socData = new Object[batteryList.size()];

        for (int i = 0; i < batteryList.size(); i++) {
            // Each reading is parsed in its own try block. If one field fails, that index keeps
            // null for that field and for the fields after it, and the other readings are still
            // used.
            try {
                BatteryDetailBean detail = batteryList.get(i);
                voltageData[i] = AppUtils.parseFloat(detail.getTotalVoltage());
                capacityData[i] = AppUtils.parseFloat(detail.getResidualCapacity());
                temperatureData[i] = AppUtils.parseFloat(detail.getTemperature());
                socData[i] = AppUtils.parseFloat(detail.getResidualCapacityPercentage());
                // The axis label is the eight characters from index 8 through 15 of the stored
                // date. A string shorter than 16 characters throws, and that label stays null.
                dateLabels[i] = detail.getInstDate().substring(8, 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 更新电压图表
        drawVoltageChart();
        // 更新温度和SOC图表
        drawTemperatureChart();
    }

    /**
     * Draws voltage as columns and remaining capacity with the model's area spline type on one
     * scrollable plot, both matched to dateLabels by index.
     */
    private void drawVoltageChart() {
        // The plot width is 25 per reading, with a floor of 800. For example, 10 readings give
        // 250, which is raised to 800, and 1000 readings give 25000.
        int points = pointsPerDay * dateLabels.length;
        if (points <= 800) points = 800;
        AAChartModel voltageModel = new AAChartModel()
                .chartType(AAChartType.Areaspline)
                .title("")
                .subtitle("")
                .categories(dateLabels)
                .markerSymbolStyle(AAChartSymbolStyleType.Normal)
                .dataLabelsEnabled(false)
                .xAxisLabelsEnabled(true)
                .yAxisVisible(true)
                .yAxisLabelsEnabled(true)
                .yAxisTitle("")
                .markerRadius(1F)//曲线点的半径
                .backgroundColor("#ffffff")
                .scrollablePlotArea(new AAScrollablePlotArea()
                        .minWidth(points)
                        .scrollPositionY(0f)
                )
                .series(new AASeriesElement[]{
                        new AASeriesElement()
                                .type(AAChartType.Column)
                                .name(getString(StringRes.str_voltage))
                                .allowPointSelect(false)
                                .data(voltageData)
                                .fillOpacity(0.2f)//面积透明度
                                .lineWidth(16f)
                                .color("#0076FF")
                                .tooltip(new AATooltip().valueSuffix("V"))
                                .showInLegend(true),//显示底部文字描述
                        new AASeriesElement()
                                .name(getString(StringRes.str_residual_capacity))
                                .allowPointSelect(false)
                                .data(capacityData)
                                .fillOpacity(0.2f)//面积透明度
                                .lineWidth(2f)
                                .color("#FFBF34")
                                .tooltip(new AATooltip().valueSuffix("AH"))
                                .showInLegend(true),//显示底部文字描述
                });
        voltageChart.aa_drawChartWithChartModel(voltageModel);
    }

    /**
     * Uses the same layout and width rule as the voltage chart. Temperature is drawn as the area
     * spline and SOC as columns, and this plot sets a horizontal scroll position of 10 instead of
     * a vertical one of 0.
     */
    private void drawTemperatureChart() {
        int points = pointsPerDay * dateLabels.length;
        if (points <= 800) points = 800;
        AAChartModel temperatureModel = new AAChartModel()
                .chartType(AAChartType.Areaspline)
                .title("")
                .subtitle("")
                .categories(dateLabels)
                .markerSymbolStyle(AAChartSymbolStyleType.Normal)
                .dataLabelsEnabled(false)
                .xAxisLabelsEnabled(true)
                .yAxisVisible(true)
                .yAxisLabelsEnabled(true)
                .yAxisTitle("")
                .markerRadius(1F)//曲线点的半径
                .backgroundColor("#ffffff")
                .scrollablePlotArea(new AAScrollablePlotArea()
                        .minWidth(points)
                        .scrollPositionX(10f)
                )
                .series(new AASeriesElement[]{
                        new AASeriesElement()
                                .name(getString(StringRes.str_temperature))
                                .allowPointSelect(false)
                                .data(temperatureData)//温度数据
                                .fillOpacity(0.2f)//面积透明度
                                .lineWidth(2f)
                                .color("#0076FF")
                                .showInLegend(true)//显示底部文字描述
                                .tooltip(new AATooltip().valueSuffix("℃")),
                        new AASeriesElement()
                                .type(AAChartType.Column)
                                .name("SOC")
                                .allowPointSelect(false)
                                .data(socData)
                                .fillOpacity(0.2f)//面积透明度
                                .lineWidth(2f)
                                .color("#FFBF34")
                                .showInLegend(true)//显示底部文字描述
                                .tooltip(new AATooltip().valueSuffix("%")),
                });
        temperatureChart.aa_drawChartWithChartModel(temperatureModel);
    }
}
