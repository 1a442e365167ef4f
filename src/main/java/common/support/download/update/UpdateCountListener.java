package common.support.download.update;

/**
 * Callbacks from the update and task-download dialogs.
 */
public interface UpdateCountListener {

    /**
     * The user asks for the reward of a download task: the task code and the event id.
     */
    void receiverCoin(String taskCode, String eventId);

    /**
     * The dialog's button or close button was used; true when the caller may go on.
     */
    void reportUpload(boolean success);
}
