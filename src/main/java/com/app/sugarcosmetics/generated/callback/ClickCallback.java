package com.app.sugarcosmetics.generated.callback;

import android.view.View;

/**
 * Click listener a binding sets on its views: a click is handed back to the binding's onClick with
 * the source id given here, so one handler serves several views.
 */
public final class ClickCallback implements View.OnClickListener {
    private final ClickCallbackHandler mHandler;
    private final int mSourceId;

    public ClickCallback(ClickCallbackHandler handler, int sourceId) {
        mHandler = handler;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mHandler.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallbackHandler {
        void onClick(int sourceId, View callbackArg_0);
    }
}
