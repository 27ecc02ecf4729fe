/*
 * A view with no drawing or measuring of its own; both constructors only pass through to View.
 */
package com.welrirel.qingsu.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CommentRatingBar extends View {
    public CommentRatingBar(Context context) {
        this(context,null);
    }

    public CommentRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
