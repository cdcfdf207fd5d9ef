/*
 * Returns the lowercase hex SHA-1 of a string's UTF-8 bytes, or null for empty input or any
 * failure.
 */
package unnamed;

import java.security.MessageDigest;

public final class Sha1Util {

    public static String sha1(String sourceText) {
        try {
            if (StringChecker.isEmpty(sourceText)) {
                return null;
            }

            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(sourceText.getBytes("UTF-8"));
            byte[] resultBytes = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < resultBytes.length; i++) {
                // %02x keeps leading zeros, e.g. byte 0x0a gives "0a", so the 20-byte digest
                // always yields 40 characters.
                sb.append(String.format("%02x", resultBytes[i]));
            }

            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
