/*
 * Shows a paged two-column grid of skins from the model, headed by a single "make skin" entry (id
 * -2), and passes taps to the presenter. The argument under ConstantValues.KEY_STRING sets what a
 * tap does: HOT_RECOMMEND sends it to getSkinClick along with the entry source, and any other
 * value sends it to userSkin. onLoadMore increments page and fetches, featchData uses pageSize to
 * decide whether another page may follow, and a failure on a later page steps page back. Swipe
 * refresh resets the list to the make entry and reloads page 1.
 */
package com.brinotia.jp.expression_skin.nui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.brinotia.jp.expression_skin.R;
import com.brinotia.jp.expression_skin.adapter.SkinListAdapter;
import com.brinotia.jp.expression_skin.help.SkinMonitorHelper;
import com.brinotia.jp.expression_skin.modle.ISkinMoudle;
import com.brinotia.jp.expression_skin.modle.SkinModleImp;
import com.brinotia.jp.expression_skin.presenter.ISkinPresenter;
import com.brinotia.jp.expression_skin.presenter.SkinPresenterImpl;
import com.lzy.okgo.model.HttpParams;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import common.support.base.BaseFragment;
import common.support.base.adapter.BaseRecyclerAdapter;
import common.support.constant.ConstantValues;
import common.support.model.GetSkinListResponse;
import common.support.model.skin.SkinBean;
import common.support.net.NetUtils;
import common.support.widget.DefineLoadMoreView;
import common.support.widget.QJPSwipeRefreshLayout;
import common.support.widget.loading.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkinFragment extends BaseFragment implements SwipeRecyclerView.LoadMoreListener {
    public static final String HOT_RECOMMEND = "hot_recommend";
    public static final String MY_SKIN = "my_skin";

    private DefineLoadMoreView loadMoreView;

    private  int page = 1;
    /**
     * A page shorter than this ends paging. Five items hide the footer message and report no more
     * pages; eight report more pages and return early.
     */
    private  int pageSize = 8;
    private int mFrom;
    private QJPSwipeRefreshLayout collectRefreshView;
    private SwipeRecyclerView collectRecycleView;
    private SkinListAdapter skinListAdapter;
    private ISkinMoudle skinModle;
    private ISkinPresenter skinPresenter;
    private String type;
    private LoadingView loadingView;// 错误提示View

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    /** 从哪个页面进入皮肤中心 */
    public void setFrom(int from){
        mFrom = from;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        SkinMonitorHelper.showSkin();
        Bundle bundle = getArguments();
        if(bundle != null){
            type = bundle.getString(ConstantValues.KEY_STRING);

        }
        loadingView = new LoadingView(getContext(), (ViewGroup) mRootView.findViewById(R.id.search_result_root));
        collectRecycleView = (SwipeRecyclerView) mRootView.findViewById(R.id.collectRecycleView);
        collectRefreshView = (QJPSwipeRefreshLayout) mRootView.findViewById(R.id.collectRefreshView);
        collectRefreshView.setOnRefreshListener(() -> onSwipeRefresh());
        // The same load-more listener is set on both the list and its footer view.
        collectRecycleView.setLoadMoreListener(this);
        loadMoreView = new DefineLoadMoreView(getContext());
        skinListAdapter = new SkinListAdapter(getActivity(), R.layout.item_skin_list);
        collectRecycleView.addFooterView(loadMoreView);
        collectRecycleView.setLoadMoreView(loadMoreView);
        collectRecycleView.loadMoreFinish(false, true);
        loadMoreView.setLoadMoreListener(this);
        loadingView.displayLoadView();
        skinModle = new SkinModleImp();
        skinPresenter = new SkinPresenterImpl();

        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        collectRecycleView.setLayoutManager(manager);  // 布局
        collectRecycleView.setAdapter(skinListAdapter);

        // 网络请求之前先添加制作皮肤按钮，防止刷新数据时产生的消失
        ArrayList<SkinBean> arrayList = new ArrayList<>();
        arrayList.add(addMakeSkin());
        skinListAdapter.setData(arrayList);
        skinListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                SkinBean skinBean = (SkinBean) data;
                if(skinBean == null){
                    return;
                }
                // Id -2 opens the custom-skin maker with argument 0.
                if(skinBean.id == -2){
                    skinPresenter.gotoCusSkin(getActivity(), 0);
                }else {
                    if (HOT_RECOMMEND.equals(type)) {
                        skinPresenter.getSkinClick(getActivity(), skinBean, mFrom);
                    } else {
                        skinPresenter.userSkin(getActivity(), skinBean);
                    }
                }
            }
        });
        getData();
    }

    private void onSwipeRefresh() {
        try {
            if (skinListAdapter != null) {
                ArrayList<SkinBean> arrayList = new ArrayList<>();
                arrayList.add(addMakeSkin());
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
        skinModle.getSkinList(new NetUtils.OnGetNetDataListener<GetSkinListResponse>() {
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
                // A failed first page shows the error view unless a swipe refresh is in progress,
                // in which case only the spinner stops.
                if(page == 1){
                    if(!collectRefreshView.isRefreshing()){
                        showErrorView(error);
                    }
                }else {
                    // Stepping page back makes the next load-more ask for the same page again; for
                    // example, a failure on page 3 leaves page at 2, and onLoadMore then requests
                    // 3.
                    page--;
                    collectRecycleView.loadMoreError(65537,error);
                }
                collectRefreshView.setRefreshing(false);
            }
        });
    }

    public void featchData(List<SkinBean> list) {
        if (list != null && list.size() > 0) {
            bindData((ArrayList<SkinBean>) list);
            // The loading view is dismissed only when the page has items.
            loadingView.dismissLayoutView();
            if (list.size() < pageSize) {
                loadMoreView.setShowMessage(false);
            }else {
                collectRecycleView.loadMoreFinish(false, true);
                return;
            }
        }else {
            if(page == 1){
                showNoData();
            }
        }
        collectRecycleView.loadMoreFinish(false, false);
    }

    public void showNoData(){
    }


    /**
     * Null or empty lists are ignored. On page 1 the adapter is reset to the make entry first, so
     * earlier pages are dropped.
     */
    public void bindData(ArrayList<SkinBean> dataList) {
        if (dataList != null && dataList.size()>0) {
            if (skinListAdapter != null) {
                if (page == 1) {
                    ArrayList<SkinBean> arrayList = new ArrayList<>();
                    arrayList.add(addMakeSkin());
                    skinListAdapter.setData(arrayList);
                }
                skinListAdapter.addDatas(dataList);
            }
        }
    }

    /**
     * Clears every item, the make entry too. The retry button refetches the current page.
     * Exceptions are printed and swallowed, for example from getResources when the fragment is
     * detached.
     */
    public void showErrorView(String error_msg) {
        try {
            if (skinListAdapter != null) {
                skinListAdapter.setData(new ArrayList<SkinBean>());
                skinListAdapter.notifyDataSetChanged();
            }
            loadingView.displayNoDataView(error_msg, R.mipmap.ic_retry_emotion, R.mipmap.ic_wuwangluo, v -> {
                loadingView.dismissErrorView();
                loadingView.displayLoadView();
                getData();
            });
            loadingView.setBackgroundColor(getResources().getColor(R.color.bg_f4f4f4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // page is incremented before getData so that onParams sends the next page number.
        page++;
        getData();
    }


    /**
     * Unlike the version in MySkinFragment, this one logs no show event.
     */
    private SkinBean addMakeSkin(){
        SkinBean skinBean = new SkinBean();
        skinBean.name = "制作皮肤";
        skinBean.id = -2;
        new HashMap<>();
        return skinBean;
    }

    public void addCusTimesAdClose(){
        // Passes 0, the same value this fragment gives gotoCusSkin.
        skinPresenter.addCusTimes(0);
    }
}
