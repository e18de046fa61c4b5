/*
 * Feeds a home-screen ListView with a fixed navigation row at the top, one row per Card in the
 * middle, and a fixed contribution row at the bottom. getItemViewType turns each card's
 * source-type string into a view type. getView inflates or reuses a row holder for that type, and
 * a bind method per type fills the row, attaching click listeners built with this adapter and the
 * item they serve. Binding the two fixed rows may also open a one-time full-screen help
 * PopupWindow, gated by the public pending flags and, for the second popup, a stored preference.
 * playResource and playProgram wrap one item as a one-entry playlist, write statistics fields into
 * the shared RecordV and hand both to the PlayCallback.
 */
package com.tortemex.fhdt.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.fhdt.activity.MainActivity;
import com.tortemex.fhdt.db.DynamicManager;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.Card;
import com.tortemex.fhdt.model.CardCategory;
import com.tortemex.fhdt.model.CardProgram;
import com.tortemex.fhdt.model.CardResource;
import com.tortemex.fhdt.model.CardSpecial;
import com.tortemex.fhdt.model.CardTv;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.PlayerCommands;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.fhdt.view.RoundedImageView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions are offset by one from card indexes. Position 0 is the navigation row,
 * positions 1 to n show cards.get(position - 1), and position n + 1 is the contribution row. With
 * three cards, getCount is 5, positions 1, 2 and 3 show cards 0, 1 and 2, and position 4 is the
 * contribution row.
 */
public class MainAdapter extends BaseAdapter {

    /**
     * Taken once from the fragment's activity in the constructor and never cleared, so help popup
     * views can still be inflated after release.
     */
    protected final LayoutInflater inflater;
    /**
     * The fragment's activity; getResourceIcon casts it to MainActivity, so play icons can only be
     * resolved when the fragment is hosted by that activity.
     */
    Context context;
    Fragment fragment;
    /**
     * Holds the list object the caller passed in, so later changes to that list show up after
     * notifyDataSetChanged or refresh.
     */
    protected ArrayList<Card> cards;
    /**
     * One statistics record shared by every play call. Its type is set to "other" at construction,
     * and its ptype and vid fields are overwritten in place before each hand-off to
     * playbackController.
     */
    final RecordV record;
    /**
     * Counts getView calls; it is used only for the debug log line.
     */
    private int logCount = 0;
    /**
     * Parent view passed to showAtLocation for both help popups; it supplies the window the popups
     * attach to, so it must be attached when a popup is shown.
     */
    private View anchorView;

    com.tortemex.fhdt.toolbox.PlayCallback playbackController;

    /**
     * View type ids must stay below getViewTypeCount, which is 9. The unnamed ids 4 and 7 are the
     * types for cards that get an empty row.
     */
    private final int INDEX = 0;// 导航
    private final int SPECIAL = 1;// 特辑
    private final int TVLIST = 2;// 列表（广播/阅读
    private final int PROGRAM = 3;// 节目（专辑/订阅）
    private final int RERASOURCE = 5;// 报道/推荐/精品

    /**
     * Type of the last row, the one at position cards.size() + 1.
     */
    private final int EDIT = 6;// 征稿

    /**
     * Built on the first pending request and kept for reuse; the matching content views are
     * inflated only once.
     */
    PopupWindow helpPopupOne;
    private View helpViewOne;
    PopupWindow helpPopupTwo;
    private View helpViewTwo;

    /**
     * Set only when the edit help popup has actually been displayed by this adapter.
     */
    private boolean editHelpShown;

    /**
     * The fragment must already be attached to an activity here, since the context and inflater
     * are taken at once.
     */
    public MainAdapter(ArrayList<Card> cards, Fragment fragment, com.tortemex.fhdt.toolbox.PlayCallback playbackController, View anchorView) {
        this.anchorView = anchorView;
        this.cards = cards;
        context = fragment.getActivity();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fragment = fragment;
        this.playbackController = playbackController;
        record = new RecordV();
        record.setType("other");
    }

    /**
     * 将对象变成null，以便GC
     */
    public void release() {
        // The inflater and anchorView are kept. With cards null, getCount falls back to the two
        // fixed rows, and a later play call would find playbackController null. Call this only
        // after the list stops using the adapter.
        cards = null;
        context = null;
        fragment = null;
        playbackController = null;
        helpPopupOne = null;
        helpViewOne = null;
        helpPopupTwo = null;
        helpViewTwo = null;
    }

