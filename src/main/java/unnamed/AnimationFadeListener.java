package unnamed;

import rajawali.animation.Animation3D;
import rajawali.animation.Animation3DListener;

/**
 * Applies a rotation that fades to nothing as the animation runs; the other callbacks ignore their
 * events.
 */
final class AnimationFadeListener implements Animation3DListener {
    final RotationGestureListener owner;

    AnimationFadeListener(RotationGestureListener listener) {
        owner = listener;
    }

    @Override
    public final void onAnimationEnd(Animation3D animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation3D animation) {
    }

    @Override
    public final void onAnimationStart(Animation3D animation) {
    }

    @Override
    public final void onAnimationUpdate(Animation3D animation, float interpolatedTime) {
        // Remaining rotation shrinks as the animation progresses.
        interpolatedTime = 1.0F - interpolatedTime;
        // With verticalDelta 10 at interpolatedTime 0.25 sceneRoot turns by 7.5; at the end it
        // turns by 0.
        RotationGestureListener.rotateObject(owner.renderer.sceneRoot, owner.verticalDelta * interpolatedTime, owner.horizontalDelta * interpolatedTime);
    }
}
