// Stand-in (see d.java): the close tap, which hides the bar until it is due again.
package s.a.a;

import android.view.View;

public class b implements View.OnClickListener {
    private final d bar;

    public b(d bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        bar.dismiss();
        if (bar.e != null) bar.e.b();
    }
}
