// Stand-in for DBFlow 3.x (com.raizlabs.android.dbflow), which no reachable registry serves:
// a small replacement with only the members this app calls, working on Android's SQLite.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A model that saves, updates and deletes its own row.
 */
public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getInstanceAdapter(getClass());
    }

    public void save(DatabaseWrapper wrapper) {
        getModelAdapter().save(this, wrapper);
    }

    public void update() {
        getModelAdapter().update(this, getModelAdapter().getDatabaseWrapper());
    }

    public void delete() {
        getModelAdapter().delete(this, getModelAdapter().getDatabaseWrapper());
    }
}
