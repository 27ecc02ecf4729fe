// Stand-in for MPAndroidChart 3.1.0 com.github.mikephil.charting.components.YAxis: the range adds 10%
// above and below the data unless the minimum is fixed.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {LEFT, RIGHT}

    private final AxisDependency mAxisDependency;
    private static final float SPACE_PERCENT = 10f;

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = dataMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        // Includes a fixed minimum when one is set, whereas the library sizes its 10% pads from
        // dataMax minus dataMin.
        float range = Math.abs(max - min);
        mAxisMinimum = mCustomAxisMin ? mAxisMinimum : min - range / 100f * SPACE_PERCENT;
        mAxisMaximum = max + range / 100f * SPACE_PERCENT;
    }
}
