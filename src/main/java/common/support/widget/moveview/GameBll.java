package common.support.widget.moveview;

/**
 * Logic of a move-view game. The dialogs that hold one only ever stop it, and nothing in the app
 * starts a game, so there is no running state to end: stop() is safe at any time and does nothing.
 */
public class GameBll {

    public void stop() {
    }
}
