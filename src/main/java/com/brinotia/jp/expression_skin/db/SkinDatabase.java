/*
 * Opens the Room database file skin.db at schema version 2 with the skin table, and tells an
 * optional callback once, after the file is first created.
 */
package com.brinotia.jp.expression_skin.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;

@Database(entities = {SkinEntity.class},version = 2,exportSchema = true)
public abstract class SkinDatabase extends RoomDatabase {

  private static final String TAG="SkinDatabase";

  public abstract SkinDao getSkinDao();

  // Each call builds a new SkinDatabase, and queries are allowed on the main thread.
  public static SkinDatabase getDefault(Context context,DatabaseCallback callback) {
    return buildDatabase(context,callback);
  }

  private static SkinDatabase buildDatabase(final Context context,final DatabaseCallback callback){
    // The database uses the application context, while afterFirstCreate gets the context passed
    // in.
    return Room.databaseBuilder(context.getApplicationContext(), SkinDatabase.class, "skin.db")
        .allowMainThreadQueries()
        .addCallback(new Callback(){
          // set in onCreate so the first onOpen after creation notifies the callback once
          boolean firstCreate = false;
          @Override
          public void onCreate(SupportSQLiteDatabase db) {
            super.onCreate(db);
            firstCreate = true;
          }

          @Override
          public void onOpen(SupportSQLiteDatabase db) {
            super.onOpen(db);
            if (firstCreate) {
              firstCreate = false;
              if (callback != null) {
                callback.afterFirstCreate(context);
              }
            }
          }
        })
        .addMigrations(MIGRATION_1_2)
        .build();
  }

  // Adds two nullable TEXT columns, so rows from a version 1 file get NULL skin_version and
  // user_id.
  private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      database.execSQL("ALTER TABLE skin ADD COLUMN skin_version TEXT");
      database.execSQL("ALTER TABLE skin ADD COLUMN user_id TEXT");
    }
  };

  // Runs only on the first open after the file is created, and only if a non-null callback was
  // given.
  public interface DatabaseCallback {
    void afterFirstCreate(Context context);
  }
}
