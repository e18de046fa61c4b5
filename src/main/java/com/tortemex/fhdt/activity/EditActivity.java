/*
 * Lets the user reorder cards in a drag-sort list. Cards are read as JSON from the shared
 * preference key "local_card", split by countHeaderCards into a header run and the remaining
 * cards, and handed to CardEditAdapter, which is also the drop listener. On destroy, each card's
 * new flag is cleared and the list is written back under the same key. Closing, the home button
 * and back each set a result reporting whether the adapter changed anything, and a guide is
 * inflated from a view stub only while the stored firstEnter flag is still true.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.tortemex.fhdt.card.CardEditAdapter;
import com.tortemex.fhdt.model.Card;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.mitaofm.android.R;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class EditActivity extends BaseActivity {
    /**
     * Bound to this activity; its pending messages are removed in onDestroy.
     */
    private final EditActivityHandler handler = new EditActivityHandler(this);
    private ArrayList<Card> cards;
    /**
     * View over cards, from the first index after the leading type "1" cards to the end; it stays
     * null when no cards were loaded.
     */
    private List<Card> extraCards;
    /**
     * Number of type "2" cards after the last type "1" card in the leading run; see
     * countHeaderCards.
     */
    private int headerCount;
    private DragSortListView listView;
    private DragSortController dragController;
    private CardEditAdapter cardAdapter;
    PopupWindow popupWindow;
    private View helpView;
    private View anchorView;
    private boolean firstEnter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued handler work so that nothing runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        listView.setAdapter(null);
        // Cards are saved only if loading found any; the new flag is cleared first so that saved
        // cards are no longer marked new.
        if (cards != null) {
            for (Card card : cards) {
                card.setNewCard(false);
            }
            Gson gson = new Gson();
            String json = gson.toJson(cards);
            SharedPrefs.getInstance().saveString("local_card", json);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        setActionBarTitleRes(R.string.title_activity_edit);

        // Must precede countHeaderCards, which reads cards and sets extraCards before the adapter
        // is built.
        cards = loadCards();
        headerCount = countHeaderCards();
        listView = (DragSortListView) findViewById(R.id.edit_listView);
        cardAdapter = new CardEditAdapter(this, cards, extraCards, headerCount);
        dragController = new EditDragSortController(this, listView, cardAdapter);
        dragController.setDragHandleId(R.id.adpater_edit_container);
        dragController.setDragInitMode(2);
        listView.setFloatViewManager(dragController);
        listView.setOnTouchListener(dragController);
        listView.setDropListener(cardAdapter);
        listView.setDragEnabled(true);
        listView.setAdapter(cardAdapter);
        // The flag is read with a default of true and immediately written back as false, so the
        // guide below appears only on the first visit.
        SharedPreferences fSharedPre = getSharedPreferences("firstEnterEdit", 0);
        firstEnter = fSharedPre.getBoolean("firstEnter", true);
        Log.d("jdoe", "isFirstEnter = " + firstEnter);
        SharedPreferences.Editor editor = fSharedPre.edit();
        editor.putBoolean("firstEnter", false);
        editor.commit();
        if (firstEnter) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_newguide);
            viewStub.inflate();
            ImageButton im_top = (ImageButton) findViewById(R.id.hint);
            im_top.setOnClickListener(new HideViewClickListener(this));
        }
    }

    final void showHelpPopup() {
        if (popupWindow == null) {
            if (helpView == null) {
                helpView = LayoutInflater.from(this).inflate(R.layout.main_help3, null);
            }
            helpView.setOnClickListener(new DismissPopupClickListener(this));
            // -2 is WRAP_CONTENT for both width and height; the last argument makes the popup
            // focusable.
            popupWindow = new PopupWindow(helpView, -2, -2, true);
            ColorDrawable cd = new ColorDrawable(Color.parseColor("#00000000"));
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setOnDismissListener(new HelpDismissListener(this));
            popupWindow.setFocusable(true);
        }
        // Reuses the popup built on the first call; helpView's click listener and the popup
        // settings are applied only then.
        popupWindow.showAsDropDown(anchorView);
        popupWindow.update();
    }

    @Override
    protected void closeActivity() {
        putResult();
        super.closeActivity();
    }

    private ArrayList<Card> loadCards() {
        String json = SharedPrefs.getInstance().getString("local_card");
        // An empty or missing string yields null, which countHeaderCards and onDestroy check for.
        if (!TextUtils.isEmpty(json)) {
            return GsonUtils.fromJsonList(json, new CardListTypeToken(this).getType());
        }
        return null;
    }

    /**
     * Walks the leading cards: a type "1" card increments x and resets y, a type "2" card
     * increments y, and any other type stops the walk. Example types 1, 2, 1, 2, 2, 3: x ends at 2
     * and y at 2, so 2 is returned and extraCards becomes cards.subList(2, 6).
     */
    private int countHeaderCards() {
        int y = 0;
        int x = 0;
        if (cards != null) {
            int len = cards.size();
            int i = 0;
            for (i = 0; i < len; i++) {
                Card card = cards.get(i);
                if (card.getLocalType().equals("1")) {
                    x++;
                    y = 0;
                } else if (card.getLocalType().equals("2")) {
                    y++;
                } else {
                    break;
                }
            }
            // subList shares storage with cards, so changes made through either list show in both.
            extraCards = cards.subList(x, len);

        }
        return y;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int id = item.getItemId();
        // Home sets the result before finishing, so the caller receives edit_changed.
        if (id == android.R.id.home) {
            putResult();
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        putResult();
        super.onBackPressed();
    }

    /**
     * Reports whether the adapter recorded a change; the result code is always RESULT_OK.
     */
    private void putResult() {
        Intent intent = new Intent();
        intent.putExtra("edit_changed", cardAdapter.isChanged());
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
