package app.notification.dao;

import android.database.Cursor;

import b.t.k_2;
import b.t.n_2;

import com.evneDor.app.features.firebaseNotification.ComingNotificationDto;

import java.util.concurrent.Callable;

/**
 * Writes and reads ComingNotificationDto rows, keyed by the id column.
 */
public final class ComingNotificationDaoImpl implements NotificationDao {
    public final k_2 database;
    public final b.t.d_2<ComingNotificationDto> insertionAdapter;

    public ComingNotificationDaoImpl(k_2 database) {
        this.database = database;
        insertionAdapter = new b.t.d_2<ComingNotificationDto>(database) {
            @Override
            public String c() {
                // OR REPLACE makes a second insert with an existing id overwrite that row instead
                // of failing.
                return "INSERT OR REPLACE INTO `ComingNotificationDto` (`id`,`data`,`title`) VALUES (?,?,?)";
            }

            @Override
            public void a(b.v.a.f_2 statement, ComingNotificationDto value
            ) {
                // Placeholder positions follow the column list in the SQL: 1 id, 2 data, 3 title.
                // Changing one side alone shifts values into the wrong columns. Null fields take a
                // separate branch from non-null ones.
                if (value.getId() == null) {
                    statement.j(1);
                } else {
                    statement.a(1, value.getId());
                }

                if (value.getData() == null) {
                    statement.j(2);
                } else {
                    statement.a(2, value.getData());
                }
                if (value.getTitle() == null) {
                    statement.j(3);
                } else {
                    statement.a(3, value.getTitle());
                }
            }
        };
    }

    @Override
    public void insert(ComingNotificationDto comingNotificationDto) {
        database.b();
        database.c();
        // The finally block runs whether the insert succeeds or throws.
        try {
            insertionAdapter.a(comingNotificationDto);
            database.q();
        } finally {
            database.g();
        }
    }

    @Override
    public Object findByToken(String id, h.e0.d_2<? super ComingNotificationDto> continuation) throws Exception {
        // Matches on the id column only; the single placeholder gets the id argument.
        String sql = "SELECT * FROM  ComingNotificationDto WHERE  `id`  =?";
        n_2 statement = n_2.b(sql, 1);
        if (id == null) {
            statement.j(1);
        } else {
            statement.a(1, id);
        }
        return b.t.a.a(database, false, new Callable<ComingNotificationDto>() {
            @Override
            public ComingNotificationDto call() {
                ComingNotificationDto _result = null;
                Cursor _cursor = b.t.v.c_2.a(database, statement, false, null);
                try {
                    int _cursorIndexOfId = b.t.v.b_2.b(_cursor, "id");
                    int _cursorIndexOfData = b.t.v.b_2.b(_cursor, "data");
                    int _cursorIndexOfTitle = b.t.v.b_2.b(_cursor, "title");


                    // Only the first matching row is read. With no match, the method yields null.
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
                    // Closed in finally so the cursor and statement are released even if reading a
                    // column throws.
                    _cursor.close();
                    statement.c();
                }
                return _result;
            }
        }, continuation);
    }
}
