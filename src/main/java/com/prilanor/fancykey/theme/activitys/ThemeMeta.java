/*
 * Holds one official theme's metadata, read back as cached rows by MainActivity's SQLite query and
 * built from Parse results by fromParseObject. Getters and setters expose each field, and name
 * comes from ResourceModel. MainActivity uses name, themeTitle, previewURL and themePackageName to
 * place and open themes.
 */
package com.prilanor.fancykey.theme.activitys;

import com.google.gson.Gson;
import com.parse.ParseObject;
import com.prilanor.fancykey.theme.orm.ResourceModel;

import java.util.Map;

public class ThemeMeta extends ResourceModel {

    /**
     * URL of the preview image; the download cell also uses it as its image tag, and a gif ending
     * turns on the header animation.
     */
    String previewURL;

    String themeTitle;

    String iconURL;

    String packageURL;

    String packageSize;

    int minVersionRequired;

    /**
     * Empty or null means the theme lives inside FancyKey; otherwise MainActivity sends the user
     * to this package's market page.
     */
    String themePackageName;

    boolean themeInCarousel;

    String fontName;

    String soundName;

    String tapEffect;

    String swipeEffect;

    String backgroundEffect;


    /**
     * Copies the Parse columns into a new ThemeMeta and reads the keyboard effect names from the
     * JSON string in extraInfo. It returns null, not a partial object, whenever parsing extraInfo
     * fails, so callers must drop null results.
     */
    public static ThemeMeta fromParseObject(ParseObject object) {
        ThemeMeta theme = new ThemeMeta();

        theme.previewURL = object.getString("previewUrl");
        // name is the inherited field MainActivity compares against its theme_name string to pick
        // the header theme.
        theme.name = object.getString("themeName");
        theme.themeTitle = object.getString("displayName");

        theme.packageURL = object.getString("packageUrl");
        theme.packageSize = object.getString("packageSize");
        theme.themePackageName = object.getString("themePackageName");

        theme.minVersionRequired = object.getInt("availableVersion");
        theme.themeInCarousel = object.getBoolean("themeInCarousel");

        String extraInfo = object.getString("extraInfo");
        try {
            Gson gson = new Gson();
            // Parsed into a raw Map. A missing extraInfo makes Gson return null, so the first get
            // below throws, and a non-string value fails the cast to String; both cases land in
            // the catch.
            Map<String, String> extraMap = gson.fromJson(extraInfo, Map.class);
            theme.fontName = extraMap.get("fontName");
            theme.soundName = extraMap.get("soundName");
            theme.tapEffect = extraMap.get("tapFxName");
            theme.swipeEffect = extraMap.get("swipeName");
            theme.backgroundEffect = extraMap.get("bgFxName");

        } catch (Exception e) {
            // Any failure discards the whole theme, including the fields already copied.
            theme = null;
        }
        return theme;
    }

    public String getPreviewURL() {
        return previewURL;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public String getPackageURL() {
        return packageURL;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public int getMinVersionRequired() {
        return minVersionRequired;
    }

    public boolean isThemeInCarousel() {
        return themeInCarousel;
    }

    public String getFontName() {
        return fontName;
    }

    public String getSoundName() {
        return soundName;
    }

    public String getTapEffect() {
        return tapEffect;
    }

    public String getSwipeEffect() {
        return swipeEffect;
    }

    public String getBackgroundEffect() {
        return backgroundEffect;
    }


    public void setPreviewURL(String previewURL) {
        this.previewURL = previewURL;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public void setPackageURL(String packageURL) {
        this.packageURL = packageURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public void setMinVersionRequired(int minVersionRequired) {
        this.minVersionRequired = minVersionRequired;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public void setTapEffect(String tapEffect) {
        this.tapEffect = tapEffect;
    }

    public void setSwipeEffect(String swipeEffect) {
        this.swipeEffect = swipeEffect;
    }

    public void setBackgroundEffect(String backgroundEffect) {
        this.backgroundEffect = backgroundEffect;
    }

    public String getThemePackageName() {
        return themePackageName;
    }
}
