package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import k.a.a.a.c_2;
import k.a.a.b.a.d_2;
import k.a.a.b.b.a_2;

/**
 * Stand-in for the danmaku renderer's view: keeps its state and the items added, and draws nothing.
 * t prepare, z start, n isPrepared, m isPaused, q pause, w resume, x show, k hide, u release, h remove all, g add.
 */
public class DanmakuView extends View {
    public final List<d_2> items = new ArrayList<>();
    public boolean prepared, started, paused, shown = true, released;
    private c_2.d_2 callback;
    private long startTime;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(c_2.d_2 callback) {
        this.callback = callback;
    }

    /**
     * Parses and calls prepared() at once on the calling thread and ignores the context, unlike
     * the library view, which prepares on its own handler thread.
     */
    public void t(a_2 parser, k.a.a.b.a.r.d_2 context) {
        parser.parse();
        prepared = true;
        released = false;
        if (callback != null) {
            callback.prepared();
        }
    }

    public void z() {
        started = true;
        paused = false;
        startTime = SystemClock.uptimeMillis();
    }

    public boolean n() {
        return prepared;
    }

    public boolean m() {
        return paused;
    }

    public void q() {
        paused = true;
    }

    public void w() {
        paused = false;
    }

    public void x() {
        shown = true;
    }

    public void k() {
        shown = false;
    }

    public void u() {
        released = true;
        prepared = started = false;
    }

    public void h() {
        items.clear();
    }

    public void clear() {
        invalidate();
    }

    public void g(d_2 item) {
        items.add(item);
    }

    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startTime : 0;
    }
}
