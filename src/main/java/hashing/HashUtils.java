package hashing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * One-way hashes for credentials: the value is hashed with SHA-256 salted by the SHA-256 of the
 * lower-cased salt (the login), so the same password gives another hash for another account.
 * Only the hash, Base64 without line breaks, is stored or sent.
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(String value, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(value.getBytes(StandardCharsets.UTF_8));
            byte[] hash = digest.digest(sha256(salt.toLowerCase(Locale.ROOT)));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(String value) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
    }
}
