// Replacement of PhotoView's PhotoView (uk.co.senab.photoview); the served 1.2.4 lacks the
// OnPhotoTapListener.onOutsidePhotoTap that im/activity/ImageViewActivity overrides. Written from
// that screen, which drives the view through its own PhotoViewAttacher: the image view that
// the attacher zooms.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike the library's, zooms nothing by itself.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