    @Override
    public int getItemViewType(int position) {
        int res = 0;
        // A null card list counts as empty, so position 1 becomes the edit row.
        int count = cards == null ? 0 : cards.size();
        // The fixed rows are decided before any card lookup. With an empty list, position 1 equals
        // count + 1 and is therefore the edit row.
        if (position == 0) {
            res = INDEX;
        } else if (position == count + 1) {
            res = EDIT;
        } else {
            // Only reached for 1 <= position <= count, so position - 1 is a valid card index.
            Card card = (Card) getItem(position - 1);
            // Source type "3" maps to SPECIAL (1), "2" to TVLIST (2), "5" to RERASOURCE (5), "1"
            // to PROGRAM (3), "4" to the empty type 4, and any other value to the empty type 7.
            // For example, a card with source type "9" gets type 7 and an empty row.
            res = card.getSourceType().equals("3") ? SPECIAL : card.getSourceType().equals("2") ? TVLIST : card.getSourceType()
                    .equals("5") ? RERASOURCE : card.getSourceType().equals("1") ? PROGRAM : card.getSourceType().equals(
                    "4") ? 4 : 7;
        }
        return res;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest id getItemViewType returns, which is 7; ListView sizes its
        // recycled-view pools from this, so any new type id above 8 needs this count raised.
        return 9;
    }

