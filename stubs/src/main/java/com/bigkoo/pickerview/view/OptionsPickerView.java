// Stand-in for Android-PickerView 4.1.9 com.bigkoo.pickerview.view.OptionsPickerView: up to three
// linked wheels (the second lists the first's sub-items, the third the second's). Changing a wheel
// refills the wheels below it (keeping their index when it still fits, or going back to the first
// item with isRestoreItem) and reports the change; submit reports the three indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int option1;
    private int option2;
    private int option3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        LinearLayout row = addWheelRow();
        wheel1 = addWheel(row, options.cyclic1, null);
        wheel2 = addWheel(row, options.cyclic2, null);
        wheel3 = addWheel(row, options.cyclic3, null);
        option1 = options.option1;
        option2 = options.option2;
        option3 = options.option3;
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                option1 = index;
                if (mPickerOptions.isRestoreItem) {
                    option2 = 0;
                    option3 = 0;
                }
                refill();
                changed();
            }
        });
        wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                option2 = index;
                if (mPickerOptions.isRestoreItem) {
                    option3 = 0;
                }
                refill();
                changed();
            }
        });
        wheel3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                option3 = index;
                changed();
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items != null ? options1Items : Collections.<T>emptyList();
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        refill();
    }

    /** Fills each wheel from the choice above it, keeping indexes inside the lists. */
    private void refill() {
        option1 = clamp(option1, options1Items.size());
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheel1.setCurrentItem(option1);

        List<T> second = options2Items != null && option1 < options2Items.size() ? options2Items.get(option1) : null;
        wheel2.setVisibility(options2Items != null ? View.VISIBLE : View.GONE);
        option2 = second == null ? 0 : clamp(option2, second.size());
        wheel2.setAdapter(new ArrayWheelAdapter<>(second != null ? second : Collections.<T>emptyList()));
        wheel2.setCurrentItem(option2);

        List<T> third = null;
        if (options3Items != null && option1 < options3Items.size()) {
            List<List<T>> thirds = options3Items.get(option1);
            third = thirds != null && option2 < thirds.size() ? thirds.get(option2) : null;
        }
        wheel3.setVisibility(options3Items != null ? View.VISIBLE : View.GONE);
        option3 = third == null ? 0 : clamp(option3, third.size());
        wheel3.setAdapter(new ArrayWheelAdapter<>(third != null ? third : Collections.<T>emptyList()));
        wheel3.setCurrentItem(option3);
    }

    private static int clamp(int index, int size) {
        return size == 0 ? 0 : Math.max(0, Math.min(index, size - 1));
    }

    private void changed() {
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(option1, option2, option3);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, clickView);
        }
    }
}
