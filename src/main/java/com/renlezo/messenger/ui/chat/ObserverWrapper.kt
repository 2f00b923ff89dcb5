/*
 * Adapts a one-argument Kotlin function into a lifecycle Observer that passes each value straight
 * to it. Equality and hash code follow the wrapped function, so two wrappers around the same
 * function, or any FunctionAdapter observer with that delegate, compare equal.
 */
package com.renlezo.messenger.ui.chat

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverWrapper(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
