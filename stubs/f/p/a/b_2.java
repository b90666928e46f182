package f.p.a;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * Stand-in for the host Activity's lifecycle provider, as RxLifecycle's {@link LifecycleProvider}.
 */
public interface b_2 extends LifecycleProvider<ActivityEvent> {
}
