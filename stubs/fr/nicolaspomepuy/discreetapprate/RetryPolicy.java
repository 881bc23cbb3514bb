// Stand-in (see AppRate.java): when the rating bar is shown again after its initial launch count.
package fr.nicolaspomepuy.discreetapprate;

public enum RetryPolicy {
    INCREMENTAL,
    EXPONENTIAL
}
