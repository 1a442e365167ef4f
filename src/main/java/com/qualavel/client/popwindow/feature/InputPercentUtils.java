/*
 * Turns a typing count into a fixed percentage label by walking a chain of count bands, with no
 * state and no other calls.
 */
package com.qualavel.client.popwindow.feature;

/**
 * Maps a typing count to the text of a "beat x% of users" label.
 */
public class InputPercentUtils {

    /**
     * 超过百分之 几
     */
    public static String getInputPercent(long typingCount){
        // Each band splits into a low part, a middle part and its exact upper bound, which gets
        // the higher value. For example, 249 gives "5%", 250 gives "10%", 499 gives "10%", 500
        // gives "20%" and 501 gives "23%". The 5000 bound gives "50%".
        String perText = "";
        // Band upper bounds step through 500, 1000, 2000, 5000, 10000, 20000 and 50000. Each
        // middle part begins halfway through its band, so 750 gives "25%", 1000 gives "30%" and
        // 1500 gives "35%".
        if (typingCount>0 && typingCount<=500){
            if (typingCount>=250 && typingCount<500){
                perText = "10%";
            } else if (typingCount>0 && typingCount<250){
                perText = "5%";
            } else {
                perText = "20%";
            }
        } else if (typingCount>500 && typingCount<=1000){
            if (typingCount>500 && typingCount<750) {
                perText = "23%";
            } else if (typingCount>=750 && typingCount<1000){
                perText = "25%";
            } else {
                perText = "30%";
            }
        } else if (typingCount>1000 && typingCount<=2000){
            if (typingCount>1000 && typingCount<1500) {
                perText = "33%";
            } else if (typingCount>=1500 && typingCount<2000){
                perText = "35%";
            } else {
                perText = "40%";
            }
        } else if (typingCount>2000 && typingCount<=5000){
            if (typingCount>2000 && typingCount<3500) {
                perText = "43%";
            } else if (typingCount>=3500 && typingCount<5000){
                perText = "45%";
            } else {
                perText = "50%";
            }
        } else if (typingCount>5000 && typingCount<=10000){
            if (typingCount>5000 && typingCount<7500) {
                perText = "53%";
            } else if (typingCount>=7500 && typingCount<10000){
                perText = "55%";
            } else {
                perText = "60%";
            }
        } else if (typingCount>10000 && typingCount<=20000){
            if (typingCount>10000 && typingCount<15000) {
                perText = "63%";
            } else if (typingCount>=15000 && typingCount<20000){
                perText = "65%";
            } else {
                perText = "70%";
            }
        } else if (typingCount>20000 && typingCount<=50000){
            if (typingCount>20000 && typingCount<35000) {
                perText = "73%";
            } else if (typingCount>=35000 && typingCount<50000){
                perText = "75%";
            } else {
                perText = "80%";
            }
        } else if (typingCount>50000){
            // Anything past 50000 gets one flat "90%" with no split, so 50001 and 2000000 both
            // give "90%".
            perText = "90%";
        } else {
            // Reached only for zero or negative counts, since every positive count falls into one
            // of the bands above; 0 and -3 both give "0%".
            perText = "0%";
        }
        // Every branch assigns perText, so the empty starting value is never returned.
        return perText;
    }

}
