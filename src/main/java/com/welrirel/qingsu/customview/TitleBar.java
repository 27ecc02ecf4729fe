package com.welrirel.qingsu.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrirel.qingsu.R;

/**
 * Title bar with a back image and a left text on the left, a centred title and a right text. The
 * texts come from the layout (titleBarLeftText, titleBarCenterText, titleBarRightText) or are set
 * by the screen through the getters.
 */
public class TitleBar extends RelativeLayout {

    private ImageView backImage;
    private TextView leftTx;
    private TextView centerTx;
    private TextView rightTx;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        backImage = findViewById(R.id.iv_title_bar_back);
        leftTx = findViewById(R.id.tv_title_bar_left);
        centerTx = findViewById(R.id.tv_title_bar_center);
        rightTx = findViewById(R.id.tv_title_bar_right);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        leftTx.setText(ta.getString(R.styleable.TitleBar_titleBarLeftText));
        centerTx.setText(ta.getString(R.styleable.TitleBar_titleBarCenterText));
        rightTx.setText(ta.getString(R.styleable.TitleBar_titleBarRightText));
        ta.recycle();
    }

    /**
     * Makes the back image of the activity's title bar (id title_bar) finish the activity. Does
     * nothing when the layout has no TitleBar with that id.
     */
    public static void back(final Activity activity) {
        View view = activity.findViewById(R.id.title_bar);
        if (view instanceof TitleBar) {
            ((TitleBar) view).getBackImage().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    public ImageView getBackImage() {
        return backImage;
    }

    public TextView getLeftTx() {
        return leftTx;
    }

    public TextView getCenterTx() {
        return centerTx;
    }

    public TextView getRightTx() {
        return rightTx;
    }
}
