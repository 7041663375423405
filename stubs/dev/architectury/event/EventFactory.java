// Stand-in for Architectury's EventFactory: builds events whose invoker calls each listener in order.
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventFactory {
    /** An event over the listener interface given by the (empty) type array; listeners run in registration order. */
    @SafeVarargs
    public static <T> Event<T> createLoop(T... typeGetter) {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) typeGetter.getClass().getComponentType();
        return new LoopEvent<>(type);
    }

    private static final class LoopEvent<T> implements Event<T> {
        private final List<T> listeners = new CopyOnWriteArrayList<>();
        private final T invoker;

        LoopEvent(Class<T> type) {
            invoker = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this::invoke));
        }

        private Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return switch (method.getName()) {
                    case "equals" -> proxy == args[0];
                    case "hashCode" -> System.identityHashCode(proxy);
                    default -> "EventInvoker[" + proxy.getClass().getInterfaces()[0].getName() + "]";
                };
            }
            method.trySetAccessible();
            for (T listener : listeners) {
                try {
                    method.invoke(listener, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return null;
        }

        @Override public T invoker() { return invoker; }

        @Override public void register(T listener) { listeners.add(listener); }
    }
}
