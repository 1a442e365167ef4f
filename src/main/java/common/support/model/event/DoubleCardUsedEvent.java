/*
 * Event type with no fields or methods beyond those inherited from Object.
 */
package common.support.model.event;

public class DoubleCardUsedEvent {
}
