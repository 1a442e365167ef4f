/*
 * Carries no fields; its type alone forms the typing-count signal.
 */
package common.biz.event;

/**
 * 打字计数事件
 */
public class TypeingCountTreeEvent {
    public TypeingCountTreeEvent() {
    }
}
