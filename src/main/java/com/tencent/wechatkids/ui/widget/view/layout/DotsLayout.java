/*
 * Shows a row of small round dots that mark the current item among several. setDotCount rebuilds
 * the row with the first dot in the positive color and the rest in the negative color, and
 * setCurrentIndex then moves the highlight by repainting the old and new dots. The setters share
 * currentIndex and the dots list, so indices given to them must lie within the count last passed
 * to setDotCount.
 */
package com.tencent.wechatkids.ui.widget.view.layout;

import com.tencent.wechatkids.wechat.base.R;
import avatar.AvatarImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.network.DensityUtils;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

public final class DotsLayout extends LinearLayout {
    public final int previousIndex = -1;
    public int dotColorPositive = R.color.white;
    public int dotColorNegative = R.color.global_gray;
    /**
     * Holds the dot views in display order; entry i is the i-th child added by setDotCount.
     */
    public ArrayList dots = new ArrayList();
    public int currentIndex;

    public final void setDotCount(int dotCount) {
        removeAllViews();
        this.currentIndex = 0;
        // A count of 0 or 1 leaves the row empty, since one page needs no indicator; currentIndex
        // has already been reset to 0.
        if (dotCount <= 1) {
            return;
        }
        Log.a("MicroMsg.Kids.DotsLayout", "dotCount " + dotCount, null);
        this.dots = new ArrayList();
        for (int index = 0; index < dotCount; index++) {
            AvatarImageView dot = new AvatarImageView(getContext());
            // Each dot is 4dp square, converted to pixels for the current screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPxInt(getContext(), 4.0f), DensityUtils.dpToPxInt(getContext(), 4.0f));
            dot.circle = true;
            dot.refreshBackground(false);
            dot.invalidate();
            if (!dot.backgroundApplied) {
                dot.backgroundApplied = true;
                dot.refreshBackground(true);
                dot.invalidate();
            }
            // Margins are raw pixels, not dp, so the 10 px gap between neighbouring dots does not
            // scale with density.
            params.setMarginStart(5);
            params.setMarginEnd(5);
            dot.setLayoutParams(params);
            // the first dot starts as the selected one
            dot.applyColor(getContext().getColor(index == 0 ? this.dotColorPositive : this.dotColorNegative));
            addView(dot);
            this.dots.add(dot);
        }
    }

    public final void setCurrentIndex(int index) {
        if (!this.dots.isEmpty()) {
            // The old dot is repainted before the new one, so passing the current index leaves it
            // highlighted; an index outside the list makes get throw.
            ImageView oldDot = (ImageView) this.dots.get(this.currentIndex);
            oldDot.setBackgroundColor(getContext().getColor(this.dotColorNegative));
            ImageView newDot = (ImageView) this.dots.get(index);
            newDot.setBackgroundColor(getContext().getColor(this.dotColorPositive));
        }
        this.currentIndex = index;
    }

    public final void setDotColorPositive(int dotColorPositive) {
        this.dotColorPositive = dotColorPositive;
        if (!this.dots.isEmpty()) {
            // Only the selected dot is repainted at once; the others already use the negative
            // color.
            ImageView currentDot = (ImageView) this.dots.get(this.currentIndex);
            currentDot.setBackgroundColor(getContext().getColor(dotColorPositive));
        }
    }

    public final void setDotColorNegative(int dotColorNegative) {
        this.dotColorNegative = dotColorNegative;
        if (!this.dots.isEmpty() && this.previousIndex != -1) {
            ImageView previousDot = (ImageView) this.dots.get(this.previousIndex);
            previousDot.setBackgroundColor(getContext().getColor(dotColorNegative));
        }
    }

    public DotsLayout(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    public DotsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final int getDotColorNegative() {
        return this.dotColorNegative;
    }

    public final int getDotColorPositive() {
        return this.dotColorPositive;
    }
}
