// Small replacement of the Encryption library, written for this project.
package anywheresoftware.b4a.agraham.encryption;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Holder of MessageDigestWrapper. */
public class CipherWrapper {
    /** Message digests (MD5, SHA-1, ...) of java.security. */
    public static class MessageDigestWrapper {
        public byte[] GetMessageDigest(byte[] data, String algorithm) throws NoSuchAlgorithmException {
            return MessageDigest.getInstance(algorithm).digest(data);
        }
    }
}
