package com.nt.lovewalls.utilstext;

/**
 * A point with double coordinates.
 */
public class PointD {
    public double x;
    public double y;

    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
