/*
 * Turns push messages into navigation and statistics. Each entry point parses the message's custom
 * field as JSON into PushExtraDataEntity with Gson. handlePush and handleClickPush then open the
 * app's main deep link carrying that entity. handleClickPush and handleShowMsg report click or
 * show events through CountUtil, keyed by the entity's task id. Parse and navigation failures are
 * caught and dropped, so callers get no error signal.
 */
package common.support.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brinotia.innotechpush.bean.BrinotiaMessage;

import common.support.base.BaseApp;
import common.support.utils.CountUtil;
import common.support.utils.StringUtils;

import java.util.HashMap;

public class PushHandleUtils {

    /**
     * An empty or missing custom field does nothing, and a null message or malformed JSON throws
     * inside the try and is silently ignored.
     */
    public static void handlePush(BrinotiaMessage message) {
        try {
            if (!TextUtils.isEmpty(message.getCustom())) {
                Gson gson = new Gson();
                PushExtraDataEntity extraEntity = gson.fromJson(message.getCustom(), PushExtraDataEntity.class);
                handlePushJump(extraEntity);
            }
        } catch (Exception e) {

        }
    }

    public static void handleClickPush(BrinotiaMessage message) {
        try {
            if (!TextUtils.isEmpty(message.getCustom())) {
                Gson gson = new Gson();
                PushExtraDataEntity extraEntity = gson.fromJson(message.getCustom(), PushExtraDataEntity.class);
                handlePushJump(extraEntity);
                // Runs after the jump, so if starting the activity throws, the click is not
                // counted.
                countClickEvent(BaseApp.getContext(), extraEntity.getTaskid(), extraEntity);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a VIEW intent for the app's main deep link with the parsed entity as the pushMsg
     * extra, which requires PushExtraDataEntity to be Serializable or Parcelable.
     */
    private static void handlePushJump(PushExtraDataEntity extraEntity) {
        Intent intent = new Intent();
        Uri uri = Uri.parse("qualavel_fast://app/main");
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        intent.putExtra("pushMsg", extraEntity);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getContext().startActivity(intent);

    }


    public static void handleShowMsg(BrinotiaMessage message) {
        if (message != null && !TextUtils.isEmpty(message.getCustom())) {
            try {
                Gson gson = new Gson();
                PushExtraDataEntity extraEntity = gson.fromJson(message.getCustom(), PushExtraDataEntity.class);
                countShowEvent(extraEntity.getTaskid());
            } catch (Exception e) {
            }
        }
    }

    /******* 上传埋点  ***/
    public static void countShowEvent(String taskId) {
        if (StringUtils.isEmpty(taskId)) {
            return;
        }
        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("taskId", taskId);
        CountUtil.doShow(BaseApp.getContext(), 52, 539, extraMap);
    }

    /**
     * Returns without recording when taskId is empty or the entity is null. The map reads the task
     * id from the entity, not from the taskId argument, and absent fields go in as null values.
     */
    public static void countClickEvent(Context context, String taskId, PushExtraDataEntity extraDataEntity) {
        if (StringUtils.isEmpty(taskId)) {
            return;
        }
        if (extraDataEntity != null) {
            HashMap<String, String> extraMap = new HashMap<>();
            extraMap.put("taskId", extraDataEntity.getTaskid());
            extraMap.put("openpage", extraDataEntity.getOpenpage());
            extraMap.put("utm_campaign", extraDataEntity.getUtm_campaign());
            extraMap.put("pigJumpUrl", extraDataEntity.getPigJumpUrl());
            extraMap.put("happyJumpUrl", extraDataEntity.getHappyJumpUrl());
            extraMap.put("MoneyJumpUrl", extraDataEntity.getMoneyJumpUrl());
            extraMap.put("LittleMoneyJumpUrl", extraDataEntity.getLittleMoneyJumpUrl());
            CountUtil.doClick(context, 52, 712, extraMap);
        }
    }
}
