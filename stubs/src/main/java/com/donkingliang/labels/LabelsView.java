// Stand-in for LabelsView (com.donkingliang.labels.LabelsView; not available): one TextView per label,
// laid out in rows that wrap. With a selectType other than NONE, tapping a label selects it (the
// TextView is setSelected, so selector backgrounds/colours show it) and getSelectLabelDatas lists the
// selected labels in order. Reads the app's attributes labelTextColor, labelTextSize, labelBackground,
// labelTextPadding(Left|Top|Right|Bottom), lineMargin, wordMargin, selectType (NONE 1, SINGLE 2,
// SINGLE_IRREVOCABLY 3, MULTI 4), maxSelect and maxLines by name when the app declares them.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the label texts and the selected positions in two lists, creates one clickable TextView
 * per label, and mirrors each selection change onto that child's selected state; measuring and
 * layout wrap the children into rows with the same break rule.
 */
public class LabelsView extends ViewGroup {

    private static final int SELECT_NONE = 1;
    private static final int SELECT_SINGLE = 2;
    private static final int SELECT_SINGLE_IRREVOCABLY = 3;
    private static final int SELECT_MULTI = 4;

    private ColorStateList textColor = ColorStateList.valueOf(0xFF000000);
    private float textSize;
    private int backgroundResId;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int lineMargin;
    private int wordMargin;
    private int selectType = SELECT_NONE;
    private int maxSelect;
    private int maxLines;

    private final List<String> labels = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        if (attrs == null) {
            return;
        }
        TypedArray a = read(context, attrs, "labelTextColor");
        if (a != null) {
            ColorStateList colors = a.getColorStateList(0);
            if (colors != null) {
                textColor = colors;
            }
            a.recycle();
        }
        textSize = readDimension(context, attrs, "labelTextSize", (int) textSize);
        a = read(context, attrs, "labelBackground");
        if (a != null) {
            backgroundResId = a.getResourceId(0, 0);
            a.recycle();
        }
        int padding = readDimension(context, attrs, "labelTextPadding", 0);
        paddingLeft = readDimension(context, attrs, "labelTextPaddingLeft", padding);
        paddingTop = readDimension(context, attrs, "labelTextPaddingTop", padding);
        paddingRight = readDimension(context, attrs, "labelTextPaddingRight", padding);
        paddingBottom = readDimension(context, attrs, "labelTextPaddingBottom", padding);
        lineMargin = readDimension(context, attrs, "lineMargin", 0);
        wordMargin = readDimension(context, attrs, "wordMargin", 0);
        selectType = readInt(context, attrs, "selectType", SELECT_NONE);
        maxSelect = readInt(context, attrs, "maxSelect", 0);
        maxLines = readInt(context, attrs, "maxLines", 0);
    }

    /**
     * Takes plain strings only, while the library's setLabels also accepts a list of any data type
     * with a LabelTextProvider that supplies each text.
     */
    public void setLabels(List<String> labels) {
        removeAllViews();
        this.labels.clear();
        selected.clear();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                this.labels.add(labels.get(i));
                addView(labelView(labels.get(i), i));
            }
        }
        requestLayout();
    }

    public List<String> getLabels() {
        return new ArrayList<>(labels);
    }

    /** The selected labels, in label order. */
    public List<String> getSelectLabelDatas() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            if (selected.contains(i)) {
                result.add(labels.get(i));
            }
        }
        return result;
    }

    private TextView labelView(String text, final int position) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        if (backgroundResId != 0) {
            Drawable background = getContext().getDrawable(backgroundResId);
            view.setBackground(background);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLabelClick(position);
            }
        });
        return view;
    }

    /**
     * Selection changes and taps notify nobody here, unlike the library, which reports them to its
     * OnLabelClickListener and OnLabelSelectChangeListener.
     */
    private void onLabelClick(int position) {
        if (selectType == SELECT_NONE) {
            return;
        }
        boolean isSelected = selected.contains(position);
        if (selectType == SELECT_SINGLE || selectType == SELECT_SINGLE_IRREVOCABLY) {
            if (isSelected) {
                if (selectType == SELECT_SINGLE) {
                    setSelected(position, false);
                }
            } else {
                for (Integer other : new ArrayList<>(selected)) {
                    setSelected(other, false);
                }
                setSelected(position, true);
            }
        } else if (selectType == SELECT_MULTI) {
            if (isSelected) {
                setSelected(position, false);
            } else if (maxSelect <= 0 || selected.size() < maxSelect) {
                setSelected(position, true);
            }
        }
    }

    private void setSelected(int position, boolean select) {
        if (select) {
            selected.add(position);
        } else {
            selected.remove(Integer.valueOf(position));
        }
        if (position < getChildCount()) {
            getChildAt(position).setSelected(select);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        int lines = labels.isEmpty() ? 0 : 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lineWidth > 0 && !unbounded && lineWidth + wordMargin + w > maxWidth) {
                if (maxLines > 0 && lines >= maxLines) {
                    break;
                }
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight + lineMargin;
                lines++;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? wordMargin : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        contentWidth = Math.max(contentWidth, lineWidth);
        contentHeight += lineHeight;
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                if (maxLines > 0 && lines >= maxLines) {
                    for (int j = i; j < getChildCount(); j++) {
                        getChildAt(j).layout(0, 0, 0, 0);
                    }
                    break;
                }
                lines++;
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private static TypedArray read(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (!a.hasValue(0)) {
            a.recycle();
            return null;
        }
        return a;
    }

    private static int readDimension(Context context, AttributeSet attrs, String name, int def) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return def;
        }
        int v = a.getDimensionPixelSize(0, def);
        a.recycle();
        return v;
    }

    private static int readInt(Context context, AttributeSet attrs, String name, int def) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return def;
        }
        int v = a.getInt(0, def);
        a.recycle();
        return v;
    }
}
