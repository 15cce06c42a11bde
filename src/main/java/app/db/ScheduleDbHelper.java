/*
 * Keeps notification schedules and a per-user device order in a local SQLite database, and reads
 * back the schedules of the signed-in user. The framework calls onCreate when the database is
 * first opened. loadSchedules queries by the current username and turns each row into a
 * NotificationSchedule, parsing its stored time strings.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixlevik.air.api.model.NotificationSchedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.cache.AppPrefs;

import app.ui.state.DateUtils;

import app.devicesetup2.Logger;

public class ScheduleDbHelper extends SQLiteOpenHelper {

    public ScheduleDbHelper(Context context) {
        // Raising the version number from 3 makes the framework call onUpgrade on databases that
        // already exist.
        super(context, "uhooairdb", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String schedulesTable = "CREATE TABLE IF NOT EXISTS notif_schedules " +
                "(id INTEGER PRIMARY KEY, name TEXT, start_time DATETIME, end_time DATETIME, enabled INTEGER, " +
                "username TEXT);";

        // Because username is UNIQUE, each user can have at most one device order row.
        String deviceOrderTable = "CREATE TABLE IF NOT EXISTS device_order " +
                "(id INTEGER PRIMARY KEY, serial_order TEXT, username TEXT UNIQUE);";

        sqLiteDatabase.execSQL(schedulesTable);
        sqLiteDatabase.execSQL(deviceOrderTable);
    }

    /**
     * An upgrade only reruns the IF NOT EXISTS statements, so missing tables are added but
     * existing tables keep their old columns and rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldV, int newV) {
        onCreate(sqLiteDatabase);
    }


    public List loadSchedules(Context context) {
        List schedules = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String username = String.valueOf(AppPrefs.getCurrentUsername(context));
        String q = "SELECT * FROM notif_schedules WHERE username = ?";
        Logger.debug(this, q);
        try {
            Cursor c = db.rawQuery(q, new String[]{username});
            if (c.moveToFirst()) {
                do {
                    long id = c.getLong(c.getColumnIndex("id"));
                    String name = c.getString(c.getColumnIndex("name"));
                    // Start and end times must be stored as text in the yyyy-MM-dd HH:mm:ss
                    // pattern for this parse to read them back.
                    Calendar startTime = DateUtils.parseCalendar(c.getString(c.getColumnIndex("start_time")), "yyyy-MM-dd HH:mm:ss");
                    Calendar endTime = DateUtils.parseCalendar(c.getString(c.getColumnIndex("end_time")), "yyyy-MM-dd HH:mm:ss");
                    // Only a stored 1 counts as enabled; 0, 2 or any other integer reads as
                    // disabled.
                    boolean enabled = c.getInt(c.getColumnIndex("enabled")) == 1;

                    schedules.add(new NotificationSchedule(id, name, startTime, endTime, enabled));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // Any failure while querying or reading a row is logged and swallowed, so the caller
            // gets whatever rows were read before it, possibly an empty list.
            Logger.printTrace(e);
        } finally {
            db.close();
        }
        return schedules;
    }

}
