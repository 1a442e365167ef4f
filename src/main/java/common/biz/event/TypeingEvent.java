/*
 * Event carrying a single typing count as a public long.
 */
package common.biz.event;

public class TypeingEvent {

    public long typingCount;

    public TypeingEvent(long typingCount){
        this.typingCount = typingCount;
    }
}
