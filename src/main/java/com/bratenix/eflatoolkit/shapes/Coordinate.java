package com.bratenix.eflatoolkit.shapes;

/**
 * Eflatoolkit coordinate
 */
@SuppressWarnings("unused")
public class Coordinate {
    /**
     * Current coordinate's x1 value
     */
    public final int X1;
    /**
     * Current coordinate's x2 value
     */
    public final int X2;
    /**
     * Current coordinate's y1 value
     */
    public final int Y1;
    /**
     * Current coordinate's y2 value
     */
    public final int Y2;

    /**
     * Coordinate's Constructor
     * @param x1 coordinate's x1 value
     * @param y1 coordinate's y1 value
     * @param x2 coordinate's x2 value
     * @param y2 coordinate's y2 value
     */
    public Coordinate(int x1, int y1, int x2, int y2) {
        // The arguments come in x1, y1, x2, y2 order, which differs from the field order. The
        // fields are final, so an instance never changes.
        this.X1 = x1;
        this.X2 = x2;
        this.Y1 = y1;
        this.Y2 = y2;
    }
}
