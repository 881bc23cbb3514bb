// Stand-in: `c0.b.t_2` is a class of an unknown obfuscated library whose static field the app reads
// at start to initialise its static state (App.onCreate); nothing else in the app uses it.
package c0.b;

public final class t_2 {
    public static final Object a = new Object();
}
