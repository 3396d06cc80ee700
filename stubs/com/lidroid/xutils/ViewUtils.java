// Stand-in for xUtils 2 (com.lidroid.xutils): ViewUtils.inject binds @ViewInject fields and
// @OnClick methods of a handler to the views found under a root view, by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * Fields and methods declared by the handler's class are bound; an id that the root does not
     * contain is skipped.
     */
    public static void inject(Object handler, View root) {
        Class<?> type = handler.getClass();
        for (Field field : type.getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            View view = root.findViewById(inject.value());
            if (view == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                field.set(handler, view);
            } catch (IllegalAccessException e) {
                // xUtils 2 catches a failed injection and only logs it, but this stub throws
                // instead, so the failure reaches whoever called inject.
                throw new RuntimeException(e);
            }
        }
        for (Method method : type.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            View.OnClickListener listener = new MethodClickListener(handler, method);
            for (int id : onClick.value()) {
                View view = root.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }

    private static class MethodClickListener implements View.OnClickListener {
        private final Object handler;
        private final Method method;

        MethodClickListener(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            try {
                method.invoke(handler, v);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }
}
