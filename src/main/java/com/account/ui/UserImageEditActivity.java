/*
 * Lets the user pick an avatar from a three-column grid filled by a server request and saves the
 * choice. initViews attaches a UserImageAdapter, which keeps the selected item, and initData loads
 * the list into it. The confirm button saves the selection, while the back button first asks for
 * confirmation when the selected item has useStatus 0. saveImage posts the id, stores the new
 * portrait URL locally on success, and closes the screen whether the request succeeds or fails.
 */
package com.account.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.account.R;
import com.account.adapter.UserImageAdapter;
import com.account.modle.PortraitIdListResponse;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.widget.dialog.PublicDialogUtils;

import java.util.HashMap;

/**
 * 编辑用户头像界面
 */
public class UserImageEditActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private UserImageAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.account_edit_user_image;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return true;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {
        // A confirmation dialog appears only when an item is selected and its useStatus is 0. Its
        // first button closes without saving, and its second calls saveImage, which closes after
        // the server replies. In every other case the screen closes at once.
        if(null != adapter && null != adapter.getSelectedItem()){
            final PortraitIdListResponse.PortraitId portraitId = adapter.getSelectedItem();
            if(portraitId.useStatus == 0){
                PublicDialogUtils.getInstance().showTwoButtonAlertDialog("保存头像", "",
                        UserImageEditActivity.this, "取消", "保存", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserImageEditActivity.this.finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveImage(portraitId);
                            }
                        });
            }else{
                UserImageEditActivity.this.finish();
            }
        }else{
            UserImageEditActivity.this.finish();
        }
    }

    @Override
    public void titleBarRightClick() {
        // Without a selection the confirm button does nothing.
        if(null != adapter && null != adapter.getSelectedItem()){
            final PortraitIdListResponse.PortraitId portraitId = adapter.getSelectedItem();
            saveImage(portraitId);
        }
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.user_image_recyclerView);
        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(UserImageEditActivity.this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new UserImageAdapter(UserImageEditActivity.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setTitleText("选择头像");
        setRightText("确认", getResources().getColor(R.color.bg_fast_default), 16);
        getImageList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 获取头像列表
     */
    private void getImageList() {
        CQRequestTool.getPortraitIdList(BaseApp.getContext(), PortraitIdListResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object data) {
                // The reply can arrive after the screen is closing, and then it is dropped. A null
                // reply or null data leaves the grid empty, and failures are ignored.
                if (isFinishing()) {
                    return;
                }
                if (recyclerView == null || adapter == null) {
                    return;
                }
                PortraitIdListResponse rep = (PortraitIdListResponse) data;
                if (rep != null && rep.data != null) {
                    adapter.setData(rep.data);
                }
            }

            @Override
            public void onFail(int errorCode, String errorDesc, Object data) {
            }

            @Override
            public HttpParams onParams(HttpParams httpParams) {
                return httpParams;
            }
        });
    }

    /**
     * 保存头像
     */
    private void saveImage(final PortraitIdListResponse.PortraitId portraitId) {
        // Only items with useStatus 0 are sent. A null item or any other status just closes the
        // screen, so confirming such an item works like leaving.
        if(null == portraitId || portraitId.useStatus != 0){
            finish();
            return;
        }

        CQRequestTool.saveDressUp(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> httpParams) {
                // The selected item's id is sent as the portraitId parameter.
                httpParams.put("portraitId", portraitId.id);
                return httpParams;
            }

            @Override
            public void onSuccess(Object data) {
                // The local portrait URL changes only after the server accepts the save.
                UserUtils.setPortrait(portraitId.imageUrl);
                UserImageEditActivity.this.finish();
            }

            @Override
            public void onFail(int errorCode, String errorDesc, Object data) {
                // A failed save shows a toast and still closes the screen, so the user must reopen
                // it to retry.
                ToastUtils.showToast(BaseApp.getContext(), "保存头像失败");
                UserImageEditActivity.this.finish();
            }
        });
    }
}
