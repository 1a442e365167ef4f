package common.support.model.event;

/**
 * Posted by the keyboard service when the device configuration changes.
 */
public class OnConfigurationChangeEvent {
}
