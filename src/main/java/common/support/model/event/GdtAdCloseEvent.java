/*
 * Empty event class with no fields and no methods, only a distinct type.
 */
package common.support.model.event;

public class GdtAdCloseEvent {

}
