package common.support.model.event;

/**
 * Posted after coins were received, so the main screen reloads its data.
 */
public class RefreshMainDataEvent {
}
