package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Short stable keys for strings, such as request cache keys.
 */
public class HashUtil {

    /**
     * Lower-case MD5 hex of the UTF-8 bytes, 32 characters.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
