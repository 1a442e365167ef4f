/*
 * Shows the user's own skins in a two-column grid that always starts with a "make skin" entry (id
 * -2) and a default-skin entry (id -1), and applies the skin the user taps. getData asks the model
 * for a page of skins. featchData and bindData mark the skin SkinHelper reports as checked and
 * place the results after the two fixed entries. onResume, swipe refresh and a RefreshMySkinEvent
 * all reload from page 1. A tap goes through loadCustom, which shows a blocking dialog and then
 * restores the default theme, loads a package already stored, downloads one, or builds a
 * replacement-resource skin on a pool thread; success paths end in settingSuccess, which records
 * the choice, updates every item's status and opens SkinOpenActivity. A long press puts the
 * adapter into delete mode, where taps are ignored, and a single tap on the list leaves it.
 */
package com.brinotia.jp.expression_skin.nui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.brinotia.jp.expression_skin.R;
import com.brinotia.jp.expression_skin.adapter.MySkinAdapter;
import com.brinotia.jp.expression_skin.event.RefreshMySkinEvent;
import com.brinotia.jp.expression_skin.help.SkinDownLoader;
import com.brinotia.jp.expression_skin.help.SkinHelper;
import com.brinotia.jp.expression_skin.modle.ISkinMoudle;
import com.brinotia.jp.expression_skin.modle.SkinModleImp;
import com.brinotia.jp.expression_skin.nui.activity.SkinOpenActivity;
import com.brinotia.jp.expression_skin.nui.dialog.UserSkinDialog;
import com.brinotia.jp.expression_skin.presenter.ISkinPresenter;
import com.brinotia.jp.expression_skin.presenter.SkinPresenterImpl;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.zalsabex.pc.ResMain;
import com.zalsabex.pc.Utils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import common.support.base.BaseApp;
import common.support.base.BaseFragment;
import common.support.model.BaseResponse;
import common.support.model.GetSkinListResponse;
import common.support.model.skin.SkinBean;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.CountUtil;
import common.support.utils.ToastUtils;
import common.support.utils.pools.ThreadPoolProxyFactory;
import common.support.widget.DefineLoadMoreView;
import common.support.widget.QJPSwipeRefreshLayout;
import common.support.widget.loading.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

public class MySkinFragment extends BaseFragment {


    private DefineLoadMoreView loadMoreView;

