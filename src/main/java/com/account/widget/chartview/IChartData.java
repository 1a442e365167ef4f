/*
 * Contract for building chart points, either as a blank list of a given size or from coin sums.
 */
package com.account.widget.chartview;

import com.account.modle.CoinDetailResponse;

import java.util.List;

public interface IChartData {

    List<ChartDataInfo> getChartData(int size);

    List<ChartDataInfo> convertChartData(List<CoinDetailResponse.Sums> data);

}
