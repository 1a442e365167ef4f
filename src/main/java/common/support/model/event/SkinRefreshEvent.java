/*
 * Stateless event type that carries no payload, only its class.
 */
package common.support.model.event;

public class SkinRefreshEvent {

}
