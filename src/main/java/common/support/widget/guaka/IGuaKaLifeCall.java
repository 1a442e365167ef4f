package common.support.widget.guaka;

/**
 * life call to host view
 *
 */
public interface IGuaKaLifeCall {
    /**
     * There are no default methods, so implementers override all three callbacks.
     */
    void onReusme();

    void onPause();

    void onStop();
}
