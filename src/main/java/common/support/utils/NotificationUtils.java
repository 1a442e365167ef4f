package common.support.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import common.support.R;
import common.support.base.BaseApp;
import common.support.model.config.ParameterConfig;
import common.support.push.PushEntity;

public class NotificationUtils {

    /**
     * Used as the channel id string "139810", the notification id and the PendingIntent request
     * code of the ongoing notification, so each update overwrites it in place.
     */
    public static final int channelId = 139810;
    /**
     * 0x1234 is 4660, so the channel id string is "4660"; the same value is the notification id,
     * so each showCustomNotification call replaces the previous one.
     */
    public static final int cid = 0x1234;

    public static void showCustomNotification(Context context, int num, String task, String reward) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder cBuilder = null;
            // Channels exist only from API 26; the older builder takes no channel id, and the
            // channel settings have no effect there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Once a channel exists, Android ignores new importance, light and vibration
                // settings for that id, so changing them needs a new id.
                int importance = NotificationManager.IMPORTANCE_MAX;
                NotificationChannel channel = new NotificationChannel(cid + "", "chanel_name", importance);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                manager.createNotificationChannel(channel);
                cBuilder = new Notification.Builder(BaseApp.getContext(), cid + "");
                cBuilder.setSmallIcon(R.mipmap.ic_launcher_small);
            } else {
                cBuilder = new Notification.Builder(context);
                cBuilder.setSmallIcon(R.mipmap.ic_launcher_small);
            }

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("qualavel_fast://app/main");
            intent.setData(uri);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and
            // replaces its extras instead of creating a new one.
            PendingIntent contentIntent = PendingIntent.getActivity(BaseApp.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews remoteView = new RemoteViews(BaseApp.getContext().getPackageName(), R.layout.notification_message_layout);
            remoteView.setImageViewResource(R.id.icon, R.mipmap.mainapp_icon_launcher);
            remoteView.setTextViewText(R.id.taskDesc, task);
            remoteView.setTextViewText(R.id.numberDesc, reward);
            // Hides the button row of the shared layout, which showFinalNotification leaves
            // untouched.
            remoteView.setViewVisibility(R.id.llyBtn, View.GONE);


            // setContent swaps the standard template for the custom layout, so no title or text
            // fields are set here.
            cBuilder.setContent(remoteView).setContentIntent(contentIntent).setPriority(Notification.PRIORITY_MIN);
            Notification notify = cBuilder.build();
            // Lights, sound and vibration defaults are ORed into the built notification; on API
            // 26+ the channel settings decide these instead.
            notify.defaults |= Notification.DEFAULT_LIGHTS;
            notify.defaults |= Notification.DEFAULT_SOUND;
            notify.defaults |= Notification.DEFAULT_VIBRATE;
            // FLAG_AUTO_CANCEL removes the notification when the user taps it.
            notify.flags |= Notification.FLAG_AUTO_CANCEL;
            manager.notify(cid, notify);
        } catch (Exception e) {

        }
    }


    public static void showFinalNotification(String coinAlreadyTaked, String gold, boolean isCount) {
        try {
            NotificationManager manager = (NotificationManager) BaseApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder cBuilder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Minimum importance with lights, vibration and sound all turned off keeps this
                // persistent notification silent on API 26+.
                int importance = NotificationManager.IMPORTANCE_MIN;
                NotificationChannel channel = new NotificationChannel(channelId + "", "chanel_name", importance);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                channel.setSound(null, null);
                manager.createNotificationChannel(channel);
                cBuilder = new NotificationCompat.Builder(BaseApp.getContext(), channelId + "");
                cBuilder.setSmallIcon(R.mipmap.ic_launcher_small);
            } else {
                cBuilder = new NotificationCompat.Builder(BaseApp.getContext(), channelId + "");
                cBuilder.setSmallIcon(R.mipmap.ic_launcher_small);
                // Below API 26 there is no channel, so silence is requested on the builder itself,
                // with a zero vibration pattern and a null sound.
                cBuilder.setDefaults(8);
                cBuilder.setVibrate(new long[]{0});
                cBuilder.setSound(null);
            }

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("qualavel_fast://app/main");
            intent.setData(uri);
            intent.putExtra("NOTIFICATION_CLICK", true);
            // Request code channelId, unlike the 0 used in showCustomNotification, so this call
            // keeps its own PendingIntent and NOTIFICATION_CLICK is not dropped by the other call.
            PendingIntent contentIntent = PendingIntent.getActivity(BaseApp.getContext(), channelId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews remoteView = new RemoteViews(BaseApp.getContext().getPackageName(), R.layout.notification_message_layout);
            ParameterConfig config = ConfigUtils.getConfig();
            // goldLeft is the daily limit minus the coins already taken, clamped at 0, and stays 0
            // when there is no config. For example, a limit of 500 and "120" gives 380, while
            // "600" gives -100 and shows 0. A non-numeric coinAlreadyTaked makes parseInt throw,
            // and the catch below then drops the whole notification.
            int goldLeft = 0;
            if (config != null) {
                goldLeft = config.dailyCoinLimit - Integer.parseInt(coinAlreadyTaked);
                goldLeft = goldLeft < 0 ? 0 : goldLeft;
            }
            remoteView.setImageViewResource(R.id.icon, R.mipmap.fastapp_ic_logo);
            // %1$s receives goldLeft as a string; the text says how many coins can still be
            // collected today.
            String left = "今日还可领取%1$s金币";
            remoteView.setTextViewText(R.id.numberDesc, String.format(left, goldLeft + ""));
            remoteView.setTextViewText(R.id.notificationNum, gold);
            cBuilder.setContent(remoteView).setContentIntent(contentIntent).setPriority(Notification.PRIORITY_MIN);
            Notification notify = cBuilder.build();
            // FLAG_NO_CLEAR and FLAG_ONGOING_EVENT stop the user from swiping or clearing it, so
            // it stays until it is replaced or cancelled by id channelId.
            notify.flags |= Notification.FLAG_NO_CLEAR;
            notify.flags |= Notification.FLAG_ONGOING_EVENT;
            manager.notify(channelId, notify);
            // The count event is sent only after a successful post, since any earlier exception
            // skips it.
            if (isCount) {
                CountUtil.doCount(BaseApp.getContext(), 8, 121);
            }
        } catch (Exception e) {

        }
    }

    public static void showSystemNotification(Context context, PushEntity pushEntity) {
        try {
            // A push with no extra data is dropped, since the tap intent carries that data as
            // pushMsg.
            if (pushEntity == null) return;
            if (pushEntity.getExtraData() == null) return;
            //标题
            String title = pushEntity.getMsgTitle();
            //内容
            String msgContent = pushEntity.getMsgContent();
            // 准备intent
            Intent intent = new Intent();
            Uri uri = Uri.parse("qualavel_fast://app/main");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.putExtra("pushMsg", pushEntity.getExtraData());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This intent has ACTION_VIEW and the intent in showCustomNotification has no action,
            // so although both use request code 0 they get separate PendingIntents; a newer push
            // does replace this one's pushMsg extra.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "supportedmsgchannelid")
                    .setContentTitle(title)
                    .setContentText(msgContent)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher_small)
                    .setVibrate(new long[]{100, 400, 100, 400});

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            // The channel is registered before posting, since API 26+ does not show posts to an
            // unknown channel.
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("supportedmsgchannelid",
                            "supportedmsgchannel",
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                }

                Notification notification = builder.build();
                notification.iconLevel = R.mipmap.ic_launcher_small;
                // The id is fixed at 0, so each push replaces the previous push notification;
                // unlike the methods above, failures here are printed.
                int notificationId = 0;
                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
