/*
 * Restarts the point animation on the given PointSetView. It cancels any animator already held in
 * the view's IIlIIIllIl field and then builds a new ValueAnimator with an IlIllIlIIl evaluator.
 * The animator runs from a value made of IlIllIlllI and lllIIIlIlI to one with the same two fields
 * swapped. It lasts 250 ms, eases in and out, and reports each frame back to the view.
 */
package com.microblink.view.viewfinder.points;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

class llIIlIlIIl implements Runnable {

    final PointSetView llIIlIlIIl;

    llIIlIlIIl(PointSetView pointSetView) {
        this.llIIlIlIIl = pointSetView;
    }

    @Override
    public void run() {
        if (llIIlIlIIl.IIlIIIllIl != null) {
            llIIlIlIIl.IIlIIIllIl.cancel();
        }
        llIIlIlIIl.IIlIIIllIl = ValueAnimator.ofObject(llIIlIlIIl.new IlIllIlIIl(), llIIlIlIIl.new llIIlIlIIl(llIIlIlIIl.IlIllIlllI, llIIlIlIIl.lllIIIlIlI), llIIlIlIIl.new llIIlIlIIl(llIIlIlIIl.lllIIIlIlI, llIIlIlIIl.IlIllIlllI));
        llIIlIlIIl.IIlIIIllIl.setDuration(250);
        llIIlIlIIl.IIlIIIllIl.setInterpolator(new AccelerateDecelerateInterpolator());
        llIIlIlIIl.IIlIIIllIl.addUpdateListener(llIIlIlIIl);
        llIIlIlIIl.IIlIIIllIl.start();
    }
}
