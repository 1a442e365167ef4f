/*
 * Groups event classes posted on the default EventBus for tab switching, tab selection, tab
 * refresh and showing or hiding the embedded keyboard toolbar. Each class's static helpers build
 * an instance and post it. The plain send posts a normal event. The send overloads taking
 * isFromKeyboard and sendSticky use postSticky, so the last such event is kept and also delivered
 * to subscribers that register later.
 */
package common.biz.home;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页上的事件。
 */
public class HomeEvents {

    public static class TabSwitchEvent {
        /** Tab名字 **/
        public String name;

        /** 是否来自键盘页. **/
        public boolean isFromKeyboard;

        /**
         * 切换携带数据的能力
         */
        public Object _data;

        public TabSwitchEvent(String name) {
            this.name = name;
        }

        public TabSwitchEvent(String name, boolean isFromKeyboard) {
            this.name = name;
            this.isFromKeyboard = isFromKeyboard;
        }

        /**
         * This constructor leaves isFromKeyboard false, and no send helper uses it, so callers
         * must build and post data-carrying switches themselves.
         */
        public TabSwitchEvent(String name, Object data) {
            this.name = name;
            this._data = data;
        }

        public static void send(String name) {
            EventBus.getDefault().post(new TabSwitchEvent(name));
        }

        public static void send(String name, boolean isFromKeyboard) {
            // A sticky event stays stored after delivery, so a tab page that registers after the
            // switch still receives it, unlike the plain send above.
            EventBus.getDefault().postSticky(new TabSwitchEvent(name, isFromKeyboard));
        }

    }

    public static class TabSelectEvent {
        /** Tab名字 **/
        public String name;

        /** 是否来自键盘页. **/
        public boolean isFromKeyboard;

        public TabSelectEvent(String name) {
            this.name = name;
        }

        public TabSelectEvent(String name, boolean isFromKeyboard) {
            this.name = name;
            this.isFromKeyboard = isFromKeyboard;
        }


        public static void send(String name) {
            EventBus.getDefault().post(new TabSelectEvent(name));
        }

        public static void send(String name, boolean isFromKeyboard) {
            EventBus.getDefault().postSticky(new TabSelectEvent(name, isFromKeyboard));
        }

    }

    public static class TabRefreshEvent {

        /** Tab名字 **/
        public String name;

        public TabRefreshEvent(String name) {
            this.name = name;
        }

        public static void send(String name) {
            EventBus.getDefault().post(new TabRefreshEvent(name));
        }

        public static void sendSticky(String name) {
            EventBus.getDefault().postSticky(new TabRefreshEvent(name));
        }
    }

    /**
     * 键盘悬浮工具条的显示事件.
     */
    public static class EmbeddedKeyboardEvent {

        /**
         * The two helpers below only ever produce these two values, but the constructor accepts
         * any int without checking.
         */
        public static final int ACTION_SHOW = 1;

        public static final int ACTION_HIDE = 2;

        public int action;

        public EmbeddedKeyboardEvent(int action){
            this.action = action;
        }

        public static void showEmbeddedKeyboard() {
            EventBus.getDefault().post(new EmbeddedKeyboardEvent(ACTION_SHOW));
        }

        public static void hideEmbeddedKeyboard() {
            EventBus.getDefault().post(new EmbeddedKeyboardEvent(ACTION_HIDE));
        }
    }
}
