/*
 * Runs the Jetifier once from the command line: a processor built from the default mapping config
 * transforms the file named by the first argument into the file named by the second.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

/**
 * Rewrites a support-library AAR to AndroidX with the Jetifier's default mapping, as the Android
 * build does for such a library.
 * Usage: java -cp <jetifier and its dependencies> Jetify.java in.aar out.aar
 */
public class Jetify {
  public static void main(String[] a) {
    Processor processor = Processor.Companion.createProcessor3(
        ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
    // Fewer than two arguments end in ArrayIndexOutOfBoundsException before any file is read.
    processor.transform2(Set.of(new FileMapping(new File(a[0]), new File(a[1]))), true, false);
  }
}
