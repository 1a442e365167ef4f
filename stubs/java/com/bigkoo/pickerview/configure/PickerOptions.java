/* Stand-in for Android-PickerView 4.x (not served): what a picker builder has collected for the picker it builds. */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    /** Layout shown above the wheels (the picker's title bar and buttons), and its set-up. */
    public int layoutRes;
    public CustomListener customListener;
    /** Which wheels a time picker shows: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date, startDate, endDate;
    public String[] labels = {"", "", "", "", "", ""};
    public boolean isCenterLabel = true;
    // The NumberPicker wheels take textColorCenter (API 29 on); the other looks are kept as set.
    public int textColorOut = 0xFFA8A8A8, textColorCenter = 0xFF2A2A2A, dividerColor = Color.LTGRAY;
    public float lineSpacingMultiplier = 1.6f;
    public int itemVisibleCount = 9;
    public boolean isDialog;
    public boolean outSideCancelable = true;
}
