package rx.a.b;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Stand-in for RxAndroid's AndroidSchedulers under its shortened name: {@link #a()} is the
 * scheduler of the main thread, which posts each task to the main Looper.
 */
public final class a_2 {

    private a_2() {
    }

    public static Scheduler a() {
        return Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }
}
