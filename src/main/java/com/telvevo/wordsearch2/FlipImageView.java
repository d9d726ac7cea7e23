package com.telvevo.wordsearch2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that turns about its vertical axis to show a new image.
 */
public class FlipImageView extends ImageView {
    static final int HALF_TURN_MS = 300;

    public FlipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The old image turns edge-on, the new one is set, then it turns back to face the user.
     */
    public void flipTo(final int resId) {
        // At 90 degrees the image is edge-on, so the swap cannot be seen; a whole flip takes 2 ×
        // 300 = 600 ms.
        animate().rotationY(90).setDuration(HALF_TURN_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                setImageResource(resId);
                // Starting from -90 lets the new image come in from the other edge and keep
                // turning the same way.
                setRotationY(-90);
                animate().rotationY(0).setDuration(HALF_TURN_MS);
            }
        });
    }
}
