// Small replacement of the ByteConverter library, written for this project.
package anywheresoftware.b4a.agraham.byteconverter;

/** Conversions of byte arrays. */
public class ByteConverter {
    /** The bytes as upper case hexadecimal digits, two a byte. */
    public String HexFromBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }
}
