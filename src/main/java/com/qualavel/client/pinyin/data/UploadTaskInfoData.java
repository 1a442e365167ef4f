package com.qualavel.client.pinyin.data;

/**
 * How often the keyboard's task icon of one task was shown and clicked; kept as JSON and
 * uploaded with the task statistics.
 */
public class UploadTaskInfoData {
    public String taskId;
    public int showCount;
    public int jumpCount;

    public UploadTaskInfoData(String taskId, int showCount, int jumpCount) {
        this.taskId = taskId;
        this.showCount = showCount;
        this.jumpCount = jumpCount;
    }
}
