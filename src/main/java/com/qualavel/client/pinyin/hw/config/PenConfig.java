package com.qualavel.client.pinyin.hw.config;

/**
 * Pen widths of the handwriting pad, in dp, and the one in use.
 */
public class PenConfig {
    public static final int[] PEN_SIZES = {3, 5, 7, 9, 12};
    public static int PAINT_SIZE_LEVEL = 2;
}
