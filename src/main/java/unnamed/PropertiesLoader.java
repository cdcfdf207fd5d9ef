/*
 * Reads properties files from the classpath and keeps one Properties object per path. The default
 * file is loaded when the class initializes, and getProperty reads only from that file.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class PropertiesLoader {
  public static HashMap<String, Properties> propertiesCache = new HashMap<>();
  /**
   * This must stay below propertiesCache, because loadProperties uses the cache during class
   * initialization.
   */
  public static Properties defaultProperties = loadProperties("/assets/app_info.properties");

  public static String getProperty(String key, String defValue) {
    if (defaultProperties != null) {
      String value = defaultProperties.getProperty(key);
      // A key that is missing or has an empty value falls back to defValue.
      if (StringUtils.isNotEmpty(value)) {
        return value;
      }
    }
    return defValue;
  }

  public static Properties loadProperties(String path) {
    Properties prop = propertiesCache.get(path);
    synchronized (propertiesCache) {
      if (prop == null) {
        synchronized (propertiesCache) {
          // readProperties never returns null, so a missing or unreadable file is cached as an
          // empty Properties and is not read again.
          prop = readProperties(path);
          propertiesCache.put(path, prop);
        }
      }
    }
    return prop;
  }

  public static Properties readProperties(String propFilePath) {
    Properties props = new Properties();
    if (StringUtils.isNotEmpty(propFilePath)) {
      InputStream configFile = PropertiesLoader.class.getResourceAsStream(propFilePath);
      try {
        if (configFile != null) {
          props.load(configFile);
        }
      } catch (IOException ex) {
        ex.printStackTrace();
      } finally {
        try {
          if (configFile != null) {
            configFile.close();
          }
        } catch (IOException ex) {
          ex.printStackTrace();
        }
      }
    }
    return props;
  }
}
