/*
 * Wraps a short, int or long and turns it into a byte array through toBytes, with one subclass per
 * width. Each subclass allocates a ByteBuffer of exactly 2, 4 or 8 bytes, writes its value and
 * returns the buffer's backing array.
 */
package com.torvenix.shahe.vook.memory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class MemoryValue {
    public enum ValueType {
        INT2, INT4, INT8;
    }
    /**
     * This order is shared by all subclasses and puts the most significant byte first, so
     * IntValue(1) yields 00 00 00 01.
     */
    private static final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    public static class ShortValue extends MemoryValue {
        private short value;

        public ShortValue(short value) {
            this.value = value;
        }

        @Override
        public byte[] toBytes() {
            return ByteBuffer.allocate(2).putShort(value).order(byteOrder).array();
        }
    }

    public static class IntValue extends MemoryValue {
        private int value;

        public IntValue(int value) {
            this.value = value;
        }

        @Override
        public byte[] toBytes() {
            return ByteBuffer.allocate(4).order(byteOrder).putInt(value).array();
        }
    }

    public static class LongValue extends MemoryValue {
        private long value;

        public LongValue(long value) {
            this.value = value;
        }

        @Override
        public byte[] toBytes() {
            return ByteBuffer.allocate(8).order(byteOrder).putLong(value).array();
        }
    }

    public abstract byte[] toBytes();

}
