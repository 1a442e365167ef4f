/*
 * Empty event type with no state, so every instance carries the same information.
 */
package common.support.model.event;

public class DialogDismissEvent {

}
