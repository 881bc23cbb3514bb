// Stand-in for the image loader Picasso (com.squareup.picasso.Picasso, not served), under the obfuscated
// name e/k/a/z_2.java calls: only its LoadedFrom, where an image came from.
package e.k.a;

public final class u_2 {
    public enum d { MEMORY, DISK, NETWORK }
}
