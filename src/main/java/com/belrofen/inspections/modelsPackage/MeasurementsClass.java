/*
 * Both sizes are set once by the constructor and only read afterwards. No check rejects zero or
 * negative values.
 */
package com.belrofen.inspections.modelsPackage;

/**
 * A width and height pair, in pixels.
 */
public class MeasurementsClass {

    private int width;
    private int height;

    public MeasurementsClass(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