    /**
     * Page number sent as the "page" request parameter; page 1 also means bindData rebuilds the
     * fixed entries before appending results.
     */
    private  int page = 1;
    private  int pageSize = 8;
    private QJPSwipeRefreshLayout collectRefreshView;
    private SwipeRecyclerView collectRecycleView;
    private MySkinAdapter skinListAdapter;
    private ISkinMoudle skinModle;
    private ISkinPresenter skinPresenter;
    private GestureDetector mGestureDetector;
    private LoadingView loadingView;// 错误提示View
    /**
     * Entry source, sent as "from" in the make-skin show event and as the "skin_from" extra to
     * SkinOpenActivity.
     */
    private int mFrom;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /** 从哪个页面进入皮肤中心 */
    public void setFrom(int from) {
        mFrom = from;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded
        // here and undone in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        loadingView = new LoadingView(getContext(), (ViewGroup) mRootView.findViewById(R.id.search_result_root));
        collectRecycleView = (SwipeRecyclerView) mRootView.findViewById(R.id.collectRecycleView);
        collectRefreshView = (QJPSwipeRefreshLayout) mRootView.findViewById(R.id.collectRefreshView);
        collectRefreshView.setOnRefreshListener(() -> onSwipeRefresh());
        loadMoreView = new DefineLoadMoreView(getContext());
        loadMoreView.setShowMessage(false);
        collectRecycleView.addFooterView(loadMoreView);
        collectRecycleView.setLoadMoreView(loadMoreView);
        collectRecycleView.loadMoreFinish(false, true);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        collectRecycleView.setLayoutManager(manager);  // 布局

        // The loading view stays up until featchData or onFail dismisses it.
        loadingView.displayLoadView();
        skinModle = new SkinModleImp();
        skinPresenter = new SkinPresenterImpl();
        getData();

        skinListAdapter = new MySkinAdapter(getContext(), R.layout.item_skin_my);

        // 网络请求之前先添加添加皮肤按钮和默认皮肤按钮，防止刷新数据时产生的消失
        ArrayList<SkinBean> arrayList = new ArrayList<>();
        // The order fixes the make-skin entry at position 0 and the default entry at position 1.
        arrayList.add(addMakeSkin());
        arrayList.add(addDefault());
        // Taps are ignored in delete mode. Id -2 opens the custom-skin maker with argument 1, a
        // skin already in use only shows a toast, and any other skin is applied through
        // loadCustom.
        skinListAdapter.setOnItemClickListener((view, position, bean) -> {
            if (skinListAdapter.isDel()) {
                return;
            }
            SkinBean skinBean = (SkinBean) bean;
            if (skinBean.id == -2) {
                skinPresenter.gotoCusSkin(getActivity(), 1);
            } else {
                // 长按时选中效果不执行
                if (!skinListAdapter.isDel() && skinBean.isChecked()) {
                    ToastUtils.showSafeToast(getContext(), "皮肤正在启用中，不支持删除哦~");
                } else {
                    loadCustom(skinBean, position);
                }
            }
        });
        skinListAdapter.setData(arrayList);
        collectRecycleView.setAdapter(skinListAdapter);

        // Only onSingleTapUp acts, switching delete mode off through setDelAdapter; every other
        // gesture returns false and is left to the list.
        mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                setDelAdapter(false);
                return true;
            }
        });

        // The listener returns the detector's result, so the list handles the event itself unless
        // a single tap was recognised.
        collectRecycleView.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // skinModle is assigned only in afterCreate, so a resume before the lazy view setup has
        // run skips the reload.
        if(skinModle == null){
            return ;
        }
        page = 1;
        getData();
    }

    /**
     * Resets the list to the two fixed entries before refetching, so entries from the last load
     * disappear at once; any exception is printed and swallowed.
     */
    private void onSwipeRefresh() {
        try {
            if (skinListAdapter != null) {
                ArrayList<SkinBean> arrayList = new ArrayList<>();
                arrayList.add(addMakeSkin());
                arrayList.add(addDefault());
                skinListAdapter.setData(arrayList);
            }
            page = 1;
            getData();
            collectRecycleView.loadMoreFinish(false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getData() {
        // onSuccess passes the page to featchData and stops the refresh spinner. onFail only stops
        // the spinner and hides the loading view, so no error view is shown on a failed load.
        skinModle.getMySkin(new NetUtils.OnGetNetDataListener<GetSkinListResponse>() {
            @Override
            public HttpParams onParams(HttpParams params) {
                params.put("page", page);
                return params;
            }

            @Override
            public void onSuccess(GetSkinListResponse response) {
                ArrayList<SkinBean> skinBeans = response.data.list;
                featchData(skinBeans);
                collectRefreshView.setRefreshing(false);
            }

            @Override
            public void onFail(int code, String error, GetSkinListResponse tag) {
                collectRefreshView.setRefreshing(false);
                loadingView.dismissLayoutView();
            }
        });
    }

    /**
     * Non-empty results go to bindData. An empty first page calls showNoData, whose body is empty,
     * so the list keeps what it already held.
     */
    public void featchData(List<SkinBean> list) {
        loadingView.dismissLayoutView();
        if (list != null && list.size() > 0) {
            bindData((ArrayList<SkinBean>) list);
        }else {
            if(page == 1){
                showNoData();
            }
        }
        // Tells the list that no further page follows, so this screen never asks for page 2
        // itself.
        collectRecycleView.loadMoreFinish(false, false);
    }

    public void showNoData(){
    }

    public boolean cancleDialog(){
        return skinPresenter.cancleDialog();
    }


    /**
     * Sets status 1 on the skin SkinHelper reports as checked and 0 on the rest. On page 1 the
     * adapter is first reset to the fixed entries, so three returned skins give five items: make,
     * default, then the three. The long-click listener is installed again on every bind; it turns
     * on delete mode and returns false.
     */
    public void bindData(ArrayList<SkinBean> dataList) {
        for (int i=0;i<dataList.size();i++){
            boolean isChecked = SkinHelper.isChecked(dataList.get(i).id);
            dataList.get(i).status = isChecked ? 1 : 0;
        }
        if (page == 1) {
            ArrayList<SkinBean> arrayList = new ArrayList<>();
            arrayList.add(addMakeSkin());
            arrayList.add(addDefault());
            skinListAdapter.setData(arrayList);
        }
        skinListAdapter.addDatas(dataList);
        skinListAdapter.setOnItemLongClickListener((view, bean) -> {
            skinListAdapter.setDel(true);
            return false;
        });
        collectRecycleView.setAdapter(skinListAdapter);
    }

    /**
     * Acts only when the adapter exists, the fragment is not hidden and delete mode is already on,
     * so in practice it only switches delete mode off.
     */
    public void setDelAdapter(boolean isDelMode) {
        if (skinListAdapter == null || isHidden() || !skinListAdapter.isDel()) {
            return;
        }
        skinListAdapter.setDel(isDelMode);
    }

    /**
     * Clears every item, the fixed entries too, and shows the no-network view; its retry button
     * hides that view, shows the loading view and calls getData again for the current page.
     */
    public void showErrorView(String error_msg) {
        try {
            if (skinListAdapter != null) {
                skinListAdapter.setData(new ArrayList<SkinBean>());
                skinListAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingView.displayNoDataView(error_msg, R.mipmap.common_loading_retry, R.mipmap.ic_wuwangluo, v -> {
            loadingView.dismissErrorView();
            loadingView.displayLoadView();
            getData();
        });
    }



    /**
     * Status is 1 only when SkinHelper reports that no skin is checked, so the default entry shows
     * as in use exactly then.
     */
    private SkinBean addDefault() {
        SkinBean skinBean = new SkinBean();
        skinBean.name = "默认皮肤";
        skinBean.id = -1;
        if(!SkinHelper.hasChecked()){
            skinBean.status = 1;
        }
        return skinBean;
    }


    /**
     * Each call also logs a show event through CountUtil with the entry source, so every rebuild
     * of the fixed entries logs one event.
     */
    private SkinBean addMakeSkin() {
        SkinBean skinBean = new SkinBean();
        skinBean.name = "制作皮肤";
        skinBean.id = -2;
        Map<String, String> param = new HashMap<>();
        param.put("from", ""+mFrom);
        CountUtil.doShow(21, 2625, param);
        return skinBean;
    }

    /**
     * 使用第三方皮肤，需要从网络下载资源包
     * */
    private void loadCustom(SkinBean skinBean, int position) {
        if(getActivity() == null){
            return;
        }
        //弹窗防止点击，和切换
        final Dialog tipsDialog = new UserSkinDialog(getActivity(), skinBean.id);
        tipsDialog.show();
        // An empty download URL means the default theme; otherwise a skin the model already holds
        // locally is loaded under the derived name without downloading.
        if (TextUtils.isEmpty(skinBean.materialDownloadUrl) || skinModle.isMySkinExist(getActivity(), skinBean)) {
            if(TextUtils.isEmpty(skinBean.materialDownloadUrl)){
                // 直接复原应用默认皮肤
                SkinCompatManager.getInstance().restoreDefaultTheme();
                SkinPreference.getInstance().setLastSkinName("");
                settingSuccess(tipsDialog, skinBean);
            }else {
                settingKeyboard("", skinBean, tipsDialog);
            }
        } else {
            if(getActivity() == null){
                return;
            }
            try {
                // Type 0 is a downloadable package. Any other type is built locally, and an
                // exception while starting either path ends the method at once.
                if (skinBean.type==0){ // 包皮肤
                    downloadMySkin(getActivity(), skinBean, tipsDialog);
                }else { // 替换资源皮肤 创建过程可能较吃内存 抛出异常
                    createCustomSkin(skinBean, tipsDialog);
                }
            }catch (Exception e){
                return;
            }
        }
    }

    /**
     * An empty moduleName is replaced by name + "_" + skinVersion + ".skin", for example "Blue"
     * with version 3 gives "Blue_3.skin". The copy into finalModuleName is needed because the
     * reassigned parameter cannot be captured by the anonymous listener.
     */
    private void settingKeyboard(String moduleName, SkinBean skinBean, Dialog tipsDialog) {
        if(TextUtils.isEmpty(moduleName)){
            moduleName = skinBean.name + "_" + skinBean.skinVersion + ".skin";
        }
        String finalModuleName = moduleName;
        SkinCompatManager.getInstance().loadSkin(moduleName, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                // Storing the name as the last skin lets SkinPreference report this skin as
                // current.
                SkinPreference.getInstance().setLastSkinName(finalModuleName);
                settingSuccess(tipsDialog, skinBean);
            }

            @Override
            public void onFailed(String errMsg) {
                // On failure the library's message is shown and the dialog closed, with no state
                // recorded.
                ToastUtils.showSafeToast(getContext(), errMsg);
                if(tipsDialog != null && tipsDialog.isShowing()){
                    tipsDialog.dismiss();
                }
            }
        }, Integer.MAX_VALUE);
    }

    private void settingSuccess(Dialog tipsDialog, SkinBean skinBean){
        // Runs 1500 ms later on the looper of the calling thread. It dismisses the dialog, records
        // the checked id, saves the skin (a -1 result means it is already stored, so its status is
        // updated instead), sets status 1 on the matching item and 0 on every other one, and opens
        // SkinOpenActivity with the source, type and id.
        new Handler().postDelayed(() -> {
            if(tipsDialog != null && tipsDialog.isShowing()){
                tipsDialog.dismiss();
            }
            SkinHelper.setKeyCheckedSkinId(skinBean.id);
            if(skinModle != null && getActivity() != null){
                long successId = skinModle.saveSkin(getActivity(), skinBean);
                if(successId == -1){ // 保存失败，表示已存在，那就更新当前使用的皮肤
                    skinModle.setSkinStatus(getActivity(), skinBean);
                }
            }

            // 更新使用中的皮肤状态
            for(SkinBean skin : (ArrayList<SkinBean>) skinListAdapter.getDatas()){
                if(skinBean.id == skin.id){ // 已选中
                    skin.status = 1;
                }else {
                    skin.status = 0;
                }
            }
            skinListAdapter.notifyDataSetChanged();
            if (getActivity() != null){
                Intent intent = new Intent(getContext(), SkinOpenActivity.class);
                intent.putExtra("skin_from",mFrom);
                intent.putExtra("skin_type",skinBean.type);
                intent.putExtra("skinId",skinBean.id);
                getActivity().startActivity(intent);
            }
        }, 1500);
    }

    /**
     * onSuccess applies the downloaded package under the derived name; onError tells the user
     * and closes the dialog.
     */
    private void downloadMySkin(Context context, SkinBean mSkinBean, Dialog tipsDialog) {
        // Progress and remove callbacks are left empty, so the dialog is the only feedback during
        // the download.
        SkinDownLoader.getInstance().downloadSkin(context, mSkinBean, new SkinDownLoader.SKinDownLoadListener(){
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                settingKeyboard("", mSkinBean, tipsDialog);
            }

            @Override
            public void onError() {
                ToastUtils.showSafeToast(getContext(), "皮肤下载失败，请稍后重试");
                if(tipsDialog != null && tipsDialog.isShowing()){
                    tipsDialog.dismiss();
                }
            }

            @Override
            public void onProgress(Progress progress) {

            }

            @Override
            public void remove() {

            }
        });
    }

    private void createCustomSkin(SkinBean skinBean, Dialog tipsDialog){
        // Utils.createCustomSkin runs on a pool thread. Any Throwable, including memory errors,
        // becomes a null name, which closes the dialog without a message.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().getThread(new Runnable() {
            @Override
            public void run() {
                String moduleName;
                try {
                    moduleName = Utils.createCustomSkin(skinBean);
                } catch (Throwable e) {
                    e.printStackTrace();
                    moduleName = null;
                }
                if (!TextUtils.isEmpty(moduleName)) {
                    // The skin is applied under the name Utils.createCustomSkin returned, then
                    // reported to the server.
                    settingKeyboard(moduleName, skinBean, tipsDialog); // to setting
                    updateCustomSkin(skinBean); // to server
                }else {
                    if(tipsDialog != null && tipsDialog.isShowing()){
                        tipsDialog.dismiss();
                    }
                }
            }
        }).start();
    }

    private void updateCustomSkin(SkinBean skinBean){
        // Sends the skin id, its name and ResMain's temporary skin version; both outcomes are
        // ignored.
        CQRequestTool.updateCustomSkin(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener<BaseResponse>() {

            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> param) {
                param.put("skinId",skinBean.id);
                param.put("customSkinName",skinBean.name);
                param.put("skinVersion", ResMain.getTempSkinVersion(BaseApp.getContext()));
                return param;
            }

            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onFail(int errorCode, String error_msg, BaseResponse tag) {
            }

        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which onSwipeRefresh needs because it
     * touches the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refeshData(RefreshMySkinEvent event){
        onSwipeRefresh(); // 自动刷新一下数据
    }

    public void addCusTimesAdClose(){
        // Passes 1, the same value this fragment gives gotoCusSkin.
        skinPresenter.addCusTimes(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed fragment.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
