/*
 * Adapts a view click into a call to ClickCallback that also passes the position fixed at
 * construction, so one callback can tell apart clicks from many views.
 */
package com.soltador.authenticate.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final ClickCallback callback;
    final int position;

    public interface ClickCallback {
        void onItemClick(int position, View v);
    }

    public PositionClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.callback.onItemClick(this.position, v);
    }
}
