/*
 * Shows the user's own page: a scroll view holding a list of pages fed by MineListAdapter.
 * onCreate registers three broadcast receivers on the activity and starts GetMyMessageService;
 * onDestroy unregisters all three receivers. onViewCreated ties the scroll view to the activity's
 * quick-return behaviour.
 */
package com.tortemex.fhdt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.tortemex.fhdt.activity.ContentViewProvider;
import com.tortemex.fhdt.activity.MiniPlayBaseActivity;
import com.tortemex.fhdt.card.MineListAdapter;
import com.tortemex.fhdt.service.GetMyMessageService;
import com.tortemex.fhdt.view.PagesListView;
import com.tortemex.mitaofm.android.R;

public class MineFragment extends Fragment {

    MineListAdapter subscribeAdapter;
    PagesListView pagesListView;
    private View rootView;
    private NotifyingScrollView scrollView;
    private ContentViewProvider indicatorListener;
    private LoginStateReceiver loginStateReceiver;
    private MessageRefreshReceiver subscribeReceiver;
    private MessageCountReceiver messageReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginStateReceiver = new LoginStateReceiver(this);
        IntentFilter filter = new IntentFilter("update_login_state");
        // Each receiver registered here is unregistered in onDestroy; registering on the activity
        // means the receivers keep working while the view is destroyed.
        getActivity().registerReceiver(loginStateReceiver, filter);

        messageReceiver = new MessageCountReceiver(this);
        IntentFilter messagefilter = new IntentFilter("message_filter");
        getActivity().registerReceiver(messageReceiver, messagefilter);
        // Counts the new messages; the answer comes back through message_filter.
        getActivity().startService(new Intent(getActivity(), GetMyMessageService.class));
        subscribeReceiver = new MessageRefreshReceiver(this);
        IntentFilter subscribeFilter = new IntentFilter("action_update_mine_subscribe");
        getActivity().registerReceiver(subscribeReceiver, subscribeFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is rebuilt each time the view is created, while the receivers built in
        // onCreate live until onDestroy.
        View view = inflater.inflate(R.layout.fragment_mitao_mine, container, false);
        scrollView = (NotifyingScrollView) view.findViewById(R.id.scrollview_parent);
        pagesListView = (PagesListView) view.findViewById(R.id.mine_pages_listview);
        subscribeAdapter = new MineListAdapter(getActivity());
        pagesListView.setAdapter(subscribeAdapter);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MiniPlayBaseActivity) getActivity()).attachScrollViewQuickReturn(scrollView);
    }


    @Override
    public void onDetach() {
        super.onDetach();

        indicatorListener = null;
    }

    /**
     * The host activity must implement ContentViewProvider; otherwise attaching fails with a
     * ClassCastException that names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            indicatorListener = (ContentViewProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IndicatorListener");
        }
    }

    /**
     * Unregisters before nulling the fields, since unregisterReceiver needs the same instances
     * that onCreate registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(loginStateReceiver);
        getActivity().unregisterReceiver(messageReceiver);
        getActivity().unregisterReceiver(subscribeReceiver);
        loginStateReceiver = null;
        messageReceiver = null;
        subscribeReceiver = null;
        indicatorListener = null;
        rootView = null;
    }


}
