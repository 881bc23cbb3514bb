// Stand-in: `w.a.p_2` is the obfuscated name under which the app's androidx/room/o.kt uses
// kotlinx.coroutines.Job; this bridge hands it on to the real type.
package w.a

typealias p_2 = kotlinx.coroutines.Job
