package layout;

public abstract class HeightDefaults {
    public static float defaultHeight(v.b_2.l_2 receiver) {
        return j2.h_2.n(0);
    }
}
