/*
 * Static bounds and byte-range checks used by ByteString's substring and rangeEquals.
 */
package io.bytes;

public final class Util {
    
    // Throws when [offset, offset + byteCount) does not lie within [0, size).
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // ORing offset and byteCount is negative when either is; comparing size - offset avoids
        // the overflow offset + byteCount could hit.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    "size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
    
    public static boolean arrayRangeEquals(byte[] a, int aOffset, byte[] b, int bOffset,
            int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }
}
