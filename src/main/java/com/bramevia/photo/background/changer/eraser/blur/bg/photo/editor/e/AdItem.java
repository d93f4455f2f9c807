/*
 * Serializable record of one grid entry (title, description, tag, image path and index), each
 * field with a plain getter and setter; the grid adapters treat a null image path on the first
 * entry as the signal to use bundled drawables.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.e;

import java.io.Serializable;

public class AdItem implements Serializable {
    String description;
    String title;
    String tag;
    String imagePath;
    int index;
    public int getIndex() {
       return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The promo names of the same fields: the app name is the title, the icon link the
     * description, the store link the tag, the local icon the image path and the version the index.
     */
    public String getAppName() {
        return title;
    }
    public void setAppName(String appName) {
        this.title = appName;
    }
    public String getIconLink() {
        return description;
    }
    public void setIconLink(String iconLink) {
        this.description = iconLink;
    }
    public String getPlayStoreLink() {
        return tag;
    }
    public void setPlayStoreLink(String playStoreLink) {
        this.tag = playStoreLink;
    }
    public String getLocalIconPath() {
        return imagePath;
    }
    public void setLocalIconPath(String localIconPath) {
        this.imagePath = localIconPath;
    }
    public int getVersion() {
        return index;
    }
    public void setVersion(int version) {
        this.index = version;
    }

    /**
     * Returns a new instance filled from the argument's fields; the receiver's own fields are not
     * read, and the strings are shared by reference.
     */
    public AdItem copy(AdItem adItem) {
        AdItem item = new AdItem();
        item.setTitle(adItem.title);
        item.setDescription(adItem.description);
        item.setTag(adItem.tag);
        item.setImagePath(adItem.imagePath);
        item.setIndex(adItem.index);
        return item;
    }
}
