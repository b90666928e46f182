package k.a.a.a;

import k.a.a.b.a.d_2;
import k.a.a.b.a.f_2;

/**
 * Stand-in for the danmaku renderer's draw handler: only its callback type.
 */
public class c_2 {
    public interface d_2 {
        void prepared();

        void updateTimer(f_2 timer);

        void danmakuShown(k.a.a.b.a.d_2 danmaku);

        void drawingFinished();
    }
}
