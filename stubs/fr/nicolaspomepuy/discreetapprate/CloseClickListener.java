// Stand-in (see AppRate.java): the close tap, which hides the bar until it is due again.
package fr.nicolaspomepuy.discreetapprate;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    private final AppRate appRate;

    public CloseClickListener(AppRate appRate) {
        this.appRate = appRate;
    }

    @Override
    public void onClick(View view) {
        appRate.hide();
        if (appRate.onShowListener != null) appRate.onShowListener.onRateAppDismissed();
    }
}
