/* Stand-in for Android-PickerView 4.x (not served): picks a date and time on year/month/day/hour/minute/second wheels within a range. */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final Calendar mStart, mEnd, mDate;

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? options.startDate : year(1900);
        mEnd = options.endDate != null ? options.endDate : year(2100);
        mDate = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        // Only the year wheel follows the start and end dates. Unlike the library, months and days
        // in the first and last year are not narrowed to the range, so a date outside it is only
        // clamped in returnData.
        int[][] ranges = {{mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                mWheels[i] = addWheel(ranges[i][0], ranges[i][1], options.labels[i]);
                mWheels[i].setValue(mDate.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        for (int i = 0; i < 2; i++) {
            if (mWheels[i] != null) {
                mWheels[i].setOnValueChangedListener(days);
            }
        }
        updateDays();
    }

    private static Calendar year(int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        return c;
    }

    private void updateDays() {
        if (mWheels[2] != null) {
            Calendar c = selected(false);
            c.set(Calendar.DAY_OF_MONTH, 1);
            mWheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    private Calendar selected(boolean withDay) {
        Calendar c = (Calendar) mDate.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] != null && (withDay || i != 2)) {
                c.set(FIELDS[i], mWheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        return c;
    }

    /** Hands the picked date (kept within the range) to the listener. */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar c = selected(true);
            if (c.before(mStart)) {
                c = mStart;
            } else if (c.after(mEnd)) {
                c = mEnd;
            }
            mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), null);
        }
    }
}
