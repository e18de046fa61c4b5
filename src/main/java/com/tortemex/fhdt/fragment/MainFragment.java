/*
 * Shows the home list of cards under a banner header. onCreateView fills the list from JSON cached
 * in SharedPrefs, and onViewCreated then starts a network load through loadData, reloadCards and
 * requestCards. The loadMode field is "get" for the first load and "refresh" for a swipe. Through
 * it, onComplete, requestCards and updateLoadingState agree on which load to retry and which
 * indicator to show or hide. Cards saved under "local_card" keep a local type and sort order,
 * which mergeCards reconciles with the server list. onAttach must run before onCreateView, because
 * the adapter and the quick-return setup use the callbacks taken from the activity.
 */
package com.tortemex.fhdt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.tortemex.fhdt.activity.ContentViewProvider;
import com.tortemex.fhdt.activity.MiniPlayBaseActivity;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.banner.Banner;
import com.tortemex.fhdt.card.MainAdapter;
import com.tortemex.fhdt.model.BannerData;
import com.tortemex.fhdt.model.Card;
import com.tortemex.fhdt.model.SimpleCard;
import com.tortemex.fhdt.toolbox.CompletionCallback;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.PlayCallback;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.fhdt.widget.refreshlayout.MainSwipeRefreshLayout;
import com.tortemex.fhdt.widget.refreshlayout.SwipeRefreshListener;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.quanqi.circularprogress.CircularProgressView;

public class MainFragment extends Fragment implements CompletionCallback, SwipeRefreshListener {

    /**
     * Set to "get" by loadData and to "refresh" by onRefresh; any other value makes onComplete
     * take the refresh path.
     */
    private String loadMode = "get";
    private ArrayList<Card> cards;
    /**
     * True when no cached cards exist, so a "get" load hides the list behind the full-screen
     * progress view instead of showing stale rows.
     */
    private boolean cacheEmpty = false;
    private Runnable refreshRunnable = new PeriodicRefresher(this);
    final MainFragmentHandler handler = new MainFragmentHandler(this);
    private DynamicHelpReceiver mainDynamicReceiver;
    private CircularProgressView progressView;
    private MainSwipeRefreshLayout swipeRefreshLayout;
    ListView listView;

    MainAdapter adapter;
    PlayCallback cardCallback;
    /**
     * The same list instance is handed to bannerView, so setBanners refills it in place before
     * calling setList again.
     */
    private ArrayList<View> bannerViews = new ArrayList<>();
    private Banner bannerView;
    private ContentViewProvider indicatorListener;
    boolean userVisible;

