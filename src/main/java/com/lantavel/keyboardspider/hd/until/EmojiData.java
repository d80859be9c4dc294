package com.lantavel.keyboardspider.hd.until;

/**
 * The emoji sets that AdapterViewPager pages over, one kind each, as single code points; the
 * first of each set titles its page.
 */
public class EmojiData {
    /** Faces. */
    public static final int[] FACES = ranges(0x1F600, 0x1F637);
    /** People and hands. */
    public static final int[] PEOPLE = ranges(0x1F446, 0x1F450, 0x1F466, 0x1F478, 0x1F645, 0x1F64F);
    /** Plants and animals. */
    public static final int[] NATURE = ranges(0x1F331, 0x1F344, 0x1F400, 0x1F43C);
    /** Food and drink. */
    public static final int[] FOOD = ranges(0x1F345, 0x1F37C);
    /** Celebrations, entertainment and sport. */
    public static final int[] ACTIVITIES = ranges(0x1F380, 0x1F393, 0x1F3A0, 0x1F3CA);
    /** Travel and transport. */
    public static final int[] TRAVEL = ranges(0x1F680, 0x1F6C5);
    /** Office and media objects. */
    public static final int[] OBJECTS = ranges(0x1F4BB, 0x1F4DC, 0x1F4F1, 0x1F4FC);
    /** Arrows, signs and shapes. */
    public static final int[] SYMBOLS = ranges(0x1F500, 0x1F50E, 0x1F515, 0x1F53D);

    /**
     * The code points of the given inclusive ranges, as pairs of first and last.
     */
    private static int[] ranges(int... bounds) {
        int size = 0;
        for (int i = 0; i < bounds.length; i += 2)
            size += bounds[i + 1] - bounds[i] + 1;
        int[] set = new int[size];
        int n = 0;
        for (int i = 0; i < bounds.length; i += 2)
            for (int c = bounds[i]; c <= bounds[i + 1]; c++)
                set[n++] = c;
        return set;
    }
}
