/*
 * Turns daily coin sums into chart points, using the third dash-separated part of each day string
 * as the label and the coin count as the value. A null or empty list yields seven blank
 * zero-valued points, and any exception yields null.
 */
package com.account.widget.chartview;

import com.account.modle.CoinDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class ChartDataImpl implements IChartData {

    @Override
    public List<ChartDataInfo> getChartData(int size)
    {
        List<ChartDataInfo> list=new ArrayList<>();
        for (int i = 0; i <size ; i++) {

            list.add(new ChartDataInfo("", 0));
        }
        return  list;
    }

    @Override
    public List<ChartDataInfo> convertChartData(List<CoinDetailResponse.Sums> data) {
        List<ChartDataInfo>  chartData=null;
            try {
                if(data==null||data.size()==0){
                    return getChartData(7);
                }
                chartData = new ArrayList<>();
                for (CoinDetailResponse.Sums item : data) {
                    // A day "a-b-c" gives the label "c"; a day with fewer than three parts throws,
                    // so the method returns null.
                    String date=item.day.split("-")[2];
                    int value = item.coin;
                    chartData.add(new ChartDataInfo(date, value));
                }
                return chartData;
            }catch (Exception e){
                return null;
            }
    }

}
