package com.stanfy.enroscar.c;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the enroscar bean container under its shortened name:
 * {@code c_2.a(context).b().a(Type.class)} gives the application's one instance of that type,
 * made the first time it is asked for, with a constructor that takes a Context or none.
 */
public final class c_2 {

    private static final Map<Context, c_2> CONTAINERS = new WeakHashMap<>();

    private final Context context;
    private final Map<Class<?>, Object> beans = new HashMap<>();

    private c_2(Context context) {
        this.context = context;
    }

    public static synchronized c_2 a(Context context) {
        final Context application = context.getApplicationContext();
        c_2 container = CONTAINERS.get(application);
        if (container == null) {
            container = new c_2(application);
            CONTAINERS.put(application, container);
        }
        return container;
    }

    public c_2 b() {
        return this;
    }

    public synchronized <T> T a(Class<T> type) {
        Object bean = beans.get(type);
        if (bean == null) {
            try {
                try {
                    bean = type.getConstructor(Context.class).newInstance(context);
                } catch (NoSuchMethodException e) {
                    bean = type.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
            beans.put(type, bean);
        }
        return type.cast(bean);
    }
}
