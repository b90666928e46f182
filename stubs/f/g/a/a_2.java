package f.g.a;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the live event bus: one channel per key; a post reaches its observers on the main thread.
 */
public class a_2 {
    private static final Map<String, a_2> CHANNELS = new HashMap<>();
    private final List<Observer<Object>> observers = new CopyOnWriteArrayList<>();

    public static synchronized a_2 a(String key) {
        return CHANNELS.computeIfAbsent(key, k -> new a_2());
    }

    public void a(Observer<Object> observer) {
        observers.add(observer);
    }

    public void b(Observer<Object> observer) {
        observers.remove(observer);
    }

    public void c(Object value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<Object> observer : observers) {
                observer.onChanged(value);
            }
        });
    }
}
