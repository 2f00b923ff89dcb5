package com.renlezo.messenger.ui.call;

/**
 * Runnable carrying two ints; selector fixes target's runtime type, and a mismatch throws
 * ClassCastException at run time.
 */
public final class CallSizeChangeRunnable implements Runnable {
    public final int arg2;
    public final int arg3;
    public final int selector;
    public final Object target;

    /**
     * Argument order differs from field order: selector is last, and i, i2 become arg2, arg3.
     */
    public CallSizeChangeRunnable(Object obj, int i, int i2, int i3) {
        this.selector = i3;
        this.target = obj;
        this.arg2 = i;
        this.arg3 = i2;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                CallTimerTask.updateCallStatusText((CallActivity) this.target, this.arg2, this.arg3);
                return;
        }
    }
}
