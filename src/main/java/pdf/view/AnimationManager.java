/*
 * Drives the animated movement of a PDFView. Flings go through an OverScroller, while x scrolls, y
 * scrolls and zooms each run a 400 ms decelerating ValueAnimator whose listener moves the view on
 * every frame. Only one motion runs at a time, because each start first calls stopAnimation, which
 * cancels the current animator and ends any fling. When an animation ends or is cancelled, its
 * listener reloads pages and hides the scroll handle; the x and y listeners also clear
 * isScrolling.
 */
package pdf.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.PDFView;

import pdf.view.scroll.ScrollHandleView;

public class AnimationManager {

    public ValueAnimator animator;

    public boolean isFlinging = false;

    public boolean isScrolling = false;

    public PDFView pdfView;

    public OverScroller scroller;

    public AnimationManager(PDFView pdfView) {
        this.pdfView = pdfView;
        // The scroller uses the view's context; this class only starts and stops it and never
        // reads its position back.
        scroller = new OverScroller(pdfView.getContext());
    }

    public void fling(int xOffset, int yOffset, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {

        stopAnimation();

        isFlinging = true;

        // fling only primes the scroller and sets isFlinging; stopFling is what clears the flag
        // again.
        scroller.fling(xOffset, yOffset, velocityX, velocityY, minX, maxX, minY, maxY);

    }

    public void animateX(float xTo, float xFrom) {

        stopAnimation();

        // The animation runs from the first argument to the second, so animateX(0, 300) moves the
        // x offset from 0 to 300.
        this.animator = ValueAnimator.ofFloat(xTo, xFrom);

        ValueAnimator.AnimatorUpdateListener updateListener = new XAnimatorListener();

        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(updateListener);
        // One listener object serves as both update and lifecycle listener; the cast holds because
        // XAnimatorListener extends AnimatorListenerAdapter.
        animator.addListener((Animator.AnimatorListener) updateListener);
        animator.setDuration(400);
        animator.start();
    }

    public void animateY(float yTo, float yFrom) {

        stopAnimation();

        this.animator = ValueAnimator.ofFloat(yTo, yFrom);

        ValueAnimator.AnimatorUpdateListener updateListener = new YAnimatorListener();
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(updateListener);
        animator.addListener((Animator.AnimatorListener) updateListener);
        animator.setDuration(400);
        animator.start();

    }

    public void animateZoom(float centerX, float centerY, float zoom, float goalZoom) {

        stopAnimation();

        this.animator = ValueAnimator.ofFloat(zoom, goalZoom);
        animator.setInterpolator(new DecelerateInterpolator());
        ValueAnimator.AnimatorUpdateListener updateListener = new ZoomAnimatorListener(centerX, centerY);
        animator.addUpdateListener(updateListener);
        animator.addListener((Animator.AnimatorListener) updateListener);
        animator.setDuration(400);
        animator.start();

    }

    public void stopAnimation() {

        if (this.animator != null) {
            // Cancelling a running animator calls onAnimationCancel and then onAnimationEnd on its
            // old listener, so that listener's page loading and handle hiding run before any new
            // animator starts.
            this.animator.cancel();
            this.animator = null;
        }
        stopFling();
    }

    public void stopFling() {

        isFlinging = false;
        // forceFinished(true) stops the scroller where it is, so the next fling starts anew.
        scroller.forceFinished(true);

    }

    public static void hideScrollHandle(AnimationManager animationManager) {
        // This only acts when a scroll handle is set, and that handle must be a ScrollHandleView
        // or the cast throws.
        if (animationManager.pdfView.getScrollHandle() != null) {
            ((ScrollHandleView) animationManager.pdfView.getScrollHandle()).hide();
        }
    }

    public class ZoomAnimatorListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        public final float pivotX;
        public final float pivotY;

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            AnimationManager.this.pdfView.loadPages();
            // On end the view also runs performPageSnap, a step onAnimationCancel does not take
            // itself.
            AnimationManager.this.pdfView.performPageSnap();
            hideScrollHandle(AnimationManager.this);

        }

        @Override
        public void onAnimationCancel(Animator animator) {
            AnimationManager.this.pdfView.loadPages();
            hideScrollHandle(AnimationManager.this);

        }

        public void onAnimationRepeat(Animator animator) {

        }

        public ZoomAnimatorListener(float pivotX, float pivotY) {
            this.pivotX = pivotX;
            this.pivotY = pivotY;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float zoom = (float) animation.getAnimatedValue();
            // Every frame applies the interpolated zoom around the pivot fixed at construction, so
            // animateZoom(100, 200, 1, 2) zooms from 1 to 2 about (100, 200).
            AnimationManager.this.pdfView.zoomCenteredTo(zoom, new PointF(pivotX, pivotY));

        }

    }

    public class YAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public void onAnimationEnd(Animator animation) {
            AnimationManager.this.pdfView.loadPages();
            AnimationManager.this.isScrolling = false;
            hideScrollHandle(AnimationManager.this);

        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public void onAnimationCancel(Animator animation) {
            AnimationManager.this.pdfView.loadPages();
            AnimationManager.this.isScrolling = false;
            hideScrollHandle(AnimationManager.this);

        }


        public void onAnimationUpdate(ValueAnimator animation) {
            float yOffset = (float) animation.getAnimatedValue();
            // Only y changes on each frame; x is read back from the view, and loadPageByOffset
            // runs on every step.
            AnimationManager.this.pdfView.moveTo(AnimationManager.this.pdfView.getCurrentXOffset(), yOffset, true);
            AnimationManager.this.pdfView.loadPageByOffset();

        }

    }

    public class XAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public void onAnimationEnd(Animator animation) {
            AnimationManager.this.pdfView.loadPages();
            AnimationManager.this.isScrolling = false;
            hideScrollHandle(AnimationManager.this);

        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public void onAnimationCancel(Animator animation) {
            AnimationManager.this.pdfView.loadPages();
            AnimationManager.this.isScrolling = false;
            hideScrollHandle(AnimationManager.this);

        }


        public void onAnimationUpdate(ValueAnimator animation) {
            float xOffset = (float) animation.getAnimatedValue();
            // This mirrors the y listener: x follows the animation while the current y offset is
            // kept.
            AnimationManager.this.pdfView.moveTo(xOffset, AnimationManager.this.pdfView.getCurrentYOffset(), true);
            AnimationManager.this.pdfView.loadPageByOffset();

        }

    }

}
