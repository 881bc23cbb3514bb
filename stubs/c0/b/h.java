// Stand-in: `c0.b.h` is a class of an unknown obfuscated library whose static state the app
// initialises at start (App.onCreate); nothing else in the app uses it.
package c0.b;

public final class h {
}
