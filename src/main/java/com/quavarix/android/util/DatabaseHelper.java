package com.quavarix.android.util;

import android.content.Context;
import android.util.Log;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.entity.Etag;
import com.quavarix.android.entity.SessionState;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DatabaseHelper extends com.j256.ormlite.android.apptools.b_2 {

  /**
   * Cache of DAOs per entity class; shared static state with no synchronization.
   */
  private static Map<Class, com.j256.ormlite.a.k> classDaoCache = new HashMap<Class, com.j256.ormlite.a.k>();

  /**
   * Built eagerly on class load, so the application context must already be available.
   */
  public static DatabaseHelper instance = new DatabaseHelper(FrequencyApplication.getContext());

  /**
   * Both table creation and upgrade walk this list; a new entity must be added here.
   */
  private Class[] entityClasses = new Class[] {SessionState.class, Etag.class};
  
  private DatabaseHelper(Context context) {
    super(context, "frequency.db");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void a(com.j256.ormlite.g.d connectionSource) {
    try {
      Log.i("Frequency/DatabaseHelper", "onCreate");
      for (Class cls : entityClasses) {
        com.j256.ormlite.h.f.a(connectionSource, cls);
      }
    } catch (SQLException e) {
      Log.e("Frequency/DatabaseHelper", "Can't create database", e);
      throw new RuntimeException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void b(com.j256.ormlite.g.d connectionSource) {
    try {
      Log.i("Frequency/DatabaseHelper", "onUpgrade");
      for (Class cls : entityClasses) {
        com.j256.ormlite.h.f.b(connectionSource, cls);
      }
      a(connectionSource);
    } catch (SQLException e) {
      Log.e("Frequency/DatabaseHelper", "Can't drop databases", e);
      throw new RuntimeException(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T> com.j256.ormlite.a.k<T, ?> getDao(Class<T> classType)
      throws SQLException {
    com.j256.ormlite.a.k<T, ?> dao = (com.j256.ormlite.a.k<T, ?>) classDaoCache.get(classType);
    if (dao == null) {
      // The DAO is created once per class and reused from then on.
      dao = (com.j256.ormlite.a.k<T, ?>) com.j256.ormlite.a.m.a(instance.a(), classType);
      classDaoCache.put(classType, dao);
    }
    return dao;
  }
  /**
   * Deletes rows one at a time after loading them all; errors are logged and swallowed, so callers
   * get no failure signal.
   */
  public static <T> void clearTable(Class<T> classType) {
      try {
          com.j256.ormlite.a.k dao = getDao(classType);
          List<?> entries = dao.a();
          if (entries != null && entries.size() > 0) {
              for (Object t : entries) {
                  dao.e(t);
              }
          }
      } catch (SQLException e) {
          Log.e("Frequency/DatabaseHelper", "Failed deleting all", e);
      }
  }

  /**
   * Looks up the DAO from the object's runtime class, so a subclass gets its own cache entry.
   */
  public static void deleteObject(Object object) throws SQLException {
      com.j256.ormlite.a.k dao = getDao(object.getClass());
      dao.b(object);
  }

    @Override
    public void close() {
        super.close();
    }

}
