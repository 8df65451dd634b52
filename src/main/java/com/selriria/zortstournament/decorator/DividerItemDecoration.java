/*
 * Draws a horizontal divider under each child currently attached to a RecyclerView, spanning the
 * list's width inside its padding. The drawable comes from the theme's list divider attribute or
 * from a given resource.
 */
package com.selriria.zortstournament.decorator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Drawable painted under each child; it must be non-null before onDraw runs, because its
         * intrinsic height and bounds are used directly.
         */
        private Drawable mDivider;

        private static final int[] ATTRS = new int[]{
                android.R.attr.listDivider
        };

        public DividerItemDecoration(Context context) {
            // Index 0 of the typed array matches position 0 of ATTRS, and recycle returns the
            // array to the framework's pool once the drawable has been read.
            final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
            mDivider = styledAttributes.getDrawable(0);
            styledAttributes.recycle();
        }

        public DividerItemDecoration(Context context, int resId) {
            mDivider = ContextCompat.getDrawable(context, resId);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts just past the child's bottom margin; bottom 200, margin 8 and
                // intrinsic height 2 give bounds from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }

    }
