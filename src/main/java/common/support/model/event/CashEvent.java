/*
 * Empty marker event that carries no data, only its type.
 */
package common.support.model.event;

public class CashEvent {

}
