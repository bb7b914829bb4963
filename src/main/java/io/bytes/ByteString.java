package io.bytes;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

/**
 * An immutable sequence of bytes.
 */
public class ByteString {
    
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    
    final byte[] data;
    // Zero until hashCode() computes and caches the hash.
    transient int hashCode;
    
    /**
     * Keeps the array without copying it, so the caller must not modify it afterwards.
     */
    public ByteString(byte[] data) {
        this.data = data;
    }
    
    // The bytes decoded as UTF-8.
    public String utf8() {
        return new String(data, StandardCharsets.UTF_8);
    }
    
    // Base64 with padding.
    public String base64() {
        return Base64.getEncoder().encodeToString(data);
    }
    
    // Lowercase hex, two digits per byte.
    public String hex() {
        char[] result = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            result[2 * i] = HEX_DIGITS[(data[i] >> 4) & 0xf];
            result[2 * i + 1] = HEX_DIGITS[data[i] & 0xf];
        }
        return new String(result);
    }
    
    public ByteString md5() {
        return digest("MD5");
    }
    
    public ByteString sha1() {
        return digest("SHA-1");
    }
    
    public ByteString sha256() {
        return digest("SHA-256");
    }
    
    private ByteString digest(String algorithm) {
        try {
            return new ByteString(MessageDigest.getInstance(algorithm).digest(data));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5, SHA-1 and SHA-256.
            throw new AssertionError(e);
        }
    }
    
    public ByteString substring(int beginIndex, int endIndex) {
        Util.checkOffsetAndCount(data.length, beginIndex, endIndex - beginIndex);
        return new ByteString(Arrays.copyOfRange(data, beginIndex, endIndex));
    }
    
    public byte getByte(int pos) {
        return data[pos];
    }
    
    public int size() {
        return data.length;
    }
    
    // A copy of the bytes.
    public byte[] toByteArray() {
        return data.clone();
    }
    
    /**
     * Appends the bytes to buffer as one segment sharing this string's array. Nothing is added
     * for an empty string, since a buffer holds no empty segments.
     */
    public void write(Buffer buffer) {
        if (data.length == 0) {
            return;
        }
        Segment s = new Segment(data, 0, data.length);
        if (buffer.head == null) {
            buffer.head = (s.prev = (s.next = s));
        } else {
            buffer.head.prev.push(s);
        }
        buffer.size += data.length;
    }
    
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        return other.rangeEquals(otherOffset, data, offset, byteCount);
    }
    
    // Either range out of bounds yields false.
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        return offset >= 0 && offset <= data.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            return that.size() == data.length && that.rangeEquals(0, data, 0, data.length);
        }
        return false;
    }
    
    // Arrays.hashCode of the bytes, which SegmentedByteString computes the same way.
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = Arrays.hashCode(data);
            hashCode = result;
        }
        return result;
    }
    
    @Override
    public String toString() {
        return "[size=" + data.length + " hex=" + hex() + "]";
    }
}
