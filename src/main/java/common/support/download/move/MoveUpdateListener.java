/*
 * Declares one no-argument callback for a cancel click.
 */
package common.support.download.move;

public interface MoveUpdateListener {

    void OnCancelClick();


}
