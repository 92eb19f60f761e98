/*
 * Chat message handed to ChatKit as an IMessage that can also carry an image. Each instance gets a
 * fresh random UUID as its id, and getImageUrl reads the URL from the nested Image holder, or
 * returns null when there is no image.
 */
package com.quarotor.branded.model;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.Date;
import java.util.UUID;

public class Message implements IMessage, MessageContentType.Image {

    private String id;
    private String text;
    private Author user;
    private Date createdAt;
    private Image image;

    public Message(String text, Author user, Date createdAt, Image image) {
        // The id comes from UUID.randomUUID() at construction, so two messages with the same text,
        // author and date still get distinct ids.
        this.id = UUID.randomUUID().toString();
        this.text = text;
        this.user = user;
        this.createdAt = createdAt;
        this.image = image;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public Author getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public String getImageUrl() {
        return image == null ? null : image.url;
    }

    public static class Image {

        private String url;

        public Image(String url) {
            this.url = url;
        }

    }

}
