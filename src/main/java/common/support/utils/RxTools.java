/*
 * Wraps RxJava 1 timers and a background task behind small callback interfaces, delivering every
 * callback except onStart on the Android main thread through observeOn. countDown and interval
 * return their Subscriber, and calling unsubscribe on it ends a countdown early or stops an
 * interval. newThread returns nothing and so cannot be cancelled.
 */
package common.support.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxTools {
    /**
     * 发送倒计时事件, 倒计sec, 时间间隔为1s, 且在主线程中发送;
     *
     * @param sec 倒计时秒数
     */
    public static Subscriber countDown(final int sec, final IRxCountDown rxCountDown) {
        // The Subscriber is returned so the caller can cancel; after unsubscribe, neither
        // onRemaining nor onComplete is delivered.
        Subscriber subscriber =
                new Subscriber<Long>() {
                    @Override
                    public final void onCompleted() {
                        if (rxCountDown != null) {
                            rxCountDown.onComplete();
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        if (rxCountDown != null) {
                            rxCountDown.onError();
                        }
                    }

                    @Override
                    public final void onNext(Long n) {
                        if (rxCountDown != null) {
                            // intValue narrows the remaining seconds, which never exceed sec.
                            rxCountDown.onRemaining(n.intValue());
                        }
                    }
                };
        // interval(0, 1s) emits 0, 1, 2… with the first value at once; take keeps sec + 1 values,
        // and map turns each into sec minus it. For sec = 3 the callback gets 3, 2, 1, 0 over
        // three seconds and then onComplete; sec = 0 gives a single 0.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(sec + 1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long increaseTime) {
                        return sec - increaseTime;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // onStart runs at subscription time on the calling thread, because it
                        // comes before observeOn, and before the first tick.
                        if (rxCountDown != null) {
                            rxCountDown.onStart();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return subscriber;
    }

    public static void newThread(final IRxNewThread iRxNewThread) {
        // onError is empty, so an exception from onExecute is dropped and onDone is never called.
        final Subscriber subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                iRxNewThread.onDone(o);
            }
        };
        // subscribeOn(io) runs the map, and so onExecute, on an IO thread with "" as its argument;
        // observeOn moves the result to the main thread for onDone.
        Observable.just("").subscribeOn(Schedulers.io()).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object s) {
                return iRxNewThread.onExecute(s);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);


    }

    /**
     * 递增, 每隔sec秒在主线程中回调
     *
     * @param sec 间隔秒数
     */
    public static Subscriber interval(final int sec, final IRxInterval rxInterval) {
        Subscriber subscriber =
                new Subscriber<Long>() {
                    @Override
                    public final void onCompleted() {
                        if (rxInterval != null) {
                            rxInterval.onComplete();
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        if (rxInterval != null) {
                            rxInterval.onError();
                        }
                    }

                    @Override
                    public final void onNext(Long n) {
                        if (rxInterval != null) {
                            rxInterval.onTime();
                        }
                    }
                };
        // The first tick comes after sec seconds and then one every sec seconds. The stream never
        // completes, so it runs until the returned Subscriber is unsubscribed.
        Observable.interval(sec, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return subscriber;
    }


    public interface IRxInterval {
        void onTime();

        void onComplete();

        void onError();

    }

    /**
     * Callbacks for countDown; onRemaining receives the seconds left, from sec down to 0.
     */
    public interface IRxCountDown {
        void onStart();

        void onRemaining(int countDown);

        void onComplete();

        void onError();
    }

    /**
     * onExecute runs on an IO thread, and its return value is passed to onDone on the main thread.
     */
    public interface IRxNewThread<T> {
        T onExecute(Object object);

        void onDone(T object);

    }
}
