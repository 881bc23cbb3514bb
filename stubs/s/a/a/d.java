// Stand-in for the in-app rating bar library that MainActivity inlines (its name is obfuscated and
// the library cannot be had): the bar's state, its preferences and its view; no store is opened.
package s.a.a;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

public class d {
    /** Callbacks of the bar: b() dismissed, a(bar, view) shown, c() rate tapped. */
    public interface a {
        void b();

        void a(d bar, View view);

        void c();
    }

    public Activity a;
    public String b;
    public int c;
    public e_2 d;
    public a e;
    public SharedPreferences f;
    public SharedPreferences.Editor g;
    public String h;
    public ViewGroup i;

    public d(Activity activity) {
        a = activity;
    }

    /** Shows the bar over the activity's content. */
    public void a(ViewGroup view) {
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(view);
        if (e != null) e.a(this, view);
    }

    void dismiss() {
        ViewGroup parent = (ViewGroup) i.getParent();
        if (parent != null) parent.removeView(i);
    }
}
