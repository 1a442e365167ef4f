/* Stand-in for Android-skin-support 3.x (not served): told when the skin changes. */
package skin.support.observe;

public interface SkinObserver {
    void updateSkin(SkinObservable observable, Object arg);
}
