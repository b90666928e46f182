package k.a.a.b.b;

import k.a.a.b.a.l_2;

/**
 * Stand-in for the danmaku renderer's parser.
 */
public abstract class a_2 {
    public abstract l_2 parse();
}
