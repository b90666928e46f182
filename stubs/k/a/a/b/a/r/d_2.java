package k.a.a.b.a.r;

import java.util.Map;

/**
 * Stand-in for the danmaku renderer's context: keeps the settings; {@code m.b(type)} makes an item.
 */
public class d_2 {
    public final Factory m = new Factory();
    public int style;
    public float[] styleValues;
    public boolean duplicateMerging;
    public float scrollSpeed;
    public float textScale;
    public Map<Integer, Integer> maxLines;
    public float alpha = 1f;
    public Map<Integer, Boolean> overlapping;

    public static d_2 b() {
        return new d_2();
    }

    public d_2 l(int style, float... values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    public d_2 n(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    public d_2 r(float factor) {
        scrollSpeed = factor;
        return this;
    }

    public d_2 q(float scale) {
        textScale = scale;
        return this;
    }

    public d_2 p(Map<Integer, Integer> pairs) {
        maxLines = pairs;
        return this;
    }

    public d_2 m(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public d_2 j(Map<Integer, Boolean> pairs) {
        overlapping = pairs;
        return this;
    }

    public static class Factory {
        /**
         * This stub ignores type and always returns the same plain item, while the library's
         * factory builds a different item kind for each type.
         */
        public k.a.a.b.a.d_2 b(int type) {
            return new k.a.a.b.a.d_2();
        }
    }
}
