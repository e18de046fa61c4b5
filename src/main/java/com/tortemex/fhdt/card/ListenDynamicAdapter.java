/*
 * Adapter for a list that mixes date header rows with subscribe and download program rows, each
 * row's kind taken from ListenDynamicItem.getType. getView recycles rows through view holders and
 * hands program rows to bindProgramItem, which picks a subscribe or download binding path and
 * attaches the click listeners from this package. Download progress is shared state:
 * updateDownloadProgress keeps currentDownload with its latest byte count, and
 * setPendingDownloadId marks one download whose row reacts once on its next bind. release clears
 * the activity, callback and items.
 */
package com.tortemex.fhdt.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.activity.ListenDynamicActivity;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.DownloadAudio;
import com.tortemex.fhdt.model.ListenDynamicItem;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.toolbox.NetworkUtils;
import com.tortemex.fhdt.toolbox.PlayCallback;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.fhdt.toolbox.TimeFormatter;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.fhdt.view.ListHeaderProvider;
import com.tortemex.fhdt.view.ProgressWheel;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListenDynamicAdapter extends BaseAdapter implements ListHeaderProvider {
    private final LayoutInflater inflater;
    /**
     * Host screen; the bind and click paths cast it both to Context and to ListenDynamicActivity,
     * so it must be both.
     */
    PlayCallback activity;
    private List<ListenDynamicItem> items;
    /**
     * 0 shows the progress wheel and divider line and wires wheel clicks; any other value hides
     * them.
     */
    int mode = 0;
    ListenDynamicCallback callback;
    /**
     * Single play-record object with fixed ptype and type; PlayClickListener overwrites its vid
     * fields on each play.
     */
    final RecordV recordV;
    /**
     * Download record id (_id) waiting for a one-time wheel refresh; 0 means none, and the row
     * that matches it resets it to 0 when it binds.
     */
    private long pendingDownloadId;
    /**
     * Latest download reported through updateDownloadProgress, with currentByte overwritten by
     * each report; null until a report finds a record.
     */
    private DownloadAudio currentDownload;

    public ListenDynamicAdapter(List<ListenDynamicItem> items, PlayCallback activity, int mode, ListenDynamicCallback callback) {
        this.activity = activity;
        this.items = items;
        this.inflater = (LayoutInflater) FMApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mode = mode;
        this.callback = callback;
        recordV = new RecordV();
        recordV.setPtype("ra");
        recordV.setType("other");
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Only the reference is replaced; no notifyDataSetChanged call is made here.
     */
    public void setItems(List<ListenDynamicItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, and a list cleared by release, give null instead of throwing.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListenDynamicViewHolder programViewHolder = null;
        DateViewHolder dateViewHolder = null;
        int viewType = getItemViewType(position);

        // Fresh rows are inflated with a null parent, which drops the XML root's layout params, so
        // the date row sets its own AbsListView params to get its fixed height. Subscribe and
        // download rows share one layout and one holder shape.
        if (convertView == null) {
            switch (viewType) {
                case ListenDynamicItem.TYPE_DATE:
                    convertView = inflater.inflate(R.layout.adapter_listen_history_date, null);
                    int height = (int) convertView.getResources().getDimension(R.dimen.height_of_listen_history_date_item);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    dateViewHolder = new DateViewHolder();
                    dateViewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
                    convertView.setTag(dateViewHolder);
                    break;
                case ListenDynamicItem.TYPE_SUBSCRIBE:
                    convertView = inflater.inflate(R.layout.adapter_listen_dynamic_program, null);
                    programViewHolder = new ListenDynamicViewHolder();
                    programViewHolder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progress_status);
                    programViewHolder.logoView = (ImageView) convertView.findViewById(R.id.iv_audio_logo);
                    programViewHolder.playView = (ImageView) convertView.findViewById(R.id.iv_play);
                    programViewHolder.statusView = (ImageView) convertView.findViewById(R.id.iv_status);
                    programViewHolder.divider = convertView.findViewById(R.id.divider);
                    programViewHolder.lineView = convertView.findViewById(R.id.view_line);
                    programViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_audio_duration);
                    programViewHolder.subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);
                    convertView.setTag(programViewHolder);
                    break;
                case ListenDynamicItem.TYPE_DOWNLOAD:
                    convertView = inflater.inflate(R.layout.adapter_listen_dynamic_program, null);
                    programViewHolder = new ListenDynamicViewHolder();
                    programViewHolder.logoView = (ImageView) convertView.findViewById(R.id.iv_audio_logo);
                    programViewHolder.playView = (ImageView) convertView.findViewById(R.id.iv_play);
                    programViewHolder.statusView = (ImageView) convertView.findViewById(R.id.iv_status);
                    programViewHolder.divider = convertView.findViewById(R.id.divider);
                    programViewHolder.lineView = convertView.findViewById(R.id.view_line);
                    programViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_audio_duration);
                    programViewHolder.subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);
                    programViewHolder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progress_status);
                    convertView.setTag(programViewHolder);
                    break;
            }
        } else {
            // ListView only hands back a recycled view of the same view type, so its tag holds the
            // holder that was built for that type.
            switch (viewType) {
                case ListenDynamicItem.TYPE_DATE:
                    dateViewHolder = (DateViewHolder) convertView.getTag();
                    break;
                case ListenDynamicItem.TYPE_SUBSCRIBE:
                    programViewHolder = (ListenDynamicViewHolder) convertView.getTag();
                    break;
                case ListenDynamicItem.TYPE_DOWNLOAD:
                    programViewHolder = (ListenDynamicViewHolder) convertView.getTag();
                    break;
            }
        }

        final ListenDynamicItem item = (ListenDynamicItem) getItem(position);

        switch (viewType) {
            case ListenDynamicItem.TYPE_DATE:
                dateViewHolder.dateView.setText(TimeFormatter.formatDayLabel(item.getDynamicUpdateTime()));
                break;
            case ListenDynamicItem.TYPE_SUBSCRIBE:
                bindProgramItem(programViewHolder, item, viewType, position);
                break;
            case ListenDynamicItem.TYPE_DOWNLOAD:
                bindProgramItem(programViewHolder, item, viewType, position);
                break;
        }

        return convertView;
    }

    private void bindProgramItem(ListenDynamicViewHolder programViewHolder, ListenDynamicItem item, int viewType, int position) {
        // The logo comes from getImg100_100, then from getProgramLogo, and falls back to the
        // default drawable when both are empty.
        String imgUrl = item.getImg100_100();

        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = item.getProgramLogo();
        }

        if (TextUtils.isEmpty(imgUrl)) {
            Picasso.with((android.content.Context) activity).load(R.drawable.ic_mini_player_default_image).into(programViewHolder.logoView);
        } else {
            Picasso.with((Context) activity).load(imgUrl).placeholder(R.drawable.ic_mini_player_default_image).error(R.drawable.ic_mini_player_default_image).into(programViewHolder.logoView);
        }

        programViewHolder.titleView.setText(item.getProgramName());
        final ProgressWheel progressWheel = programViewHolder.progressWheel;
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) programViewHolder.divider.getLayoutParams();

        // The divider hides before a date row and on the last row; e.g. for rows [date, program,
        // program, date, program], position 1 shows it while positions 2 and 4 hide it.
        if ((position + 1) < items.size()) {
            int nextItemType = getItemViewType(position + 1);
            if (nextItemType == ListenDynamicItem.TYPE_DATE) {
                programViewHolder.divider.setVisibility(View.GONE);
            } else {
                programViewHolder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            programViewHolder.divider.setVisibility(View.GONE);
        }

        // In mode 0 the wheel is first reset to the plain inner button at zero progress, because a
        // recycled view may still carry another row's wheel state; the type-specific binders then
        // redraw it.
        if (mode == 0) {
            layoutParams.leftMargin = (int) programViewHolder.divider.getResources().getDimension(R.dimen.left_margin_of_listen_dynamic_divider);
            programViewHolder.lineView.setVisibility(View.VISIBLE);
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.setInnerResId(R.drawable.inner_btn);
            progressWheel.setDrawOuter(false);
            progressWheel.setProgress(0);
            progressWheel.invalidate();
        } else {
            layoutParams.leftMargin = 0;
            programViewHolder.lineView.setVisibility(View.GONE);
            progressWheel.setVisibility(View.GONE);
        }

        // Wheel clicks are wired only in mode 0, where the wheel is visible; later binders may
        // replace this listener with a DownloadToggleListener.
        if (viewType == ListenDynamicItem.TYPE_SUBSCRIBE) {
            if(mode == 0) {
                progressWheel.setOnClickListener(new PrimaryActionListener(this));
            }
            bindDownloadPrimary(programViewHolder, item, progressWheel, imgUrl);
        } else if (viewType == ListenDynamicItem.TYPE_DOWNLOAD) {
            if(mode == 0) {
                progressWheel.setOnClickListener(new SecondaryActionListener(this));
            }
            bindDownloadCount(programViewHolder, item, progressWheel);
        }

        // The host activity reports pause and play state by item id and type; the playing flag
        // picks the pause or play icon.
        boolean isPaused = ((ListenDynamicActivity) activity).isDemandAudioPaused(item.getId(), item.getType());
        boolean isPlaying = ((ListenDynamicActivity) activity).isDemandAudioPlaying(item.getId(), item.getType());

        if (isPlaying) {
            programViewHolder.playView.setImageResource(R.drawable.pause);
        } else {
            programViewHolder.playView.setImageResource(R.drawable.play);
        }

        programViewHolder.playView.setOnClickListener(new PlayClickListener(this, isPaused, isPlaying, item));
    }

    /**
     * Binds a subscribe row: a grey subtitle with the item title and the not-downloaded icon, then
     * the download state of the item's subscribe download audio if there is one. The icon's click
     * goes to onGroupClick with the operator audio list.
     */
    private void bindDownloadPrimary(ListenDynamicViewHolder programViewHolder, ListenDynamicItem item, ProgressWheel progressWheel, String imgUrl) {
        programViewHolder.subtitleView.setTextColor(Color.parseColor("#999999"));
        programViewHolder.subtitleView.setText(item.getTitle());
        programViewHolder.statusView.setImageDrawable(programViewHolder.statusView.getResources().getDrawable(R.drawable.ic_dynamic_not_download));
        final List<DemandAudio> demandAudios = item.getOperatorAudioList();
        final DemandAudio demandAudio = item.getSubscribeDownloadAudio();

        if (demandAudio == null) {
            resetWheel(progressWheel);
        } else {
            bindDemandAudio(programViewHolder, progressWheel, demandAudios, demandAudio);
        }

        programViewHolder.statusView.setOnClickListener(new GroupClickListener(this, item, imgUrl, demandAudios));
    }

    /**
     * Stored progress from DownloadAction is used when no live download is tracked; otherwise the
     * row is compared with currentDownload. Afterwards pendingDownloadId is consumed if it names
     * this audio's download record.
     */
    private void bindDemandAudio(ListenDynamicViewHolder programViewHolder, ProgressWheel progressWheel, List<DemandAudio> demandAudios, DemandAudio demandAudio) {
        DownloadAudio downloadAudio = DownloadAction.getDownloadByAudioId(demandAudio.getId());

        if (currentDownload == null) {
            bindDownloadAudio(programViewHolder, progressWheel, downloadAudio);
        } else {
            bindCurrentDownload(programViewHolder, progressWheel, demandAudios, demandAudio);
        }

        if (pendingDownloadId != 0 && downloadAudio != null && pendingDownloadId == downloadAudio._id) {
            bindSingleAudioWheel(progressWheel, demandAudios);
        }
    }

    /**
     * Clears the pending id first, so the refresh runs once. Then, in mode 0, it posts a
     * WheelUpdater for a single-audio group or resets the wheel to the inner button for larger
     * groups.
     */
    private void bindSingleAudioWheel(ProgressWheel progressWheel, List<DemandAudio> demandAudios) {
        pendingDownloadId = 0;

        if (mode == 0) {
            if (demandAudios.size() == 1) {
                progressWheel.post(new WheelUpdater(this, progressWheel));
            } else {
                progressWheel.setInnerResId(R.drawable.inner_btn);
                progressWheel.setDrawOuter(false);
            }
        }
    }

    private void bindCurrentDownload(ListenDynamicViewHolder programViewHolder, ProgressWheel progressWheel, List<DemandAudio> demandAudios, DemandAudio demandAudio) {
        // The live download is matched through its id field against the demand audio's id, while
        // pending ids are matched against _id.
        if (currentDownload.id == demandAudio.getId()) {
            bindActiveDownload(programViewHolder, progressWheel, demandAudios, demandAudio);
        } else {
            bindIdleDownload(programViewHolder, progressWheel);
        }
    }

    /**
     * Another audio is downloading, so this row shows an empty outer ring and the download icon.
     */
    private void bindIdleDownload(ListenDynamicViewHolder programViewHolder, ProgressWheel progressWheel) {
        progressWheel.setDrawOuter(true);
        progressWheel.setProgress(0);
        programViewHolder.statusView.setImageDrawable(programViewHolder.statusView.getResources().getDrawable(R.drawable.ic_dynamic_download));
    }

    private void bindActiveDownload(ListenDynamicViewHolder programViewHolder, ProgressWheel progressWheel, List<DemandAudio> demandAudios, DemandAudio demandAudio) {
        if (mode == 0) {
            if (demandAudios.size() == 1) {
                progressWheel.setDrawOuter(true);
                // Progress is in degrees: bytes done times 360 divided by total bytes, computed as
                // a long so the product cannot overflow an int. For example, 250 of 1000 bytes
                // gives 90. A zero total gives 0.
                progressWheel.setProgress(currentDownload.totalByte > 0 ? (int) (currentDownload.currentByte * 360L / currentDownload.totalByte) : 0);
            } else {
                progressWheel.setInnerResId(R.drawable.inner_btn);
                progressWheel.setDrawOuter(false);
            }

            final int audioId = demandAudio.getId();
            // Replaces the wheel listener set in bindProgramItem, so clicks pause or resume this
            // audio.
            progressWheel.setOnClickListener(new DownloadToggleListener(this, audioId));
        }

        programViewHolder.subtitleView.setText(currentDownload.title);
        programViewHolder.statusView.setImageResource(R.drawable.ic_dynamic_download);
    }

    /**
     * With no live download, the stored record's bytes drive the wheel. A null record leaves the
     * title and not-downloaded icon set by bindDownloadPrimary.
     */
    private void bindDownloadAudio(ListenDynamicViewHolder programViewHolder, ProgressWheel progressWheel, DownloadAudio downloadAudio) {
        if (mode == 0) {
            progressWheel.setDrawOuter(true);
        }

        if (downloadAudio != null) {
            if (mode == 0) {
                progressWheel.setProgress(downloadAudio.totalByte > 0 ? (int) (downloadAudio.currentByte * 360L / downloadAudio.totalByte) : 0);
            }

            programViewHolder.subtitleView.setText(downloadAudio.title);
            programViewHolder.statusView.setImageResource(R.drawable.ic_dynamic_download);
        }
    }

    private void resetWheel(ProgressWheel progressWheel) {
        if (mode == 0) {
            progressWheel.setInnerResId(R.drawable.inner_btn);
            progressWheel.setDrawOuter(false);
        }
    }

    /**
     * Binds a download row: arrow icon and grey subtitle, then the downloaded summary when nothing
     * is downloading, otherwise the downloading summary.
     */
    private void bindDownloadCount(ListenDynamicViewHolder programViewHolder, ListenDynamicItem item, ProgressWheel progressWheel) {
        programViewHolder.statusView.setImageResource(R.drawable.ic_dynamic_arrow);
        programViewHolder.subtitleView.setTextColor(Color.parseColor("#999999"));
        int downloadingCount = item.getDownloadingCount();
        int downloadedCount = item.getDownloadedCount();

        if (downloadingCount == 0) {
            bindDownloadedRow(item, programViewHolder, progressWheel, downloadedCount);
        } else {
            bindDownloadingRow(programViewHolder, item, progressWheel, downloadingCount, downloadedCount);
        }
    }

    private void bindDownloadingRow(ListenDynamicViewHolder programViewHolder, ListenDynamicItem item, ProgressWheel progressWheel, int downloadingCount, int downloadedCount) {
        if (mode == 0) {
            progressWheel.setInnerResId(R.drawable.ic_dynamic_downloading);
            progressWheel.setDrawOuter(true);
        }

        // The first downloading audio stands for the whole row; get(0) needs the list to be
        // non-empty here.
        final List<DownloadAudio> downloadingAudios = item.getDownloadingAudioList();
        final DownloadAudio download = downloadingAudios.get(0);

        if (currentDownload == null) {
            bindDownloadingProgress(progressWheel, download);
        } else {
            bindDownloadingAudio(progressWheel, download);
        }

        // A pending id that matches the first downloading record is consumed once. In mode 0 it
        // then either fills the wheel or schedules an update.
        if (pendingDownloadId != 0 && pendingDownloadId == download._id) {
            pendingDownloadId = 0;

            if (mode == 0) {
                scheduleWheelUpdate(progressWheel, downloadingAudios, download);
            }
        }

        programViewHolder.statusView.setImageResource(R.drawable.ic_dynamic_download);
        // The subtitle shows the number of unfinished downloads. Clicking the icon resumes those
        // in status category 2 or 4 through DownloadAllListener.
        programViewHolder.subtitleView.setText(programViewHolder.subtitleView.getResources().getString(R.string.listen_dynamic_download_not_complete, downloadingCount));
        programViewHolder.statusView.setOnClickListener(new DownloadAllListener(this, downloadingAudios));
    }

    private void bindDownloadingAudio(ProgressWheel progressWheel, DownloadAudio download) {
        // Only when the live download is this row's first downloading record (matched by _id) does
        // the wheel show live bytes and switch to the toggle listener, which is keyed by the
        // record's id field.
        if (download._id == currentDownload._id) {
            if(mode == 0) {
                progressWheel.setDrawOuter(true);
                progressWheel.setProgress((int) (currentDownload.currentByte * 360L / currentDownload.totalByte));
            }

            progressWheel.setOnClickListener(new DownloadToggleListener(this, (int) download.id));
        }
    }

    private void bindDownloadingProgress(ProgressWheel progressWheel, DownloadAudio download) {
        if(mode == 0) {
            progressWheel.setDrawOuter(true);
            // Uses the stored record's bytes on the same degree scale as bindActiveDownload.
            progressWheel.setProgress((int) (download.currentByte * 360L / download.totalByte));
        }
    }

    private void bindDownloadedRow(ListenDynamicItem item, ListenDynamicViewHolder programViewHolder, ProgressWheel progressWheel, int downloadedCount) {
        if(mode == 0) {
            progressWheel.setInnerResId(R.drawable.ic_dynamic_downloaded);
            progressWheel.setDrawOuter(false);
        }

        // With cons 0 the subtitle is red and names the single downloaded audio or gives the
        // count; otherwise it is grey and uses the total-count string. A count of zero leaves the
        // subtitle unchanged.
        if (downloadedCount > 0) {
            if (item.getCons() == 0) {
                programViewHolder.subtitleView.setTextColor(Color.parseColor("#e84842"));

                if (downloadedCount == 1) {
                    programViewHolder.subtitleView.setText(item.getDownloadedAudioList().get(0).title);
                } else {
                    programViewHolder.subtitleView.setText(FMApplication.getInstance().getString(R.string.listen_dynamic_downloaded_num, downloadedCount));
                }
            } else {
                programViewHolder.subtitleView.setTextColor(Color.parseColor("#999999"));
                programViewHolder.subtitleView.setText(programViewHolder.subtitleView.getResources().getString(R.string.listen_dynamic_downloaded_num_total, downloadedCount));
            }
        }
    }

    /**
     * If a later audio in the list is already downloaded, the wheel is filled to 360 and a reload
     * is broadcast; otherwise a WheelUpdater is posted to the wheel's message queue.
     */
    private void scheduleWheelUpdate(final ProgressWheel progressWheel, final List<DownloadAudio> audios, final DownloadAudio currentAudio) {
        if (hasDownloadingAfter(audios, currentAudio)) {
            progressWheel.setProgress(360);
            FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
        } else {
            progressWheel.post(new WheelUpdater(this, progressWheel));
        }
    }

    /**
     * Checks the entries after currentAudio for one that DownloadAction reports as downloaded;
     * e.g. with [a, b, c] and currentAudio b, only c is checked. If currentAudio is absent,
     * indexOf gives -1 and the scan starts at index 0.
     */
    private boolean hasDownloadingAfter(List<DownloadAudio> updatingAudios, DownloadAudio currentAudio) {
        int index = updatingAudios.indexOf(currentAudio);

        for (int i = index + 1; i < updatingAudios.size(); i++) {
            DownloadAudio downloadAudio = updatingAudios.get(i);
            boolean isDownloaded = DownloadAction.isAudioDownloaded((int) downloadAudio.id);

            if (isDownloaded) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // With this count, getItemViewType must return values from 0 to 2 for ListView recycling
        // to work.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        // Null items, from an out-of-range position or after release, fall back to BaseAdapter's
        // default type 0.
        return obj != null ? ((ListenDynamicItem) obj).getType() : super.getItemViewType(position);
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // Only position 0 reports as pinned.
        return position == 0;
    }

    public void setPendingDownloadId(long downloadId) {
        this.pendingDownloadId = downloadId;
    }

    /**
     * The record is reloaded from DownloadAction only when the reported id differs from the cached
     * one; the byte count is then written into it. An unknown id leaves currentDownload null. No
     * redraw is triggered here.
     */
    public void updateDownloadProgress(long update, long currentByte) {
        if (currentDownload == null || currentDownload._id != update) {
            currentDownload = DownloadAction.getDownloadById(update);
        }

        if (currentDownload != null) {
            currentDownload.currentByte = currentByte;
        }
    }

    /**
     * A single-audio group starts or resumes its download directly and then broadcasts a reload,
     * even when the network check stopped the download. Larger groups open batch download for the
     * item id.
     */
    void onGroupClick(ListenDynamicItem item, String imgUrl, List<DemandAudio> demandAudios) {
        if (demandAudios.size() == 1) {
            DemandAudio demandAudio = demandAudios.get(0);
            int audioId = demandAudio.getId();
            boolean isAudioDownloaded = DownloadAction.isAudioDownloaded(audioId);

            if (isAudioDownloaded) {
                DownloadAudio download = DownloadAction.getDownloadByAudioId(audioId);
                if (download != null) {
                    int status = DownloadManager.getInstance().getStatusCategory(download.status);
                    // An existing record is resumed only in status category 2 or 4; other
                    // categories change nothing.
                    if (status == 4 || status == 2) {
                        startDownloadById(download._id);
                    }
                }
            } else {
                startDemandDownload(demandAudio);
            }

            FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
        } else {
            String order = AppConstants.ORDER_DESC;

            // getIsYss equal to 1 switches the batch list to ascending order; any other value
            // keeps descending.
            if (item.getIsYss() == 1) {
                order = AppConstants.ORDER_ASC;
            }

            Navigator.startBatchDownloadActivity((ListenDynamicActivity) activity, String.valueOf(item.getId()), order, imgUrl);
        }
    }

    private void startDownloadById(long download) {
        // No connection shows a toast. On mobile data with the mobile_download_tip preference on
        // (default true), the activity's dialog asks first, using a callback that carries the id.
        // Otherwise the download resumes at once.
        NetworkUtils.NetworkState networkState = NetworkUtils.getNetworkState();
        boolean shouldCheckMobile = SharedPrefs.getInstance().getBooleanOrDefault("mobile_download_tip", true);

        if (networkState == NetworkUtils.NetworkState.NO_CONNECTION) {
            ToastUtils.showNoConnectionToast(FMApplication.getInstance());
        } else if (networkState == NetworkUtils.NetworkState.MOBILE && shouldCheckMobile) {
            ((ListenDynamicActivity) activity).showDownloadDialog(new ResumeDownloadByIdCallback(this, download));
        } else {
            DownloadManager.resumeDownloads(FMApplication.getInstance(), download);
        }
    }

    private void startDemandDownload(DemandAudio demandAudio) {
        // Same network gate as startDownloadById, but here a new download is added from the
        // DemandAudio.
        NetworkUtils.NetworkState networkState = NetworkUtils.getNetworkState();
        boolean shouldCheckMobile = SharedPrefs.getInstance().getBooleanOrDefault("mobile_download_tip", true);
        if (networkState == NetworkUtils.NetworkState.NO_CONNECTION) {
            ToastUtils.showNoConnectionToast(FMApplication.getInstance());
        } else if (networkState == NetworkUtils.NetworkState.MOBILE && shouldCheckMobile) {
            ((ListenDynamicActivity) activity).showDownloadDialog(new ResumeDownloadCallback(this, demandAudio));
        } else {
            DownloadManager.addDemandAudio(FMApplication.getInstance(), demandAudio);
        }
    }

    public void release() {
        // Cancels Picasso requests tagged with the activity before the reference is dropped,
        // because the activity serves both as context and as tag.
        Picasso.with((Context) activity).cancelTag(activity);
        callback = null;
        activity = null;
        // After this, getCount returns 0 and getItem returns null.
        items = null;
    }
}