    /**
     * Consumed once: when the fragment next becomes visible, the list is reset to its first row
     * and the flag is cleared.
     */
    boolean scrollPending;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        // The adapter check matters because visibility hints can arrive before onCreateView has
        // built the adapter and the list.
        if (isVisibleToUser && scrollPending) {
            scrollPending = false;
            if (adapter != null) {
                adapter.pendingHelpOne = true;
                adapter.notifyDataSetChanged();
                listView.setSelection(0);
            }
        }
    }

    /**
     * Undoes what the current load started. A "get" without cache had hidden the list behind the
     * progress view, and a "refresh" had the swipe spinner running.
     */
    final void updateLoadingState() {
        if (cacheEmpty && loadMode.equals("get")) {
            progressView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        if (loadMode.equals("refresh")) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        cards = new ArrayList<>();
        mainDynamicReceiver = new DynamicHelpReceiver(this);
        IntentFilter dynamicFilter = new IntentFilter("action_update_main_dynamic");
        // Registered on the activity here and unregistered in onDestroy; the two calls must stay
        // paired or the receiver leaks.
        getActivity().registerReceiver(mainDynamicReceiver, dynamicFilter);
        // Posted through the fragment's handler so that onDestroy can remove it with cancelRefresh
        // and removeCallbacksAndMessages.
        postRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_main_listview);
        progressView = (CircularProgressView) view.findViewById(R.id.fragment_main_progressBar);
        // cardCallback comes from onAttach, which the fragment lifecycle runs before this method.
        adapter = new MainAdapter(cards, this, cardCallback, view);

        bannerView = (Banner) LayoutInflater.from(getActivity()).inflate(R.layout.banner, null);
        bannerView.setList(bannerViews);

        // Both header views are added before setAdapter, which older ListView versions require;
        // card rows therefore start at list position 2.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.view_main_empty, null));
        listView.addHeaderView(bannerView);
        listView.setAdapter(adapter);

        swipeRefreshLayout = (MainSwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_red, R.color.swipe_refresh_yellow);

        // Any one of the three cache keys counts as a cache. With none present, the first load
        // shows the progress view instead of the list.
        if (!(SharedPrefs.getInstance().hasKey("local_card") || SharedPrefs
                        .getInstance().hasKey("main_local_card") || SharedPrefs.getInstance()
                        .hasKey("main_banner"))) {
            cacheEmpty = true;
        } else {
            loadLocalCache();
        }
        return view;
    }

    /**
     * Each section is parsed on its own. A parse error is printed and leaves that section as it
     * was, so a bad banner cache does not block the card cache.
     */
    final void loadLocalCache() {
        String localBannerJson = SharedPrefs.getInstance().getString("main_banner");

        if (!TextUtils.isEmpty(localBannerJson)) {
            Type type = new BannerListToken(this).getType();
            ArrayList<BannerData> bannerList = null;
            try {
                bannerList = GsonUtils.fromJsonList(localBannerJson, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bannerList != null) {
                setBanners(bannerList);
            }
        }

        // 首页列表缓存
        String localCardsJson = SharedPrefs.getInstance().getString("main_local_card");

        if (!TextUtils.isEmpty(localCardsJson)) {
            ArrayList<Card> localCards = null;
            try {
                // Reads "main_local_card", a different key from the "local_card" list that
                // mergeCards and saveLocalCards maintain.
                localCards = GsonUtils.fromJsonList(localCardsJson, new CardListCacheToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (localCards != null) {
                // The local types and sort order come from the "local_card" records before the
                // cards replace the adapter's contents.
                applyLocalInfo(localCards);
                cards.clear();
                cards.addAll(localCards);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The last banner is placed before the first and the first after the last. For example,
     * banners A, B, C become views C, A, B, C, A. An empty list keeps the previous views.
     */
    private void setBanners(ArrayList<BannerData> bannerList) {
        if (bannerList.size() > 0) {
            bannerViews.clear();
            // last and first items are duplicated at the ends for circular paging
            bannerViews.add(createBannerView(bannerList.get(bannerList.size() - 1)));
            for (int i = 0; i < bannerList.size(); i++) {
                BannerData bannerData = bannerList.get(i);
                bannerViews.add(createBannerView(bannerData));
            }
            bannerViews.add(createBannerView(bannerList.get(0)));
            bannerView.setList(bannerViews);
        }
    }

    /**
     * The BannerData is stored as the view's tag so that the shared click listener can tell which
     * banner was tapped; the image loads only for a non-empty URL.
     */
    private View createBannerView(BannerData bannerData) {
        ImageView imageView = new ImageView(getActivity());
        if (!TextUtils.isEmpty(bannerData.getImg640_292())) {
            Picasso.with(getActivity()).load(bannerData.getImg640_292()).into(imageView);
        }
        imageView.setTag(bannerData);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new BannerClickListener(this));
        return imageView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The offset is the negated indicator height plus 3dp. For example, a 48px indicator and
        // 3dp at density 2 (6px) give -42px.
        int phoneContrainFooterHeight = -getResources().getDimensionPixelSize(R.dimen.default_indicator_height)
                        + com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3);

        MainScrollListener listViewOnScrollListener = null;
        // The extra scroll listener is attached only while the "showEditHelp" preference is not
        // true.
        if (!SharedPrefs.getInstance().getBoolean("showEditHelp")) {
            listViewOnScrollListener = new MainScrollListener(this);
        }

        if (listViewOnScrollListener == null) {
            ((MiniPlayBaseActivity) getActivity()).attachTwitterQuickReturn(listView,
                            indicatorListener.getContentView(), phoneContrainFooterHeight);
        } else {
            ((MiniPlayBaseActivity) getActivity()).attachTwitterQuickReturnWithListener(listView,
                            indicatorListener.getContentView(), phoneContrainFooterHeight, listViewOnScrollListener);
        }
        // The load starts only after the view exists, because requestCards toggles progressView
        // and listView.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with request code 17, RESULT_OK and "edit_changed" set triggers a refresh. The
        // spinner is switched on by hand because onRefresh is called directly, and the call is
        // skipped when a refresh is already running.
        if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("edit_changed", false)) {
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * cacheEmpty is recomputed from whether "local_card" parses to a list before the network
     * request is sent.
     */
    private void reloadCards() {
        cacheEmpty = false;
        if (loadLocalCards() == null) {
            cacheEmpty = true;
        }
        requestCards();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement both ContentViewProvider and PlayCallback; a failed cast is
        // rethrown with the activity in the message.
        try {
            indicatorListener = (ContentViewProvider) activity;
            cardCallback = (PlayCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IndicatorListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        indicatorListener = null;
    }

    /**
     * On success, the load that matches the current loadMode runs again; a failure changes
     * nothing.
     */
    @Override
    public void onComplete(boolean isSuccess) {
        if (isSuccess) {
            if (loadMode.equals("get")) {
                loadData();
            } else {
                onRefresh();
            }
        }
    }

    public void loadData() {
        loadMode = "get";
        reloadCards();
    }

    @Override
    public void onRefresh() {
        loadMode = "refresh";
        reloadCards();
    }

    /**
     * Requests only the banners, using the same "MainFragment" tag as the card requests, so
     * onDestroy cancels both.
     */
    public void loadCards() {
        FmApi.getBanner(new BannerResponseListener(this), new BannerErrorListener(this), "MainFragment");
    }

    /**
     * The progress view replaces the list only for a first "get" load with no cache; refreshes
     * keep the list visible under the swipe spinner.
     */
    public void requestCards() {
        if (cacheEmpty && loadMode.equals("get")) {
            progressView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
        FmApi.getCardList(new CardResponseListener(this), new MainErrorListener(this), "MainFragment");
    }

    /**
     * Runs in three passes. First, cards found in the "local_card" list (by equals) copy their
     * local type and sort from it. Next, cards with a list category take their program, resource,
     * TV and special lists from it. Finally, the cards are sorted with CardLocalComparator.
     */
    private void applyLocalInfo(ArrayList<Card> cards) {
        ArrayList<Card> localCards = loadLocalCards();
        for (Card card : cards) {
            int localIndex = localCards.indexOf(card);
            if (localIndex >= 0) {
                Card localCard = localCards.get(localIndex);
                card.setLocalType(localCard.getLocalType());
                card.setLocalSort(localCard.getLocalSort());
            }
        }
        for (Card card : cards) {
            if (card.getListCategory() != null) {
                card.setListProgram(card.getListCategory().getListProgram());
                card.setListReource(card.getListCategory().getListReource());
                card.setListTv(card.getListCategory().getListTv());
                card.setListSpecial(card.getListCategory().getListSpecial());
            }
        }
        sortCards(cards);
    }

    /**
     * The first time, with nothing stored, each server card uses its own type and sort. After
     * that, unseen cards are appended: type "1" keeps the server sort, while others get 1000, 1001
     * and so on, are marked new and set the "card_new" preference. Stored cards that the server no
     * longer lists are dropped, and the rest copy the server values.
     */
    final void mergeCards(ArrayList<Card> remoteCards) {
        ArrayList<Card> localCards = loadLocalCards();

        if (localCards == null) {

            for (Card card : remoteCards) {
                card.setLocalType(card.getType());
                card.setLocalSort(card.getSort());
            }
            sortCards(remoteCards);
            saveLocalCards(remoteCards);

        } else {

            // new cards are placed after the existing ones
            int localBase = 1000;
            for (Card card : remoteCards) {

                if (!localCards.contains(card)) {

                    if ("1".equals(card.getType())) {
                        card.setLocalType(card.getType());
                        card.setLocalSort(card.getSort());
                    } else {
                        card.setLocalType(card.getType());
                        card.setLocalSort(localBase);
                        card.setNewCard(true);
                        SharedPrefs.getInstance().saveBoolean("card_new", true);
                        localBase++;
                    }
                    localCards.add(card);
                }
            }

            // Removal goes through the iterator because removing from localCards inside a for-each
            // loop would throw ConcurrentModificationException.
            Iterator<Card> iterator = localCards.iterator();
            while (iterator.hasNext()) {
                Card card = iterator.next();
                int remoteIndex = remoteCards.indexOf(card);
                if (remoteIndex < 0) {
                    iterator.remove();
                } else {
                    Card remoteCard = remoteCards.get(remoteIndex);
                    card.copyValues(remoteCard);
                }
            }

            Collections.sort(localCards, new CardSortComparator(this));
            saveLocalCards(localCards);
        }
    }

    private void sortCards(ArrayList<Card> localCards) {
        Collections.sort(localCards, new CardLocalComparator(this));
    }

    /**
     * Renumbers localSort as 1..n in list order before saving, so the 1000-based values from
     * mergeCards are never stored. For example, three cards are saved as 1, 2, 3.
     */
    private void saveLocalCards(ArrayList<Card> localCards) {
        int sort = 1;
        for (Card card : localCards) {
            card.setLocalSort(sort);
            sort++;
        }
        String cardsString = new Gson().toJson(localCards);
        SharedPrefs.getInstance().saveString("local_card", cardsString);
    }

    @SuppressWarnings("unchecked")
    private ArrayList<Card> loadLocalCards() {
        // Returns null when nothing has been saved; reloadCards and mergeCards treat null as "no
        // local cache".
        String cardsString = SharedPrefs.getInstance().getString("local_card");
        if (TextUtils.isEmpty(cardsString)) {
            return null;
        }

        return GsonUtils.fromJsonList(cardsString, new CardListTypeToken(this).getType());
    }

    /**
     * With no ids to send, the loading state is ended at once; otherwise the listed cards are
     * requested by id.
     */
    public void syncLocalCards() {
        String cardIds = buildLocalCardIdsJson();
        if (TextUtils.isEmpty(cardIds)) {
            updateLoadingState();
            return;
        }

        FmApi.getCardById(new MainCardResponseListener(this), new MainCardErrorListener(this), cardIds, "MainFragment");
    }

    /**
     * Builds a JSON array of SimpleCard objects, each holding only the id of a stored card whose
     * local type is "1" or "2". It returns "" when there is no cache or no such card.
     */
    private String buildLocalCardIdsJson() {
        ArrayList<Card> localCards = loadLocalCards();
        if (localCards == null) {
            return "";
        }

        ArrayList<SimpleCard> cards = new ArrayList<>();
        for (Card card : localCards) {
            if (card.getLocalType().equals("1") || card.getLocalType()
                            .equals("2")) {
                SimpleCard simpleCard = new SimpleCard();
                simpleCard.setId(card.getId());
                cards.add(simpleCard);
            }
        }
        if (cards.size() > 0) {
            return new Gson().toJson(cards);
        }
        return "";
    }

    /**
     * Unregisters the receiver, cancels Picasso loads tagged with the activity and the requests
     * tagged "MainFragment", then clears the posted refresh and all handler messages. It releases
     * the banner and adapter before dropping the view references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mainDynamicReceiver);
        Picasso.with(getActivity()).cancelTag(getActivity());
        FMApplication.getInstance().cancelPendingRequests("MainFragment");
        cancelRefresh();
        handler.removeCallbacksAndMessages(null);
        if (bannerView != null) {
            bannerView.release();
        }
        swipeRefreshLayout = null;
        listView = null;
        mainDynamicReceiver = null;
        progressView = null;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        bannerView = null;
        cards = null;
        indicatorListener = null;
    }

    /**
     * Ignored until onCreateView has created the adapter and after onDestroy has cleared it.
     */
    public void setScrollPosition(int mScrollPosition) {
        if (adapter != null) {
            adapter.refresh(mScrollPosition);
        }
    }

    private void postRefresh() {
        handler.post(refreshRunnable);
    }

    private void cancelRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }

}
