/*
 * Callback that receives the result of a trial-mode lookup.
 */
package common.support.helper;

public interface ITrialModeL {
    void onGetTrialMode(boolean isTrialMode);
}
