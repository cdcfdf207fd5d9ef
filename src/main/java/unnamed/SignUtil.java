/*
 * Builds request signatures. sign concatenates key=value pairs in ascending key order with no
 * separators, appends the secret and returns the MD5 hex of the result.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignUtil {
    public static String md5(String string) {
        byte[] hash;
        try {
            // getBytes uses the platform default charset, so non-ASCII input depends on that
            // charset.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // Single-digit bytes are padded, e.g. 0x0a becomes "0a", giving 32 characters.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }


    public static String sign(Map<String, String> datas, String secret) {
        // Sorting fixes the order, e.g. {b=2, a=1} with secret s hashes "a=1b=2s".
        TreeMap<String, String> treeMap = new TreeMap<>(datas);
        Set<Map.Entry<String, String>> mapSet = treeMap.entrySet();
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry entry : mapSet) {
            stringBuilder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        String str = stringBuilder.append(secret).toString();
        return md5(str);
    }

}
