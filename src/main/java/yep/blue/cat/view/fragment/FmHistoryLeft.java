/*
 * Charts the recorded battery readings for the connected device. Each onResume runs loadData,
 * which reloads up to 1000 of the newest records for the current MAC from the ObjectBox store and
 * turns them oldest-first. buildChartData then converts them into per-point arrays that feed both
 * charts: one plots voltage and residual capacity, the other temperature and SOC. loadData relies
 * on entityBox and dataList, which initViews creates. The arrays are rebuilt on every load and
 * sized to the record count, so index i in each series and in categories refers to the same
 * record.
 */
package yep.blue.cat.view.fragment;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryDetailBean_;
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

import io.objectbox.Box;

import app.ble.util.AppUtils;

import battery.protocol.BleManager;

import yep.blue.cat.MyApp;
import yep.blue.cat.R;
import yep.blue.cat.view.BaseFm;

public class FmHistoryLeft extends BaseFm {


  @BindView(R.id.id_history_chart_1)
  AAChartView mChart1;
  @BindView(R.id.id_history_chart_2)
  AAChartView mChart2;
  /**
   * Store box for battery records, opened in initViews.
   */
  public Box<BatteryDetailBean> entityBox;
  /**
   * Records for the connected device in oldest-first order, cleared and refilled on each load.
   */
  public List<BatteryDetailBean> dataList;
  /**
   * 类别
   */
  public String[] categories;
  /**
   * Parsed series values, index-aligned with categories; an entry stays null when its record
   * failed partway through.
   */
  public Object[] voltageData;
  public Object[] capacityData;
  public Object[] temperatureData;
  public Object[] socData;
  /**
   * Width given to each point when sizing the scrollable plot area; 40 records give a minimum
   * width of 1000.
   */
  public int pointsPerCategory = 25;

  public static Fragment newInstance() {
    return new FmHistoryLeft();
  }


