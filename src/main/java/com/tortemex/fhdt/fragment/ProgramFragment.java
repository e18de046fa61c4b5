/*
 * Shows program search results inside SearchActivity, loading them page by page into a
 * LoadMoreListView. search records the keyword, sets the page and sends the request, passing the
 * method ("get", "more" or another value) to its listeners. setPrograms turns a JSON array
 * response into Program objects and replaces or appends them depending on that operation.
 * onLoadMore advances the page while totalCount exceeds the loaded count, and onItemClick opens
 * the detail screen of the tapped program.
 */
package com.tortemex.fhdt.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tortemex.fhdt.activity.MiniPlayBaseActivity;
import com.tortemex.fhdt.activity.SearchActivity;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.view.LoadMoreListView;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.quanqi.circularprogress.CircularProgressView;

public class ProgramFragment extends Fragment implements AdapterView.OnItemClickListener, LoadMoreListener {
    public static String TAG = "ProgramFragment";

    LoadMoreListView listView;
    private SearchProgramAdapter adapter;
    private CircularProgressView progressView;
    private TextView emptyView;
    SearchActivity searchActivity;
    private String keyword;


    /**
     * Page numbers start at 1. search resets the page for any method except "more", onLoadMore
     * increments it, and setPrograms decrements it when a "more" request returns nothing.
     */
    int page = 1;

    /**
     * Compared with programs.size() in onLoadMore; while it is 0, no further page is requested.
     */
    int totalCount;
    ArrayList<Program> programs;

    /**
     * The list is created here rather than in onCreateView, so clearResults and setPrograms can
     * run before the view exists.
     */
    public ProgramFragment() {
        Log.e(TAG, "ProgramFragment");
        Log.e("devtrace", "ProgramFragment");
        programs = new ArrayList<Program>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SearchActivity; any other activity makes this cast throw.
        searchActivity = (SearchActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        searchActivity = null;
    }

    /**
     * The null checks let this run before onCreateView or after onDestroy has cleared the adapter.
     */
    public void clearResults() {
        programs.clear();
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    final void updateResultVisibility(String method) {
        if (method.equals("get")) {
            if (null != progressView) {
                progressView.setVisibility(View.GONE);
            }
            if (null != listView) {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For example, with page 3, a "get" call resets the page to 1, while "more" keeps the value
     * onLoadMore has already incremented. Only "get" swaps the list for the progress view.
     */
    public void search(String keyword, String method) {
        this.keyword = keyword;
        if (!"more".equals(method)) {
            page = 1;
        }
        if (null != progressView && null != listView) {
            if (method.equals("get")) {
                progressView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.INVISIBLE);
            }
        }
        FmApi.getSearch(new ProgramFragmentResponseListener(this, method, keyword), new ProgramFragmentErrorListener(this, method), ProgramFragment.class.getName(), keyword, String.valueOf(page), "1");
    }

    /**
     * A non-empty result replaces the list, or extends it for "more". An empty "more" result rolls
     * the page back by one. When no programs remain, the empty view is shown and the activity is
     * told through showSingleResults. The adapter is created on the first call and only notified
     * after that.
     */
    public void setPrograms(final JSONArray response, String operation) {
        Log.e(TAG, "setData data = " + response);
        Type type = new ProgramFragmentTypeToken(this).getType();
        ArrayList<Program> result = GsonUtils.fromJsonList(response.toString(), type);
        if (result != null && result.size() > 0) {
            if (!operation.equals("more")) {
                programs.clear();
            }
            programs.addAll(result);
        } else if (operation.equals("more")) {
            page--;
            listView.onLoadMoreComplete();
        }
        if (programs.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            searchActivity.showSingleResults();
        }

        if ("more".equals(operation)) {
            listView.onLoadMoreComplete();
        }
        if (null == adapter) {
            adapter = new SearchProgramAdapter(this, getActivity());
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "ProgramFragment onCreate");
        Log.e("devtrace", "ProgramFragment onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "ProgramFragment onCreateView");
        Log.e("devtrace", "ProgramFragment onCreateView");
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        listView = (LoadMoreListView) view.findViewById(R.id.list);
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
        progressView = (CircularProgressView) view.findViewById(R.id.search_hot_progressBar);
        ((MiniPlayBaseActivity) getActivity()).attachTwitterQuickReturn(listView, ((SearchActivity) getActivity()).getContentView(), -(int) getActivity().getResources().getDimension(R.dimen.default_indicator_height) + com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3));
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
        emptyView = (TextView) view.findViewById(R.id.empty);
        emptyView.setText(R.string.nosearchprogramresult);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "ProgramFragment onResume");
        Log.e("devtrace", "ProgramFragment onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "ProgramFragment onPause");
        Log.e("devtrace", "ProgramFragment onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "ProgramFragment onStop");
        Log.e("devtrace", "ProgramFragment onStop");
    }

    /**
     * Cancels requests tagged with this class name, which is the tag search uses, and pending
     * Picasso loads tagged with the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FMApplication.getInstance().cancelPendingRequests(ProgramFragment.class.getName());
        adapter = null;
        listView = null;
        programs.clear();
        programs = null;
        Picasso.with(getActivity()).cancelTag(getActivity());
    }

    /**
     * Header position 0 and positions past the list are ignored. For example, with 3 programs,
     * position 3 opens programs[2] and position 4 does nothing. A programType of "2" sets isYss to
     * 1; anything else sets 2. A fixed RecordV ("ra", "other", "other", "search", program id) goes
     * with the navigation.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            return;
        }
        if (programs == null || programs.size() == 0 || position >= programs.size() + 1) {
            return;
        }
        // position 0 is the list header
        Program program = programs.get(position - 1);
        if (null != program) {
            if (!TextUtils.isEmpty(program.getProgramType()) && "2".equals(program.getProgramType())) {
                program.setIsYss(1);
            } else {
                program.setIsYss(2);
            }
            if (null != program) {

                RecordV rv = new RecordV();
                rv.setPtype("ra");
                rv.setType("other");
                rv.setVid1("other");
                rv.setVid2("search");
                rv.setVid3(String.valueOf(program.getId()));


                Navigator.startProgramDetailActivityByType((Context) searchActivity, String.valueOf(program.getId()), String.valueOf(program.getIsYss()), rv);
            }
        }
    }


    /**
     * Asks for the next page only while totalCount exceeds the loaded count. For example, with 45
     * results and 20 loaded, page 2 is requested. Otherwise the list is told that nothing more
     * remains.
     */
    @Override
    public void onLoadMore() {
        if (totalCount > 0 && programs != null && totalCount > programs.size()) {
            page++;
            search(keyword, "more");
        } else {
            listView.setNoMoreToLoad();
        }
    }
}
