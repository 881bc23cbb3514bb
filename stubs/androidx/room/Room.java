// Stand-in for the Room runtime (see RoomDatabase): builders and the generated implementation lookup.
package androidx.room;

import android.content.Context;

/**
 * Appends the suffix to getName, so nested class names keep '$' where Room uses '_'.
 */
public class Room {
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new RoomDatabase.Builder<>(context, klass, name);
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> inMemoryDatabaseBuilder(Context context, Class<T> klass) {
        return new RoomDatabase.Builder<>(context, klass, null);
    }

    @SuppressWarnings("unchecked")
    static <T> T getGeneratedImplementation(Class<?> klass, String suffix) {
        String implName = klass.getName() + suffix;
        try {
            return (T) Class.forName(implName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create an instance of " + implName, e);
        }
    }
}
