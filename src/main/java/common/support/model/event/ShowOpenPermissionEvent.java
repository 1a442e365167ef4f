package common.support.model.event;

/**
 * Posted when the background-start permission is missing; the main screen shows its hint again.
 */
public class ShowOpenPermissionEvent {
}
