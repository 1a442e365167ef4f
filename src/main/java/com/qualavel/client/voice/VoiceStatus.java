package com.qualavel.client.voice;

/**
 * 变声录制状态
 */
public interface VoiceStatus {
    //准备就绪
    int voice_ready = 0;
    //录制中
    int voice_recording = 1;
    //处理中
    int voice_processing = 2;
    //输出
    int voice_out = 3;
    //发送
    int voice_send = 4;
}
