/*
 * Decides when to ask the user to rate the app and shows that prompt, keeping every counter in the
 * private "apprater" SharedPreferences file. onAppLaunch zeroes the video count, adds one to the
 * launch count and records the first launch time. shouldShowRateDialog adds one to the video count
 * on each call and returns true only when the count read before that increment equals 2, at least
 * 3 launches are recorded and 72 hours have passed since the first launch. showRateDialog gives
 * the dialog three button listeners that share one editor, plus a dismiss callback that resets the
 * counters. Once the "dontshowagain" or "alreadyrated" flag is set, both counting methods stop
 * early.
 */
package com.quavarix.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quavarix.android.R;
import com.quavarix.android.fragment.FrequencyDialogFragment;

public final class AppRater
{
   /**
    * These keys are package-visible because the Rate and No thanks listeners write the two flags
    * directly.
    */
   final static String m_dontShowAgainKey = "dontshowagain";
   final static String m_alreadyRatedKey = "alreadyrated";
   final static String m_prefsName = "apprater";
   final static String m_videoCountKey = "video_count";
   final static String m_launchCountKey = "launch_count";
   final static String m_firstLaunchKey = "date_firstlaunch";
   /**
    * RateClickListener appends the app's package name to one of these two prefixes to build the
    * store link.
    */
   final static String m_amazonMarketUrl = "amzn://apps/android?p=";
   final static String m_marketUrl = "market://details?id=";
   /**
    * Set to true by the Later button; while it is true, RateDismissRunnable does not track a
    * dismissal.
    */
   static boolean dialogShown = false;

   /*
    * Call this on every app launch.
    */
   public static void onAppLaunch(Context context)
   {
      SharedPreferences prefs = context.getSharedPreferences(m_prefsName, Context.MODE_PRIVATE);

      // After the user has rated or declined, the counters stay frozen.
      if (prefs.getBoolean(m_dontShowAgainKey, false) || prefs.getBoolean(m_alreadyRatedKey, false))
      {
         return ;
      }

      // All the writes below go through one editor and are saved together by the single commit at
      // the end.
      SharedPreferences.Editor editor = prefs.edit();

      //zero out the video views for next count.
      editor.putInt(m_videoCountKey, 0);

        // Increment launch counter
      long launch_count = prefs.getLong(m_launchCountKey, 0) + 1;
      // The first launch stores 1, because a missing key reads as 0.
      editor.putLong(m_launchCountKey, launch_count);

        // Get date of first launch
      Long date_firstLaunch = prefs.getLong(m_firstLaunchKey, 0);
      // A stored 0 means no first launch has been recorded, so the time is written once and kept
      // on later launches until resetCounters replaces it.
      if (date_firstLaunch == 0)
      {
         date_firstLaunch = System.currentTimeMillis();
         editor.putLong(m_firstLaunchKey, date_firstLaunch);
      }

      editor.commit();
   }

   // Call this to see that we should show the dialog
   public static boolean shouldShowRateDialog(Context context)
   {
      final int launchesUntilPrompt = 3;
      final int videosUntilPrompt = 2;
      // 72 * 60 * 60 * 1000 = 259,200,000 ms, which fits in an int.
      final int millisecondsUntilPrompt = 72 * 60 * 60 * 1000; //72 hours

      SharedPreferences prefs = context.getSharedPreferences(m_prefsName, Context.MODE_PRIVATE);

      if (prefs.getBoolean(m_dontShowAgainKey, false) || prefs.getBoolean(m_alreadyRatedKey, false))
      {
         return false ;
      }

      //Increment video played here
      final int video_count = prefs.getInt(m_videoCountKey, 0);
      
      // The stored count is incremented, but the test below uses the value read before it. After a
      // launch zeroes it, calls read 0, 1 and 2, so only the third call can return true, and the
      // fourth reads 3.
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(m_videoCountKey, video_count + 1);
      editor.commit();

      long launch_count = prefs.getLong(m_launchCountKey, 0);

      long date_firstLaunch = prefs.getLong(m_firstLaunchKey, 0);

      // Wait at least 3 days before opening
      if (video_count == videosUntilPrompt)
      {
         if (launch_count >= launchesUntilPrompt)
         {
            // Example: with the first launch at time T, this needs the current time to be at least
            // T + 259,200,000.
            if (System.currentTimeMillis() >= date_firstLaunch + millisecondsUntilPrompt)
            {
               return true;
            }
         }
      }

      return false;
   }

   // Call this to reset the counters
   public static void resetCounters(Context context)
   {
      // This restarts the whole wait and leaves both flags untouched, so another prompt needs
      // three more launches, three more calls after a launch and another 72 hours.
      SharedPreferences prefs = context.getSharedPreferences(m_prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(m_videoCountKey, 0);
      editor.putLong(m_launchCountKey, 0);
      editor.putLong(m_firstLaunchKey, System.currentTimeMillis());

      editor.commit();
   }

   /**
    * The editor created here is shared by the Rate and No thanks listeners, and each one commits
    * its own flag.
    */
   public static void showRateDialog(FragmentActivity activity)
   {
      SharedPreferences prefs = activity.getSharedPreferences(m_prefsName, Context.MODE_PRIVATE);
      final SharedPreferences.Editor editor = prefs.edit();

      final FragmentManager manager = activity.getSupportFragmentManager();
      final FragmentTransaction transaction = manager.beginTransaction();

      final FrequencyDialogFragment dialog = FrequencyDialogFragment.newInstance();
      dialog.setTitle(activity.getString(R.string.rate_title));
      dialog.setCorpus(activity.getString(R.string.rate_frequency_corpus));
      dialog.setPrimaryButton("Rate", new RateClickListener(activity, editor, dialog));
      dialog.setButton2("Later !", new LaterClickListener(activity, dialog));
      dialog.setButton3("No, thanks", new NoThanksClickListener(activity, editor, dialog));
      // RateDismissRunnable resets the counters and tracks a dismissal only when dialogShown is
      // false.
      dialog.setDismissCallback(new RateDismissRunnable(activity));
      transaction.addToBackStack(null);
      // The dialog is added in the back-stack transaction, so its dismissal pops that entry.
      dialog.show(transaction, "Frequency/FrequencyDialog");
   
   }
}
