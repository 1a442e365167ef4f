/*
 * Hosts the video feed inside the home tab. Once the lazy layout exists, it attaches the
 * coin-timer overlay to the layout, adds a FeedContainerFragment as a child, and then passes
 * visibility and lifecycle calls on to that child by hand. When the tab becomes visible on a
 * non-Wi-Fi connection, it shows a data-usage warning until the user taps its button.
 */
package com.qualavel.client.fast.home.shortvieo;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.video.detail.FeedContainerFragment;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.qualavel.client.fast.R;

import common.biz.cointimer.CoinTimerManager;
import common.support.base.BaseApp;
import common.support.base.BaseFragment;
import common.support.utils.CountUtil;
import common.support.widget.dialog.PublicDialogUtils;

public class ShortXVideoFragment extends BaseFragment {
    /**
     * Stays null until afterCreate succeeds, which is why every forwarding method checks it first.
     */
    FeedContainerFragment feedContainerFragment;

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short_x_v;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        try {
            ViewGroup parent = (ViewGroup) mRootView.findViewById(R.id.constrLayoutVideo);
            // Attaching the timer view to the parent layout here lets the feed's status callbacks
            // show and hide it over the video area.
            CoinTimerManager.getInstance().attachParentView(parent);
            feedContainerFragment = new FeedContainerFragment();
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            beginTransaction.add(R.id.videoFragment, feedContainerFragment);
            // commitAllowingStateLoss lets the child be added even after the host state has been
            // saved; the trade-off is that the child may not be restored with that state.
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (feedContainerFragment != null) {
            // The child does not get visibility changes on its own, so they are passed on here.
            feedContainerFragment.setUserVisibleHint(isVisibleToUser);
        }
        if (isVisibleToUser) {
            showNetWorkRemind();

        }
    }

    /**
     * 视频弹网络提醒
     */
    public void showNetWorkRemind() {
        // The app-wide shortVideoTip flag is set only when the button is tapped. Until then, the
        // warning returns each time the tab becomes visible on mobile data.
        if (BaseApp.getContext().shortVideoTip)
            return;
        // Checked so the dialog is not built after the fragment has been detached from its
        // activity.
        if (getActivity() == null) {
            return;
        }
        if (NetworkUtil.isConnectButNotWifi(BaseApp.getContext())) {
            PublicDialogUtils.getInstance().showOneButtonAlertDialog("当前网络非WIFI场景，请小心流量超出", "", getActivity(), "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseApp.getContext().shortVideoTip = true;
                    PublicDialogUtils.getInstance().dismissDialog();
                    CountUtil.doClick(98, 1617);
                }
            });
            CountUtil.doShow(98, 1618);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (feedContainerFragment != null) {
            feedContainerFragment.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (feedContainerFragment != null) {
            feedContainerFragment.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        // Passed on before super, so the child tears down its views while the parent's view still
        // exists.
        if (feedContainerFragment != null) {
            feedContainerFragment.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Here the order is reversed from onDestroyView: the parent is destroyed first, and then
        // the child's onDestroy is called.
        super.onDestroy();
        if (feedContainerFragment != null) {
            feedContainerFragment.onDestroy();
        }
    }
}
