/*
 * Tests SegmentedByteString, a ByteString over a Buffer's ring of segments cut at byteCount,
 * against a contiguous ByteString of the same bytes. buffer() links the ring by hand and starts
 * each segment at a different array offset, so every index must be counted from the segment's pos.
 * segmented() holds "abc", "defgh" and "ijklmnop" with byteCount 11, leaving three bytes past the
 * end that reads, comparisons and writes must ignore.
 */
package io.bytes;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Test;

public class SegmentedByteStringTest {

    private static final byte[] TEXT = bytes("abcdefghijk");

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    // Part i starts at array position 2, 1, 0, 2, ... after filler bytes.
    private static Buffer buffer(String... parts) {
        Buffer buffer = new Buffer();
        for (int i = 0; i < parts.length; i++) {
            int pos = 2 - i % 3;
            byte[] data = bytes("xx".substring(0, pos) + parts[i]);
            // Limit is the array length, so each segment holds exactly its part after the filler.
            Segment s = new Segment(data, pos, data.length);
            if (buffer.head == null) {
                // The first segment points to itself both ways, a ring of one.
                buffer.head = s.next = s.prev = s;
            } else {
                // head.prev is the tail, so pushing after it appends at the end of the ring.
                buffer.head.prev.push(s);
            }
            // Size counts only part bytes, never the filler before them.
            buffer.size += parts[i].length();
        }
        return buffer;
    }

    // The last segment, "ijklmnop", runs past byteCount 11.
    private static SegmentedByteString segmented() {
        return new SegmentedByteString(buffer("abc", "defgh", "ijklmnop"), 11);
    }

    @Test
    public void readsEachByteAndEqualsByteStringOfSameBytes() {
        SegmentedByteString s = segmented();
        ByteString plain = new ByteString(TEXT);
        assertEquals(11, s.size());
        for (int i = 0; i < TEXT.length; i++) {
            assertEquals(TEXT[i], s.getByte(i));
        }
        // A negative index throws rather than reading filler or another segment.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> s.getByte(-1));
        assertArrayEquals(TEXT, s.toByteArray());
        // Equality is checked both ways and hash codes must match, so the two kinds can stand in
        // for each other as keys.
        assertEquals(plain, s);
        assertEquals(s, plain);
        assertEquals(plain.hashCode(), s.hashCode());
        assertNotEquals(s, new ByteString(bytes("abcdefghijX")));
    }

    @Test
    public void comparesRangesAcrossSegmentBorders() {
        SegmentedByteString s = segmented();
        // From offset 1, nine bytes take "bc" from the first segment, "defgh" from the second and
        // "ij" from the third.
        assertTrue(s.rangeEquals(1, bytes("bcdefghij"), 0, 9));
        // Offset 1 in the other string skips its leading "-".
        assertTrue(s.rangeEquals(2, new ByteString(bytes("-cdefghi")), 1, 7));
        assertFalse(s.rangeEquals(0, bytes("abcdeXgh"), 0, 8));
        assertFalse(s.rangeEquals(4, new ByteString(bytes("efghiX")), 0, 6));
        // The last segment holds "l" at 11, but it lies past the end of the string.
        assertFalse(s.rangeEquals(8, bytes("ijkl"), 0, 4));
        assertFalse(s.rangeEquals(8, new ByteString(bytes("ijkl")), 0, 4));
        // A negative offset gives false rather than an exception.
        assertFalse(s.rangeEquals(-1, TEXT, 0, 2));
        // Other offset 1 plus 3 bytes needs 4 bytes, but "-ab" has 3, so the range fails.
        assertFalse(s.rangeEquals(0, bytes("-ab"), 1, 3));
    }

    @Test
    public void encodesAndDigestsLikeTheContiguousBytes() throws Exception {
        SegmentedByteString s = segmented();
        assertEquals("abcdefghijk", s.utf8());
        assertEquals(Base64.getEncoder().encodeToString(TEXT), s.base64());
        // Hex output is lower case.
        assertEquals("6162636465666768696a6b", s.hex());
        assertEquals(new ByteString(MessageDigest.getInstance("MD5").digest(TEXT)), s.md5());
        assertEquals(new ByteString(MessageDigest.getInstance("SHA-1").digest(TEXT)), s.sha1());
        assertEquals(new ByteString(MessageDigest.getInstance("SHA-256").digest(TEXT)), s.sha256());
        // End is exclusive: (2, 7) gives "c" from the first segment and "defg" from the second.
        assertEquals(new ByteString(bytes("cdefg")), s.substring(2, 7));
        assertEquals(new ByteString(TEXT).toString(), s.toString());
    }

    @Test
    public void writesItselfIntoAnotherBuffer() {
        Buffer out = new Buffer();
        segmented().write(out);
        // Writing twice gives 22 bytes only if each write stops at byteCount; the trailing "lmnop"
        // must not be copied.
        segmented().write(out);
        assertEquals(22, out.size);
        StringBuilder read = new StringBuilder();
        Segment s = out.head;
        // Walks the output ring once, from head until it comes back to head.
        do {
            read.append(new String(s.data, s.pos, s.limit - s.pos, StandardCharsets.UTF_8));
            s = s.next;
        } while (s != out.head);
        assertEquals("abcdefghijkabcdefghijk", read.toString());
    }

    @Test
    public void rejectsEmptySegmentBeforeByteCount() {
        // An empty segment reached before byteCount is used up fails an assertion.
        assertThrows(AssertionError.class,
                () -> new SegmentedByteString(buffer("abc", "", "def"), 4));
        // An empty segment after the count is already met is accepted.
        assertEquals(3, new SegmentedByteString(buffer("abc", ""), 3).size());
        // A byteCount larger than the buffer holds runs off the segments and throws.
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> new SegmentedByteString(buffer("abc"), 4));
    }
}
