// Stand-in (see AppRate.java): the rate tap. It remembers the tap, so the bar is not due again, and
// hides the bar; no store is opened.
package fr.nicolaspomepuy.discreetapprate;

import android.view.View;

public class RateClickListener implements View.OnClickListener {
    private final AppRate appRate;

    public RateClickListener(AppRate appRate, String packageName) {
        this.appRate = appRate;
    }

    @Override
    public void onClick(View view) {
        appRate.editor.putBoolean("clicked", true).apply();
        appRate.hide();
        if (appRate.onShowListener != null) appRate.onShowListener.onRateAppClicked();
    }
}
