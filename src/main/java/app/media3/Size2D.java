package app.media3;

/**
 * Immutable width and height pair with value equality and a WxH string form.
 */
public final class Size2D {
    public final int width;
    public final int height;

    /**
     * Function to initialize the class global variable.
     */
    public Size2D(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 是否相等.
     * @param that 比较对象
     * @return true-相等; false-不等.
     */
    public final boolean equals(final Object that) {
        if (that == null) {
            return false;
        }
        if (this == that) {
            return true;
        }

        if (that instanceof Size2D) {
            final Size2D other = (Size2D) that;
            return this.width == other.width && this.height == other.height;
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // Width is rotated by 16 bits and XORed with height, so swapped sizes usually hash apart:
        // 1920x1080 gives 0x07800000 ^ 1080 = 125830200, while 1080x1920 gives 70778880 ^ 1920.
        return (width << 16 | width >>> 16) ^ this.height;
    }

    /**
     *
     * @return 返回当前对象的字符串形式, 格式样式: 宽x高.
     */
    public final String toString() {
        return this.width + "x" + this.height;
    }
}
