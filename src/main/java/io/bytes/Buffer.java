package io.bytes;

/**
 * Bytes held in a circular list of segments. head is the first segment and head.prev the last;
 * head is null when the buffer is empty.
 */
public final class Buffer {
    
    public Segment head;
    public long size;
}
