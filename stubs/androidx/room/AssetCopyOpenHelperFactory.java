// Stand-in for the Room runtime (see RoomDatabase): createFromAsset copies a prepackaged database
// from the app's assets before the first open of a file that does not exist yet.
package androidx.room;

import android.content.Context;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the asset into a missing database file, then delegates; unlike Room's copy helper, no
 * temporary file or version check is used.
 */
final class AssetCopyOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    private final Context context;
    private final String assetPath;
    private final SupportSQLiteOpenHelper.Factory delegate;

    AssetCopyOpenHelperFactory(Context context, String assetPath, SupportSQLiteOpenHelper.Factory delegate) {
        this.context = context;
        this.assetPath = assetPath;
        this.delegate = delegate;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        File file = context.getDatabasePath(configuration.name);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (IOException e) {
                throw new RuntimeException("Unable to copy database file from asset " + assetPath, e);
            }
        }
        return delegate.create(configuration);
    }
}
