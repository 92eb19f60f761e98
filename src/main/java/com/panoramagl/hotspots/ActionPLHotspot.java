/*
 * A panorama hotspot that forwards every touch-down to the base class and then reports its
 * identifier to the listener given at construction.
 */
package com.panoramagl.hotspots;

import com.panoramagl.PLIImage;

public class ActionPLHotspot extends PLHotspot {

    private final HotSpotListener hotSpotListener;

    public ActionPLHotspot(HotSpotListener hotSpotListener, long hotspotId, PLIImage htImg, float x, float y,
                           float width, float height) {
        super(hotspotId, htImg, x, y, width, height);
        this.hotSpotListener = hotSpotListener;
    }

    @Override
    public boolean touchDown(Object touchEvent) {
        final boolean result = super.touchDown(touchEvent);
        // The listener is called after the base handling, whatever result it gave, and that result
        // is still returned.
        hotSpotListener.onHotspotClick(getIdentifier());
        return result;
    }
}
