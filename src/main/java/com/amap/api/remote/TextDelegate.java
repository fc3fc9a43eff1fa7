/*
 * Declares a text label placed at a LatLng and drawn onto an android.graphics.Canvas. It has
 * content, typeface, font and background colors, stroke, padding, rotation, visibility, z-index
 * and an attached object. None of its methods declare RemoteException.
 */
package com.amap.api.remote;

import android.graphics.Canvas;
import android.graphics.Typeface;

import com.amap.api.maps2d.model.LatLng;

public interface TextDelegate {

    void setPadding(int x, int y);

    void setStrokeWidth(int strokeWidth);

    void setText(String text);

    String getText();

    void setRotate(float rotate);

    float getRotate();

    void setTypeface(Typeface typeface);

    Typeface getTypeface();

    void setBackgroundColor(int color);

    int getBackgroundColor();

    void setFontColor(int color);

    int getFontColor();

    void setFontSize(float size);

    float getFontSize();

    int getAlignX();

    void setStrokeColor(int color);

    int getStrokeColor();

    void setPosition(LatLng p);

    LatLng getPosition();

    void setVisible(boolean visible);

    void setObject(Object object);

    Object getObject();

    boolean isVisible();

    int getZIndex();

    int getStrokeWidth();

    /**
     * draw receives the Canvas to paint on, so the caller decides when and onto which surface the
     * text is rendered.
     */
    void draw(Canvas canvas);

    void destroy();
}
