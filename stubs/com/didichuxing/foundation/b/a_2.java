// Stand-in for the service lookup SDK (outside SDK, not available here): a(X.class) gives the registered
// implementations of X (see com.didichuxing.foundation.spi.ServiceLoader), a() the highest-priority one or null.
package com.didichuxing.foundation.b;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Iterator;

public final class a_2<T> implements Iterable<T> {
    private final ServiceLoader<T> loader;

    private a_2(ServiceLoader<T> loader) {
        this.loader = loader;
    }

    public static <T> a_2<T> a(Class<T> service) {
        return new a_2<>(ServiceLoader.load(service));
    }

    public T a() {
        return loader.get();
    }

    @Override
    public Iterator<T> iterator() {
        return loader.iterator();
    }
}
