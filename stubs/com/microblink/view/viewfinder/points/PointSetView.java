package com.microblink.view.viewfinder.points;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;

/*
 * A plain stand-in for the scanning SDK's view-finder point set, used because the first-commit
 * file llIIlIlIIl.java in this package refers to it and must compile. It holds only what that file
 * touches: the animator, two points, a pair of points and an evaluator between pairs.
 */
public class PointSetView implements ValueAnimator.AnimatorUpdateListener {
    ValueAnimator IIlIIIllIl;
    PointF IlIllIlllI;
    PointF lllIIIlIlI;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Nothing is drawn by this stand-in.
    }

    class llIIlIlIIl {
        final PointF first;
        final PointF second;

        llIIlIlIIl(PointF first, PointF second) {
            this.first = first;
            this.second = second;
        }
    }

    /**
     * Moves both points of a pair in a straight line.
     */
    class IlIllIlIIl implements TypeEvaluator<llIIlIlIIl> {
        @Override
        public llIIlIlIIl evaluate(float fraction, llIIlIlIIl start, llIIlIlIIl end) {
            return new llIIlIlIIl(between(fraction, start.first, end.first), between(fraction, start.second, end.second));
        }

        private PointF between(float fraction, PointF from, PointF to) {
            return new PointF(from.x + fraction * (to.x - from.x), from.y + fraction * (to.y - from.y));
        }
    }
}
