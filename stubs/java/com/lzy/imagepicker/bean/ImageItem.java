/*
 * Stand-in for the ImagePicker library (not served): a picked image, as returned in
 * ImagePicker.EXTRA_RESULT_ITEMS.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The image file's absolute path. */
    public String path;
}
