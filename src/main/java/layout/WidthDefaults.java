package layout;

public abstract class WidthDefaults {
    public static float defaultWidth(v.b_2.d_2 receiver) {
        return j2.h_2.n(0);
    }
}
