// Stand-in (see d.java): when the rating bar is shown again after its launch threshold.
package s.a.a;

public enum e_2 {
    INCREMENTAL,
    EXPONENTIAL
}
