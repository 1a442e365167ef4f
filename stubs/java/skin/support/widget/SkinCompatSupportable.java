/* Stand-in for Android-skin-support 3.x (not served): a view that redraws itself from SkinCompatResources when the skin changes. */
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
