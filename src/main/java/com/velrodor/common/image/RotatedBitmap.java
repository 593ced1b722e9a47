package com.velrodor.common.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class RotatedBitmap {
    private Bitmap bitmap;
    private int rotation;

    /**
     * Initializes a new object with the bitmap and its rotation, taken modulo 360.
     *
     * @param bitmap   The bitmap.
     * @param rotation The rotation of the bitmap in degrees.
     */
    public RotatedBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Java's remainder keeps the sign, so 450 becomes 90 and -90 stays -90.
        this.rotation = rotation % 360;
    }

    /**
     * Sets the rotation of the bitmap.
     *
     * @param rotation The rotation of the bitmap in degrees.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Returns the rotation of the bitmap.
     *
     * @return The rotation of the bitmap in degrees.
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * Returns the bitmap.
     *
     * @return The bitmap.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Sets the bitmap.
     *
     * @param bitmap The bitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Returns the transform matrix that is used to rotate the original bitmap to the current
     * straight state.
     *
     * @return The transform matrix.
     */
    public Matrix getTransformMatrix() {
        Matrix matrix = new Matrix();
        // With no bitmap, or with zero rotation, the identity matrix is returned.
        if (bitmap != null && rotation != 0) {
            // This moves the bitmap centre to the origin, rotates, then moves it to the centre of
            // the rotated bounds. For a 400x300 bitmap at 90 degrees: translate by (-200,-150),
            // rotate, then translate by (150,200). The halves use integer division.
            matrix.preTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
            matrix.postRotate(rotation);
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return matrix;
    }

    /**
     * Indicates whether the bitmap is currently rotated sideways.
     *
     * @return True if the bitmap is sideways.
     */
    public boolean isSideways() {
        // This is true for 90, 270 and -90, and false for 0 and 180. Angles count in whole quarter
        // turns, so 45 is not sideways.
        return (rotation / 90) % 2 != 0;
    }

    /**
     * Returns the height of the current straight bitmap.
     *
     * @return The height of the bitmap.
     */
    public int getRotatedHeight() {
        if (bitmap == null) {
            return 0;
        }
        return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }

    /**
     * Returns the width of the current straight bitmap.
     *
     * @return The width of the bitmap.
     */
    public int getRotatedWidth() {
        if (bitmap == null) {
            return 0;
        }
        return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }

    /**
     * Recycles the resources used by this object.
     */
    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            // The field is cleared so the size getters return 0 instead of reading a recycled
            // bitmap.
            bitmap = null;
        }
    }
}
