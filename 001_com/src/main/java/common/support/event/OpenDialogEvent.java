package common.support.event;

/**
 * Asks the "me" page to open the expression-making dialog.
 */
public class OpenDialogEvent {
}
