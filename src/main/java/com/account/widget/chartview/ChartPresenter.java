/*
 * Links a chart UI to a ChartDataImpl: getChartData converts raw sums and passes the result, null
 * when conversion fails, to showChartData; a null UI makes it do nothing.
 */
package com.account.widget.chartview;

import com.account.modle.CoinDetailResponse;

import java.util.List;

public class ChartPresenter {

    private IChartUI chartUI;
    private IChartData chartData;

    public ChartPresenter(IChartUI ui){
        this.chartUI=ui;
        chartData=new ChartDataImpl();
    }

    public void getChartData(List<CoinDetailResponse.Sums> data) {
        if (chartUI == null) return;
        List<ChartDataInfo> chartDataInfo=chartData.convertChartData(data);
        chartUI.showChartData(chartDataInfo);

    }

}
