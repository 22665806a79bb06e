/*
 * Stand-in for the ImagePicker library (not served): only the crop frame shapes the app names;
 * the stand-in crops without showing a frame.
 */
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
