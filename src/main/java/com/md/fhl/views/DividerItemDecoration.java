/*
 * Supplies per-item dividers for a RecyclerView through BaseDividerItemDecoration, drawing every
 * line in one color.
 */
package com.md.fhl.views;

import android.content.Context;

import unnamed.BaseDividerItemDecoration;
import unnamed.Divider;
import unnamed.DividerBuilder;

public class DividerItemDecoration extends BaseDividerItemDecoration {
    /**
     * Opaque by default, since the top byte is FF and Android colors are ARGB ints.
     */
    public int color = 0xFFF6F5FA;

    public DividerItemDecoration(Context context) {
        super(context);
    }

    public DividerItemDecoration(Context context, int color) {
        super(context);
        this.color = color;
    }

    @Override
    public Divider getDivider(int itemPosition) {
        // Parity picks the side. Position 4 gets a right line of 4f and position 5 a left line of
        // 4f, and both get an 8f bottom line. A negative position gives a negative remainder in
        // Java and falls through to the null default.
        Divider divider;
        // two columns: a half-width line on the inner side of each item, a full line below it
        switch (itemPosition % 2) {
            case 0:
                DividerBuilder builder = new DividerBuilder();
                builder.setRightSideLine(true, color, 4f, 0f, 0f);
                builder.setBottomSideLine(true, color, 8f, 0f, 0f);
                divider = builder.create();
                break;
            case 1:
            case 2:
                builder = new DividerBuilder();
                builder.setLeftSideLine(true, color, 4f, 0f, 0f);
                builder.setBottomSideLine(true, color, 8f, 0f, 0f);
                divider = builder.create();
                break;
            default:
                divider = null;
                break;
        }
        return divider;
    }
}
