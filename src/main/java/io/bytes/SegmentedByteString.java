/*
 * Represents the first byteCount bytes of a Buffer as a view over its segment arrays, without
 * copying them. segments holds each segment's data array; directory maps it, its first half giving
 * cumulative end offsets and its second half each segment's start index within its array. Byte
 * lookups and range comparisons find the right segment with segment(), a binary search over those
 * end offsets, while text, digest, substring and toString first flatten all bytes through
 * toByteString().
 */
package io.bytes;

import java.util.Arrays;

/**
 * A byte string made of the segments of a buffer. The segments are shared with the buffer
 * and must not be modified.
 */
public final class SegmentedByteString extends ByteString {
    
    // The directory holds the end offset of each segment, followed by the start position of each segment.
    public transient final byte[][] segments;
    public transient final int[] directory;
    
    /**
     * Makes two passes over the buffer's linked segments: the first counts how many are needed to
     * cover byteCount, the second fills segments and directory. Each covered segment is flagged
     * shared before its array is kept here.
     */
    public SegmentedByteString(Buffer buffer, int byteCount) {
        // No flat array is passed up; bytes are read through segments and directory instead.
        super(null);
        int offset = 0;
        int segmentsCount = 0;
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);
        Segment s = buffer.head;
        while (offset < byteCount) {
            // An empty segment would leave offset unchanged and produce two equal end offsets in
            // directory, which segment()'s search cannot tell apart.
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            offset += (s.limit - s.pos);
            segmentsCount++;
            s = s.next;
        }
        segments = new byte[segmentsCount][];
        directory = new int[segmentsCount * 2];
        
