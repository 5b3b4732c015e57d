/*
 * Connects the channel list layout to the view fields and sort handlers it inherits, using the
 * AndroidAnnotations view-change mechanism. onCreate registers this fragment with a private
 * notifier. onCreateView supplies or inflates the layout and keeps it as rootView. onViewCreated
 * then fires the notifier, so onViewChanged looks up the inherited fields and attaches the three
 * sort click handlers. Every lookup searches rootView, so it only works after onCreateView has
 * stored it.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavarix.android.util.FollowingUtil;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChannelListFragment extends BaseChannelListFragment implements HasViews,
     OnViewChangedListener {
    private View rootView;

    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
         // The current notifier is swapped out so the registration below lands on viewBinder. It
         // is restored after super.onCreate, so registrations made by other fragments are not sent
         // here.
         OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
         OnViewChangedNotifier.registerOnViewChangedListener(this);
         // Assigned before super.onCreate, so the repository is already set while the inherited
         // onCreate runs.
         this.repository = FollowingUtil.getInstance();
         super.onCreate(savedInstanceState);
         OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    @Override
    public final View findViewById(final int id) {
         // Returns null until onCreateView has stored the root, so any lookup made earlier finds
         // nothing.
         return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
             final Bundle savedInstanceState) {
         rootView = super.onCreateView(inflater, container, savedInstanceState);
         // The channel list layout is inflated only when the superclass supplies no view.
         // attachToRoot is false because the fragment manager adds the returned view to the
         // container itself.
         if (rootView == null) {
             rootView = inflater.inflate(com.quavarix.android.R.layout.channel_list_fragment,
                      container, false);

             return rootView;
         } else {

             return rootView;
         }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);
         // onViewChanged relies on rootView, which onCreateView set before this callback runs.
         viewBinder.notifyViewChanged(this);

    }

    @Override
    public final void onViewChanged(final HasViews finder) {
         emptyView = ((TextView) (finder
                  .findViewById(com.quavarix.android.R.id.no_channels_found)));

         azLabel = ((TextView) (finder.findViewById(com.quavarix.android.R.id.az)));

         newLabel = ((TextView) (finder.findViewById(com.quavarix.android.R.id.whatNew)));

         progressBar = ((ProgressBar) (finder
                  .findViewById(com.quavarix.android.R.id.guide_progress_bar)));

         popLabel = ((TextView) (finder.findViewById(com.quavarix.android.R.id.pop)));

         newDivider = finder.findViewById(com.quavarix.android.R.id.separator);

         sortBar = ((LinearLayout) (finder
                  .findViewById(com.quavarix.android.R.id.tabLayout)));
         // The ids bound as labels above are looked up again as click targets. Each listener is
         // attached only when the layout contains that view, and it forwards clicks to the
         // inherited sort handler.
         final View az = finder.findViewById(com.quavarix.android.R.id.az);
         if (az != null) {
             az.setOnClickListener(new android.view.View.OnClickListener() {
                 public final void onClick(final View view) {
                      onAlphaSortClick(view);

                 }
             });
         }
         final View whatNew = finder.findViewById(com.quavarix.android.R.id.whatNew);
         if (whatNew != null) {
             whatNew.setOnClickListener(new android.view.View.OnClickListener() {
                 public final void onClick(final View view) {
                      onNewSortClick(view);

                 }
             });
         }
         final View pop = finder.findViewById(com.quavarix.android.R.id.pop);
         if (pop != null) {
             pop.setOnClickListener(new android.view.View.OnClickListener() {
                 public final void onClick(final View view) {
                      onTrendingSortClick(view);

                 }
             });
         }
    }
}
