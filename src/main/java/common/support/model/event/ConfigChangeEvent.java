/*
 * Event class with no fields, so instances differ only by type and carry no data.
 */
package common.support.model.event;

public class ConfigChangeEvent {

}
