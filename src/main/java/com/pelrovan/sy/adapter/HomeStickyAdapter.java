/*
 * A multi-type adapter whose sticky-header check marks only position 1 as a header.
 */
package com.pelrovan.sy.adapter;

import com.wenld.multitypeadapter.MultiTypeAdapter;
import com.wenld.multitypeadapter.sticky.StickyHeaderAdapter;

public class HomeStickyAdapter extends MultiTypeAdapter implements StickyHeaderAdapter {

    @Override
    public boolean isHeader(int position) {
        if (position == 1) {
            return true;
        } else {
            return false;
        }
    }
}
