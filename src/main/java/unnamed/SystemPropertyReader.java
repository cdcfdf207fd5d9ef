/*
 * Reads an Android system property by reflectively calling SystemProperties.get(String). It
 * returns null when the reflective call fails.
 */
package unnamed;

public class SystemPropertyReader {

    public static String getSystemProperty(String name) {
        ReflectResult result = ClassProvider.on("android.os.SystemProperties")
                .method("get", String.class).invoke(new Object[]{name});
        return result.success ? (String) result.value : null;
    }

}
