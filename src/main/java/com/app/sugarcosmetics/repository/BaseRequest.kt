/*
 * Holds the user id and endpoint that each repository request shares.
 */
package com.app.sugarcosmetics.repository

import com.app.sugarcosmetics.controller.SessionManager

/**
 * userId is a getter, so it is read fresh on each access and can change with the session state.
 */
abstract class BaseRequest<REQUEST, RESPONSE> {

    // Null when there is no active session.
    protected open val userId: String? get() = if (SessionManager.getSessionToken() != null) SessionManager.getDeviceIdentifier().toString() else null

    /**
     * Subclasses override this with a fixed non-null path.
     */
    open val endpoint: String? get() = null

}
