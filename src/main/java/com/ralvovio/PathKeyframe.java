/*
 * Copies a Lottie keyframe of PointF values and keeps the source, so its two path control points
 * can be used to build a curved Path from the start point to the end point, which getPath reads
 * back.
 */
package com.ralvovio;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

public class PathKeyframe extends Keyframe {
    private final Keyframe source;
    private Path path;

    public PathKeyframe(LottieComposition composition, Keyframe baseKeyframe) {
        super(composition, (PointF) baseKeyframe.startValue, (PointF) baseKeyframe.endValue, baseKeyframe.interpolator, baseKeyframe.xInterpolator, baseKeyframe.yInterpolator, baseKeyframe.startFrame, baseKeyframe.endFrame);
        this.source = baseKeyframe;
        rebuildPath();
    }

    // No path is built when the start and end points coincide.
    public void rebuildPath() {
        boolean pointsEqual = false;
        if (endValue != null && startValue != null) {
            pointsEqual = ((PointF) startValue).equals(((PointF) endValue).x, ((PointF) endValue).y);
        }
        // If either point is null or the two are equal, path keeps its earlier value, which is
        // null right after construction; for example, start and end both at (5, 5) leave getPath
        // returning null.
        if (startValue != null && endValue != null && !pointsEqual) {
            path = Utils.createPath((PointF) startValue, (PointF) endValue, source.pathCp1, source.pathCp2);
        }
    }

    Path getPath() {
        return this.path;
    }
}
