/*
 * Keeps transport events in SQLite. onCreate lays out the tables and seeds one upload-time row,
 * and foreign keys with ON DELETE CASCADE tie each child row to its parent. Writes run inside
 * runInTransaction through a DispatchingHandler mode, and reads hand a cursor to another mode, so
 * the row mapping sits in DispatchingHandler. Every call shares the writable database from
 * getDatabase.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

/**
 * The datatransport event store on SQLite: events per transport context, payload chunks, metadata
 * and drop counts. The row work is done by DispatchingHandler's apply modes.
 */
public final class SqliteEventStore extends SQLiteOpenHelper {
    /** A millisecond clock. */
    public interface Clock {
        long now();
    }

    public static final PayloadEncoding defaultEncoding = new PayloadEncoding("proto");
    public final StoreConfig config;
    public final Clock clock;
    public final Supplier<String> sessionIdSupplier;

    public SqliteEventStore(Context context, String name, StoreConfig config, Clock clock, Supplier<String> sessionIdSupplier) {
        // Schema version 1 with no cursor factory. onUpgrade is empty, so the tables come only
        // from onCreate.
        super(context, name, null, 1);
        this.config = config;
        this.clock = clock;
        this.sessionIdSupplier = sessionIdSupplier;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // SQLite leaves foreign keys off on each connection, and without this the ON DELETE
        // CASCADE clauses would not remove child rows. onConfigure runs before onCreate on every
        // open.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, payload_encoding TEXT, inline BOOLEAN NOT NULL DEFAULT 1, FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, bytes BLOB NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE, PRIMARY KEY (sequence_num, event_id))");
        db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
        // Seeds the single row with the wall-clock time of creation, so the first metrics window
        // starts when the database is made.
        db.execSQL("INSERT INTO global_log_event_state VALUES (" + System.currentTimeMillis() + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /**
     * Commits only when function returns normally. If it throws, setTransactionSuccessful is
     * skipped and endTransaction in finally rolls back everything it wrote.
     */
    public Object runInTransaction(ResultMapper function) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** The id of the context's row, or null. */
    public static Long findOrInsertContext(SQLiteDatabase db, TransportContext context) {
        // Matches on backend name, numeric priority and extras. It only queries, so an unknown
        // context gives null and no row is added.
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(context.backendName);
        args.add(String.valueOf(PriorityMapper.toValue(context.priority)));
        if (context.extras != null) {
            selection.append(" and extras = ?");
            // Extras are compared in Base64 with flag 0 (DEFAULT), so a stored value matches only
            // in that same form.
            args.add(Base64.encodeToString(context.extras, 0));
        } else {
            // Null extras need "is null", because "= ?" never matches a SQL NULL.
            selection.append(" and extras is null");
        }
        try (Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection.toString(), args.toArray(new String[0]), null, null, null)) {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        }
    }

    public void recordDrop(long count, DropReason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        // The reason is keyed by its enum ordinal, so stored values follow the declaration order
        // of DropReason.
        String[] key = {logSource, String.valueOf(reason.ordinal())};
        // Creates the (logSource, reason) row at 0 the first time, so the UPDATE always has a row
        // to add to. For example, drops of 3 and then 2 leave 5.
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", key);
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + count
                + " WHERE log_source = ? AND reason = ?", key);
    }

    /** Stores event for context: its row id, or -1 when the store is full. */
    public long persist(TransportContext context, TransportEvent event) {
        // Mode 4 does its work inside the transaction and returns a Long, which is unboxed here.
        return (Long) runInTransaction(new DispatchingHandler(this, event, context, 4));
    }

    /** The stored events of context, oldest first. */
    public List<PersistedEvent> loadBatch(TransportContext context) {
        ArrayList<PersistedEvent> events = new ArrayList<>();
        Long contextId = findOrInsertContext(getDatabase(), context);
        // An unknown context has no events, so an empty list returns without querying the events
        // table.
        if (contextId == null) {
            return events;
        }
        try (Cursor cursor = getDatabase().query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms",
                "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, "_id")) {
            new DispatchingHandler(this, events, context, 5).apply(cursor);
        }
        return events;
    }

    /** Drop counts per log source, the time window since the last upload and storage use. */
    public EventStoreSnapshot loadClientMetrics() {
        try (Cursor cursor = getDatabase().rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0])) {
            // Mode 6 takes the cursor with a fresh HashMap and MetricsHolder and returns the
            // snapshot.
            return (EventStoreSnapshot) new DispatchingHandler(this, new HashMap<>(), new MetricsHolder(), 6).apply(cursor);
        }
    }
}
