// Stand-in for MPAndroidChart 3.1.0 com.github.mikephil.charting.components.Legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
