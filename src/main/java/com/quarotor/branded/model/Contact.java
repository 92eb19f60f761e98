/*
 * Realm-persisted record of six contact strings: address, phone, studioline, general email,
 * feedback email and media-submission email, read and written through plain getters and setters.
 * Extending RealmObject under @RealmClass lets Realm manage its storage, and @Required on every
 * field makes Realm treat none of them as nullable.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class Contact extends RealmObject {

    @Required
    private String address;
    @Required
    private String phone;
    @Required
    private String studioline;
    @Required
    private String email;
    @Required
    private String feedbackEmail;
    @Required
    private String mediaSubmissionEmail;

    /**
     * Realm needs a public no-argument constructor to create instances itself.
     */
    public Contact() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStudioline() {
        return studioline;
    }

    public void setStudioline(String studioline) {
        this.studioline = studioline;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public void setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }

    public String getMediaSubmissionEmail() {
        return mediaSubmissionEmail;
    }

    public void setMediaSubmissionEmail(String mediaSubmissionEmail) {
        this.mediaSubmissionEmail = mediaSubmissionEmail;
    }
}
