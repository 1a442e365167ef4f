/*
 * Acts as a presenter Fragment that builds a page from a model controller and a view object, then
 * switches between the page content and a tip view as the controller's status changes. onCreate
 * obtains the controller from a saved Bundle, the Fragment arguments or the host Intent extras,
 * and otherwise builds one from the Intent's data Uri. onCreateView inflates a base layout, asks
 * the subclass for the view and registers as the controller's observer. Model callbacks pass
 * through ModelEventHandler to the main thread, where showView chooses what to display. A failure
 * at any of these steps calls back(), which removes this Fragment.
 */
package com.norvarel.qukan.mvp.imp;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvarel.qukan.common.R;
import com.norvarel.qukan.mvp.Model;
import com.norvarel.qukan.mvp.TipViewBuilder;

import java.lang.ref.WeakReference;

/**
 * MVP框架中P层的基本实现类
 * 1.实现了viewState的保存与恢复：用于Fragment意外销毁恢复时
 * 2.实现了ModelState变化的处理：用于刷新界面显示
 *
 * */
public abstract class BasePresenter<V extends BaseView, MC extends BaseModelCtrl> extends Fragment
        implements Model.ModelObserver {
    /** ModelCtrl的序列化Key */
    public static final String PAGE_MODEL = BasePresenter.class.getName() + ".Page.Model";

    /** UI管理，实现真实UI显示和事件监听的处理 */
    V view;
    /** Model管理，实现页面数据获取功能 */
    MC modelCtrl;
    /** Model状态变更通知处理类 */
    private ModelEventHandler modelEventHandler;

    /**
     * Created in onCreateView from the host Activity. showView uses it to build the tips shown for
     * statuses 1, 12, 13 and 14, and passes this presenter as the second argument for the last
     * two.
     */
    private TipViewBuilder tipsViewBuilder;
    /** Model不同状态TipsUI控件容器 */
    private ViewGroup tipsViewGroup;
    /** 页面内容View */
    private View contentView;
    /** 布尔标志标记是否调用过{@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}*/
    private boolean viewCreated;


    public V getMVPView() {
        return view;
    }

    public MC getModelCtrl() {
        return modelCtrl;
    }

    /**
     * Looks for the controller in three places in order: the restored Bundle, then getArguments(),
     * then the Activity's Intent extras. It takes the first that holds PAGE_MODEL, and only when
     * none does is a fresh controller made from the Intent data Uri.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (savedInstanceState == null || !savedInstanceState.containsKey(PAGE_MODEL)) {
                savedInstanceState = getArguments();
            }

            if (savedInstanceState == null || !savedInstanceState.containsKey(PAGE_MODEL)) {
                savedInstanceState = getActivity().getIntent().getExtras();
            }

            if (savedInstanceState != null && savedInstanceState.containsKey(PAGE_MODEL)) {
                restoreViewState(savedInstanceState);
            } else {
                Uri data = getActivity().getIntent().getData();
                modelCtrl = createModelCtrl(data);
            }
        } catch (Exception e) {
            // Any exception from restoring or creating the controller removes the page. Returning
            // early leaves modelEventHandler null, so later onDataChanged and onStatusChanged
            // calls are dropped.
            e.printStackTrace();
            back();//页面创建错误不再进入
            return;
        }

        // Built on the thread running onCreate, so queued messages are delivered on that thread's
        // Looper.
        modelEventHandler = new ModelEventHandler(this);
    }

    /**
     * Returns null and removes the page when the controller is missing or invalid, when the
     * subclass gives no view, or when the view produces no content.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isInvalid()) {
            back();//页面创建错误不再进入
            return null;
        }

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_base, container, false);
        tipsViewGroup = (ViewGroup) rootView.findViewById(R.id.fragment_base_tip);

        view = createPageView();
        if (view == null) {
            back();//页面创建错误不再进入
            return null;
        }

        contentView = view.createView(inflater, container);
        if (contentView == null) {
            back();//页面创建错误不再进入
            return null;
        }

        // The content goes in at index 0, before the tip container, and takes the container's
        // layout params, so showTipView only has to toggle which of the two is visible.
        rootView.addView(contentView, 0, tipsViewGroup.getLayoutParams());
        view.bindViews(contentView);
        viewCreated = true;

        modelCtrl.registerModelObserver(this);
        viewCreated = true;
        tipsViewBuilder = new TipViewBuilder(checkActivity());
        return rootView;
    }

    /**
     * Clears viewCreated first so any later showView or showTipView call returns early, then tears
     * down the view and the controller.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;//此布尔值有其他类true，那其他类应该为viewCreated值true时做自己事情
        view.onViewDestroy();
        modelCtrl.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        saveViewState(outState);
        super.onSaveInstanceState(outState);
    }

    /** 保存当前页面使用的数据，恢复时需要使用 */
    void saveViewState(Bundle outState) {
        // With no controller nothing is written, so onCreate will build a new one. With no view,
        // only the controller is stored. The view writes both into the controller's extras, which
        // restoreViewState hands back to it, and into outState.
        if (modelCtrl == null) return;
        outState.putParcelable(PAGE_MODEL, modelCtrl);
        if (view == null) return;
        view.saveViewState(modelCtrl.getExtras());
        view.saveViewState(outState);
    }

    /** 恢复页面显示数据 */
    void restoreViewState(Bundle savedInstanceState) {
        // Passes the parcelled controller through the subclass's reuseModel, marks the result as
        // restored, and gives its extras back to the view.
        MC model = savedInstanceState.getParcelable(PAGE_MODEL);
        modelCtrl = reuseModel(model);
        modelCtrl.setRestored();
        view.restoreViewState(modelCtrl.getExtras());
    }

    /**
     * onStart, onResume and onPause each remove the page if it has become invalid before
     * forwarding to the view. onStop forwards without that check.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isInvalid()) {
            back();//页面创建错误不再进入
            return;
        }

        if (view != null) {
            view.onViewStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInvalid()) {
            back();//页面创建错误不再进入
            return;
        }

        if (view != null) {
            view.onViewResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInvalid()) {
            back();//页面创建错误不再进入
            return;
        }

        if (view != null) {
            view.onViewPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (view != null) {
            view.onViewStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (view != null) {
            view.onViewDestroy();
        }

        if (modelEventHandler != null) {
            modelEventHandler.removeCallbacksAndMessages(null);//避免Activity被持有时，无法释放的问题
        }
    }

    /**
     * 实例化{@link BaseModelCtrl}，应该先尝试重新使用传入的CtrlModel，避免重新获取数据
     * @param ctrl 传入的Model
     * @return 可复现的Model
     * */
    protected abstract MC reuseModel(MC ctrl);

    /**
     * Returning null makes onCreateView remove the page.
     */
    protected abstract V createPageView();

    /**
     * Called only when no saved or passed controller exists. Any exception it throws is caught in
     * onCreate and removes the page.
     */
    protected abstract MC createModelCtrl(Uri data)
            throws IllegalArgumentException, UnsupportedOperationException;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isInvalid()) {
            back();//页面创建错误不再进入
        }
    }

    /**
     * Declared final, so every subclass keeps this validity check.
     */
    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (isInvalid()) {
            back();//页面创建错误不再进入
        }
    }

    /** 尝试创建不同TipsView，方便子类处理个性化 */
    View createTipsViewByModelState(int state) {
        // Package-private and returning null here, so showView falls back to the built-in tips. An
        // override in this package takes precedence for every status it returns a view for.
        return null;
    }

    /** 刷新页面整体显示，根据Model状态显示对应tips页面 */
    protected void showView() {
        // Does nothing until the Activity is usable and onCreateView has completed.
        if (checkActivity() == null) return;
        if (!viewCreated) return;

        int state = modelCtrl.getStatus();
        View tipsView = createTipsViewByModelState(state);
        if (tipsView != null) {
            showTipView(tipsView);
            return;
        }

        // Status 0 and any unlisted value remove the page. Statuses 1, 12, 13 and 14 show a tip
        // from tipsViewBuilder, 2 shows the content, and 11 and 15 to 17 leave the display
        // unchanged. For example, status 13 builds the tip from buildServerError with this
        // presenter passed in, then hides the content.
        switch (state) {
            case 0:
                back();//页面创建错误不再进入
                return;
            case 1:
                showTipView(tipsViewBuilder.buildEmptyView());
                return;
            case 2:
                showContentView();
                return;
            case 11:
            case 15:
            case 16:
            case 17:
                return;
            case 12:
                showTipView(tipsViewBuilder.buildLoading(null));
                return;
            case 13:
                showTipView(tipsViewBuilder.buildServerError(null, this));
                return;
            case 14:
                showTipView(tipsViewBuilder.buildNetError(null, this));
                return;
            default:
                back();//页面创建错误不再进入
                return;
        }
    }

    /** 显示内容View */
    private void showContentView() {
        // Makes the content visible before the viewCreated check. It then clears any tip through
        // showTipView(null) and lets the view refresh itself.
        contentView.setVisibility(View.VISIBLE);
        if (!viewCreated) return;
        showTipView(null);
        if (view == null) return;
        view.updateView();
    }

    /**
     * 显示TipsView，如果需要显示contentView，需要传入null值，视需求调用此方法判断是否调用流程
     * */
    protected final void showTipView(View tipView) {
        // Ignored until both containers exist and the view has been created.
        if (tipsViewGroup == null || contentView == null) {
            return;
        }
        if (!viewCreated) return;


        if (tipView == null) {
            tipsViewGroup.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            // A tip already inside the container is only made visible again. A new one first
            // empties the container, so it replaces any earlier tip.
            boolean contains = false;
            for (int i=0, count = tipsViewGroup.getChildCount(); i<count; i++){
                if (tipsViewGroup.getChildAt(i) == tipView){
                    contains = true;
                    break;
                }
            }

            if (!contains) {
                tipsViewGroup.removeAllViews();
                // The tip is sized to its content and centered.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                tipsViewGroup.addView(tipView, params);
            }
          
            tipsViewGroup.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    /** 判断页面是否无效：Model为空、处于初始状态或Activity不可用时为无效 */
    public boolean isInvalid() {
        return modelCtrl == null || modelCtrl.getStatus() == 0
                || checkActivity() == null;
    }

    /**
     * 移除当前页面
     * */
    public void back() {
        // commitAllowingStateLoss lets the removal go through even after the Activity has saved
        // its state, where commit() would throw.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * 获取一个安全的Activity对象，为null时，意味着页面无效
     * */
    public Activity checkActivity() {
        // Finishing, restricted and, from API 17, destroyed Activities all count as unusable. An
        // exception from isDestroyed is printed, and the Activity is still returned.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isRestricted()) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                if (activity.isDestroyed()) {
                    return null;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return activity;
    }

    @Override
    public void onDataChanged(Model.ModelChangeEvent event) {
        if (modelEventHandler == null) return;
        Message message = new Message();
        message.what = ModelEventHandler.DATA_CHANGE_MSG;
        message.obj = event;

        // On the main thread the handler runs in this call, so the view changes before
        // onDataChanged returns. From any other thread the message is queued to the handler's
        // Looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            modelEventHandler.dispatchMessage(message);//同步更新，使view数据立即更新
        } else {
            modelEventHandler.sendMessage(message);
        }
    }

    @Override
    public void onStatusChanged(Model.ModelStatusChangeEvent event) {
        if (modelEventHandler == null) return;
        Message message = new Message();
        message.what = ModelEventHandler.STATUS_CHANGE_MSG;
        message.obj = event;
        // Status changes are always queued, even on the main thread, so the display updates after
        // the current message finishes rather than inside the caller.
        modelEventHandler.sendMessage(message);
    }

    /**
     * Static, and holds the presenter only weakly, so queued messages do not keep a destroyed
     * Fragment alive. onDestroy also removes whatever is still queued.
     */
    static class ModelEventHandler extends Handler {
        private static final int DATA_CHANGE_MSG = 1;
        private static final int STATUS_CHANGE_MSG = 2;

        WeakReference<? extends BasePresenter<?, ?>> basePresenterRef;

        private ModelEventHandler(  BasePresenter<?, ?> basePresenter) {
            this.basePresenterRef = new WeakReference<>(basePresenter);
        }

        /**
         * Overrides dispatchMessage instead of handleMessage, so queued messages and the direct
         * call from onDataChanged take the same path. Messages are dropped once the presenter is
         * collected or has no view.
         */
        @Override
        public void dispatchMessage(Message message) {
            BasePresenter<?, ?> basePresenter = basePresenterRef.get();
            if(basePresenter==null || basePresenter.view==null){
                return;
            }

            // Both kinds first run showView to pick content or tip, then refresh the view. A data
            // change passes its event along, and a status change refreshes without one.
            switch (message.what) {
                case DATA_CHANGE_MSG: {
                    basePresenter.showView();
                    Model.ModelChangeEvent changeEvent = (Model.ModelChangeEvent) message.obj;
                    basePresenter.view.updateView(changeEvent);
                    break;
                }
                case STATUS_CHANGE_MSG: {
                    basePresenter.showView();
                    basePresenter.view.updateView();
                    break;
                }
                default:
                    return;
            }
            // Reached only for the two known codes. The superclass then calls handleMessage, which
            // this class does not override.
            super.dispatchMessage(message);
        }
    }
}
