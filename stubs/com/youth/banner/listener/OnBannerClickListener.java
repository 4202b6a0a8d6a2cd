// Replacement of Banner 1.4's listener.OnBannerClickListener (com.youth.banner), written from the
// app's banners: told the tapped page, counted from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
