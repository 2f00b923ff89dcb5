package com.renlezo.messenger.ui.call;

/**
 * Runnable carrying the call time as minutes and seconds; selector fixes target's runtime type,
 * and a mismatch throws ClassCastException at run time.
 */
public final class CallTimerTextRunnable implements Runnable {
    public final int minutes;
    public final int seconds;
    public final int selector;
    public final Object target;

    /**
     * Argument order differs from field order: selector is last.
     */
    public CallTimerTextRunnable(Object target, int minutes, int seconds, int selector) {
        this.selector = selector;
        this.target = target;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        // Only selector 0 is handled; any other selector makes run() do nothing.
        switch (this.selector) {
            case 0:
                CallTimerTask.updateCallStatusText((CallActivity) this.target, this.minutes, this.seconds);
                return;
        }
    }
}
