/*
 * Stand-in for the support library's MultiDexApplication: on the JVM there is no dex to split, so
 * it is a plain Application.
 */
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
