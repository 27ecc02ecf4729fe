// Stand-in for MPAndroidChart 3.1.0 com.github.mikephil.charting.interfaces.datasets.IBarDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** Colour of the entry at that index (the colours repeat). */
    int getColor(int index);

    boolean isDrawValuesEnabled();

    String getLabel();
}
