/*
 * Lets the user create a new scheduled conference or edit an existing one by choosing the title,
 * start date and time, duration, password, join and video options, then saving the result. The
 * intent extras decide the mode: a ConfScheduledLog extra means editing it, its absence means
 * creating a new one, and an optional Person extra is used after creation. Each picker or dialog
 * writes into the shared fields (calendar, durationMinutes, password) and the checkboxes, then
 * calls updateSaveState, which enables the Save menu item only when an edit differs from the
 * stored log. Saving builds a ConfScheduleRequest from those fields and sends it through the
 * update or create chain in saveSchedule, which finishes the screen on success.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.ConfirmDialogs;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager;
import com.zenrimex.cyvabex.conf.utils.ChoiceDialogs;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.EditTextDialogConfirmClickFunction;
import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog;
import com.zenrimex.cyvabex.dialog.rx.SingleChoiceGetAdapterFunction;
import com.zenrimex.cyvabex.dialog.rx.SingleChoiceGetHeaderViewFunction;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.ConfScheduleRequests;
import com.zenrimex.cyvabex.rx.RxPair;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.ThemeUtils;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.ConfDatePickerDialog;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.protocol.ConfScheduleRequest;
import com.cyvabex.AppResourceIds;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;

import java.util.Calendar;
import java.util.List;

public class ConfScheduledActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @BindView(AppResourceIds.id.ll_conf_scheduled_title)
    LinearLayout mLlConfScheduledTitle;
    @BindView(AppResourceIds.id.conf_title)
    VectorCompatTextView mConfTitle;
    @BindView(AppResourceIds.id.rl_conf_scheduled_start_date)
    RelativeLayout mRlConfScheduledStartDate;
    @BindView(AppResourceIds.id.rl_conf_scheduled_start_time)
    RelativeLayout mRlConfScheduledStartTime;
    @BindView(AppResourceIds.id.rl_conf_scheduled_duration)
    RelativeLayout mRlConfScheduledDuration;
    @BindView(AppResourceIds.id.need_password)
    ViewGroup mNeedPassword;
    @BindView(AppResourceIds.id.password)
    ViewGroup mPassword;
    @BindView(AppResourceIds.id.can_join)
    ViewGroup mCanJoin;
    @BindView(AppResourceIds.id.open_video)
    ViewGroup mOpenVideo;
    @BindView(AppResourceIds.id.conf_start_date)
    VectorCompatTextView mConfStartDate;
    @BindView(AppResourceIds.id.conf_start)
    VectorCompatTextView mConfStart;
    @BindView(AppResourceIds.id.conf_duration)
    VectorCompatTextView mConfDuration;
    @BindView(AppResourceIds.id.cb_can_join)
    CheckBox mCbCanJoin;
    @BindView(AppResourceIds.id.cb_open_video)
    CheckBox mCbOpenVideo;
    @BindView(AppResourceIds.id.cb_need_password)
    CheckBox mCbNeedPassword;
    @BindView(AppResourceIds.id.conf_password)
    VectorCompatTextView mConfPassword;

    @BindView(AppResourceIds.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds the chosen start date and time; only onCreate, onDateSet and onTimeSet change it, and
     * save sends its millis as the start time.
     */
    private Calendar calendar;
    /**
     * Index into the duration list built in pickConfDuration, where index i stands for i * 15 + 15
     * minutes; the default 0 matches the constructor's 15 minutes.
     */
    private int selectedDurationIndex;
    private int durationMinutes;
    /**
     * True when the fields differ from scheduledLog; only updateSaveState sets it, and
     * onPrepareOptionsMenu reads it to enable Save in edit mode.
     */
    private boolean menuChanged;

    private Person person;
    /**
     * Non-null means edit mode; most branches in this class switch between update and create on
     * this field.
     */
    private ConfScheduledLog scheduledLog;
    /**
     * Last confirmed password text; it is kept while the checkbox is unchecked but only sent when
     * mCbNeedPassword is checked.
     */
    private String password;

    public ConfScheduledActivity() {
        durationMinutes = 15;
    }

    @Override
    protected int getLayoutId() {
        return AppResourceIds.layout.activity_conf_scheduled;
    }

    @Override
    protected String getTitleText() {
        return getString(AppResourceIds.string.conf_scheduled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        person = getIntent().getParcelableExtra("extra_person");
        scheduledLog = getIntent().getParcelableExtra("extra_scheduled_info");
        ViewUtils.initView(mLlConfScheduledTitle);
        ViewUtils.initView(mRlConfScheduledStartDate);
        ViewUtils.initView(mRlConfScheduledStartTime);
        ViewUtils.initView(mRlConfScheduledDuration);
        ViewUtils.initView(mNeedPassword);
        ViewUtils.initView(mPassword);
        ViewUtils.initView(mCanJoin);
        ViewUtils.initView(mOpenVideo);

        calendar = Calendar.getInstance();
        // Edit mode copies the stored values into the fields; the duration index is derived from
        // minutes, e.g. 60 minutes gives 60 / 15 - 1 = 3, the list entry for 60 minutes.
        if (scheduledLog != null) {
            durationMinutes = scheduledLog.getDuration();
            selectedDurationIndex = durationMinutes / 15 - 1;

            mConfTitle.setText(scheduledLog.getTitle());
            calendar.setTimeInMillis(scheduledLog.getStartTime());
            // The password checkbox is turned on only for a non-empty stored password, which
            // matches the emptiness test in updateSaveState.
            if (!TextUtils.isEmpty(scheduledLog.getPassword())) {
                password = scheduledLog.getPassword();
                mCbNeedPassword.setChecked(true);
            }
            mCbOpenVideo.setChecked(scheduledLog.isOpenVideo());
            mCbCanJoin.setChecked(scheduledLog.isCanJoin());
        } else {
            // Create mode keeps the current time as the start but clears seconds and milliseconds,
            // so the start falls on a whole minute.
            mConfTitle.setText(getString(AppResourceIds.string.conf_scheduled_default_title, AccountManager.getInstance(this).getDisplayName()));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            ConfScheduledHelper.resetSeconds(calendar);
        }

        mConfDuration.setText(ConfScheduledHelper.formatDuration(this, durationMinutes));
        mConfStartDate.setText(ConfScheduledHelper.formatDate(calendar.getTimeInMillis()));
        mConfStart.setText(ConfScheduledHelper.formatTime(calendar.getTimeInMillis()));
        mConfPassword.setText(password);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the Save action; onPrepareOptionsMenu and onOptionsItemSelected look it up
        // by this same id.
        menu.add(0, 1, 0, AppResourceIds.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(1);
        if (item != null) {
            // A new schedule can always be saved, while an existing one can only be saved after
            // updateSaveState has found a change.
            item.setEnabled(scheduledLog == null || menuChanged);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void save() {
        // The future check uses the clock at the moment Save is pressed, so a start picked earlier
        // may have passed by now.
        final boolean isFinalFuture = calendar.getTimeInMillis() > System.currentTimeMillis();

        Observable
                .just(isFinalFuture)
                .map(future -> {
                    if (!future) {
                        // A start time that is not in the future becomes a JTException whose code
                        // the error handler below checks, so this case gets the invalid-time toast
                        // and skips the request.
                        throw Exceptions.propagate(new JTException(-145));
                    }
                    return true;
                })
                .compose(RxTransformers.ioMain())
                .map(valid -> ConfScheduleRequests.createRequest(
                        scheduledLog != null ? scheduledLog.getId() : null,
                        scheduledLog != null ? scheduledLog.getSecret() : null,
                        mConfTitle.getText().toString(),
                        mCbNeedPassword.isChecked() ? password : null,
                        ThemeUtils.isTablet(this) ? 25 : 16,
                        calendar.getTimeInMillis(),
                        durationMinutes,
                        1,
                        mCbOpenVideo.isChecked(),
                        mCbCanJoin.isChecked(),
                        scheduledLog == null
                ))

                .flatMap(this::saveSchedule)

                .doOnError(throwable -> {
                    // The code check separates the invalid-time failure from every other failure,
                    // which gets the generic failure toast.
                    if (throwable instanceof JTException && ((JTException) throwable).getCode() == -145) {
                        ToastUtils.showToast(ConfScheduledActivity.this, AppResourceIds.string.conf_scheduled_time_invalid, AppResourceIds.drawable.ic_toast_warning);
                    } else {
                        ToastUtils.showToast(ConfScheduledActivity.this, AppResourceIds.string.conf_scheduled_failed, AppResourceIds.drawable.ic_toast_failed);
                    }
                })
                .doOnError(throwable -> ProgressDialogFragment.Companion.hide(this))
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe(disposable -> ProgressDialogFragment.Companion.show(this, getString(AppResourceIds.string.loading)))
                .compose(bindLifecycle(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * Returns the chain that sends the request: an update for an existing log, or a create, and
     * each branch finishes the activity once its last step emits.
     */
    private ObservableSource<?> saveSchedule(ConfScheduleRequest request) throws Exception {
        if (scheduledLog != null) {
            // update
            return Observable.just(request)
                    .flatMap(r -> Observable.zip(
                            Observable.just(r),
                            ConfScheduleRequests.loadExtra(r),
                            RxPair::new
                    ))
                    .doOnNext(pair -> ConfScheduledManager.setRequest(scheduledLog, pair.first()))
                    .doOnNext(pair -> ConfScheduledManager.bindRequest(scheduledLog, pair.first()))
                    .flatMap(pair -> ConfScheduledManager.updateSchedule(ConfScheduledActivity.this, scheduledLog).compose(RxTransformers.singleIoMain()))
                    .doOnNext(response -> finish());
        } else {
            // create
            return Observable.just(request)
                    .flatMap(r -> Observable.zip(
                            Observable.just(r),
                            ConfScheduleRequests.loadMembers(r),
                            RxPair::new
                    ))
                    .map(pair -> {
                        pair.first().confId = pair.second().confId;
                        pair.first().confKey = pair.second().confKey;
                        pair.first().ownerId = AccountManager.getInstance(this).getUserId();
                        return pair.first();
                    })
                    .map(r -> {
                        // The request is turned into a new log and bound to it, so the later steps
                        // and the next screen work on the same data.
                        ConfScheduledLog data = ConfScheduledLog.fromRequest(r);
                        ConfScheduledManager.bindRequest(data, r);
                        return data;
                    })
                    .doOnNext(data -> ConfScheduledManager.notifySchedule(ConfScheduledActivity.this, source, data))
                    .doOnNext(data -> {
                        // When the screen was opened for a person, the new schedule's info is sent
                        // to that person's chat; otherwise its info screen is opened.
                        if (person != null) {
                            ConfScheduledHelper.startChat(ConfScheduledActivity.this, person, ConfScheduledHelper.buildInfo(data));
                        } else {
                            ConfScheduledInfoActivity.start(ConfScheduledActivity.this, data);
                        }
                    })
                    .doOnNext(data -> finish());
        }
    }

    @OnCheckedChanged(AppResourceIds.id.cb_open_video)
    void onOpenVideoChanged() {
        updateSaveState();
    }

    @OnCheckedChanged(AppResourceIds.id.cb_can_join)
    void onCanJoinChanged() {
        updateSaveState();
    }

    @OnCheckedChanged(AppResourceIds.id.cb_need_password)
    void onPasswordChanged() {
        // The password row is shown only while the password checkbox is checked.
        mPassword.setVisibility(mCbNeedPassword.isChecked() ? View.VISIBLE : View.GONE);
        updateSaveState();
    }

    /**
     * The password row and the password text both land here: tapping the text always opens the
     * editor, while tapping the row opens it only when no password is set yet.
     */
    @OnClick({AppResourceIds.id.password, AppResourceIds.id.conf_password})
    void onPassword(View view) {
        Observable
                .just(view)
                .flatMap(v -> {
                    // E.g. tapping the row with no password opens the dialog; confirming six
                    // characters stores them, and the zip then re-emits the row view so the step
                    // below checks the box.
                    if (v.getId() == AppResourceIds.id.conf_password || TextUtils.isEmpty(password)) {
                        // The length rule is shown as the input's hint.
                        return new RxEditTextDialog.Builder(this)
                                .setTitle(getString(AppResourceIds.string.conf_password))
                                .setHint(getString(AppResourceIds.string.conf_password_length_hint, 6))
                                .setPositiveButtonText(getString(AppResourceIds.string.ok))
                                .setNegativeButtonText(getString(AppResourceIds.string.cancel))
                                .setMaxLength(6)
                                .setDefaultText(password)
                                .setButtonConfirmClickFunction(new PasswordEditTextConfirmClickFunction())
                                .build()
                                .request()
                                .cast(String.class)
                                .filter(text -> !TextUtils.isEmpty(text))
                                .doOnNext(text -> {
                                    mConfPassword.setText(text);
                                    password = text;
                                    updateSaveState();
                                })
                                .zipWith(Observable.just(view), (s, item) -> item);
                    } else {
                        return Observable.just(v);
                    }
                })
                .doOnNext(v -> {
                    // Only a tap on the row toggles the checkbox; editing through the password
                    // text leaves it as it was.
                    if (v.getId() == AppResourceIds.id.password) {
                        mCbNeedPassword.setChecked(!mCbNeedPassword.isChecked());
                    }
                })
                .compose(bindLifecycle(LifecycleEvent.DESTROY))
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    @OnClick(AppResourceIds.id.can_join)
    void onCanJoin() {
        // Tapping the whole row flips the checkbox, which fires onCanJoinChanged.
        mCbCanJoin.setChecked(!mCbCanJoin.isChecked());
    }

    @OnClick(AppResourceIds.id.open_video)
    void onOpenVideo() {
        // The video checkbox is flipped only after both the microphone and camera permissions are
        // granted together.
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .requestEachCombined(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .flatMap(result -> {
                    if (result.granted) {
                        return Observable.just(true);
                    } else if (!result.shouldShowRequestPermissionRationale) {
                        throw Exceptions.propagate(new JTException(-106));
                    }
                    return Observable.empty();
                })
                .onErrorResumeNext(throwable -> {
                    // Any error in the chain shows the permission-denied confirm dialog, and its
                    // result maps to false, which the filter then drops.
                    return ConfirmDialogs.showConfirm(this, getString(AppResourceIds.string.permission_denied_title), getString(AppResourceIds.string.permission_denied_message))
                            .map(ok -> false);
                })
                .filter(enable -> enable)
                .doOnNext(enable -> {
                    mCbOpenVideo.setChecked(!mCbOpenVideo.isChecked());
                })
                .compose(bindLifecycle(LifecycleEvent.DESTROY))
                .subscribe();
    }

    @OnClick(AppResourceIds.id.conf_title)
    void editConfTitle() {
        new RxEditTextDialog.Builder(this)
                .setTitle(getString(AppResourceIds.string.conf_title))
                .setHint(getString(AppResourceIds.string.conf_title))
                .setPositiveButtonText(getString(AppResourceIds.string.ok))
                .setNegativeButtonText(getString(AppResourceIds.string.cancel))
                .setDefaultText(mConfTitle.getText().toString())
                .build()
                .request()
                .cast(String.class)
                .filter(text -> !TextUtils.isEmpty(text))
                .doOnNext(text -> mConfTitle.setText(text))
                .doOnNext(text -> updateSaveState())
                .compose(bindLifecycle(LifecycleEvent.DESTROY))
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    @OnClick(AppResourceIds.id.conf_start_date)
    void pickConfStartDate() {
        // The picker opens on the stored date, and its result comes back through onDateSet because
        // the activity is passed as the listener.
        ConfDatePickerDialog dialog = new ConfDatePickerDialog(this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar cal = Calendar.getInstance();
        // The earliest pickable day is today from midnight and the latest is one year later;
        // calendar itself is only changed in onDateSet.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        dialog.getDatePicker().setMinDate(cal.getTimeInMillis());
        int maxDate = 1;
        cal.add(Calendar.YEAR, maxDate);
        dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        dialog.show();
    }

    @OnClick(AppResourceIds.id.conf_start)
    void pickConfStartTime() {
        // The clock shows 24-hour or 12-hour mode following the device setting, and the chosen
        // time comes back through onTimeSet.
        TimePickerDialog dialog = new TimePickerDialog(this, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(this));
        dialog.show();
    }

    @OnClick(AppResourceIds.id.conf_duration)
    void pickConfDuration() {
        List<String> durations = com.google.common.collect.Lists.newArrayList();
        // Builds 96 labels, from index 0 = 15 minutes up to index 95 = 95 * 15 + 15 = 1440
        // minutes.
        for (int i = 0; i < 96; i++) {
            durations.add(ConfScheduledHelper.formatDuration(this, i * 15 + 15));
        }
        ChoiceDialogs.instance.showSingleChoice(this,
                new SingleChoiceGetAdapterFunction() {
                    @Override
                    public RecyclerView.Adapter getAdapter(SingleChoiceBottomSheetDialogFragment dialog) {
                        return createAdapter(dialog);
                    }

                    public BaseQuickAdapter<String, BaseViewHolder> createAdapter(SingleChoiceBottomSheetDialogFragment dialog) {
                        // The adapter is built with the current selection, so the matching row is
                        // shown checked when the sheet opens.
                        DurationAdapter adapter = new DurationAdapter(durations, selectedDurationIndex);
                        adapter.setOnItemClickListener((adapter1, view, position) -> {
                            // A row click only tells the dialog the position; the index then
                            // reaches the chain below through showSingleChoice.
                            dialog.select(position);
                        });
                        return adapter;
                    }
                },
                new SingleChoiceGetHeaderViewFunction() {
                    @Override
                    public View getHeaderView(final SingleChoiceBottomSheetDialogFragment dialog) {
                        TextView headerTextView = new TextView(ConfScheduledActivity.this);
                        headerTextView.setTextAppearance(ConfScheduledActivity.this, AppResourceIds.style.ChoiceHeaderText);
                        headerTextView.setText(AppResourceIds.string.conf_duration);
                        // Header padding is 14 dp at the sides and 20 dp at the top and bottom.
                        headerTextView.setPadding(ExtendContextKt.dp2px(ConfScheduledActivity.this, 14.0F), ExtendContextKt.dp2px(ConfScheduledActivity.this, 20.0F), ExtendContextKt.dp2px(ConfScheduledActivity.this, 14.0F), ExtendContextKt.dp2px(ConfScheduledActivity.this, 20.0F));
                        headerTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        return headerTextView;
                    }
                })
                .doOnNext(index -> durationMinutes = index * 15 + 15)
                .zipWith(Observable.just(durations), (index, values) -> {
                    mConfDuration.setText(values.get(index));
                    return index;
                })
                .doOnNext(index -> selectedDurationIndex = index)
                .doOnNext(index -> updateSaveState())
                .compose(bindLifecycle(LifecycleEvent.DESTROY))
                .subscribe();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The new date is tested on a copy that keeps the chosen time of day, so calendar changes
        // only when the result is not in the past.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(calendar.getTimeInMillis());
        cal.set(year, month, dayOfMonth);
        long newTime = cal.getTimeInMillis();
        // E.g. with the stored time at 09:00 and the clock at 14:00, picking today gives today at
        // 09:00, which is in the past, so the pick is ignored without a toast.
        if (newTime >= System.currentTimeMillis()) {
            calendar.set(year, month, dayOfMonth);
            mConfStartDate.setText(ConfScheduledHelper.formatDate(calendar.getTimeInMillis()));
            updateSaveState();
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // Like onDateSet, the new time is tested on a copy of the current date before calendar is
        // changed.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(calendar.getTimeInMillis());
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        long newTime = cal.getTimeInMillis();
        if (newTime >= System.currentTimeMillis()) {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            mConfStart.setText(ConfScheduledHelper.formatTime(calendar.getTimeInMillis()));
            updateSaveState();
        } else {
            // Unlike a past date, a past time is reported with a warning toast.
            ToastUtils.showToast(this, AppResourceIds.string.conf_scheduled_time_invalid, AppResourceIds.drawable.ic_toast_warning);
        }
    }

    /**
     * Recomputes menuChanged and redraws the menu in edit mode only; a new schedule needs no check
     * because its Save stays enabled.
     */
    public void updateSaveState() {
        if (scheduledLog != null) {
            menuChanged = !(TextUtils.equals(scheduledLog.getTitle(), mConfTitle.getText().toString())
                    && scheduledLog.getStartTime() == calendar.getTimeInMillis()
                    && scheduledLog.getDuration() == durationMinutes
                    && (TextUtils.isEmpty(scheduledLog.getPassword()) == !mCbNeedPassword.isChecked())
                    && (!mCbNeedPassword.isChecked() || TextUtils.equals(scheduledLog.getPassword(), password))
                    && scheduledLog.isCanJoin() == mCbCanJoin.isChecked()
                    && scheduledLog.isOpenVideo() == mCbOpenVideo.isChecked()
            );

            invalidateOptionsMenu();
        }
    }

    /**
     * Opens create mode; the person is used after saving to send the schedule to that person's
     * chat.
     */
    public static void startWithPerson(Context context, Person person) {
        Intent starter = new Intent(context, ConfScheduledActivity.class);
        starter.putExtra("extra_person", person);
        context.startActivity(starter);
    }

    /**
     * Opens edit mode for the given log, using the same extra key that onCreate reads.
     */
    public static void startWithLog(FragmentActivity activity, ConfScheduledLog conf) {
        Intent starter = new Intent(activity, ConfScheduledActivity.class);
        starter.putExtra("extra_scheduled_info", conf);
        activity.startActivity(starter);
    }

    @Override
    public String getPageName() {
        return "ConfScheduledActivity";
    }

    @Override
    public String getEventName() {
        return "scheduleMeeting";
    }

    @Override
    protected boolean hasHomeAsUp() {
        return true;
    }

    /**
     * Lists the duration labels as check rows with one row marked as selected; the selection is
     * fixed when the adapter is built.
     */
    private static class DurationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        int selectedIndex;

        protected void bindItem(BaseViewHolder helper, String item) {
            // Adapter positions include header rows, so the header count is added before
            // comparing, e.g. with one header the index 2 row sits at position 3.
            helper.setChecked(AppResourceIds.id.checked_text, helper.getAdapterPosition() == selectedIndex + getHeaderLayoutCount()).setText(AppResourceIds.id.checked_text, item);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);

            CheckedTextView check = holder.getView(AppResourceIds.id.checked_text);
            if (check != null) {
                // The checked state is added before the empty state set because a
                // StateListDrawable uses the first state that matches, and the empty set matches
                // every state.
                StateListDrawable states = new StateListDrawable();
                // The checked mark is tinted with the theme's accent color, while the unchecked
                // mark keeps its own drawable.
                Drawable checked = DrawableUtils.tint(AppCompatResources.getDrawable(mContext, AppResourceIds.drawable.ic_check_on), ExtendContextKt.getAttrColor(mContext, AppResourceIds.attr.accentColor));
                states.addState(new int[]{android.R.attr.state_checked}, checked);
                states.addState(new int[]{}, AppCompatResources.getDrawable(mContext, AppResourceIds.drawable.ic_check_off));
                check.setCheckMarkDrawable(states);
            }

            return holder;
        }

        DurationAdapter(List<String> data, int selectedIndex) {
            super(AppResourceIds.layout.item_conf_duration, data);
            this.selectedIndex = selectedIndex;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindItem(helper, item);
        }
    }

    /**
     * Confirm check for the password dialog opened in onPassword; when it emits false the dialog
     * does not accept the input.
     */
    private static class PasswordEditTextConfirmClickFunction extends EditTextDialogConfirmClickFunction {

        @Override
        public Observable<Boolean> checkPasswordInput(String input, EditTextDialogFragment fragment) {
            return Observable
                    .just(new RxPair<>(input, fragment))
                    .map(pair -> {
                        // Empty or shorter than 6 characters shows the length hint as a toast and
                        // returns false; anything else passes, and the dialog's max length of 6
                        // caps it.
                        if (TextUtils.isEmpty(pair.first()) || pair.first().length() < 6) {
                            ToastUtils.info(pair.second().requireContext(), pair.second().getString(AppResourceIds.string.conf_password_length_hint, 6), AppResourceIds.drawable.ic_toast_info);
                            return false;
                        }
                        return true;
                    });
        }
    }

}
