// Stand-in for Android-PickerView 4.1.9 com.bigkoo.pickerview.view.TimePickerView: wheels for year,
// month, day, hour, minute and second (those chosen by type are shown), starting at the given date and
// limited to the range (1900..2100 when none); month and day wheels follow the chosen year and month.
// Submit reports the picked time to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels = new WheelView[6];
    /** Year, month (1-12), day, hour, minute, second picked so far. */
    private final int[] values = new int[6];
    private final int[] lows = new int[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : calendar(1900, 1, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : calendar(2100, 12, 31, 23, 59, 59);
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (date.before(start) || date.after(end)) {
            date = (Calendar) start.clone();
        }
        for (int i = 0; i < 6; i++) {
            values[i] = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }
        String[] labels = {options.labelYear, options.labelMonth, options.labelDay,
                options.labelHours, options.labelMinutes, options.labelSeconds};
        LinearLayout row = addWheelRow();
        for (int i = 0; i < 6; i++) {
            final int field = i;
            wheels[i] = addWheel(row, options.cyclic, labels[i]);
            boolean shown = options.type != null && i < options.type.length && options.type[i];
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    values[field] = lows[field] + index;
                    refreshWheels();
                }
            });
        }
        refreshWheels();
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        return c;
    }

    private int startOf(int i) {
        return start.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    private int endOf(int i) {
        return end.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    /** Recomputes each wheel's range from the values above it and keeps each value inside it. */
    private void refreshWheels() {
        for (int i = 0; i < 6; i++) {
            int low;
            int high;
            if (i == 0) {
                low = startOf(0);
                high = endOf(0);
            } else if (i <= 2) {
                boolean atStart = true;
                boolean atEnd = true;
                for (int k = 0; k < i; k++) {
                    atStart &= values[k] == startOf(k);
                    atEnd &= values[k] == endOf(k);
                }
                int max = i == 1 ? 12 : calendar(values[0], values[1], 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
                low = atStart ? startOf(i) : 1;
                high = atEnd ? endOf(i) : max;
            } else {
                low = 0;
                high = i == 3 ? 23 : 59;
            }
            values[i] = Math.max(low, Math.min(values[i], high));
            lows[i] = low;
            wheels[i].setAdapter(new NumericAdapter(low, high));
            wheels[i].setCurrentItem(values[i] - low);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar picked = calendar(values[0], values[1], values[2], values[3], values[4], values[5]);
            mPickerOptions.timeSelectListener.onTimeSelect(picked.getTime(), clickView);
        }
    }

    private static final class NumericAdapter implements WheelAdapter<Integer> {
        private final int min;
        private final int max;

        NumericAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public Integer getItem(int index) {
            return index >= 0 && index < getItemsCount() ? min + index : 0;
        }

        @Override
        public int indexOf(Integer o) {
            return o - min;
        }
    }
}
