/*
 * An ORMLite helper for the database "frequency.db", version 1, with one table each for
 * SessionState and Etag. A single instance is created when the class loads, and the static helpers
 * draw on it through a DAO cache keyed by entity class. onCreate creates each listed table, and
 * onUpgrade drops them all and creates them again, so stored rows do not survive a version change.
 * clearTable and createObject find their DAO through getCachedDao.
 */
package com.quavarix.android.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.entity.Etag;
import com.quavarix.android.entity.SessionState;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {

  /**
   * Holds one DAO per entity class, created the first time it is requested and reused after that.
   */
  private static Map<Class, Dao> classDaoCache = new HashMap<Class, Dao>();

  /**
   * This is built during class initialization, so FrequencyApplication.getContext() must already
   * return a context the first time DatabaseHelper is used.
   */
  public static DatabaseHelper instance = new DatabaseHelper(FrequencyApplication.getContext());

  /**
   * onCreate and onUpgrade act only on the classes in this array, so a new entity needs an entry
   * here to get a table.
   */
  private Class[] entityClasses = new Class[] {SessionState.class, Etag.class};
  
  private DatabaseHelper(Context context) {
    // Raising the version to 2 would make the next open call onUpgrade and drop every listed
    // table.
    super(context, "frequency.db", null, 1);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    try {
      Log.i("Frequency/DatabaseHelper", "onCreate");
      for (Class cls : entityClasses) {
        TableUtils.createTable(connectionSource, cls);
      }
    } catch (SQLException e) {
      Log.e("Frequency/DatabaseHelper", "Can't create database", e);
      // The exception is wrapped in an unchecked one because this override cannot throw
      // SQLException, so opening the database fails.
      throw new RuntimeException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    try {
      Log.i("Frequency/DatabaseHelper", "onUpgrade");
      for (Class cls : entityClasses) {
        // The true argument tells ORMLite to ignore errors, such as a table that does not exist.
        TableUtils.dropTable(connectionSource, cls, true);
      }
      onCreate(database, connectionSource);
    } catch (SQLException e) {
      Log.e("Frequency/DatabaseHelper", "Can't drop databases", e);
      throw new RuntimeException(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T> Dao<T, ?> getCachedDao(Class<T> classType)
      throws SQLException {
    Dao<T, ?> dao = (Dao<T, ?>) classDaoCache.get(classType);
    if (dao == null) {
      dao = (Dao<T, ?>) DaoManager.createDao(instance.getConnectionSource(), classType);
      classDaoCache.put(classType, dao);
    }
    return dao;
  }
  /**
   * Loads every row and deletes the rows one at a time; a SQLException is logged and not passed to
   * the caller.
   */
  public static <T> void clearTable(Class<T> classType) {
      try {
          Dao dao = getCachedDao(classType);
          List<?> entries = dao.queryForAll();
          if (entries != null && entries.size() > 0) {
              for (Object t : entries) {
                  dao.delete(t);
              }
          }
      } catch (SQLException e) {
          Log.e("Frequency/DatabaseHelper", "Failed deleting all", e);
      }
  }

  /**
   * The DAO is chosen by the object's runtime class, and any SQLException from creating it or
   * inserting reaches the caller.
   */
  public static void createObject(Object object) throws SQLException {
      Dao dao = getCachedDao(object.getClass());
      dao.create(object);
  }

    @Override
    public void close() {
        super.close();
    }

}
