/*
 * Stores one Session2 in the app-private file "frequency_session" with Java object streams, acting
 * as the SDK's AuthState. A static instance and a static Context are shared; getInstance stores
 * the caller's context, which every file operation uses, so getInstance must run before any other
 * call. setDevice overwrites the file, getDevice and isAuthenticated read it back, and clear
 * deletes it.
 */
package com.quavarix.android.sdk.util;

import android.content.Context;

import com.quavarix.sdk.auth.AuthState;
import com.quavarix.sdk.model.Session2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SessionStorage implements  AuthState {
	static Context context;
	/**
	 * Eagerly created; getInstance always returns this same object and only replaces the shared
	 * context.
	 */
	static SessionStorage instance = new SessionStorage();

	public static SessionStorage getInstance(Context ctx) {
		context = ctx;
		return instance;
	}

	@Override
	public synchronized void setDevice(Session2 session) {
		try {
			// MODE_PRIVATE replaces any earlier session file; a session that cannot be serialized
			// fails with an IOException that is only printed.
			FileOutputStream fos = context.openFileOutput("frequency_session", Context.MODE_PRIVATE);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(session);
			os.close();
			fos.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized Session2 getDevice() throws IOException, ClassNotFoundException {
		// Stays null when the file is missing or cannot be deserialized, since both exceptions are
		// caught and printed rather than thrown.
		Session2 session = null;
		try {
			FileInputStream fis = context.openFileInput("frequency_session");
			ObjectInputStream is = new ObjectInputStream(fis);
			session = (Session2) is.readObject();
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return session;
	}

	@Override
	public synchronized boolean isAuthenticated() {
		Session2 session = null;
		try {
			// Reads the whole session again on each call; a missing or unreadable file yields
			// false.
			FileInputStream fis = context.openFileInput("frequency_session");
			ObjectInputStream is = new ObjectInputStream(fis);
			session = (Session2) is.readObject();
			fis.close();
		} catch (ClassNotFoundException | IOException e) {
			return false;
		}
		return session != null;
	}

	public static void clear() throws IOException {
		try {

			// When delete returns false, for example because no file exists, no message is printed
			// and the method continues.
			File file = context.getFileStreamPath("frequency_session");
			if(file.delete()){
				System.out.println("The file has been successfully deleted");
			}

			BufferedReader in = new BufferedReader(new FileReader("filename"));
			String s;
			while((s = in.readLine()) != null) {
				System.out.println(s);
			}

			in.close();
		}
		catch(IOException e) {
			System.out.println("exception occured " + e);
			System.out.println("File does not exist or you are trying to read a file that has been deleted");
		}
	}
}
