/*
 * A TextSwitcher that cycles through a list of texts with a slide-and-flip animation. setSource
 * stores a copy of the list. For more than one item it posts rollRunnable, a RollTextRunnable
 * given this view, on a Handler bound to the constructing thread; a single item is simply shown.
 * The runnable is reposted on attach and removed on detach, so rolling pauses off-window. makeView
 * supplies the TextViews the switcher alternates between, and their clicks reach the listener set
 * through setOnClickListener. A normal and a reverse animation pair can be swapped in.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D flip text switch view
 *
 */
public class RollTextView extends TextSwitcher implements View.OnClickListener, ViewSwitcher.ViewFactory {

    /**
     * Each frame moves the animated view vertically with a Camera and rotates it about the X axis.
     * The pivot sits at the bottom centre of this RollTextView.
     */
    private final class FlipAnimation extends Animation {
        private float pivotY;
        private float pivotX;
        private Camera camera;
        private final float fromDegrees;
        private final float toDegrees;
        private final boolean isIn;
        private final boolean isDown;

        public FlipAnimation(final float fromDegrees, final float toDegrees,
                             final boolean isIn, final boolean isDown) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.isIn = isIn;
            this.isDown = isDown;
        }

        @Override
        public void initialize(final int width, final int height, final int parentWidth,
                               final int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // Animation has no getHeight or getWidth, so these calls resolve to the enclosing
            // RollTextView. The pivot is its bottom edge and horizontal centre, read when the
            // animation initializes.
            pivotY = getHeight();
            pivotX = getWidth() / 2;
        }

        @Override
        protected void applyTransformation(final float interpolatedTime,
                                           final Transformation t) {
            // Linear from fromDegrees to toDegrees over the interpolated time. For the normal pair
            // this is 0 to 0, so that pair only slides.
            float rotX =
                    fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);


            final float centerX = pivotX;
            final float centerY = pivotY;

            final int dir = isDown ? 1 : -1;
            final Camera camera = this.camera;
            final Matrix matrix = t.getMatrix();

            camera.save();
            if (isIn) {
                // The incoming view starts a full pivot height away (t=0 gives -1 times height)
                // and ends at rest. The outgoing view starts at rest and ends a full height away.
                // Both offsets share dir, so the two views move the same way.
                camera.translate(0, dir * pivotY * (interpolatedTime - 1), 0.0f);
            } else {
                camera.translate(0, dir * pivotY * interpolatedTime, 0.0f);
            }

            camera.rotateX(rotX);
            camera.getMatrix(matrix);
            camera.restore();

            // Moving to the pivot before the camera matrix and back after it makes the rotation
            // turn about (centerX, centerY) instead of the top-left origin.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    private Context context;

    public RollTextView(final Context context) {
        this(context, null);

    }

    public RollTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Must be set before initAnimations, because setFactory there calls makeView right away,
        // and makeView builds its TextViews with this context.
        this.context = context;
        initAnimations();
    }

    private void initAnimations() {
        setFactory(this);


        // The normal pair moves down with no rotation. The reverse pair moves the other way while
        // the incoming view turns from 90 to 0 degrees and the outgoing view from 0 to -90.
        inAnimation = createAnimation(0.0f, 0.0f, true, true);
        outAnimation = createAnimation(0.0f, 0.0f, false, true);

        inReverseAnimation = createAnimation(90.0f, 0.0f, true, false);
        outReverseAnimation = createAnimation(0.0f, -90.0f, false, false);

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    private Animation createAnimation(final float start, final float end,
                                      final boolean turnIn, final boolean turnDown) {

        final Animation animation =
                new FlipAnimation(start, end, turnIn, turnDown);
        // Each switch runs for 1000 ms and speeds up toward the end. Without fillAfter, the
        // transform is dropped once the animation finishes.
        animation.setDuration(1000);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

    @Override
    public View makeView() {
        final TextView tv = new TextView(context);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // The children, not the switcher, receive taps. onClick then forwards each tap with the
        // tapped TextView as its argument.
        tv.setOnClickListener(this);
        return tv;
    }

    View.OnClickListener clickListener;

    @Override
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        // The listener is stored rather than registered on the switcher itself, so it fires only
        // through clicks on the child TextViews.
        this.clickListener = onClickListener;
    }

    public void setOnDisplayCompleteListener(
            final OnDisplayCompleteListener onDisplayCompleteListener) {
        this.displayCompleteListener = onDisplayCompleteListener;
    }

    private Animation inAnimation;
    private Animation outAnimation;
    private Animation inReverseAnimation;
    private Animation outReverseAnimation;

    public void useReverseAnimations() {
        // Identity checks skip calls that would set the same animation again.
        if (getInAnimation() != inReverseAnimation)
            setInAnimation(inReverseAnimation);
        if (getOutAnimation() != outReverseAnimation)
            setOutAnimation(outReverseAnimation);
    }

    public void useNormalAnimations() {
        if (getOutAnimation() != outAnimation)
            setOutAnimation(outAnimation);
        if (getInAnimation() != inAnimation)
            setInAnimation(inAnimation);
    }

    final List<CharSequence> texts = new ArrayList<>();

    public interface OnDisplayCompleteListener {
        void onDisplayed(int index);
    }


    final Handler handler = new Handler();
    int currentIndex = 0;

    /**
     * Copies the caller's list, so later changes to it have no effect here. Pending rolls are
     * removed first, so only one repost chain runs. An empty list clears texts but leaves the
     * shown text in place. currentIndex is not reset.
     */
    public synchronized void setSource(final List<CharSequence> list) {
        texts.clear();
        texts.addAll(list);
        handler.removeCallbacks(rollRunnable);
        if (list.size() > 1) {
            handler.postDelayed(rollRunnable, 0);
        } else if (list.size() == 1) {
            setText(texts.get(0));
        }
    }

    private final Runnable rollRunnable = new RollTextRunnable(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps a repeated attach from starting a second chain of rolls.
        handler.removeCallbacks(rollRunnable);
        if (texts.size() > 1) {
            handler.postDelayed(rollRunnable, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(rollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(final View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    OnDisplayCompleteListener displayCompleteListener;

}
