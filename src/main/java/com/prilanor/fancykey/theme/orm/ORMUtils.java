/*
 * Saves parsed resource lists into the database, keeping each resource's creation date and clicked
 * flag across refreshes, and decides which resources count as new. saveParseData runs in a DBFlow
 * background transaction and reports the full list and the newly seen items to an optional
 * listener. saveListSync writes a list on the calling thread inside one transaction.
 */
package com.prilanor.fancykey.theme.orm;

import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.util.Log;

import com.prilanor.fancykey.theme.Utils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ORMUtils.
 */
public class ORMUtils {

    private static final String TAG = "ORMUtils";

    public static <T extends ResourceModel> void saveParseData(final List<T> list
            , @Nullable final ResourceUpdateListener<T> listener
            , final Class<T> clazz) {
        // Filled on the transaction thread and read only in the success callback, after the
        // transaction ends.
        final List<T> newResources = new ArrayList<>();
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // find out all that already saved.
                List<T> resources = SQLite.select()
                        .from(clazz)
                        .queryList();
                // Rows are matched by their name column, so the name is what identifies a
                // resource.
                Property<String> nameProperty = new Property<>(clazz, "name");
                for (T meta : list) {
                    T metaInData = SQLite.select()
                            .from(clazz)
                            .where(nameProperty.eq(meta.getName()))
                            .querySingle();
                    if (metaInData == null) {
                        newResources.add(meta); // a new one
                        meta.createdAt = new Date();
                        meta.isClicked = false;
                    } else {
                        meta.createdAt = metaInData.createdAt; // use create date in db
                        meta.isClicked = metaInData.isClicked; // use isClicked in db
                        // The old row is removed, and the merged item is saved as a new row that
                        // carries the stored date and flag.
                        metaInData.delete();
                    }
                    // With an empty table, as on a first import, every item is marked clicked so
                    // none shows as new, though each one still appears in newResources.
                    if (resources.size() == 0) {
                        meta.isClicked = true;
                    }
                    meta.save(databaseWrapper);
                }
            }
        }).success(new Transaction.Success() {
            @Override
            public void onSuccess(Transaction transaction) {
                if (listener != null) {
                    listener.onSuccess(list, newResources);
                }
            }
        }).error(new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {
                // On failure the listener gets onError and no lists.
                Log.e(TAG, error.getLocalizedMessage());
                if (listener != null) {
                    listener.onError();
                }
            }
        }).execute();
    }

    // new for seven days after creation, until clicked
    public static <T extends ResourceModel> boolean isNewResource(T meta) {
        // Clicked resources are never new; for unclicked ones the result is
        // Utils.isCurrentTimeInPeriod with the creation time and one week.
        return !meta.isClicked && Utils.isCurrentTimeInPeriod(meta.getCreatedAt().getTime(), DateUtils.WEEK_IN_MILLIS);
    }

    public static <T extends ResourceModel> void saveListSync(final List<T> list, Class<?> clazz) {
        // executeTransaction blocks the caller until every item is saved; the database is looked
        // up from clazz.
        FlowManager.getDatabase(clazz).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (T item : list) {
                    item.save(databaseWrapper);
                }
            }
        });
    }

}
