/*
 * Callbacks the account presenter uses to hand the screen a bind list, a bind failure it must ask
 * about, and a completed logout.
 */
package com.qualavel.client.ui.setting;

import common.support.base.IBaseView;
import common.support.model.LoginExtInfo;
import common.support.model.response.LoginBindInfo;

import java.util.List;

public interface IAccountSettingView extends IBaseView {
    void OnGetBindsList(List<LoginBindInfo> list);
    void OnBindFailed(int failetype, String message,int type,LoginExtInfo loginExtInfo);
    void OnLogout();
}
