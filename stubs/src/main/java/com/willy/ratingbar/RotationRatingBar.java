// Stand-in for SimpleRatingBar's com.willy.ratingbar.RotationRatingBar: a BaseRatingBar whose stars
// that become filled spin once.
package com.willy.ratingbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

public class RotationRatingBar extends BaseRatingBar {

    private static final long ANIMATION_MS = 400;

    private ValueAnimator animator;

    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onRatingChanged(float oldRating, float newRating) {
        if (animator != null) {
            animator.cancel();
        }
        final int from = (int) Math.floor(Math.max(oldRating, 0));
        final int to = (int) Math.ceil(newRating);
        for (int i = 0; i < starRotation.length; i++) {
            starRotation[i] = 0f;
        }
        if (to <= from) {
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float angle = (Float) animation.getAnimatedValue();
                for (int i = from; i < to && i < starRotation.length; i++) {
                    starRotation[i] = angle >= 360f ? 0f : angle;
                }
                invalidate();
            }
        });
        animator.start();
    }
}
