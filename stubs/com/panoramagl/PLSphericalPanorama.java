// Stand-in for PanoramaGL (com.panoramagl, here renamed com.panoramagl), an OpenGL panorama renderer that is not on
// Maven Central and that is not rebuilt here: a spherical panorama made of one equirectangular image.
package com.panoramagl;

public class PLSphericalPanorama {

    private PLIImage image;

    public void setImage(PLIImage image) {
        this.image = image;
    }

    PLIImage getImage() {
        return image;
    }
}
