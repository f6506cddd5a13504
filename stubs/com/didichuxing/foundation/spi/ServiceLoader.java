// Stand-in for the service lookup SDK (outside SDK, not available here): finds the implementations of an
// interface through java.util.ServiceLoader (META-INF/services/<interface>), makes each once per process and
// hands them out highest priority first (priority b of @com.didichuxing.foundation.b.a.a_2, else 0).
package com.didichuxing.foundation.spi;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;

public final class ServiceLoader<S> implements Iterable<S> {
    private static final String TAG = "ServiceLoader";
    private static final Map<Class<?>, List<?>> PROVIDERS = new HashMap<>();

    private final List<S> providers;

    private ServiceLoader(List<S> providers) {
        this.providers = providers;
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return new ServiceLoader<>(providersOf(service));
    }

    /** The highest-priority implementation, or null when none is registered. */
    public S get() {
        return providers.isEmpty() ? null : providers.get(0);
    }

    @Override
    public Iterator<S> iterator() {
        return providers.iterator();
    }

    @SuppressWarnings("unchecked")
    private static synchronized <S> List<S> providersOf(Class<S> service) {
        List<S> list = (List<S>) PROVIDERS.get(service);
        if (list == null) {
            list = Collections.unmodifiableList(find(service));
            PROVIDERS.put(service, list);
        }
        return list;
    }

    private static <S> List<S> find(Class<S> service) {
        final List<S> found = new ArrayList<>();
        final Iterator<S> it = java.util.ServiceLoader.load(service, service.getClassLoader()).iterator();
        while (true) {
            try {
                if (!it.hasNext()) {
                    break;
                }
            } catch (ServiceConfigurationError e) {
                // An unreadable registration file: keep what was found so far.
                Log.w(TAG, "Cannot read the registrations of " + service.getName(), e);
                break;
            }
            try {
                found.add(it.next());
            } catch (ServiceConfigurationError e) {
                // A listed class that is not on the class path (or cannot be made) is skipped; the
                // iterator goes on with the next name.
                Log.w(TAG, "Skipped an implementation of " + service.getName(), e);
            }
        }
        // Stable sort: equal priorities keep the order of the registration file.
        Collections.sort(found, new Comparator<S>() {
            @Override
            public int compare(S left, S right) {
                return Integer.compare(priorityOf(right), priorityOf(left));
            }
        });
        return found;
    }

    private static int priorityOf(Object provider) {
        final com.didichuxing.foundation.b.a.a_2 registration =
                provider.getClass().getAnnotation(com.didichuxing.foundation.b.a.a_2.class);
        return registration != null ? registration.b() : 0;
    }
}
