package com.qualavel.client.voice;

// 语音变声完成后抛出来的事件
public interface VoiceChangeStateListener {
    // 处理变声完成后的事件
    void onVoiceChange(String filePath, int voiceType);
}
