package k.a.a.b.a;

/**
 * Stand-in for a danmaku item of the renderer: text {@code c}, colour {@code f}, {@code m}, {@code n},
 * size {@code k_3} and the time set by {@link #B(long)}.
 */
public class d_2 {
    public CharSequence c;
    public int f;
    public int m;
    public int n;
    public float k_3;
    public long time;

    public void B(long time) {
        this.time = time;
    }
}
