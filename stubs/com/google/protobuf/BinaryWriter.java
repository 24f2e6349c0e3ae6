package com.google.protobuf;

/**
 * Stand-in for protobuf's BinaryWriter: writes a message backwards, from its last byte to its
 * first, so that a length can be written once the bytes it counts are written.
 */
public class BinaryWriter {
    /**
     * protobuf's BinaryWriter is abstract and takes buffers in chunks from an allocator, while
     * this one grows a single array.
     */
    private byte[] buffer = new byte[64];
    private int start = buffer.length;

    public int getTotalBytesWritten() {
        return buffer.length - start;
    }

    /** Writes value as an unsigned varint, in front of what is written. */
    public void j(int value) {
        int size = 1;
        while ((value >>> (7 * size)) != 0 && size < 5) {
            size++;
        }
        if (start < size) {
            byte[] grown = new byte[buffer.length * 2 + size];
            int total = getTotalBytesWritten();
            System.arraycopy(buffer, start, grown, grown.length - total, total);
            buffer = grown;
            start = grown.length - total;
        }
        start -= size;
        for (int i = 0; i < size; i++) {
            int bits = (value >>> (7 * i)) & 0x7F;
            buffer[start + i] = (byte) (i < size - 1 ? bits | 0x80 : bits);
        }
    }

    public void writeTag(int fieldNumber, int wireType) {
        j((fieldNumber << 3) | wireType);
    }
}
