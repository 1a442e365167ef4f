/*
 * Callback that receives the converted chart points to display.
 */
package com.account.widget.chartview;

import java.util.List;

public interface IChartUI {
    void showChartData(List<ChartDataInfo> chartData);
}
