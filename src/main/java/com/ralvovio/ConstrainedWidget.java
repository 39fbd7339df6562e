/*
 * Virtual layout that stretches its first child to fill it and sizes itself around that child.
 * During solver setup, the first widget loses all its constraints and is then pinned on all four
 * sides to this layout. During measurement, the layout wants the child's current size plus
 * padding, raised to the minimum size, and then applies the given measure modes. Widgets after the
 * first are neither constrained nor measured here.
 */
package com.ralvovio;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.VirtualLayout;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;

public class ConstrainedWidget extends VirtualLayout {

    @Override
    public void addToSolver(LinearSystem system, boolean pass) {
        super.addToSolver(system, pass);
        // With no widgets nothing is pinned. Resetting first clears any earlier constraints, so
        // the four side connections are the only ones left.
        if (mWidgetsCount > 0) {
            ConstraintWidget anchor = mWidgets[0];
            anchor.resetAllConstraints();
            ConstraintAnchor.Type left = ConstraintAnchor.Type.LEFT;
            anchor.connect(left, this, left);
            ConstraintAnchor.Type right = ConstraintAnchor.Type.RIGHT;
            anchor.connect(right, this, right);
            ConstraintAnchor.Type top = ConstraintAnchor.Type.TOP;
            anchor.connect(top, this, top);
            ConstraintAnchor.Type bottom = ConstraintAnchor.Type.BOTTOM;
            anchor.connect(bottom, this, bottom);
        }
    }

    @Override
    public void measure(int widthMode, int widthSize, int heightMode, int heightSize) {
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        // desiredWidth is padding left and right plus the child's width; desiredHeight is the
        // vertical total.
        int desiredWidth = left + right;
        int desiredHeight = top + bottom;
        int width;
        int height;
        // With no widgets, the desired size is padding alone; for example, padding 8 on each side
        // gives width 16 before the minimum-width floor.
        if (mWidgetsCount > 0) {
            width = mWidgets[0].getWidth();
            height = mWidgets[0].getHeight();
            desiredWidth += width;
            desiredHeight += height;
        }
        desiredWidth = Math.max(getMinWidth(), desiredWidth);
        desiredHeight = Math.max(getMinHeight(), desiredHeight);
        int newWidth;
        // EXACTLY takes the given size. AT_MOST caps the desired size at it, so desired 120 with
        // limit 100 gives 100. UNSPECIFIED takes the desired size, and any other mode yields 0.
        if (widthMode == BasicMeasure.EXACTLY) {
            newWidth = widthSize;
        } else if (widthMode == BasicMeasure.AT_MOST) {
            newWidth = Math.min(desiredWidth, widthSize);
        } else if (widthMode == BasicMeasure.UNSPECIFIED) {
            newWidth = desiredWidth;
        } else {
            newWidth = 0;
        }
        int newHeight;
        if (heightMode == BasicMeasure.EXACTLY) {
            newHeight = heightSize;
        } else if (heightMode == BasicMeasure.AT_MOST) {
            newHeight = Math.min(desiredHeight, heightSize);
        } else if (heightMode == BasicMeasure.UNSPECIFIED) {
            newHeight = desiredHeight;
        } else {
            newHeight = 0;
        }
        // The measured size and the widget's own width and height are set to the same values.
        setMeasure(newWidth, newHeight);
        setWidth(newWidth);
        setHeight(newHeight);
        // A solver callback is flagged as needed only when there is a child to position.
        needsCallbackFromSolver(this.mWidgetsCount > 0);
    }
}
