// Stand-in for DBFlow 3.x (com.raizlabs.android.dbflow), which no reachable registry serves:
// a small replacement with only the members this app calls, working on Android's SQLite.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A transaction run off the main thread, whose outcome is answered on the main thread.
 */
public final class Transaction {

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;
    private Success success;
    private Error error;

    private Transaction(ITransaction transaction, DatabaseDefinition databaseDefinition) {
        this.transaction = transaction;
        this.databaseDefinition = databaseDefinition;
    }

    public void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    databaseDefinition.executeTransaction(transaction);
                    if (success != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                success.onSuccess(Transaction.this);
                            }
                        });
                    }
                } catch (final Throwable e) {
                    // In this stub, when there is no error callback the failure is dropped here,
                    // unlike DBFlow, which throws it again on its worker thread.
                    if (error != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                error.onError(Transaction.this, e);
                            }
                        });
                    }
                }
            }
        });
    }

    public static final class Builder {

        private final Transaction transaction;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = new Transaction(transaction, databaseDefinition);
        }

        public Builder success(Success success) {
            transaction.success = success;
            return this;
        }

        public Builder error(Error error) {
            transaction.error = error;
            return this;
        }

        public void execute() {
            transaction.execute();
        }
    }
}
