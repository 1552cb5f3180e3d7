// Stand-in for the Truecaller SDK (not served here): only the members the app calls.
package com.truecaller.android.sdk;

public class TrueError {
    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return "TrueError(" + errorType + ")";
    }
}
