/*
 * Adds only the two-argument constructor used for XML inflation; all drawing comes from the parent
 * RoundImageView.
 */
package com.brivotra.myviews;

import android.content.Context;
import android.util.AttributeSet;

/** 圆形头像：同 com.pridania.appview.RoundImageView */
public class RoundImageView extends com.pridania.appview.RoundImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