        offset = 0;
        int segmentIndex = 0;
        s = buffer.head;
        // Example: readable lengths 5, 8 and 4 with byteCount 10 give two segments, end offsets 5
        // and 10 (clamped from 13); the third segment is never reached.
        while (offset < byteCount) {
            segments[segmentIndex] = s.data;
            offset += (s.limit - s.pos);
            // Clamp offset to byteCount.
            if (offset > byteCount) {
                offset = byteCount;
            }
            directory[segmentIndex] = offset;
            directory[segmentIndex + segments.length] = s.pos;
            s.shared = true;
            segmentIndex++;
            s = s.next;
        }
    }
    
    /**
     * Each call copies all bytes into a new flat ByteString and delegates to it.
     */
    @Override
    public String utf8() {
        return toByteString().utf8();
    }
    
    @Override
    public String base64() {
        return toByteString().base64();
    }
    
    @Override
    public String hex() {
        return toByteString().hex();
    }
    
    @Override
    public ByteString md5() {
        return toByteString().md5();
    }
    
    @Override
    public ByteString sha1() {
        return toByteString().sha1();
    }
    
    @Override
    public ByteString sha256() {
        return toByteString().sha256();
    }
    
    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        // Flattening first means every substring copies the whole string.
        return toByteString().substring(beginIndex, endIndex);
    }
    
    @Override
    public byte getByte(int pos) {
        // Checks pos against size(), then subtracts the start offset of pos's segment and adds
        // that segment's start index in its array. Example: directory [5, 10, 2, 0] and pos 7 give
        // segment 1, offset 7 − 5 = 2, array index 2 + 0 = 2.
        Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
        int segment = segment(pos);
        int segOffset = segment == 0 ? 0 : directory[segment - 1];
        int posWithinSegment = pos - segOffset;
        return segments[segment][posWithinSegment + directory[segments.length + segment]];
    }
    
    @Override
    public int size() {
        return directory[segments.length - 1];
    }
    
    // Copies the bytes of all segments into one array.
    @Override
    public byte[] toByteArray() {
        byte[] result = new byte[directory[segments.length - 1]];
        int pos = 0;
        for (int segment = 0, count = segments.length; segment < count; segment++) {
            int segmentPos = directory[count + segment];
            int limit = directory[segment];
            // limit − pos is this segment's byte count, since pos is where the previous segment
            // ended.
            System.arraycopy(segments[segment], segmentPos, result, pos, limit - pos);
            pos = limit;
        }
        return result;
    }
    
    /**
     * Appends new Segment objects that point at the same arrays to the target buffer's circular
     * list, so no bytes are copied; a first segment into an empty buffer links to itself as prev
     * and next.
     */
    @Override
    public void write(Buffer buffer) {
        int pos = 0;
        for (int segment = 0, count = segments.length; segment < count; segment++) {
            int segmentPos = directory[count + segment];
            int limit = directory[segment];
            // The new segment covers segmentPos up to segmentPos plus this segment's byte count,
            // limit − pos.
            Segment s = new Segment(segments[segment], segmentPos, segmentPos + limit - pos);
            if (buffer.head == null) {
                buffer.head = (s.prev = (s.next = s));
            } else {
                buffer.head.prev.push(s);
            }
            pos = limit;
        }
        // After the loop pos equals size(), the number of bytes appended.
        buffer.size += pos;
    }
    
    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // Returns false rather than throwing when the range runs past size().
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }
        for (int segment = segment(offset); byteCount > 0; segment++) {
            int segOffset = segment == 0 ? 0 : directory[segment - 1];
            int posWithinSegment = offset - segOffset;
            int segmentPos = directory[segments.length + segment];
            int segDataLimit = directory[segment] - segOffset + segOffset;
            // segDataLimit − offset is what remains of this segment from offset. Example: end
            // offsets [5, 10], offset 3, byteCount 4 compare 2 bytes in segment 0, then 2 in
            // segment 1.
            int segTestLength = Math.min(byteCount, segDataLimit - offset);
            if (!other.rangeEquals(otherOffset, segments[segment],
                    posWithinSegment + segmentPos, segTestLength)) {
                return false;
            }
            offset += segTestLength;
            otherOffset += segTestLength;
            byteCount -= segTestLength;
        }
        return true;
    }
    
    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Both ranges are checked here, so an overflow on either side yields false instead of an
        // exception.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0
                || otherOffset > other.length - byteCount) {
            return false;
        }
        for (int segment = segment(offset); byteCount > 0; segment++) {
            int segOffset = segment == 0 ? 0 : directory[segment - 1];
            int posWithinSegment = offset - segOffset;
            int segmentPos = directory[segments.length + segment];
            int segDataLimit = directory[segment] - segOffset + segOffset;
            int segTestLength = Math.min(byteCount, segDataLimit - offset);
            if (!Util.arrayRangeEquals(segments[segment], posWithinSegment + segmentPos, other,
                    otherOffset, segTestLength)) {
                return false;
            }
            offset += segTestLength;
            otherOffset += segTestLength;
            byteCount -= segTestLength;
        }
        return true;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            // Sizes are compared first so the range check covers every byte of both.
            return that.size() == size() && rangeEquals(0, that, 0, size());
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        int result = hashCode;
        // A stored 0 means not yet computed, so a string whose hash really is 0 is recomputed on
        // each call.
        if (result != 0) {
            return result;
        }
        result = 1;
        int offset = 0;
        for (int segment = 0, count = segments.length; segment < count; segment++) {
            byte[] segmentData = segments[segment];
            int segmentPos = directory[count + segment];
            int nextOffset = directory[segment];
            // Folds each byte in order into a 31-based rolling hash started at 1, reading each
            // segment from its start index for its byte count.
            for (int i = segmentPos, limit = segmentPos + (nextOffset - offset);
                 i < limit; i++) {
                result = (31 * result) + segmentData[i];
            }
            offset = nextOffset;
        }
        hashCode = result;
        return result;
    }
    
    @Override
    public String toString() {
        return toByteString().toString();
    }
    
    // Returns the segment containing the byte at offset.
    public final int segment(int offset) {
        // Searches the end offsets for offset + 1: a hit is the segment whose last byte is at
        // offset; otherwise ~result is the insertion point, the first segment ending past offset.
        // Example: ends [5, 10], offset 4 finds 5 at index 0, offset 5 searches 6 and gets 1.
        int result = Arrays.binarySearch(directory, 0, segments.length, offset + 1);
        return result >= 0 ? result : ~result;
    }
    
    public final ByteString toByteString() {
        return new ByteString(toByteArray());
    }
}
