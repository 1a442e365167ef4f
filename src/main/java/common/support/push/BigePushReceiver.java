/*
 * Bridges the push SDK's receiver callbacks into the app. When the SDK reports a device guid, the
 * guid is sent to the backend as the push client id with clientType 2, and the base class is then
 * told as well. Pass-through messages, notification clicks and notification arrivals each build a
 * diagnostic string from the message and then go to PushHandleUtils. Pass-through and click
 * messages can open the app's main screen, while arrivals only record a show statistic.
 */
package common.support.push;

import android.content.Context;

import com.brinotia.innotechpush.bean.BrinotiaMessage;
import com.brinotia.innotechpush.receiver.PushReciver;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;

public class BigePushReceiver extends PushReciver {

    private static final String TAG = "BrinotiaPush";

    @Override
    public void onReceiveGuid(final Context context, final String guid) {
        // Registers the guid with the application context from BaseApp rather than the callback's
        // context, and the request's outcome is not acted on here.
        CQRequestTool.setPushClientId(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                params.put("clientId", guid);
                params.put("clientType", 2);
                return params;
            }

            @Override
            public void onSuccess(Object entity) {

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(" set guid success:").append(guid);
            }

            @Override
            public void onFail(int errorCode, String errorMsg, Object object) {
            }
        });
        super.onReceiveGuid(context, guid);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, BrinotiaMessage message, String extra) {//处理message
        // The base class sees the message first, and the app's own handling runs afterwards.
        super.onReceivePassThroughMessage(context, message, extra);
        showMessageInfoforTest(context, "onReceivePassThroughMessage", message);
        PushHandleUtils.handlePush(message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, BrinotiaMessage message, String extra) {//处理点击事件
        showMessageInfoforTest(context, "onNotificationMessageClicked", message);
        PushHandleUtils.handleClickPush(message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, BrinotiaMessage message, String extra) {//处理显示事件
        showMessageInfoforTest(context, "onNotificationMessageArrived", message);
        PushHandleUtils.handleShowMsg(message);//只统计
    }

    /**
     * Reads content, title and data directly from message, so a null message throws here before
     * any PushHandleUtils method is reached.
     */
    private void showMessageInfoforTest(final Context context, final String metodName, BrinotiaMessage message) {
        String contentStr = message.getContent();
        String titleStr = message.getTitle();
        StringBuilder sb = new StringBuilder();
        sb.append(" ==app==").append(" contentStr:").append(contentStr)
                .append(" titleStr:").append(titleStr)
                .append(" contentStr:").append(contentStr).append(" data:").append(message.getData());
        StringBuilder TL = new StringBuilder();
        TL.append("metodName:").append(metodName)
                .append(sb.toString());

    }
}
