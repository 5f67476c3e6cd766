/*
 * Stores and looks up ComingNotificationDto rows in a Room database using explicit SQL. insert
 * binds the three fields into an INSERT OR REPLACE statement inside a transaction. findById runs a
 * parameterised SELECT through Room's coroutine helper and maps the first row into a new DTO, or
 * returns null when there is no row. Both methods use the database passed to the constructor.
 */
package app.notification.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.evneDor.app.features.firebaseNotification.ComingNotificationDto;

import java.util.concurrent.Callable;

public final class ComingNotificationDaoImpl implements NotificationDao {
    public final RoomDatabase database;
    /**
     * Built once per DAO. It uses createQuery's SQL and calls bind for each entity inserted.
     */
    public final androidx.room.EntityInsertionAdapter<ComingNotificationDto> insertionAdapter;

    public ComingNotificationDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new androidx.room.EntityInsertionAdapter<ComingNotificationDto>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a constraint conflict into replacement of the existing row
                // instead of an insert failure.
                return "INSERT OR REPLACE INTO `ComingNotificationDto` (`id`,`data`,`title`) VALUES (?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ComingNotificationDto value
            ) {
                // Placeholders are 1-based and follow the column list: 1 is id, 2 is data, 3 is
                // title. A null field binds SQL NULL rather than passing null to bindString.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }

                if (value.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getData());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
            }
        };
    }

    @Override
    public void insert(ComingNotificationDto comingNotificationDto) {
        // Room's guard against starting this blocking transaction while a suspending transaction
        // is active.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(comingNotificationDto);
            // Marked successful only after the insert returns. An exception skips this step, and
            // endTransaction in the finally block then discards the write.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object findById(String id, kotlin.coroutines.Continuation<? super ComingNotificationDto> continuation) throws Exception {
        String sql = "SELECT * FROM  ComingNotificationDto WHERE  `id`  =?";
        // Acquires a pooled query sized for one argument. It must be released after use, which the
        // finally block in the Callable does.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        // A null id binds NULL, and in SQL `id` = NULL matches no row, so findById(null) yields
        // null.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        // Runs the Callable without a transaction (false). The Object returned is either the
        // mapped result or the coroutine suspension marker.
        return androidx.room.CoroutinesRoom.execute(database, false, new Callable<ComingNotificationDto>() {
            @Override
            public ComingNotificationDto call() {
                ComingNotificationDto _result = null;
                Cursor _cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
                try {
                    // Each lookup throws IllegalArgumentException if the named column is missing
                    // from the result.
                    int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                    int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");


                    // Only the first row is read, and an empty result leaves _result null.
                    if (_cursor.moveToFirst()) {
                        final String id;
                        id = _cursor.getString(_cursorIndexOfId);
                        final String data;
                        data = _cursor.getString(_cursorIndexOfData);
                        final String title;
                        title = _cursor.getString(_cursorIndexOfTitle);

                        _result = new ComingNotificationDto(id, data, title);
                    }
                } finally {
                    // Closing and releasing happen even when mapping throws. The statement is
                    // released after this single run, so the Callable cannot be run again with it.
                    _cursor.close();
                    statement.release();
                }
                return _result;
            }
        }, continuation);
    }
}
