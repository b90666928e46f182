package k.a.a.b.a;

/**
 * Stand-in for the danmaku renderer's item list type.
 */
public interface l_2 {
}
