package io.bytes;

/**
 * A slice data[pos, limit) of a byte array, linked into a buffer's circular list of segments.
 */
public final class Segment {
    
    public final byte[] data;
    public int pos;
    public int limit;
    // True when data is also referenced elsewhere, so its bytes must not be modified.
    public boolean shared;
    public Segment next;
    public Segment prev;
    
    /**
     * Wraps the array without copying it. The array may be referenced elsewhere, so the segment
     * starts shared.
     */
    public Segment(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = true;
    }
    
    // Links segment right after this one in the circular list and returns it.
    public Segment push(Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }
}
