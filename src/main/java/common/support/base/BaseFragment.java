package common.support.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId() once into mRootView and calls afterCreate. Lazy fragments (isLazy) get
 * loadData() when they are visible to the user, others as soon as their activity is created.
 * The first time the fragment is visible after each resume, trackDataShow() and
 * onFirstVisibleAfterResume() run.
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected View mRootView;
    /** Set once afterCreate has run; subclasses clear it after their first load. */
    protected boolean viewCreated;
    /** The last value given to setUserVisibleHint. */
    protected boolean userVisible = true;
    private boolean waitVisibleAfterResume;

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            afterCreate(savedInstanceState);
            viewCreated = true;
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isLazy() || userVisible) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && isViewLoaded()) {
            if (isLazy()) {
                loadData();
            }
            checkVisibleAfterResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        waitVisibleAfterResume = true;
        checkVisibleAfterResume();
    }

    private void checkVisibleAfterResume() {
        if (waitVisibleAfterResume && isResumed() && userVisible && !isHidden()) {
            waitVisibleAfterResume = false;
            trackDataShow();
            onFirstVisibleAfterResume();
        }
    }

    public boolean isLazy() {
        return false;
    }

    public void loadData() {
    }

    /** Reports that the page is shown; runs with onFirstVisibleAfterResume. */
    public void trackDataShow() {
    }

    public void onFirstVisibleAfterResume() {
    }

    public boolean isViewLoaded() {
        return mRootView != null;
    }
}
