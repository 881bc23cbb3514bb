// Stand-in: `u.b.c` is the obfuscated name under which the app's Kotlin code uses RxJava's Flowable;
// this bridge hands it on to the real io.reactivex.Flowable.
package u.b

typealias c<T> = io.reactivex.Flowable<T>
