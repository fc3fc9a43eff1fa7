// Stand-in for banner's OnBannerListener (com.youth.banner, not served).
package com.youth.banner.listener;

public interface OnBannerListener {
    /** The page at this position (0-based, into the images handed in) was tapped. */
    void OnBannerClick(int position);
}
