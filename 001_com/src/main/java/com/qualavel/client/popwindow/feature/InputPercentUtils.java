package com.qualavel.client.popwindow.feature;

/**
 * Maps a typing count to the text of a "beat x% of users" label.
 */
public class InputPercentUtils {

    /**
     * 超过百分之 几
     */
    public static String getInputPercent(long getKey){
        // Each band splits into a low part, a middle part and its exact upper bound, which gets
        // the higher value. For example, 249 gives "5%", 250 gives "10%", 499 gives "10%", 500
        // gives "20%" and 501 gives "23%". The 5000 bound gives "50%".
        String perText = "";
        if (getKey>0 && getKey<=500){
            if (getKey>=250 && getKey<500){
                perText = "10%";
            } else if (getKey>0 && getKey<250){
                perText = "5%";
            } else {
                perText = "20%";
            }
        } else if (getKey>500 && getKey<=1000){
            if (getKey>500 && getKey<750) {
                perText = "23%";
            } else if (getKey>=750 && getKey<1000){
                perText = "25%";
            } else {
                perText = "30%";
            }
        } else if (getKey>1000 && getKey<=2000){
            if (getKey>1000 && getKey<1500) {
                perText = "33%";
            } else if (getKey>=1500 && getKey<2000){
                perText = "35%";
            } else {
                perText = "40%";
            }
        } else if (getKey>2000 && getKey<=5000){
            if (getKey>2000 && getKey<3500) {
                perText = "43%";
            } else if (getKey>=3500 && getKey<5000){
                perText = "45%";
            } else {
                perText = "50%";
            }
        } else if (getKey>5000 && getKey<=10000){
            if (getKey>5000 && getKey<7500) {
                perText = "53%";
            } else if (getKey>=7500 && getKey<10000){
                perText = "55%";
            } else {
                perText = "60%";
            }
        } else if (getKey>10000 && getKey<=20000){
            if (getKey>10000 && getKey<15000) {
                perText = "63%";
            } else if (getKey>=15000 && getKey<20000){
                perText = "65%";
            } else {
                perText = "70%";
            }
        } else if (getKey>20000 && getKey<=50000){
            if (getKey>20000 && getKey<35000) {
                perText = "73%";
            } else if (getKey>=35000 && getKey<50000){
                perText = "75%";
            } else {
                perText = "80%";
            }
        } else if (getKey>50000){
            perText = "90%";
        } else {
            perText = "0%";
        }
        return perText;
    }

}
