package common.support.event;

/**
 * EventBus event asking the "me" page to open the expression maker.
 */
public class OpenDialogEvent {
}
