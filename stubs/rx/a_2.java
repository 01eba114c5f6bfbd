package rx;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for RxJava's Observable under its shortened name; each operator hands on to the
 * io.reactivex:rxjava Observable that it wraps.
 */
public class a_2<T> {

    final Observable<T> observable;

    protected a_2(Observable<T> observable) {
        this.observable = observable;
    }

    /** Creates an observable that calls the on-subscribe for each subscriber. */
    public static <T> a_2<T> a(final c_2<T> onSubscribe) {
        return new a_2<>(Observable.unsafeCreate((Subscriber<? super T> subscriber) ->
                onSubscribe.a(new i<T>(subscriber) {
                    @Override
                    public void a(T item) {
                        subscriber.onNext(item);
                    }

                    @Override
                    public void a(Throwable error) {
                        subscriber.onError(error);
                    }

                    @Override
                    public void a() {
                        subscriber.onCompleted();
                    }
                })));
    }

    /** Ticks 0, 1, 2... after the initial delay, once a period. */
    public static a_2<Long> a(long initialDelay, long period, TimeUnit unit) {
        return new a_2<>(Observable.interval(initialDelay, period, unit));
    }

    /** Runs the action on each item before passing it on. */
    public a_2<T> a(rx.c.b_2<T> action) {
        return new a_2<>(observable.doOnNext(action::a));
    }

    /** Delays each item. */
    public a_2<T> a(long delay, TimeUnit unit) {
        return new a_2<>(observable.delay(delay, unit));
    }

    /** Delivers the items on the scheduler. */
    public a_2<T> a(Scheduler scheduler) {
        return new a_2<>(observable.observeOn(scheduler));
    }

    /** Lets the first item of each window through and drops the rest. */
    public a_2<T> b(long windowDuration, TimeUnit unit) {
        return new a_2<>(observable.throttleFirst(windowDuration, unit));
    }

    /** Drops the items that the subscriber can't take yet, passing each to the action. */
    public a_2<T> b(rx.c.b_2<T> onDrop) {
        return new a_2<>(observable.onBackpressureDrop(onDrop::a));
    }

    /** Subscribes; the returned subscription ends it. */
    public j b(i<? super T> subscriber) {
        observable.subscribe(subscriber);
        return subscriber;
    }
}
