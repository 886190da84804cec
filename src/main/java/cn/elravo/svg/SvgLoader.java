/*
 * Parses an SVG raw resource with an XML pull parser and builds a SvgDrawable from it. getDrawable
 * visits every start tag. The svg element sets the viewBox through viewBox, and any other tag goes
 * to shape. Each shape whose fill is not none is kept with its color, which is black when fill is
 * missing. number and color turn attribute text into values for the other methods.
 */
package cn.elravo.svg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.PathParser;
import android.util.Xml;

import cn.brivovia.genericframework.basic.FrameworkFacade;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws SVG images kept as raw resources. It reads the shapes of simple icons: path, rect and
 * circle elements filled with a color, inside the svg element's viewBox (or width and height).
 */
public final class SvgLoader {

    public static Drawable getDrawable(int rawRes) {
        Context context = FrameworkFacade.getInstance().getEnvironment().getApplicationContext();
        // The stream comes from the application context's resources, and try-with-resources closes
        // it on success and on failure.
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            RectF viewBox = null;
            List<Path> paths = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            // Every start tag in the document is visited, including shapes nested inside groups.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("svg".equals(name)) {
                    // A later svg element replaces the viewBox read from an earlier one.
                    viewBox = viewBox(parser);
                    continue;
                }
                Path path = shape(name, parser);
                String fill = parser.getAttributeValue(null, "fill");
                // Unknown tags give a null path and are dropped together with their fill, so paths
                // and colors stay the same length.
                if (path != null && !"none".equals(fill)) {
                    paths.add(path);
                    colors.add(fill == null ? Color.BLACK : color(fill));
                }
            }
            float density = context.getResources().getDisplayMetrics().density;
            // With no svg element at all, the viewBox defaults to 0 0 24 24.
            return new SvgDrawable(viewBox != null ? viewBox : new RectF(0, 0, 24, 24), paths, colors, density);
        } catch (IOException | XmlPullParserException e) {
            // Only IO and parser errors are wrapped here. A bad number or color propagates the
            // exception thrown by parseFloat or parseColor.
            throw new IllegalArgumentException("not an SVG resource: " + rawRes, e);
        }
    }

    private static RectF viewBox(XmlPullParser parser) {
        String viewBox = parser.getAttributeValue(null, "viewBox");
        if (viewBox != null) {
            // Values are split on spaces or commas. For example, "10 5 20 30" gives left 10, top
            // 5, right 30 and bottom 35. Fewer than four values throws.
            String[] v = viewBox.trim().split("[\\s,]+");
            float left = Float.parseFloat(v[0]);
            float top = Float.parseFloat(v[1]);
            return new RectF(left, top, left + Float.parseFloat(v[2]), top + Float.parseFloat(v[3]));
        }
        // Without a viewBox, width and height give a box at the origin, and a missing one counts
        // as 0.
        return new RectF(0, 0, number(parser, "width"), number(parser, "height"));
    }

    private static Path shape(String name, XmlPullParser parser) {
        Path path = new Path();
        if ("path".equals(name)) {
            return PathParser.createPathFromPathData(parser.getAttributeValue(null, "d"));
        } else if ("rect".equals(name)) {
            float x = number(parser, "x");
            float y = number(parser, "y");
            // rx is used for both corner radii, and its default of 0 gives square corners.
            float r = number(parser, "rx");
            path.addRoundRect(new RectF(x, y, x + number(parser, "width"), y + number(parser, "height")), r, r, Path.Direction.CW);
            return path;
        } else if ("circle".equals(name)) {
            path.addCircle(number(parser, "cx"), number(parser, "cy"), number(parser, "r"), Path.Direction.CW);
            return path;
        }
        return null;
    }

    private static float number(XmlPullParser parser, String attribute) {
        String value = parser.getAttributeValue(null, attribute);
        // Only a px suffix is stripped, so "24px" reads as 24.
        return value == null ? 0 : Float.parseFloat(value.replace("px", ""));
    }

    /** "#rgb" or "#rrggbb" (and the named colors Android knows). */
    private static int color(String fill) {
        if (fill.length() == 4 && fill.charAt(0) == '#') {
            // The short form doubles each digit, so "#f0a" becomes "#ff00aa".
            fill = "#" + fill.charAt(1) + fill.charAt(1) + fill.charAt(2) + fill.charAt(2) + fill.charAt(3) + fill.charAt(3);
        }
        return Color.parseColor(fill);
    }
}
