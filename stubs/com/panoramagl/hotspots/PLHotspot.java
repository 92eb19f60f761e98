// Stand-in for PanoramaGL (com.panoramagl, here renamed com.panoramagl), an OpenGL panorama renderer that is not on
// Maven Central and that is not rebuilt here: a hotspot (an image at a vertical and horizontal angle of the
// panorama, with a size) known by its identifier; touchDown is the hook called when it is touched. The stand-in
// panorama view does not draw hotspots.
package com.panoramagl.hotspots;

import com.panoramagl.PLIImage;

public class PLHotspot {

    private final long identifier;

    public PLHotspot(long identifier, PLIImage image, float atv, float ath, float width, float height) {
        this.identifier = identifier;
    }

    public long getIdentifier() {
        return identifier;
    }

    // The touch is taken by the hotspot.
    public boolean touchDown(Object sender) {
        return true;
    }
}
