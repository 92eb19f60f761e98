/*
 * Checks the 360° panorama screen. A helper puts a panorama block into the served article and taps
 * its button. The first test serves a two-colour PNG and checks that the drawn view shows sky in
 * the upper half and ground in the lower half, and that the screen stays open. The second test
 * points at an image the server lacks and expects the screen to close with a toast.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.activity.PanoActivity;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** View a 360° panorama. */
// the panorama view is drawn and its pixels read back
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanoramaTest extends AppTest {
    static final String STORY = "https://www.station.example/rock-the-block-2027-lineup/";
    /**
     * The test serves an image at this address in the first test only; the second uses another
     * one.
     */
    static final String PANO = "https://media-cdn.example/2026/06/main-stage-360.png";
    static final int SKY = Color.rgb(40, 120, 220);
    static final int GROUND = Color.rgb(30, 160, 60);

    /** The story with a panorama block of this image; its page's panorama button tapped. */
    private PanoActivity tapPanorama(String image) throws Exception {
        // Read as UTF-8 so the article's text survives the JSON round trip.
        JSONObject page = new JSONObject(new String(getClass().getResourceAsStream("/content/article.json").readAllBytes(), StandardCharsets.UTF_8));
        // Appends a singlePostPano block to post 41233's content; its caption is what the next
        // wait looks for.
        page.getJSONObject("widgets").getJSONObject("carbonwidget/singlePost-2").getJSONObject("dataDetails").getJSONObject("41233")
                .getJSONArray("podContent").put(new JSONObject().put("type", "singlePostPano")
                        .put("data", new JSONObject().put("image", image).put("caption", "The main stage in 360")));
        content("www.station.example/rock-the-block-2027-lineup/", page.toString());
        MainActivity main = start(MainActivity.class);
        open(main, STORY);
        waitUntil("the article screen", () -> screen(main) instanceof ArticleFragment);
        ArticleFragment article = (ArticleFragment) screen(main);
        waitUntil("the panorama button", () -> ArticleTest.page(article).contains("The main stage in 360"));
        ArticleTest.tapLink(article, "pano");
        PanoActivity pano = next(PanoActivity.class);
        // The image address reaches PanoActivity unchanged in the imageURL extra.
        assertEquals(image, pano.getIntent().getStringExtra("imageURL"));
        return pano;
    }

    @Test
    public void thePanoramaButtonShowsTheImage() throws Exception {
        // an equirectangular image: sky above, ground below
        int[] pixels = new int[64 * 32];
        // The top 16 of 32 rows are sky (64 × 16 = 1024 pixels), and the rest are ground.
        Arrays.fill(pixels, 0, 64 * 16, SKY);
        Arrays.fill(pixels, 64 * 16, 64 * 32, GROUND);
        Bitmap image = Bitmap.createBitmap(pixels, 64, 32, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // content returns the served file's path; the empty body is then replaced with the PNG
        // bytes.
        Files.write(content("media-cdn.example/2026/06/main-stage-360.png", ""), png.toByteArray());

        PanoActivity pano = tapPanorama(PANO);
        // The progress bar hiding marks the end of loading.
        waitUntil("the panorama", () -> pano.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        View panorama = ((ViewGroup) pano.findViewById(R.id.contentView)).getChildAt(0);
        Bitmap shown = Bitmap.createBitmap(panorama.getWidth(), panorama.getHeight(), Bitmap.Config.ARGB_8888);
        panorama.draw(new Canvas(shown));
        // Samples the centre column at a quarter and three quarters of the height, one point in
        // each half of the image.
        assertEquals(SKY, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 4));
        assertEquals(GROUND, shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 3 / 4));
        // A successful load leaves the screen open, unlike the failure case below.
        assertFalse(pano.isFinishing());
    }

    @Test
    public void anImageTheServerDoesNotHaveClosesTheScreen() throws Exception {
        PanoActivity pano = tapPanorama("https://media-cdn.example/2026/06/missing-360.png");
        // An image that fails to load makes the screen finish by itself.
        waitUntil("the screen to close", pano::isFinishing);
        assertEquals("Unable to load the panorama", ShadowToast.getTextOfLatestToast());
    }
}
