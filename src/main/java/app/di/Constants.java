/*
 * Holds one public integer constant whose value is zero.
 */
package app.di;

public final class Constants {
    public final static int defaultValue = 0;
}
