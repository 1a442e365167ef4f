package common.support.model;

/**
 * Posted when the time of a special task was saved; the make-money page listens for it.
 */
public class TaskTimeSaveEvent {
}
