// Stand-in (see d.java): the rate tap. It remembers the tap, so the bar is not due again, and
// hides the bar; no store is opened.
package s.a.a;

import android.view.View;

public class a implements View.OnClickListener {
    private final d bar;

    public a(d bar, String packageName) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        bar.g.putBoolean("clicked", true).apply();
        bar.dismiss();
        if (bar.e != null) bar.e.c();
    }
}
