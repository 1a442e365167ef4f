package com.qualavel.client.voice.tool;

import com.lzy.okgo.model.HttpParams;
import com.qualavel.client.voice.IRequestVoiceTemplate;
import com.qualavel.client.voice.VoiceTemplateResponse;

import common.support.base.BaseApp;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;

/**
 * Fetches the user's voice templates (/voiceTemplate/my): their list on success, else the
 * server's message and code. An answer without templates counts as a failure, since the panel
 * needs one to record with.
 */
public class RequestVoiceTemplate {

    public static void request(final IRequestVoiceTemplate listener) {
        CQRequestTool.getVoiceTemplate(BaseApp.getContext(), VoiceTemplateResponse.class, new NetUtils.OnGetNetDataListener<VoiceTemplateResponse>() {
            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(VoiceTemplateResponse response) {
                if (response == null || response.data == null || response.data.isEmpty()) {
                    listener.onFail("暂无变声模板", 0);
                    return;
                }
                listener.onSuccess(response.data);
            }

            @Override
            public void onFail(int errorCode, String err, VoiceTemplateResponse obj) {
                listener.onFail(err, errorCode);
            }
        });
    }
}
