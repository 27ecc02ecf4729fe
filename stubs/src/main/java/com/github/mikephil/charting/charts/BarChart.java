// Stand-in for MPAndroidChart 3.1.0 com.github.mikephil.charting.charts.BarChart (not available).
// Draws the bars of the data (each from 0 to its value, barWidth x-units wide, in its data set's
// colours), the value above each bar when enabled, the x axis (line, grid lines and labels at round
// values from the formatter, at the top or bottom), the left and right y axes (line, grid lines,
// labels) when enabled, and the y axes' limit lines. As in the library the x axis leaves half a unit
// before the first and after the last bar, and the y axes add 10% room unless their minimum is fixed.
// Description and legend are kept as settings only and not drawn. Touch does nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Recomputes the axis ranges and label positions from the data on each draw, sizes the content
 * rectangle around the axis labels, and maps every value into it through px and py; many library
 * settings are not read here, as noted below.
 */
public class BarChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private BarData data;
    private boolean touchEnabled = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        xAxis.setSpaceMin(0.5f);
        xAxis.setSpaceMax(0.5f);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        // Both y axes take the minimum and maximum of all data sets, while the library gives each
        // axis the range of the data sets bound to it.
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());

        float[] xValues = axisValues(xAxis);
        float[] leftValues = axisValues(axisLeft);
        float[] rightValues = axisValues(axisRight);
        computeContentRect(leftValues, rightValues);

        drawXGrid(canvas, xValues);
        drawYGrid(canvas, axisLeft, leftValues);
        drawYGrid(canvas, axisRight, rightValues);
        drawBars(canvas);
        drawLimitLines(canvas, axisLeft);
        drawLimitLines(canvas, axisRight);
        drawXAxis(canvas, xValues);
        drawYAxis(canvas, axisLeft, leftValues, true);
        drawYAxis(canvas, axisRight, rightValues, false);
    }

    private void computeContentRect(float[] leftValues, float[] rightValues) {
        float min = dp(15);
        float left = min;
        float right = min;
        float top = min;
        float bottom = min;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += maxLabelWidth(axisLeft, leftValues) + dp(5);
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            right += maxLabelWidth(axisRight, rightValues) + dp(5);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setTextSize(xAxis.getTextSize());
            float labelHeight = paint.getFontSpacing() + dp(4);
            XAxis.XAxisPosition position = xAxis.getPosition();
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += labelHeight;
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                top += labelHeight;
            }
        }
        content.set(left, top, Math.max(left, getWidth() - right), Math.max(top, getHeight() - bottom));
    }

    private float maxLabelWidth(AxisBase axis, float[] values) {
        paint.setTextSize(axis.getTextSize());
        float max = 0;
        for (float v : values) {
            max = Math.max(max, paint.measureText(label(axis, v, values)));
        }
        return max;
    }

    private float px(float x) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return content.left + (x - xAxis.getAxisMinimum()) / range * content.width();
    }

    private float py(YAxis axis, float y) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        // Inverted y axes are not handled here; the library flips this mapping when an axis is set
        // inverted.
        return content.bottom - (y - axis.getAxisMinimum()) / range * content.height();
    }

    private void drawBars(Canvas canvas) {
        float half = data.getBarWidth() / 2f;
        canvas.save();
        canvas.clipRect(content);
        paint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float y = e.getY();
                paint.setColor(set.getColor(i));
                // Every data set is drawn against the left axis, unlike the library, which uses
                // the axis each set depends on.
                canvas.drawRect(px(e.getX() - half), py(axisLeft, Math.max(y, 0)),
                        px(e.getX() + half), py(axisLeft, Math.min(y, 0)), paint);
            }
        }
        canvas.restore();
        paint.setTextAlign(Paint.Align.CENTER);
        // Values use a fixed 13 dp size, the bar's own colour and the raw number as text, where
        // the library takes the data set's value text size, value text colour and value formatter;
        // a negative value sits at the zero line here rather than below its bar.
        paint.setTextSize(dp(13));
        for (IBarDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                paint.setColor(set.getColor(i));
                float top = py(axisLeft, Math.max(e.getY(), 0));
                canvas.drawText(plain(e.getY()), px(e.getX()), top - dp(4.5f), paint);
            }
        }
    }

    private void drawXGrid(Canvas canvas, float[] values) {
        if (!xAxis.isEnabled() || !xAxis.isDrawGridLinesEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(xAxis.getGridColor());
        paint.setStrokeWidth(xAxis.getGridLineWidth());
        for (float v : values) {
            float x = px(v);
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawYGrid(Canvas canvas, YAxis axis, float[] values) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(axis.getGridLineWidth());
        for (float v : values) {
            float y = py(axis, v);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        // Only y-axis limit lines are drawn; limit lines added to the x axis are not, unlike the
        // library.
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled()) {
                continue;
            }
            float y = py(axis, line.getLimit());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(content.left, y, content.right, y, paint);
            String label = line.getLabel();
            if (label != null && !label.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getTextColor());
                paint.setTextSize(line.getTextSize());
                paint.setTextAlign(Paint.Align.RIGHT);
                // The label always goes at the right, above the line, and the line is always
                // solid; the library reads the limit line's label position and dash settings.
                canvas.drawText(label, content.right - dp(4), y - line.getLineWidth() - dp(2), paint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, float[] values) {
        if (!xAxis.isEnabled()) {
            return;
        }
        XAxis.XAxisPosition position = xAxis.getPosition();
        boolean bottom = position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED
                || position == XAxis.XAxisPosition.BOTTOM_INSIDE;
        boolean top = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED
                || position == XAxis.XAxisPosition.TOP_INSIDE;
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth());
            if (bottom) {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
            if (top) {
                canvas.drawLine(content.left, content.top, content.right, content.top, paint);
            }
        }
        if (!xAxis.isDrawLabelsEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(xAxis.getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (float v : values) {
            String text = label(xAxis, v, values);
            float x = px(v);
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawText(text, x, content.bottom + dp(4) - fm.ascent, paint);
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawText(text, x, content.top - dp(4) - fm.descent, paint);
            }
            if (position == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                canvas.drawText(text, x, content.bottom - dp(4) - fm.descent, paint);
            }
            if (position == XAxis.XAxisPosition.TOP_INSIDE) {
                canvas.drawText(text, x, content.top + dp(4) - fm.ascent, paint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = left ? content.left : content.right;
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(axis.getAxisLineWidth());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(axis.getTextSize());
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = left ? x - dp(5) : x + dp(5);
        for (float v : values) {
            canvas.drawText(label(axis, v, values), textX, py(axis, v) + paint.getTextSize() / 3f, paint);
        }
    }

    private static String label(AxisBase axis, float value, float[] values) {
        ValueFormatter formatter = axis.getValueFormatter();
        if (formatter != null) {
            return formatter.getAxisLabel(value, axis);
        }
        float interval = values.length > 1 ? Math.abs(values[1] - values[0]) : 1f;
        int digits = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        return String.format(java.util.Locale.US, "%." + digits + "f", value);
    }

    private static String plain(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** Label positions: round values about labelCount apart, as MPAndroidChart's axis renderer picks them. */
    private static float[] axisValues(AxisBase axis) {
        double min = axis.getAxisMinimum();
        double max = axis.getAxisMaximum();
        double range = Math.abs(max - min);
        int labelCount = axis.getLabelCount();
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            return new float[0];
        }
        // Granularity and a forced label count are not applied here, unlike the library's axis
        // renderer.
        double interval = roundToNextSignificant(range / labelCount);
        double intervalMagnitude = roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            interval = Math.floor(10 * intervalMagnitude) == 0.0 ? interval : Math.floor(10 * intervalMagnitude);
        }
        if (interval == 0.0) {
            return new float[0];
        }
        double first = Math.ceil(min / interval) * interval;
        double last = Math.nextUp(Math.floor(max / interval) * interval);
        int n = 0;
        for (double f = first; f <= last; f += interval) {
            n++;
        }
        float[] values = new float[n];
        double f = first;
        for (int i = 0; i < n; i++) {
            values[i] = f == 0.0 ? 0f : (float) f;
            f += interval;
        }
        return values;
    }

    private static double roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        int pw = 1 - (int) d;
        float magnitude = (float) Math.pow(10, pw);
        long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }
}
