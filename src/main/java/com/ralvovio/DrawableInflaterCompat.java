/*
 * Groups static pass-through calls to framework Drawable and TypedArray methods. Each is marked
 * @DoNotInline so the call stays in its own small method. Every method forwards its arguments
 * unchanged and returns the framework result. IOException and XmlPullParserException from parsing
 * propagate to the caller.
 */
package com.ralvovio;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DrawableInflaterCompat {
    @DoNotInline
    @NonNull
    public static Drawable createFromXmlInner(@NonNull Resources r, @NonNull XmlPullParser parser,
            @NonNull AttributeSet attrs, @Nullable Resources.Theme theme) throws IOException,
            XmlPullParserException {
        return Drawable.createFromXmlInner(r, parser, attrs, theme);
    }

    @DoNotInline
    public static void inflateDrawable(@NonNull Drawable drawable, @NonNull Resources r,
            @NonNull XmlPullParser parser, @NonNull AttributeSet attrs,
            @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        // Fills the given drawable in place from the parser's current element instead of returning
        // a new one.
        drawable.inflate(r, parser, attrs, theme);
    }

    @DoNotInline
    public static int getChangingConfigurations(@NonNull TypedArray a) {
        return a.getChangingConfigurations();
    }
}
