/*
 * Runnable that clears the touch handler's pending tap by setting it to null.
 */
package com.fentavio.storyly.storylypresenter

internal class ClearPendingRunnable(private val touchHandler: TouchHandler) : Runnable{
    override fun run() {
        touchHandler.pendingTap = null
    }
}
