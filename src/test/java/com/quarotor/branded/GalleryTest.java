/*
 * Opens the poll article through ArticleTest's helpers, taps its gallery link and pages through a
 * stubbed gallery of three photos. shownPage reads only the pager page currently in view. The test
 * checks that the action bar hides while the gallery is full screen and returns when it closes.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.quarotor.branded.activity.MainActivity;
import java.util.List;
import org.junit.Test;

/** View a photo gallery from an article. */
public class GalleryTest extends AppTest {

    /**
     * A page is in view when its left edge minus the pager's scroll offset is 0. If none lines up
     * yet, the empty list keeps waitUntil polling.
     */
    private static List<String> shownPage(GalleryWidgetFragment gallery) {
        ViewPager pager = gallery.getView().findViewById(R.id.pager);
        // the pager slides frame by frame, as drawing it would
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == 0) {
                return texts(page);
            }
        }
        return List.of();
    }

    @Test
    public void theSlideshowButtonOpensTheGalleryFullScreen() throws Exception {
        contentResource("www.station.example/rock-the-block-2027-vote/", "poll-article.json");
        // Three photos, so each page label reads "of 3".
        content("www.station.example/rest/carbon/api/gallery/41250/", "{\"gallery\":[{\"photo\":["
                + "{\"photo-url\":\"https://media-cdn.example/2026/06/main-stage.jpg\",\"photo-title\":\"Main stage\",\"photo-excerpt\":\"The main stage at dusk.\",\"photo-width\":1200,\"photo-height\":800},"
                + "{\"photo-url\":\"https://media-cdn.example/2026/06/crowd.jpg\",\"photo-title\":\"The crowd\",\"photo-excerpt\":\"Ten thousand fans on Adams Street.\",\"photo-width\":800,\"photo-height\":1200},"
                + "{\"photo-url\":\"https://media-cdn.example/2026/06/encore.jpg\",\"photo-title\":\"Encore\",\"photo-excerpt\":\"Static Harbor's encore.\",\"photo-width\":1200,\"photo-height\":800}]}]}");
        MainActivity main = start(MainActivity.class);
        ArticleFragment article = ArticleTest.openStory(main);
        assertTrue(ArticleTest.page(article).contains("Rock the Block 2026 in Photos"));

        ArticleTest.tapLink(article, "gallery");
        waitUntil("the gallery", () -> screen(main) instanceof GalleryWidgetFragment);
        GalleryWidgetFragment gallery = (GalleryWidgetFragment) screen(main);
        assertFalse(main.getSupportActionBar().isShowing());
        // Labels count from 1, so the first photo reads "Image 1 of 3".
        waitUntil("the first photo", () -> shownPage(gallery).contains("Image 1 of 3"));
        assertTrue(shownPage(gallery).contains("The main stage at dusk."));

        // The pager scrolls toward the next page instead of jumping, so the wait lets
        // computeScroll step it until page 2 lines up.
        gallery.getView().findViewById(R.id.forwardButton).performClick();
        waitUntil("the second photo", () -> shownPage(gallery).contains("Image 2 of 3"));
        assertTrue(shownPage(gallery).contains("Ten thousand fans on Adams Street."));

        gallery.getView().findViewById(R.id.closeButton).performClick();
        waitUntil("the article again", () -> screen(main) instanceof ArticleFragment);
        assertTrue(main.getSupportActionBar().isShowing());
    }
}
