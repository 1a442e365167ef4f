package com.qualavel.client.pinyin.hw.config;

/**
 * A point of a handwritten stroke with the pen width there.
 */
public class ControllerPoint {
    public float x;
    public float y;
    public float width;

    public ControllerPoint() {
    }

    public ControllerPoint(float x, float y, float width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }
}
