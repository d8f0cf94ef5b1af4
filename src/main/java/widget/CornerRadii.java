package widget;

/**
 * The four corner radii of a rounded layout (RoundCornerRelativeLayout, RoundedCornerFrameLayout),
 * in pixels. The layouts change them in place and rebuild their corner mask.
 */
public final class CornerRadii {
    public float topLeft;
    public float topRight;
    public float bottomLeft;
    public float bottomRight;

    public CornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }
}
