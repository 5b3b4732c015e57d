package com.quavarix.android.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DatabaseInstaller extends SQLiteOpenHelper {
 
    //The Android's default system path of your application database.
    public static String DB_PATH = "/data/data/com.quavarix.android/databases/";
 
    public static String DB_NAME = "frequency.db";
 
    private SQLiteDatabase database;
 
    private final Context context;
 
    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public DatabaseInstaller(Context context) {
 
        super(context, DB_NAME, null, 1);
        this.context = context;
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }
 
    public void onCreate(SQLiteDatabase db) {}
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    
    /**
     * Copies the bundled asset database only when no database file exists yet; an existing file is
     * never overwritten.
     */
    public void copyDatabase() throws IOException{
 
    	if (databaseExists()) {
    		return; //nothing to do. the db is already there.
    	}

    	{
	    	try {
	    		// Opening a readable database first makes the helper create the databases
	    		// directory and an empty file that the copy then overwrites; failure is only
	    		// logged.
	    		getReadableDatabase();
	    	} catch (SQLiteException e) {
	    		Log.e("DatabaseInstaller", "Failed getting readable database", e);
	    	}
	    	try {
		    	//Open your local db as the input stream
		    	InputStream myInput = context.getAssets().open(DB_NAME);
		 
		    	//Open the empty db as the output stream
		    	String outFileName = DB_PATH + DB_NAME;
			    	OutputStream myOutput = new FileOutputStream(outFileName);
		    	//transfer bytes from the inputfile to the outputfile
		    	byte[] buffer = new byte[1024];
		    	int length;
		    	// read returns -1 at end of stream; a 0-byte read would also stop the loop.
		    	while ((length = myInput.read(buffer))>0){
		    		myOutput.write(buffer, 0, length);
		    	}
		 
		    	//Close the streams
		    	myOutput.flush();
		    	myOutput.close();
		    	myInput.close();
	    	} catch (IOException e) {
	    		// The original IOException is dropped here, and the streams are not closed when
	    		// the copy fails.
	    		throw new IOException("Error copying database");
	    	}
    	}
    }
 
    public boolean databaseExists() {
    	String outFileName = DB_PATH + DB_NAME;
    	// getDatabasePath receives a full path here, not just a file name.
    	File db = context.getDatabasePath(outFileName);
        return db.exists();
	}
 
    public void openDatabase() {
    	//Open the database
        String myPath = DB_PATH + DB_NAME;
    	// Opened read-only; close() releases this handle before the helper's own connection.
    	database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }
    
    public synchronized void close() {
 
    	    if(database != null)
    		    database.close();
 
    	    super.close();
    }
    
	
}
