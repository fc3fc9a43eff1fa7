// Stand-in for Matisse's MimeType (com.zhihu.matisse, not served): the media types a filter can cover.
package com.zhihu.matisse;

public enum MimeType {
    GIF("image/gif");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
