package m.b.a;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the event bus facade: hands on to greenrobot's default {@link EventBus}.
 */
public class c_2 {
    private static final c_2 DEFAULT = new c_2();

    public static c_2 c() {
        return DEFAULT;
    }

    public void l(Object event) {
        EventBus.getDefault().post(event);
    }
}
