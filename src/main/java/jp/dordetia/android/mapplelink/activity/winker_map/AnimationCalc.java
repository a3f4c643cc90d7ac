/*
 * Computes an eased value moving from one integer to another over a duration, driven by wall-clock
 * time rather than a timer of its own. A caller calls start, then polls animate each frame and
 * reads getValue while it returns true. When the duration is reached, a repeating instance
 * restarts its clock and any other stops and notifies the listener set with
 * setOnAnimationCalcEndListener.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

public class AnimationCalc {
    public interface AnimationCalcListener {
        public void onAnimationCalcEnd();
    }

    private EaseUtil.EaseType mEaseType = null;
    private int mDuration = 0;
    private int mFromValue = 0;
    private int mToValue = 0;
    private boolean mIsAnimating = false;
    private boolean mIsRepeat;
    private long mStartTime = 0;
    private long mElapsedTime = 0;
    /**
     * Last value computed by animate, or the from value after reset.
     */
    private float mValue = 0;
    private int mDelay = 0;

    private AnimationCalcListener mAnimationCalcListener;

    public AnimationCalc (final EaseUtil.EaseType easeType) {
        mIsRepeat = false;
        mDelay = 0;
        init(easeType);
    }

    public AnimationCalc (final EaseUtil.EaseType easeType, boolean isRepeat) {
        mDelay = 0;
        mIsRepeat = isRepeat;
        init(easeType);
    }

    public void setOnAnimationCalcEndListener(AnimationCalcListener listener) {
        mAnimationCalcListener = listener;
    }

    /**
     * The delay, in milliseconds, is subtracted from the elapsed time in animate, so nothing moves
     * until it has passed.
     */
    public final void start(final int duration, final int fromValue, final int toValue, int delay) {
        mDuration = duration;
        mFromValue = fromValue;
        mToValue = toValue;
        mDelay = delay;

        mIsAnimating = true;
        mStartTime = System.currentTimeMillis();
        mElapsedTime = 0;
    }

    public final void stop() {
        mIsAnimating = false;

        // The listener fires on every stop, including through reset and the non-repeating end in
        // animate.
        if (mAnimationCalcListener != null) {
            mAnimationCalcListener.onAnimationCalcEnd();
        }
    }

    public final void reset() {
        stop();
        mStartTime = 0;
        mElapsedTime = 0;
        // isAnimating stays false until start is called again.
        mValue = mFromValue;
    }

    public final boolean animate() {
        if (!mIsAnimating) {
            return false;
        }

        // Example: start(300, 0, 100, 50); at 30 ms elapsed is -20 and animate returns false, and
        // at 400 ms it is 350, clamped to 300, so the final value is eased at full duration.
        mElapsedTime = System.currentTimeMillis() - mStartTime - mDelay;

        if (mElapsedTime < 0) {
            return false;
        }

        if (mElapsedTime > mDuration) {
            mElapsedTime = mDuration;
        }

        mValue = EaseUtil.ease(mEaseType, mFromValue, mToValue, mDuration, mElapsedTime);

        if (mElapsedTime == mDuration) {
            if (mIsRepeat) {
                // Restarting the clock makes each repeat wait out the delay again before moving.
                mStartTime = System.currentTimeMillis();
            } else {
                stop();
            }
        }

        return true;
    }

    public final float getValue() {
        return mValue;
    }

    public final int getFromValue() {
        return mFromValue;
    }

    public final int getToValue() {
        return mToValue;
    }

    public final int getChangeValue() {
        // Signed: from 20 to 5 gives -15.
        return mToValue - mFromValue;
    }

    public final boolean isAnimating() {
        return mIsAnimating;
    }

    private void init(final EaseUtil.EaseType easeType) {
        mEaseType = easeType;
    }

    public void setAnimationEndListener(AnimationCalcListener animationCalcListener){

    }
}
