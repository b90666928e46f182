package k.a.a.b.a.r;

import k.a.a.b.a.l_2;

/**
 * Stand-in for the danmaku renderer's item list.
 */
public class f_2 implements l_2 {
}
