// Stand-in for PanoramaGL (com.panoramagl, here renamed com.panoramagl), an OpenGL panorama renderer that is not on
// Maven Central and that is not rebuilt here: told which hotspot (by its identifier) was touched.
package com.panoramagl.hotspots;

public interface HotSpotListener {

    void onHotspotClick(long identifier);
}