    @Override
    public int getCount() {
        // The two fixed rows are always counted, so a null or empty list still shows the
        // navigation and contribution rows.
        return cards == null || cards.size() == 0 ? 2 : cards.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Takes a card index, not an adapter position, and every caller in this class passes
        // position - 1. It only works while cards is non-null.
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CardLayoutHolder indexHolder = null;
        SubtitleRowHolder specialHolder = null;
        CardThumbHolder editHolder = null;

        TitleRowHolder rowHolder = null;
        Log.d("MainAdapter", String.valueOf(logCount++));
        int type = getItemViewType(position);
        // New rows are inflated with no parent, so the layout_ attributes on each layout's root
        // are not applied; the list gives the row its own layout params.
        if (convertView == null) {
            switch (type) {
                case INDEX:
                    // 导航
                    indexHolder = new CardLayoutHolder();
                    convertView = inflater.inflate(R.layout.adapter_main_index, null);
                    indexHolder.leftContainer = (RelativeLayout) convertView.findViewById(R.id.main_index_hot);
                    indexHolder.rightContainer = (RelativeLayout) convertView.findViewById(R.id.main_index_dynamic);
                    indexHolder.image = (ImageView) convertView.findViewById(R.id.iv_new_update);
                    indexHolder.overlay = convertView.findViewById(R.id.help1);
                    convertView.setTag(indexHolder);
                    break;
                case SPECIAL:
                    // 特辑
                    specialHolder = new SubtitleRowHolder();
                    convertView = inflater.inflate(R.layout.adapter_main_special, null);
                    specialHolder.title = (TextView) convertView.findViewById(R.id.main_special_title);
                    specialHolder.container = (RelativeLayout) convertView.findViewById(R.id.main_special_more);
                    specialHolder.buttonRow = (LinearLayout) convertView.findViewById(R.id.main_special_container);
                    convertView.setTag(specialHolder);
                    break;
                case TVLIST:
                    // 列表
                    rowHolder = new TitleRowHolder();
                    convertView = inflater.inflate(R.layout.adapter_main_program, null);
                    rowHolder.title = (TextView) convertView.findViewById(R.id.main_program_title);
                    rowHolder.container = (RelativeLayout) convertView.findViewById(R.id.main_program_more);
                    rowHolder.buttonRow = (LinearLayout) convertView.findViewById(R.id.main_program_container);
                    convertView.setTag(rowHolder);
                    break;
                case PROGRAM:
                    // 列表
                    rowHolder = new TitleRowHolder();
                    convertView = inflater.inflate(R.layout.adapter_main_program, null);
                    rowHolder.title = (TextView) convertView.findViewById(R.id.main_program_title);
                    rowHolder.container = (RelativeLayout) convertView.findViewById(R.id.main_program_more);
                    rowHolder.buttonRow = (LinearLayout) convertView.findViewById(R.id.main_program_container);
                    convertView.setTag(rowHolder);
                    break;
                case RERASOURCE:
                    rowHolder = new TitleRowHolder();
                    convertView = inflater.inflate(R.layout.adapter_main_program, null);
                    rowHolder.title = (TextView) convertView.findViewById(R.id.main_program_title);
                    rowHolder.container = (RelativeLayout) convertView.findViewById(R.id.main_program_more);
                    rowHolder.buttonRow = (LinearLayout) convertView.findViewById(R.id.main_program_container);
                    convertView.setTag(rowHolder);
                    break;
                // Empty rows get no holder and no tag, and nothing is bound to them below.
                case 4:
                case 7:
                    convertView = inflater.inflate(R.layout.adapter_main_empty, null);
                    break;
                case EDIT:
                    // 征稿栏目
                    editHolder = new CardThumbHolder();
                    convertView = inflater.inflate(R.layout.adapter_main_edit, null);
                    editHolder.container = (RelativeLayout) convertView.findViewById(R.id.main_edit_lay);
                    editHolder.image = (ImageView) convertView.findViewById(R.id.edit_new_update);
                    editHolder.overlay = convertView.findViewById(R.id.help2);
                    convertView.setTag(editHolder);
                    break;
                default:
                    break;
            }
        } else {
            // A reused row reads back the holder that was stored as its tag when it was created.
            switch (type) {
                case INDEX:
                    // 导航
                    indexHolder = (CardLayoutHolder) convertView.getTag();
                    break;
                case SPECIAL:
                    // 特辑
                    specialHolder = (SubtitleRowHolder) convertView.getTag();
                    break;
                case TVLIST:
                    // 列表
                    rowHolder = (TitleRowHolder) convertView.getTag();
                    break;
                case PROGRAM:
                    // 列表
                    rowHolder = (TitleRowHolder) convertView.getTag();
                    break;
                case RERASOURCE:
                    // 列表
                    rowHolder = (TitleRowHolder) convertView.getTag();
                    break;
                case EDIT:
                    // 征稿栏目
                    editHolder = (CardThumbHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        // Binding runs on every call, for new and recycled rows alike, so each bind method must
        // reset everything it sets, such as visibility and child views.
        switch (type) {
            case INDEX:
                // 导航跳转
                bindIndexHolder(indexHolder);
                break;
            case SPECIAL:
                // 特辑跳转
                bindSpecialHolder(specialHolder, position);
                break;
            case TVLIST:
                // 列表部分
                bindTvHolder(rowHolder, position);
                break;
            case PROGRAM:
                // 节目
                bindProgramHolder(rowHolder, position);
                break;
            case RERASOURCE:
                // 报道/推荐/精品
                bindResourceHolder(rowHolder, position);
                break;
            case EDIT:
                // 邀约创作相关
                bindEditHolder(editHolder);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Public one-shot requests set by outside code. Each is cleared the first time its row binds,
     * so each request opens its help popup at most once.
     */
    public boolean pendingHelpOne = false;
    public boolean pendingHelpTwo = false;

    /**
     * 显示一次性帮助
     */
    private void showHelpOne() {
        // The flag is cleared first, so later binds of the navigation row do not try to show the
        // popup again.
        if (pendingHelpOne) {
            pendingHelpOne = false;
            // The popup and its view are built once and reused for later requests; the close
            // listener is attached only when the popup is built.
            if (helpPopupOne == null) {
                if (helpViewOne == null) {
                    helpViewOne = inflater.inflate(R.layout.main_help1, null);
                }
                helpViewOne.findViewById(R.id.iv_help1).setOnClickListener(new Help1CloseListener(this));
                // 构造PopupWindow
                helpPopupOne = new PopupWindow(helpViewOne, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                // 设置背景为透明
                ColorDrawable cd = new ColorDrawable(Color.parseColor("#00000000"));
                // 设置背景
                helpPopupOne.setAnimationStyle(android.R.style.Animation_InputMethod);
                // A background drawable, here fully transparent, lets the popup receive outside
                // touches, so setOutsideTouchable can dismiss it.
                helpPopupOne.setBackgroundDrawable(cd);
                // 设置点外消失
                helpPopupOne.setOutsideTouchable(true);
                helpPopupOne.setOnDismissListener(new FirstHelpDismissListener(this));
                helpPopupOne.setFocusable(true);
            }
            // The popup is centred over the window that holds anchorView, with no offset; update
            // applies the focus and touch settings to the window that is showing.
            helpPopupOne.showAtLocation(anchorView, Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置
            helpPopupOne.update();
        }
    }

    private void showEditHelp() {
        if (pendingHelpTwo) {
            pendingHelpTwo = false;
            // Besides the in-memory flag, a stored boolean limits this popup. It is saved as true
            // before the popup is shown, so once it is stored, later requests only clear
            // pendingHelpTwo and show nothing.
            if (!SharedPrefs.getInstance().getBoolean("showEditHelp")) {
                SharedPrefs.getInstance().saveBoolean("showEditHelp", true);
                if (helpPopupTwo == null) {
                    if (helpViewTwo == null) {
                        helpViewTwo = inflater.inflate(R.layout.main_help2, null);
                    }
                    helpViewTwo.findViewById(R.id.iv_help2).setOnClickListener(new PopupDismissClickListener(this));
                    // 构造PopupWindow
                    helpPopupTwo = new PopupWindow(helpViewTwo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    // 设置背景为透明
                    ColorDrawable cd = new ColorDrawable(Color.parseColor("#00000000"));
                    // 设置背景
                    helpPopupTwo.setAnimationStyle(android.R.style.Animation_InputMethod);
                    helpPopupTwo.setBackgroundDrawable(cd);
                    // 设置点外消失
                    helpPopupTwo.setOutsideTouchable(true);
                    helpPopupTwo.setOnDismissListener(new SecondHelpDismissListener(this));
                    helpPopupTwo.setFocusable(true);
                }
                helpPopupTwo.showAtLocation(anchorView, Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置
                helpPopupTwo.update();
                // Set only on this path, so isEditHelpShown stays false when the stored flag
                // blocked the popup.
                editHelpShown = true;
            }
        }
    }

    /**
     * 导航
     */
    private void bindIndexHolder(CardLayoutHolder dataHolder) {
        // New listener objects are attached on every bind, and each of them receives only this
        // adapter.
        dataHolder.leftContainer.setOnClickListener(new TotalListClickListener(this));
        dataHolder.rightContainer.setOnClickListener(new ListenDynamicClickListener(this));

        // Both branches set the visibility, so a recycled row does not keep the update badge from
        // an earlier bind.
        if (DynamicManager.hasNewUpdate()) {
            dataHolder.image.setVisibility(View.VISIBLE);
        } else {
            dataHolder.image.setVisibility(View.GONE);
        }
        // help
        showHelpOne();
    }

    /**
     * A plain coloured view with no content; the caller gives it a height of one pixel through its
     * layout params.
     */
    private View createDivider() {
        ImageView view = new ImageView(context);
        view.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
        return view;
    }

    /**
     * 特辑
     */
    private void bindSpecialHolder(SubtitleRowHolder dataHolder, int position) {
        // position - 1 turns the adapter position into a card index.
        Card card = (Card) getItem(position - 1);
        // 标题
        dataHolder.title.setText(card.getCardTitle());
        // The header listener gets the whole card, while each item listener below gets both the
        // item and the card.
        dataHolder.container.setOnClickListener(new CardJumpClickListener(this, card));
        List<CardSpecial> list = card.getListSpecial();
        // Children are removed in both branches because the row may be recycled from another card
        // and would otherwise keep its old items.
        if (list != null && list.size() > 0) {
            // 清空现有列
            dataHolder.buttonRow.removeAllViews();
            // At most three entries are shown. Index 0 gets the large banner layout, and later
            // entries each get a one-pixel divider and a small layout with a caption. A null entry
            // is skipped; if entry 0 is null, no banner is drawn and entry 1 starts with a
            // divider.
            for (int i = 0; i < 3 && i < list.size(); i++) {
                CardSpecial program = list.get(i);

                if (i == 0 && program != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout imgRow = (LinearLayout) inflater.inflate(R.layout.adapter_main_special_item_1, null);
                    RoundedImageView image = (RoundedImageView) imgRow.findViewById(R.id.main_special_item_1_iv);
                    dataHolder.buttonRow.addView(imgRow, params);
                    // Image fallback order for the banner is the 640x292 picture, then 640x640,
                    // then the Android logo. If none is set, no load is started and the image view
                    // stays as inflated.
                    String imgUrl = program.getImg640_292();
                    if (TextUtils.isEmpty(imgUrl)) {
                        imgUrl = program.getImg640_640();
                    }
                    if (TextUtils.isEmpty(imgUrl)) {
                        imgUrl = program.getAndroidLogo();
                    }
                    if (!TextUtils.isEmpty(imgUrl)) {
                        Picasso.with(context).load(imgUrl).into(image);
                    }
                    imgRow.setOnClickListener(new CardSpecialClickListener(this, program, card));
                } else if (program != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    dataHolder.buttonRow.addView(createDivider(), params);

                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout imgRow = (LinearLayout) inflater.inflate(R.layout.adapter_main_special_item_2, null);
                    RoundedImageView image = (RoundedImageView) imgRow.findViewById(R.id.main_special_item_2_iv);
                    TextView tv = (TextView) imgRow.findViewById(R.id.main_special_item_2_tv);
                    dataHolder.buttonRow.addView(imgRow, params);
                    // The recommended description is used when it is non-empty, otherwise the
                    // plain description; the caption may still end up empty.
                    String title = program.getReSpecialDesc();
                    if (TextUtils.isEmpty(title)) {
                        title = program.getSpecialDesc();
                    }
                    tv.setText(title);
                    // Small items fall back from the 194x194 picture to 640x640, then to the
                    // Android logo.
                    String imgUrl = program.getImg194_194();
                    if (TextUtils.isEmpty(imgUrl)) {
                        imgUrl = program.getImg640_640();
                    }
                    if (TextUtils.isEmpty(imgUrl)) {
                        imgUrl = program.getAndroidLogo();
                    }
                    if (!TextUtils.isEmpty(imgUrl)) {
                        Picasso.with(context).load(imgUrl).into(image);
                    }
                    imgRow.setOnClickListener(new CardSpecialTapListener(this, program, card));
                }
            }
        } else {
            // 清空现有列
            dataHolder.buttonRow.removeAllViews();
        }
    }

    /**
     * 节目（专辑/订阅）
     */
    private void bindProgramHolder(TitleRowHolder dataHolder, int position) {
        Card card = (Card) getItem(position - 1);

        CardCategory category = null;
        // The jump type and category are read only to build the header listener.
        String jumpType = card.getJumpType();// 获取跳转列表的类型
        category = card.getListCategory();
        // 标题
        dataHolder.title.setText(card.getCardTitle());
        // 顶部点击
        dataHolder.container.setOnClickListener(new CategoryClickListener(this, jumpType, card, category));

        // 数据填充
        List<CardProgram> list = card.getListProgram();
        // When the program list is null or empty, the row is cleared and shows only its title and
        // header.
        if (list != null && list.size() > 0) {

            // Old cells are removed before new ones are added, since the holder's row may have
            // shown another card.
            dataHolder.buttonRow.removeAllViews();
            // A showNum of exactly "2" gives two cells; any other value gives three.
            if (card.getShowNum().equals("2")) {
                // Exactly two cells are always added, even with fewer programs, so a lone program
                // still takes half the row and a blank cell fills the rest.
                for (int i = 0; i < 2; i++) {
                    // Equal weights of 1 make the cells share the row width equally.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f);
                    if (i == 0) {
                        // Outer edges get 10dp and inner edges 4dp, which leaves an 8dp gap
                        // between the two cells.
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 10);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                    } else if (i == 1) {
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 10);
                    }
                    View imgRow = inflater.inflate(R.layout.adapter_main_program_2_item, null);
                    // Cells past the end of the list, or holding null, stay as inflated, with no
                    // text, image or listener.
                    if (i < list.size()) {
                        CardProgram program = list.get(i);
                        if (program != null) {
                            TextView title = (TextView) imgRow.findViewById(R.id.main_program_2_title);
                            TextView subTitle = (TextView) imgRow.findViewById(R.id.main_program_2_subtitle);
                            RoundedImageView image = (RoundedImageView) imgRow.findViewById(R.id.main_program_2_iv);
                            ImageView play = (ImageView) imgRow.findViewById(R.id.main_program_2_play);
                            // The recommended name is the title when it is non-empty; the subtitle
                            // always shows the plain program name.
                            String name = program.getRecProgramName();
                            if (TextUtils.isEmpty(name)) {
                                name = program.getProgramName();
                            }
                            title.setText(name);
                            subTitle.setText(program.getProgramName());
                            // The two-up cell uses the 297x194 picture and falls back to the
                            // middle picture.
                            String img_src = program.getImg297_194();
                            if (TextUtils.isEmpty(img_src)) {
                                img_src = program.getMiddlePictureUrl();
                            }
                            if (!TextUtils.isEmpty(img_src)) {
                                Picasso.with(context).load(img_src).into(image);
                            }
                            // Programs pass type 1 together with their resource id, and
                            // MainActivity picks the drawable.
                            play.setImageResource(getResourceIcon(program.getResourceid(), 1));
                            // The play button and the whole cell get separate listeners, so a tap
                            // on the play icon is handled by the button and not by the cell.
                            play.setOnClickListener(new ProgramPlayListener(this, program));
                            imgRow.setOnClickListener(new CardProgramPlayListener(this, program, card));
                        }
                    }
                    dataHolder.buttonRow.addView(imgRow, params);
                }
            } else {
                // Three cells are always added. With margins of 10/4, 4/4 and 4/10 dp, each gap
                // between neighbours is 8dp.
                for (int i = 0; i < 3; i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f);
                    if (i == 0) {
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 10);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                    } else if (i == 1) {
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                    } else {
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 10);
                    }
                    View imgRow = inflater.inflate(R.layout.adapter_main_program_3_item, null);
                    if (i < list.size()) {
                        CardProgram program = list.get(i);
                        if (program != null) {
                            TextView title = (TextView) imgRow.findViewById(R.id.main_program_3_title);
                            TextView subTitle = (TextView) imgRow.findViewById(R.id.main_program_3_subtitle);
                            RoundedImageView image = (RoundedImageView) imgRow.findViewById(R.id.main_program_3_iv);
                            ImageView play = (ImageView) imgRow.findViewById(R.id.main_program_3_play);

                            String name = program.getRecProgramName();
                            if (TextUtils.isEmpty(name)) {
                                name = program.getProgramName();
                            }
                            title.setText(name);
                            subTitle.setText(program.getProgramName());
                            // The three-up cell uses the square 194x194 picture and falls back to
                            // the middle picture.
                            String img_src = program.getImg194_194();
                            if (TextUtils.isEmpty(img_src)) {
                                img_src = program.getMiddlePictureUrl();
                            }
                            if (!TextUtils.isEmpty(img_src)) {
                                Picasso.with(context).load(img_src).into(image);
                            }
                            play.setImageResource(getResourceIcon(program.getResourceid(), 1));
                            play.setOnClickListener(new ProgramPlayListener(this, program));
                            imgRow.setOnClickListener(new CardProgramPlayTrackListener(this, program, card));
                        }
                    }
                    dataHolder.buttonRow.addView(imgRow, params);
                }
            }
        } else {
            // 清空现有列
            dataHolder.buttonRow.removeAllViews();
        }
    }

    /**
     * Casts the context to MainActivity and asks it for a play icon drawable id. Hosting the
     * fragment in another activity throws ClassCastException here, and after release the null
     * context makes the call fail.
     */
    private int getResourceIcon(int resId, int type) {
        MainActivity activity = (MainActivity) context;
        return activity.getPlayIconRes(resId, type);
    }

    /**
     * 列表
     */
    private void bindTvHolder(TitleRowHolder dataHolder, int position) {
        Card card = (Card) getItem(position - 1);

        // 标题
        dataHolder.title.setText(card.getCardTitle());
        // The header carries the card as its tag, while its listener is built with only the
        // adapter.
        dataHolder.container.setTag(card);
        dataHolder.container.setOnClickListener(new HomepageClickListener(this));

        // 数据填充
        List<CardTv> list = card.getListTv();
        if (list != null && list.size() > 0) {

            // 清空现有列
            dataHolder.buttonRow.removeAllViews();
            // Uses the same two-or-three cell scheme, widths and margins as the program row.
            if (card.getShowNum().equals("2")) {
                for (int i = 0; i < 2; i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f);
                    if (i == 0) {
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 10);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                    } else if (i == 1) {
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 10);
                    }
                    View imgRow = inflater.inflate(R.layout.adapter_main_program_2_item, null);
                    if (i < list.size()) {
                        CardTv program = list.get(i);
                        if (program != null) {
                            TextView title = (TextView) imgRow.findViewById(R.id.main_program_2_title);
                            TextView subTitle = (TextView) imgRow.findViewById(R.id.main_program_2_subtitle);
                            RoundedImageView image = (RoundedImageView) imgRow.findViewById(R.id.main_program_2_iv);
                            ImageView play = (ImageView) imgRow.findViewById(R.id.main_program_2_play);
                            // TV cells show the recommended TV name and fall back to the plain
                            // name.
                            String name = program.getReTvName();
                            if (TextUtils.isEmpty(name)) {
                                name = program.getTvName();
                            }
                            title.setText(name);
                            // INVISIBLE rather than GONE keeps the subtitle's space, so TV cells
                            // keep the same height as program cells built from the same layout.
                            subTitle.setVisibility(View.INVISIBLE);
                            // The fallback image is the TV logo.
                            String img_src = program.getImg297_194();
                            if (TextUtils.isEmpty(img_src)) {
                                img_src = program.getTvLogo();
                            }
                            if (!TextUtils.isEmpty(img_src)) {
                                Picasso.with(context).load(img_src).into(image);
                            }

                            // TV items pass type 2, and the icon is keyed by the item's own id.
                            play.setImageResource(getResourceIcon(program.getId(), 2));
                            // Only the play button is clickable in TV cells, and its listener gets
                            // the whole list along with the tapped item.
                            play.setOnClickListener(new TvListPlayListener(this, list, program));
                        }
                    }
                    dataHolder.buttonRow.addView(imgRow, params);
                }
            } else {
                // Three cells are always added; entries that are missing or null leave blank
                // cells.
                for (int i = 0; i < 3; i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f);
                    if (i == 0) {
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 10);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                    } else if (i == 1) {
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                    } else {
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 10);
                    }
                    View imgRow = inflater.inflate(R.layout.adapter_main_program_3_item, null);
                    if (i < list.size()) {
                        CardTv program = list.get(i);
                        if (program != null) {
                            TextView title = (TextView) imgRow.findViewById(R.id.main_program_3_title);
                            TextView subTitle = (TextView) imgRow.findViewById(R.id.main_program_3_subtitle);
                            RoundedImageView image = (RoundedImageView) imgRow.findViewById(R.id.main_program_3_iv);
                            ImageView play = (ImageView) imgRow.findViewById(R.id.main_program_3_play);
                            String name = program.getReTvName();
                            if (TextUtils.isEmpty(name)) {
                                name = program.getTvName();
                            }
                            title.setText(name);
                            subTitle.setVisibility(View.INVISIBLE);
                            String img_src = program.getImg194_194();
                            if (TextUtils.isEmpty(img_src)) {
                                img_src = program.getTvLogo();
                            }
                            if (!TextUtils.isEmpty(img_src)) {
                                Picasso.with(context).load(img_src).into(image);
                            }

                            play.setImageResource(getResourceIcon(program.getId(), 2));
                            play.setOnClickListener(new TvListPlayTrackListener(this, list, program));
                        }
                    }
                    dataHolder.buttonRow.addView(imgRow, params);
                }
            }

        } else {
            // 清空现有列
            dataHolder.buttonRow.removeAllViews();
        }
    }

    /**
     * 报道/推荐/精品
     */
    private void bindResourceHolder(TitleRowHolder dataHolder, int position) {
        Card card = (Card) getItem(position - 1);

        CardCategory category = null;
        String jumpType = card.getJumpType();// 获取跳转列表的类型
        category = card.getListCategory();
        // 标题
        dataHolder.title.setText(card.getCardTitle());
        // Unlike the TV row, this header's tag is the card's id rather than the card itself.
        dataHolder.container.setTag(card.getId());
        // 顶部点击
        dataHolder.container.setOnClickListener(new CategoryClickListener(this, jumpType, card, category));

        // 数据填充
        List<CardResource> list = card.getListReource();
        if (list != null && list.size() > 0) {

            // 清空现有列
            dataHolder.buttonRow.removeAllViews();
            if (card.getShowNum().equals("2")) {
                // This two-up loop also stops at the list size, so a single resource yields one
                // cell that takes the full row width. The three-up loop below always adds three
                // cells.
                for (int i = 0; i < 2 && i < list.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f);
                    if (i == 0) {
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 10);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                    } else if (i == 1) {
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 10);
                    }
                    View imgRow = inflater.inflate(R.layout.adapter_main_program_2_item, null);
                    if (i < list.size()) {
                        CardResource program = list.get(i);
                        // Entries with a null id are skipped, since the id is converted with
                        // Integer.valueOf for the icon below.
                        if (program != null && program.getId() != null) {
                            TextView title = (TextView) imgRow.findViewById(R.id.main_program_2_title);
                            TextView subTitle = (TextView) imgRow.findViewById(R.id.main_program_2_subtitle);
                            RoundedImageView image = (RoundedImageView) imgRow.findViewById(R.id.main_program_2_iv);
                            ImageView play = (ImageView) imgRow.findViewById(R.id.main_program_2_play);

                            String name = program.getReTitle();
                            if (TextUtils.isEmpty(name)) {
                                name = program.getTitle();
                            }
                            title.setText(name);
                            subTitle.setText(program.getProgramName());
                            String img_src = program.getImg297_194();
                            if (TextUtils.isEmpty(img_src)) {
                                img_src = program.getMiddlePictureUrl();
                            }
                            if (!TextUtils.isEmpty(img_src)) {
                                Picasso.with(context).load(img_src).into(image);
                            }
                            // The resource id keys the play icon with type 1, the same type that
                            // program rows use.
                            play.setImageResource(getResourceIcon(Integer.valueOf(program.getId()), 1));
                            play.setOnClickListener(new ResourcePlayListener(this, program));
                            imgRow.setOnClickListener(new ResourceProgramPlayListener(this, program, card));
                        }
                    }
                    dataHolder.buttonRow.addView(imgRow, params);
                }
            } else {
                // Three cells are always added here; null entries and entries without an id leave
                // blank cells.
                for (int i = 0; i < 3; i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f);
                    if (i == 0) {
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 10);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                    } else if (i == 1) {
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                    } else {
                        params.leftMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 4);
                        params.rightMargin = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(context, 10);
                    }
                    View imgRow = inflater.inflate(R.layout.adapter_main_program_3_item, null);
                    if (i < list.size()) {
                        CardResource program = list.get(i);
                        if (program != null && program.getId() != null) {
                            TextView title = (TextView) imgRow.findViewById(R.id.main_program_3_title);
                            TextView subTitle = (TextView) imgRow.findViewById(R.id.main_program_3_subtitle);
                            RoundedImageView image = (RoundedImageView) imgRow.findViewById(R.id.main_program_3_iv);
                            ImageView play = (ImageView) imgRow.findViewById(R.id.main_program_3_play);

                            String name = program.getReTitle();
                            if (TextUtils.isEmpty(name)) {
                                name = program.getTitle();
                            }
                            title.setText(name);
                            subTitle.setText(program.getProgramName());
                            String img_src = program.getImg194_194();
                            if (TextUtils.isEmpty(img_src)) {
                                img_src = program.getMiddlePictureUrl();
                            }
                            if (!TextUtils.isEmpty(img_src)) {
                                Picasso.with(context).load(img_src).into(image);
                            }
                            play.setImageResource(getResourceIcon(Integer.valueOf(program.getId()), 1));
                            play.setOnClickListener(new ResourceClickListener(this, program));
                            imgRow.setOnClickListener(new ResourceProgramPlayTrackListener(this, program, card));
                        }
                    }
                    dataHolder.buttonRow.addView(imgRow, params);
                }
            }
        } else {
            // 清空现有列
            dataHolder.buttonRow.removeAllViews();
        }
    }

    /**
     * 约稿
     */
    private void bindEditHolder(CardThumbHolder holder) {
        // The stored "card_new" flag defaults to false when absent. It drives the badge and is
        // also handed to the banner's listener.
        boolean newCard = SharedPrefs.getInstance().getBooleanOrDefault("card_new", false);
        holder.container.setOnClickListener(new SuggestBannerClickListener(this, newCard));
        if (newCard) {
            holder.image.setVisibility(ImageView.VISIBLE);
        } else {
            holder.image.setVisibility(ImageView.GONE);
        }

        // Runs on every bind of the contribution row, but shows a popup only when pendingHelpTwo
        // is set and the stored flag is still false.
        showEditHelp();
    }

    /**
     * 播放单个推荐资源
     */
    final void playResource(CardResource program, boolean autoplay, boolean isCount, int countId, String programName) {
        // The playlist holds only this one converted audio.
        ArrayList<Audio> audios = new ArrayList<>();
        Audio audio = program.convertToAudio();
        audios.add(audio);
        PlayList list = new PlayList(1, audios, 0);
        // 统计pv
        record.setPtype("ra");
        record.setVid1("other");
        record.setVid2("hpage");
        record.setVid3(String.valueOf(program.getProgramId()));
        // isCount selects the callback that also takes countId and programName; otherwise the
        // plain onPlay is used.
        if (isCount) {
            playbackController.onPlayWithCode(list, autoplay, true, record, countId, programName);
        } else {
            playbackController.onPlay(list, autoplay, true, record);
        }

        // After the callback, playback is also started directly with the audio's id and program
        // id, both as strings.
        PlayerCommands.startPlayByIds(String.valueOf(audio.getId()), String.valueOf(audio.getProgramId()));
    }

    /**
     * Like playResource, but autoplay is always false and vid3 is the program's own id. The
     * counted call passes that id and getIsYss where playResource passes its countId and
     * programName.
     */
    void playProgram(CardProgram program, boolean isCount) {
        ArrayList<Audio> audios = new ArrayList<>();
        Audio audio = program.convertToAudio();
        audios.add(audio);
        PlayList list = new PlayList(1, audios, 0);
        // 统计pv
        record.setPtype("ra");
        record.setVid1("other");
        record.setVid2("hpage");
        record.setVid3(String.valueOf(program.getId()));
        if (isCount) {
            playbackController.onPlayWithCode(list, false, true, record, Integer.valueOf(program.getId()), program.getIsYss());
        } else {
            playbackController.onPlay(list, false, true, record);
        }

        PlayerCommands.startPlayByIds(String.valueOf(audio.getId()), String.valueOf(audio.getProgramId()));
    }

    /**
     * True once showEditHelp has displayed its popup; it stays false if the stored flag blocked
     * it.
     */
    public boolean isEditHelpShown() {
        return editHelpShown;
    }

    /**
     * The index is not used. Every visible row is rebound, which rebuilds each card row's cells
     * and runs the help checks again.
     */
    public void refresh(int index) {
        notifyDataSetChanged();
    }
}
