/*
 * Marker event with no state, identified only by its class.
 */
package common.support.model.event;

public class PreVideoAdCloseEvent {

}
