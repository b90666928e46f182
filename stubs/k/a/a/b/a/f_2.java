package k.a.a.b.a;

/**
 * Stand-in for the danmaku renderer's timer.
 */
public class f_2 {
}
