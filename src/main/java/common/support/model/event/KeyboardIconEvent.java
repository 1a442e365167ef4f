package common.support.model.event;

/**
 * Posted (sticky) when a task icon on the keyboard is clicked; the make-money tab handles it by
 * task type: "1" typing coins, "2"/"6" video reward, "3" open jumpUrl, "5" sign-up.
 */
public class KeyboardIconEvent {
    private String taskType;
    private String taskId;
    private String jumpUrl;
    private int source;

    public KeyboardIconEvent(String taskType, int source) {
        this.taskType = taskType;
        this.source = source;
    }

    public KeyboardIconEvent(String taskType, String taskId, String jumpUrl, int source) {
        this.taskType = taskType;
        this.taskId = taskId;
        this.jumpUrl = jumpUrl;
        this.source = source;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getSource() {
        return source;
    }
}
