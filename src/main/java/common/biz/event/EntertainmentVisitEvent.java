/*
 * Carries no fields; subscribers react to the event type alone.
 */
package common.biz.event;

/**
 * 游戏"玩游戏赚金币"Tab 访问过。
 */
public class EntertainmentVisitEvent {
    public EntertainmentVisitEvent() {
    }
}
