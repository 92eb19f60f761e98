/*
 * Runs the first-run consent flow from InitialActivity to LaunchActivity under three regions and
 * an age check. consentPage sets a consent page as the site sends it, with the region, if any, in
 * a headers file beside it; firstRun starts the app and waits until the consent screen either
 * shows its page or finishes. Each test then taps through the consent screens and checks the
 * preferences written: the GDPR and CCPA flags and the IAB US privacy string, where 1--- means
 * CCPA does not apply, 1YYN an opt-out and 1YNN no opt-out.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;
import com.quarotor.branded.activity.GDPRActivity;
import com.quarotor.branded.activity.GDPRAgeActivity;
import com.quarotor.branded.activity.GDPRCustomizeActivity;
import com.quarotor.branded.activity.InitialActivity;
import com.quarotor.branded.activity.LaunchActivity;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Give privacy consent (GDPR / CCPA) on the first run. */
public class ConsentTest extends AppTest {
    static final String CONSENT = "www.station.example/rest/carbon/uri/gdpr/consent/";

    /** A consent page as the site sends it: the text in the gdpr widget, the region in a response header. */
    static void consentPage(String path, String text, String regionHeader) throws Exception {
        // Nests the text as widgets, carbonwidget/gdprWidget-1, dataDetails, "1", podContent[0],
        // data, text.
        JSONObject data = new JSONObject().put("data", new JSONObject().put("text", text));
        JSONObject widget = new JSONObject().put("dataDetails",
                new JSONObject().put("1", new JSONObject().put("podContent", new JSONArray().put(data))));
        // The header line goes in index.json.headers, beside the file content returns.
        Path page = content(path, new JSONObject().put("widgets", new JSONObject().put("carbonwidget/gdprWidget-1", widget)).toString());
        if (regionHeader != null) {
            // With no header line the reply names no region, the case of a visitor without a
            // privacy law.
            Files.writeString(page.resolveSibling("index.json.headers"), regionHeader + "\n");
        }
    }

    private GDPRActivity firstRun() {
        start(InitialActivity.class);
        GDPRActivity gdpr = next(GDPRActivity.class);
        // Without a privacy law the screen finishes instead of showing its page, so finishing also
        // ends the wait.
        waitUntil("the consent page", () -> gdpr.findViewById(R.id.webView).getAlpha() == 1f || gdpr.isFinishing());
        return gdpr;
    }

    @Test
    public void europeanVisitorReadsTheConsentAndContinues() throws Exception {
        consentPage(CONSENT, "<p>We use cookies to run iRock 93.5.</p>", "gdpr-source: EU");

        GDPRActivity gdpr = firstRun();

        WebView webView = gdpr.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("We use cookies to run iRock 93.5."));
        // An EU visitor gets no customize option: the button stays transparent.
        assertEquals(0f, gdpr.findViewById(R.id.customizeButton).getAlpha(), 0f);
        gdpr.findViewById(R.id.continueButton).performClick();

        assertTrue(prefs().getBoolean("GDPR", false));
        assertFalse(prefs().getBoolean("CCPA", true));
        assertEquals("1---", prefs().getString("IABUSPrivacy_String", null));
        assertEquals("1", prefs().getString("appInstalled", null));
        next(LaunchActivity.class);
    }

    @Test
    public void visitorWithoutPrivacyLawGoesStraightOn() throws Exception {
        consentPage(CONSENT, "<p>Consent</p>", null);

        GDPRActivity gdpr = firstRun();

        assertTrue(gdpr.isFinishing());
        assertFalse(prefs().getBoolean("GDPR", true));
        assertFalse(prefs().getBoolean("CCPA", true));
        next(LaunchActivity.class);
    }

    @Test
    public void californianOptsOutOfTheSaleOfTheirData() throws Exception {
        // The x-us-region-source header marks a California visitor, who gets the customize button.
        consentPage(CONSENT, "<p>Your California privacy rights</p>", "x-us-region-source: CA");
        consentPage("www.station.example/rest/carbon/uri/gdpr/customize/", "<b>Choose</b> what we may do", null);

        GDPRActivity gdpr = firstRun();
        assertEquals(1f, gdpr.findViewById(R.id.customizeButton).getAlpha(), 0f);
        gdpr.findViewById(R.id.customizeButton).performClick();
        GDPRCustomizeActivity customize = next(GDPRCustomizeActivity.class);
        TextView text = customize.findViewById(R.id.customizeConsentTextView);
        waitUntil("the customize text", () -> text.getText().length() > 0);
        // The html tags of the customize page are stripped for the text view.
        assertEquals("Choose what we may do", text.getText().toString());

        customize.findViewById(R.id.dontSellPersonalInfoButton).performClick();

        // Don't sell sets the opt-out string and CCPA, and leaves GDPR off.
        assertEquals("1YYN", prefs().getString("IABUSPrivacy_String", null));
        assertTrue(prefs().getBoolean("CCPA", false));
        assertFalse(prefs().getBoolean("GDPR", true));
        next(LaunchActivity.class);
    }

    /** The consent page's age link: 16 and over opt in, younger visitors opt out; no birth date, no way on. */
    @Test
    public void ageVerificationDecidesTheConsent() throws Exception {
        consentPage(CONSENT, "<p>Under 16? <a href=\"https://www.station.example/gdpr/verifyage/\">Verify your age</a></p>", "gdpr-source: EU");
        consentPage("www.station.example/rest/carbon/uri/gdpr/verifyage/", "<p>How old are you?</p>", null);
        GDPRActivity gdpr = firstRun();

        GDPRAgeActivity age = followAgeLink(gdpr);
        TextView text = age.findViewById(R.id.ageConsentTextView);
        waitUntil("the age text", () -> text.getText().length() > 0);
        assertEquals("How old are you?", text.getText().toString());

        age.findViewById(R.id.submitButton).performClick();
        assertFalse(age.isFinishing());

        // Fifteen is under 16, so the consent becomes an opt-out.
        enterBirthDate(age, 15);
        age.findViewById(R.id.submitButton).performClick();
        assertEquals("1YYN", prefs().getString("IABUSPrivacy_String", null));
        next(LaunchActivity.class);

        // The same consent screen is used again for a second age check.
        GDPRAgeActivity again = followAgeLink(gdpr);
        enterBirthDate(again, 16);
        again.findViewById(R.id.submitButton).performClick();
        // Sixteen counts as old enough: notice given, no opt-out, CCPA set.
        assertEquals("1YNN", prefs().getString("IABUSPrivacy_String", null));
        assertTrue(prefs().getBoolean("CCPA", false));
        next(LaunchActivity.class);
    }

    /** Taps the page's link: its web view hands it to the consent screen. */
    private GDPRAgeActivity followAgeLink(GDPRActivity gdpr) {
        WebView webView = gdpr.findViewById(R.id.webView);
        // Takes the first href on the page, the age link here.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        // True means the client handled the url itself rather than loading it in the web view.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));
        return next(GDPRAgeActivity.class);
    }

    private static void enterBirthDate(GDPRAgeActivity age, int yearsAgo) {
        age.findViewById(R.id.birthdayEditText).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // born on New Year's Day: exactly that old, whatever today is
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - yearsAgo, Calendar.JANUARY, 1);
        // The positive button fires the date callback; idling runs what it posts, so the field is
        // filled before submit.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
