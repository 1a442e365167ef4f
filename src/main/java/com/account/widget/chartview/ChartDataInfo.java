/*
 * Holds one chart point: a date label and an integer value, both settable; toString gives the form
 * "date:...;value:...".
 */
package com.account.widget.chartview;

/**
 * Description:
 * <p>
 *     moudle：图表展示数据的模型
 * <p>
 **/

public class ChartDataInfo {

    /**日期**/
    private String date;
    /**值**/
    private int daValue;

    public ChartDataInfo(String date, int daValue){
        this.date=date;
        this.daValue=daValue;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The view plots this value and also prints it inside the bubble above the point.
     */
    public int getDaValue() {

        return daValue;
    }

    public void setDaValue(int daValue) {
        this.daValue = daValue;
    }

    @Override
    public String toString() {
        return "date:"+date+";"+"value:"+daValue;
    }
}