  private void loadData() {
    dataList.clear();
    try {
      // Sorting newest-first by id and taking offset 0 with limit 1000 means the cap keeps the
      // latest records, not the oldest.
      dataList.addAll(entityBox.query()
        .equal(BatteryDetailBean_.mac, BleManager.getConnectingMac(), QueryBuilder.StringOrder.CASE_SENSITIVE)
    .order(BatteryDetailBean_.id, QueryBuilder.DESCENDING)
      .build().find(0,1000L));
      // Turned back to oldest-first so the charts read left to right in time.
      Collections.reverse(dataList);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Called outside the try so the charts are redrawn even after a failed query.
    buildChartData();

  }

  private void buildChartData() {
    categories = new String[dataList.size()];
    voltageData = new Object[dataList.size()];
    capacityData = new Object[dataList.size()];
    temperatureData = new Object[dataList.size()];
    socData = new Object[dataList.size()];
    for (int i = 0; i < dataList.size(); i++) {
      // The per-record try isolates failures: an exception skips the rest of that record's
      // assignments, leaving those entries null while the other records still load.
      try {
        BatteryDetailBean detailBean = dataList.get(i);
        voltageData[i] = AppUtils.parseFloat(detailBean.getTotalVoltage());
        capacityData[i] = AppUtils.parseFloat(detailBean.getResidualCapacity());
        temperatureData[i] = AppUtils.parseFloat(detailBean.getTemperature());
        socData[i] = AppUtils.parseFloat(detailBean.getResidualCapacityPercentage());
        // Characters 8 to 15 of the timestamp become the x-axis label; a date shorter than 16
        // characters throws, leaving categories[i] null.
        categories[i] = detailBean.getInstDate().substring(8, 16);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    drawVoltageChart();
    drawTemperatureChart();
  }

  private void drawVoltageChart() {
    // With 25 per point, up to 32 records stay at the 800 floor (32 × 25 = 800), and 33 records
    // give 825 and start to scroll.
    int chartWidth = pointsPerCategory * categories.length;
    Float lineWidth=2f;
    Float fillOpacity=0.2f;
    if (chartWidth <= 800) {
      chartWidth = 800;
    }
    // Both series share the same categories array, so each x position shows voltage and capacity
    // from one record.
    AAChartModel aaChartModel = new AAChartModel()
      .chartType(AAChartType.Areaspline)
      .title("")
      .subtitle("")
      .categories(categories)
      .markerSymbolStyle(AAChartSymbolStyleType.Normal)
      .dataLabelsEnabled(false)
      .xAxisLabelsEnabled(true)
      .yAxisVisible(true)
      .yAxisLabelsEnabled(true)
      .yAxisTitle("")
      .markerRadius(1f)
      .backgroundColor(Color.argb(0,225,225,225))
      .axesTextColor("#666666")
      .scrollablePlotArea(new AAScrollablePlotArea()
        .minWidth(chartWidth)
        .scrollPositionX(0f))
      .series(new AASeriesElement[]{
        new AASeriesElement()
          .name(getString(R.string.str_voltage))
          .allowPointSelect(false)
          .data(voltageData)
          .fillOpacity(fillOpacity)
          .lineWidth(lineWidth)
          .color("#0076FF")
          .tooltip(new AATooltip()
            .valueSuffix("V")
          )
          .showInLegend(true),
        new AASeriesElement()
          .name(getString(R.string.str_residual_capacity))
          .allowPointSelect(false)
          .fillOpacity(fillOpacity)
          .lineWidth(lineWidth)
          .data(capacityData)
          .color("#FFBF34")
          .tooltip(new AATooltip()
            .valueSuffix("AH")
          )
          .showInLegend(true)

      });
    mChart1.aa_drawChartWithChartModel(aaChartModel);
  }

  private void drawTemperatureChart() {
    // Sized the same way as the voltage chart so the two charts scroll over equal widths.
    int chartWidth = pointsPerCategory * categories.length;
    Float lineWidth=2f;
    Float fillOpacity=0.2f;
    if (chartWidth <= 800) {
      chartWidth = 800;
    }
    AAChartModel aaChartModel = new AAChartModel()
      .chartType(AAChartType.Areaspline)
      .title("")
      .subtitle("")
      .categories(categories)
      .markerSymbolStyle(AAChartSymbolStyleType.Normal)
      .dataLabelsEnabled(false)
      .xAxisLabelsEnabled(true)
      .yAxisVisible(true)
      .yAxisLabelsEnabled(true)
      .yAxisTitle("")
      .markerRadius(1f)
      .backgroundColor(Color.argb(0,225,225,225))
      .axesTextColor("#666666")
      .scrollablePlotArea(new AAScrollablePlotArea()
        .minWidth(chartWidth)
        .scrollPositionX(0f))
      .series(new AASeriesElement[]{
        new AASeriesElement()
          .name(getString(R.string.str_temperature))
          .allowPointSelect(false)
          .data(temperatureData)
          .fillOpacity(fillOpacity)
          .lineWidth(lineWidth)
          .color("#0076FF")
          .showInLegend(true)
          .tooltip(new AATooltip()
            .valueSuffix("\u2103")
          ),
        new AASeriesElement()
          .name("SOC")
          .allowPointSelect(false)
          .fillOpacity(fillOpacity)
          .lineWidth(lineWidth)
          .data(socData)
          .color("#FFBF34")
          .showInLegend(true)
          .tooltip(new AATooltip()
            .valueSuffix("%")
          )

      });
    mChart2.aa_drawChartWithChartModel(aaChartModel);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fm_history_left;
  }

  @Override
  public void initViews() {
    // Must run before onResume's loadData, which reads from this box and fills dataList.
    entityBox = MyApp.getBoxStore().boxFor(BatteryDetailBean.class);
    dataList = new ArrayList<>();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume so returning to the page shows records saved since the last visit.
    loadData();
  }
}
