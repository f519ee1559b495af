/*
 * Drives a view's height from an animator: on each frame the full target height is scaled by the
 * animation's progress and written back into the view's layout params.
 */
package app.billing.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int height;
    public final View view;

    public HeightAnimatorListener(View view, int height) {
        this.view = view;
        this.height = height;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final View view = this.view;
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The cast truncates, so a height of 200 at fraction 0.333 gives 66.
        layoutParams.height = (int)(this.height * valueAnimator.getAnimatedFraction());
        view.setLayoutParams(layoutParams);
    }
}
