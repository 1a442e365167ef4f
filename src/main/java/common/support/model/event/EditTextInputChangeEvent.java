/*
 * Marker class with no members that conveys nothing beyond its own type.
 */
package common.support.model.event;

public class EditTextInputChangeEvent {

}
