package common.support.base;

/**
 * Marker of the views a BasePresenter drives.
 */
public interface IBaseView {
}
