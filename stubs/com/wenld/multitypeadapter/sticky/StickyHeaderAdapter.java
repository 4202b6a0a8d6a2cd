// Replacement of multitypeadapter's sticky.StickyHeaderAdapter (com.wenld.multitypeadapter), written
// from adapter/HomeStickyAdapter: says which rows are headers. No sticky decoration is attached in
// the app, so nothing else reads it.
package com.wenld.multitypeadapter.sticky;

public interface StickyHeaderAdapter {

    boolean isHeader(int position);
}
