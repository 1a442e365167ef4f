/*
 * Event with public TaskInfo and int fields, which stay null and 0 until assigned.
 */
package common.support.model.event;

import common.support.model.TaskInfo;

public class PopWindowEvent {
    public TaskInfo taskInfo;
    public int goldTaskType;
}
