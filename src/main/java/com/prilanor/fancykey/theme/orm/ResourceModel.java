/*
 * Base model for a named resource with a creation date and a clicked flag, from which isNew is
 * derived.
 */
package com.prilanor.fancykey.theme.orm;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * ResourceModel.
 */
public class ResourceModel extends BaseModel {

    public String name;
    /**
     * Overwritten by saveParseData with the stored row's date or the current time.
     */
    public Date createdAt = new Date();
    // the resource is already show to the user, even the user don't use it.
    public boolean isClicked = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setClicked(boolean clicked) {
        // update() persists the change to the database immediately.
        isClicked = clicked;
        update();
    }

    public boolean isNew() {
        return ORMUtils.isNewResource(this);
    }

    @Override
    public String toString() {
        // isNew reads createdAt, so toString needs a non-null date.
        return "ResourceModel{" +
                "name='" + name + '\'' +
                ", createdAt=" + createdAt +
                ", isClicked=" + isClicked +
                ", isNew=" + isNew() +
                '}';
    }
}
