/*
 * Receives remove and click events, each passing the FloatingMagnetView concerned.
 */
package common.support.widget.floatview;

public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);

}
