// Stand-in for Discreet App Rate's AppRate (fr.nicolaspomepuy.discreetapprate, not served), the in-app rating
// bar whose check MainActivity inlines: the bar's state, its preferences and its view; no store is opened.
package fr.nicolaspomepuy.discreetapprate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

public class AppRate {
    /** Callbacks of the bar. */
    public interface OnShowListener {
        void onRateAppDismissed();

        void onRateAppShowing(AppRate appRate, View view);

        void onRateAppClicked();
    }

    public Activity activity;
    public String text;
    public int initialLaunchCount;
    public RetryPolicy policy;
    public OnShowListener onShowListener;
    public SharedPreferences settings;
    public SharedPreferences.Editor editor;
    public String packageName;
    public ViewGroup mainView;

    public AppRate(Activity activity) {
        this.activity = activity;
    }

    /** Shows the bar over the activity's content. */
    public void displayViews(ViewGroup mainView) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mainView);
        if (onShowListener != null) onShowListener.onRateAppShowing(this, mainView);
    }

    /** Takes the bar off the screen. */
    public void hide() {
        ViewGroup parent = (ViewGroup) mainView.getParent();
        if (parent != null) parent.removeView(mainView);
    }
}
