/*
 * Drives one View property per frame from a fitted time curve plus a repeating wave. ofAttribute
 * picks a subclass by property name and gives it a start time, and ofSplines builds one for a
 * custom attribute from key frames. On each frame, applyValue reads amplitude, wave rate and
 * offset for the current time from the curve. It advances a phase by the nanoseconds since the
 * last frame and writes amplitude times wave plus offset to the view. The boolean result tells the
 * caller whether to keep animating. SplineAttribute needs setPoint calls and then setup before its
 * first applyValue, since setup builds the curve that applyValue reads.
 */
package com.ralvovio;

import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.core.motion.utils.CurveFit;
import androidx.constraintlayout.core.motion.utils.KeyCache;
import androidx.constraintlayout.core.motion.utils.TimeCycleSplineSet;
import androidx.constraintlayout.motion.utils.CustomSupport;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintAttribute;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class CustomAttribute extends TimeCycleSplineSet {

    /**
     * frameTimeNanos is the frame time in nanoseconds. The result reports whether the property is
     * still changing.
     */
    public abstract boolean applyValue(View view, float currentTime, long frameTimeNanos, KeyCache viewAccessor);

    /**
     * Each simple subclass below writes computeValue's result to one View setter, then returns
     * mContinue, which that computeValue call has just set.
     */
    static class AlphaAttribute extends CustomAttribute {

        @Override
        public boolean applyValue(View view, float currentTime, long frameTimeNanos, KeyCache viewAccessor) {
            view.setAlpha(computeValue(currentTime, frameTimeNanos, view, viewAccessor));
            return mContinue;
        }
    }

    static class RotationAttribute extends CustomAttribute {

        @Override
        public boolean applyValue(View view, float currentTime, long frameTimeNanos, KeyCache viewAccessor) {
            view.setRotation(computeValue(currentTime, frameTimeNanos, view, viewAccessor));
            return mContinue;
        }
    }

    static class RotationXAttribute extends CustomAttribute {

        @Override
        public boolean applyValue(View view, float currentTime, long frameTimeNanos, KeyCache viewAccessor) {
            view.setRotationX(computeValue(currentTime, frameTimeNanos, view, viewAccessor));
            return mContinue;
        }
    }

    static class RotationYAttribute extends CustomAttribute {

        @Override
        public boolean applyValue(View view, float currentTime, long frameTimeNanos, KeyCache viewAccessor) {
            view.setRotationY(computeValue(currentTime, frameTimeNanos, view, viewAccessor));
            return mContinue;
        }
    }

    static class ScaleXAttribute extends CustomAttribute {

        @Override
        public boolean applyValue(View view, float currentTime, long frameTimeNanos, KeyCache viewAccessor) {
            view.setScaleX(computeValue(currentTime, frameTimeNanos, view, viewAccessor));
            return mContinue;
        }
    }

    static class ScaleYAttribute extends CustomAttribute {

        @Override
        public boolean applyValue(View view, float currentTime, long frameTimeNanos, KeyCache viewAccessor) {
            view.setScaleY(computeValue(currentTime, frameTimeNanos, view, viewAccessor));
            return mContinue;
        }
    }

    static class TranslationXAttribute extends CustomAttribute {

        @Override
        public boolean applyValue(View view, float currentTime, long frameTimeNanos, KeyCache viewAccessor) {
            view.setTranslationX(computeValue(currentTime, frameTimeNanos, view, viewAccessor));
            return mContinue;
        }
    }

    static class TranslationYAttribute extends CustomAttribute {

        @Override
        public boolean applyValue(View view, float currentTime, long frameTimeNanos, KeyCache viewAccessor) {
            view.setTranslationY(computeValue(currentTime, frameTimeNanos, view, viewAccessor));
            return mContinue;
        }
    }

    static class TranslationZAttribute extends CustomAttribute {

        @Override
        public boolean applyValue(View view, float currentTime, long frameTimeNanos, KeyCache viewAccessor) {
            view.setTranslationZ(computeValue(currentTime, frameTimeNanos, view, viewAccessor));
            return mContinue;
        }
    }

    static class ElevationAttribute extends CustomAttribute {

        @Override
        public boolean applyValue(View view, float currentTime, long frameTimeNanos, KeyCache viewAccessor) {
            view.setElevation(computeValue(currentTime, frameTimeNanos, view, viewAccessor));
            return mContinue;
        }
    }

    public static class RotationPathAttribute extends CustomAttribute {

        /**
         * Unlike applyValue, this writes the rotation, combining the curve value with the heading
         * that the caller's dx and dy describe.
         */
        public boolean applyRotationPath(View view, KeyCache viewAccessor, float currentTime, long frameTimeNanos, double dx, double dy) {
            // Adds the path angle atan2(dy, dx) in degrees, e.g. dx = 1, dy = 1 adds 45.
            view.setRotation(this.computeValue(currentTime, frameTimeNanos, view, viewAccessor) + (float) Math.toDegrees(Math.atan2(dy, dx)));
            return mContinue;
        }

        /**
         * Leaves the view untouched and returns the current flag; this attribute's rotation is
         * written only by applyRotationPath.
         */
        @Override
        public boolean applyValue(View view, float currentTime, long frameTimeNanos, KeyCache viewAccessor) {
            return mContinue;
        }
    }

    public static class SplineAttribute extends CustomAttribute {

        /**
         * Second comma-separated part of the attribute string, also used as the accessor key for
         * the stored phase.
         */
        String customAttributeName;
        /**
         * Key frames by position; valueAt(0) also supplies the count of interpolated values and
         * the property that receives the output.
         */
        SparseArray keyFrames;
        /**
         * Per-position pair of wave period and offset, written by setPoint alongside keyFrames.
         */
        SparseArray frameValues;

        /**
         * Interpolated values followed by period and offset, filled by setup and refilled on every
         * frame.
         */
        float[] splineInput;
        /**
         * Scaled outputs, one per interpolated value, handed to CustomSupport.
         */
        float[] splineOutput;


        public SplineAttribute(String attribute, SparseArray keyFrames) {
            this.frameValues = new SparseArray();
            // Keeps the text between the first and second commas; a name with no comma throws
            // ArrayIndexOutOfBoundsException.
            this.customAttributeName = attribute.split(",")[1];
            this.keyFrames = keyFrames;
        }

        /** Adds a key frame with its wave period and offset, which setup reads back per frame. */
        public void setPoint(int position, ConstraintAttribute value, float period, int shape, float offset) {
            this.keyFrames.put(position, value);
            this.frameValues.put(position, new float[]{period, offset});
            // The wave shape ends up as the largest shape number passed to any point.
            mWaveShape = Math.max(mWaveShape, shape);
        }

        @Override
        public void setup(int type) {
            int size = this.keyFrames.size();
            // Needs at least one key frame; the first frame's count of interpolated values sets
            // the width of every row.
            int dimensionality = ((ConstraintAttribute) this.keyFrames.valueAt(0)).numberOfInterpolatedValues();
            double[] timePoints = new double[size];
            this.splineInput = new float[dimensionality + 2];
            this.splineOutput = new float[dimensionality];
            double[][] values = new double[size][dimensionality + 2];
            for (int i = 0; i < size; ++i) {
                int time = this.keyFrames.keyAt(i);
                ConstraintAttribute attribute =
                        (ConstraintAttribute) this.keyFrames.valueAt(i);
                // Row i here matches row i of keyFrames only when both arrays hold the same
                // positions, which setPoint keeps by writing both.
                float[] frameValue = (float[]) this.frameValues.valueAt(i);
                // Positions are scaled by 0.01, so position 50 becomes time 0.5.
                timePoints[i] = time * 0.01;
                attribute.getValuesToInterpolate(this.splineInput);
                // Copies all dimensionality + 2 slots; the last two are then overwritten with this
                // frame's period and offset.
                for (int j = 0; j < this.splineInput.length; ++j) {
                    values[i][j] = this.splineInput[j];
                }
                values[i][dimensionality] = frameValue[0];
                values[i][dimensionality + 1] = frameValue[1];
            }
            // type selects the curve kind; the fitted curve yields dimensionality + 2 values for
            // each time.
            mCurveFit = CurveFit.get(type, timePoints, values);
        }

        @Override
        public boolean applyValue(View view, float currentTime, long frameTimeNanos, KeyCache accessor) {
            // Fills splineInput in place; its last two slots carry the interpolated rate and
            // offset.
            this.mCurveFit.getPos(currentTime, this.splineInput);
            float velocity = this.splineInput[this.splineInput.length - 2];
            float offset = this.splineInput[this.splineInput.length - 1];
            long elapsedTime = frameTimeNanos - this.last_time;
            // On the first frame the phase is seeded from the accessor's stored value for this
            // attribute, or from 0 when that value is NaN too.
            if (Float.isNaN(this.last_cycle)) {
                this.last_cycle = accessor.getFloatValue(view, this.customAttributeName, 0);
                if (Float.isNaN(this.last_cycle)) {
                    this.last_cycle = 0;
                }
            }
            // The phase advances by elapsed seconds times rate, and the remainder keeps it below 1
            // in size: phase 0.9, 200,000,000 ns and rate 1 give 1.1 % 1 = 0.1. Unlike
            // computeValue, the new phase is not written back to the accessor.
            this.last_cycle = (float) ((this.last_cycle + elapsedTime * 1.0E-9 * velocity) % 1.0);
            this.last_time = frameTimeNanos;
            float splineValue = this.calcWave(this.last_cycle);
            // Reset before the loop, so the flag ends true only if some interpolated value is
            // non-zero or, below, the rate is.
            this.mContinue = false;
            for (int i = 0; i < this.splineOutput.length; ++i) {
                this.mContinue |= this.splineInput[i] != 0.0;
                // Each output is value times wave plus offset; value 10, wave 0.5 and offset 2
                // give 7.
                this.splineOutput[i] = this.splineInput[i] * splineValue + offset;
            }

            // The first key frame's attribute names the custom property that receives every
            // output.
            CustomSupport.setInterpolatedValue((ConstraintAttribute) this.keyFrames.valueAt(0), view,
                    this.splineOutput);
            if (velocity != 0.0f) {
                this.mContinue = true;
            }
            return this.mContinue;
        }
    }

    static class ProgressAttribute extends CustomAttribute {
        /**
         * Set after one failed lookup, so later frames skip reflection and return false.
         */
        boolean reflectionFailed = false;

        @Override
        public boolean applyValue(View view, float currentTime, long frameTimeNanos, KeyCache accessor) {
            if (view instanceof MotionLayout) {
                ((MotionLayout) view).setProgress(computeValue(currentTime, frameTimeNanos, view, accessor));
                return mContinue;
            }
            if (reflectionFailed) return false;
            Method method = null;
            try {
                // getMethod finds only public methods, inherited ones included, that take a single
                // float.
                method = view.getClass().getMethod("setProgress", float.class);
            } catch (NoSuchMethodException ignored) {
                reflectionFailed = true;
            }
            // Access and target exceptions are ignored, and mContinue is still returned.
            if (method != null) try {
                method.invoke(view, computeValue(currentTime, frameTimeNanos, view, accessor));
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            return mContinue;
        }
    }

    public static CustomAttribute ofSplines(String attribute, SparseArray splines) {
        return new SplineAttribute(attribute, splines);
    }

    /**
     * An unrecognized name returns null with no start time set; a null name throws
     * NullPointerException from the string switch.
     */
    public static CustomAttribute ofAttribute(String attribute, long time) {
        CustomAttribute attr;
        switch (attribute) {
            case "progress":
                attr = new ProgressAttribute();
                break;
            case "rotation":
                attr = new RotationAttribute();
                break;
            case "rotationX":
                attr = new RotationXAttribute();
                break;
            case "rotationY":
                attr = new RotationYAttribute();
                break;
            case "scaleX":
                attr = new ScaleXAttribute();
                break;
            case "scaleY":
                attr = new ScaleYAttribute();
                break;
            case "transitionPathRotate":
                attr = new RotationPathAttribute();
                break;
            case "translationX":
                attr = new TranslationXAttribute();
                break;
            case "translationY":
                attr = new TranslationYAttribute();
                break;
            case "translationZ":
                attr = new TranslationZAttribute();
                break;
            case "elevation":
                attr = new ElevationAttribute();
                break;
            case "alpha":
                attr = new AlphaAttribute();
                break;
            default:
                attr = null;
                break;
        }
        if (attr != null) {
            // Gives the first frame a start time to measure elapsed nanoseconds from.
            attr.setStartTime(time);
        }
        return attr;
    }

    /**
     * After getPos, mCache holds amplitude, rate and offset in slots 0, 1 and 2; the curve must be
     * set up before this runs.
     */
    public float computeValue(float currentTime, long frameTimeNanos, View view, KeyCache accessor) {
        this.mCurveFit.getPos(currentTime, this.mCache);
        float velocity = mCache[1];
        // A zero rate means no wave: the offset is returned as is, and the flag reports that the
        // animation can stop.
        if (velocity == 0) {
            mContinue = false;
            return mCache[2];
        }
        if (Float.isNaN(last_cycle)) {
            // Seeds the phase from the accessor's stored value under mType, or from 0 if that
            // value is NaN too.
            last_cycle = accessor.getFloatValue(view, mType, 0);
            if (Float.isNaN(last_cycle)) {
                last_cycle = 0;
            }
        }
        long elapsedTime = frameTimeNanos - last_time;
        // Java's % keeps the sign of the left side, so a negative rate can leave a negative phase.
        last_cycle = (float) ((last_cycle + elapsedTime * 1E-9 * velocity) % 1.0);
        // Stores the phase back, so a later seeding for this view and type starts from it.
        accessor.setFloatValue(view, mType, 0, last_cycle);
        last_time = frameTimeNanos;
        float splineValue = calcWave(last_cycle);
        // Amplitude 2, wave 0.5 and offset 1 give 2.
        float result = mCache[0] * splineValue + mCache[2];
        mContinue = mCache[0] != 0 || velocity != 0;
        return result;
    }
}
