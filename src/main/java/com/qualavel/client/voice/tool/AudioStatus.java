package com.qualavel.client.voice.tool;

/**
 * States of the recorder: not set up, set up for a file, recording, stopped.
 */
public enum AudioStatus {
    STATUS_NO_READY,
    STATUS_READY,
    STATUS_START,
    STATUS_STOP
}
