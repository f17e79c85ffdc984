package com.zenrimex.cyvabex.conf.scheduled;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.dialog.rx.EditTextDialogConfirmClickFunction;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

import java.text.DateFormat;
import java.util.Calendar;

import com.zenrimex.cyvabex.base.BaseSupportFragment;
import unnamed.ConfScheduleFunctions;
import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.DurationFormatter;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import com.cyvabex.ui.LanguageUtil;
import kotlin.Unit;
import com.zenrimex.cloud.JCConferenceReserveInfo;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ThemeUtils;
import unnamed.Pair3;
import unnamed.TalkiePodsUtil;
import com.zenrimex.cyvabex.utils.ToastUtils;
import io.reactivex.Observable;

/**
 * Every edit handler updates the views or these fields and then calls refreshDirty. In edit mode,
 * refreshDirty compares the form with the original record, and the Done item is enabled from the
 * result.
 */
public class ConfScheduledSupportFragment extends BaseSupportFragment
        implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    public Toolbar toolbar;
    public VectorCompatTextView titleText;
    public ViewGroup titleRow;
    public ViewGroup startDateRow;
    public ViewGroup startTimeRow;
    public VectorCompatTextView startTimeText;
    public VectorCompatTextView startDateText;
    public VectorCompatTextView durationText;
    /**
     * A new reservation starts with 15 minutes. Edit mode takes the value from the record. Values
     * picked on this screen are multiples of 15 between 15 and 1440.
     */
    public int durationMinutes = 15;
    public ViewGroup durationRow;
    public ViewGroup needPasswordRow;
    public CheckBox needPasswordCheckBox;
    public ViewGroup passwordRow;
    public VectorCompatTextView passwordText;
    public ViewGroup canJoinRow;
    public CheckBox canJoinCheckBox;
    public ViewGroup openVideoRow;
    public CheckBox openVideoCheckBox;
    /**
     * Holds the start date and time together. The date picker changes only year, month and day,
     * and the time picker changes only hour and minute.
     */
    public Calendar calendar;

    public ConfScheduledLog scheduledLog;
    public Person person;
    /**
     * The entered password is kept even while the "need password" box is unchecked. save sends it
     * only while the box is checked.
     */
    public String password;
    /**
     * Read only in edit mode, where it enables Done. A new reservation ignores it.
     */
    public boolean dirty;

    /** Opens this screen to edit log, which onViewCreated reads back from "arg_scheduled_info". */
    public static void start(BaseSupportFragment from, ConfScheduledLog log) {
        ConfScheduledSupportFragment fragment = new ConfScheduledSupportFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_scheduled_info", log);
        fragment.setArguments(args);
        from.start(fragment);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_support_conf_scheduled;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "scheduleMeeting";
    }

    @Override
    public final String getClassName() {
        return "ConfScheduledSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        // The Done item runs save. Whether the item is enabled is decided separately in
        // onPrepareOptionsMenuSupport.
        toolbar.inflateMenu(R.menu.menu_done);
        TalkiePodsUtil.setMenuItemClick(this, menu.findItem(R.id.action_done), () -> {
            save();
            return Unit.INSTANCE;
        });
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        titleText = view.findViewById(R.id.vct_conf_title);
        titleRow = view.findViewById(R.id.rl_conf_scheduled_title);
        titleRow.setOnClickListener(v -> editTitle());
        startDateRow = view.findViewById(R.id.rl_conf_scheduled_start_date);
        startDateRow.setOnClickListener(v -> showDatePicker());
        startDateText = view.findViewById(R.id.vct_conf_start_date);
        startTimeText = view.findViewById(R.id.vct_conf_start);
        startTimeRow = view.findViewById(R.id.rl_conf_scheduled_start_time);
        startTimeRow.setOnClickListener(v -> showTimePicker());
        durationText = view.findViewById(R.id.vct_conf_duration);
        durationRow = view.findViewById(R.id.rl_conf_scheduled_duration);
        durationRow.setOnClickListener(new DurationClickListener(this));
        needPasswordRow = view.findViewById(R.id.rl_conf_scheduled_need_password);
        needPasswordRow.setOnClickListener(this::onPasswordRowClick);
        needPasswordCheckBox = view.findViewById(R.id.cb_conf_need_password);
        needPasswordCheckBox.setOnCheckedChangeListener((button, checked) -> onNeedPasswordChanged(checked));
        passwordRow = view.findViewById(R.id.rl_conf_scheduled_password);
        passwordRow.setOnClickListener(this::onPasswordRowClick);
        passwordText = view.findViewById(R.id.vct_conf_password);
        canJoinRow = view.findViewById(R.id.rl_conf_scheduled_can_join);
        // Tapping the row toggles its box. The box's listener then calls refreshDirty, so the row
        // needs no listener of its own.
        canJoinRow.setOnClickListener(v -> canJoinCheckBox.toggle());
        canJoinCheckBox = view.findViewById(R.id.cb_conf_can_join);
        canJoinCheckBox.setOnCheckedChangeListener((button, checked) -> refreshDirty());
        openVideoRow = view.findViewById(R.id.rl_conf_schedule_open_video);
        openVideoRow.setOnClickListener(v -> openVideoCheckBox.toggle());
        openVideoCheckBox = view.findViewById(R.id.cb_conf_open_video);
        openVideoCheckBox.setOnCheckedChangeListener((button, checked) -> refreshDirty());

        person = requireArguments().getParcelable("arg_person");
        scheduledLog = requireArguments().getParcelable("arg_scheduled_info");
        ProHelper.getInstance().setBackgroundWithListItemStyle(titleRow, true);
        ProHelper.getInstance().setBackgroundWithListItemStyle(startDateRow, true);
        ProHelper.getInstance().setBackgroundWithListItemStyle(startTimeRow, true);
        ProHelper.getInstance().setBackgroundWithListItemStyle(durationRow, true);
        ProHelper.getInstance().setBackgroundWithListItemStyle(needPasswordRow, true);
        ProHelper.getInstance().setBackgroundWithListItemStyle(passwordRow, true);
        ProHelper.getInstance().setBackgroundWithListItemStyle(canJoinRow, true);
        ProHelper.getInstance().setBackgroundWithListItemStyle(openVideoRow, true);
        calendar = Calendar.getInstance();
        // Edit mode fills the form from the record. The checkbox listeners are already attached,
        // so checking the password box here runs onNeedPasswordChanged and shows the password row.
        if (scheduledLog != null) {
            durationMinutes = scheduledLog.getDuration();
            titleText.setText(scheduledLog.realmGet$title());
            calendar.setTimeInMillis(scheduledLog.getStartTime());
            if (!TextUtils.isEmpty(scheduledLog.getPassword())) {
                password = scheduledLog.getPassword();
                needPasswordCheckBox.setChecked(true);
            }
            openVideoCheckBox.setChecked(scheduledLog.isChairmanVideoOpen());
            canJoinCheckBox.setChecked(scheduledLog.isAllowJoinBeforeChairman());
        } else {
            titleText.setText(getString(R.string.conf_scheduled_title_noramal, JTProfileManager.getInstance().getNickName()));
            // A new reservation zeroes seconds and milliseconds and then moves to the first
            // quarter hour at or after now plus 15 minutes. For example, 10:07 becomes 10:22 and
            // then 10:30; 10:00 becomes exactly 10:15; 10:40 becomes 10:55, which rolls over to
            // 11:00.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // 向后取整到下一个 15 分钟
            calendar.add(Calendar.MINUTE, 15);
            int minute = calendar.get(Calendar.MINUTE);
            if (minute > 45) {
                calendar.add(Calendar.HOUR, 1);
                calendar.set(Calendar.MINUTE, 0);
            } else if (minute > 30) {
                calendar.set(Calendar.MINUTE, 45);
            } else if (minute > 15) {
                calendar.set(Calendar.MINUTE, 30);
            } else {
                calendar.set(Calendar.MINUTE, 15);
            }
        }
        // The three labels are formatted from the final state, whichever branch ran above.
        durationText.setText(DurationFormatter.formatMinutes(requireContext(), durationMinutes));
        startDateText.setText(DateFormat.getDateInstance(DateFormat.MEDIUM, LanguageUtil.getAppLocale()).format(calendar.getTimeInMillis()));
        startTimeText.setText(DateFormat.getTimeInstance(DateFormat.SHORT, LanguageUtil.getAppLocale()).format(calendar.getTimeInMillis()));
        passwordText.setText(password);
    }

    /**
     * Done: a start that has passed is refused; otherwise the conference is reserved (create
     * mode, with this user as chairman) or its reservation edited, the schedule is stored (with
     * its reminders) and the page closes. The request fields are the ones the scheduling screen
     * sends: up to 25 members on a tablet and 16 elsewhere, media type 1.
     */
    public final void save() {
        // The start must be strictly later than the clock at the moment Done is tapped. A start
        // that was valid when picked can pass while the screen stays open.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            ToastUtils.showToast(requireContext(), R.string.conf_scheduled_time_invalid, R.drawable.ic_toast_warning);
            return;
        }
        // A new reservation sends null uuid and number. The password is null whenever the box is
        // unchecked, even if text was entered earlier.
        JCConferenceReserveInfo info = RxConf.getJCConferenceReserveInfo(
                scheduledLog != null ? scheduledLog.getUuid() : null,
                scheduledLog != null ? scheduledLog.getConfNumber() : null,
                titleText.getText().toString(),
                needPasswordCheckBox.isChecked() ? password : null,
                ThemeUtils.isTablet(requireContext()) ? 25 : 16,
                calendar.getTimeInMillis(),
                durationMinutes,
                1,
                openVideoCheckBox.isChecked(),
                canJoinCheckBox.isChecked(),
                scheduledLog == null);
        // Held as a local so that the lambdas below see a fixed mode.
        boolean editing = scheduledLog != null;
        // A new reservation's uuid and number come from the SDK and join the request's fields.
        Observable reserved = editing ? RxConf.editReserveInfo(info).map(ok -> info) : ((Observable) RxConf.reserve(info)).map(result -> {
            info.uuid = ((JCConferenceReserveInfo) result).uuid;
            info.confNumber = ((JCConferenceReserveInfo) result).confNumber;
            return info;
        });
        // The record is rebuilt from the request info through fromScheduleInfo, so it starts from
        // constructor defaults. ConfScheduledManager then sets its state from the same info.
        reserved.map(result -> {
                    JCConferenceReserveInfo reserveInfo = (JCConferenceReserveInfo) result;
                    ConfScheduledLog log = ConfScheduledLog.getConfScheduledByJCConferenceReserveInfo(reserveInfo);
                    ConfScheduledManager.updateConfScheduleStateByJCConferenceReserveInfo(log, reserveInfo);
                    return log;
                })
                .flatMap(log -> (editing
                        ? ConfScheduledManager.editConfScheduled(requireContext().getApplicationContext(), (ConfScheduledLog) log)
                        : ConfScheduledManager.addConfScheduled(requireContext().getApplicationContext(), (ConfScheduledLog) log)).map(saved -> log))
                .compose(RxUtilsKt.realmTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                // A new conference's info page takes this page's place (its back leads where this one did).
                .doOnNext(log -> {
                    if (editing) {
                        // An edit returns to the previous page.
                        pop();
                    } else {
                        startWithPop(ConfScheduledInfoSupportFragment.newInstance((ConfScheduledLog) log));
                    }
                })
                .doOnError(t -> ToastUtils.showToast(requireContext(), R.string.conf_scheduled_failed, R.drawable.ic_toast_failed))
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The check uses a copy that keeps the current time of day. If the picked date with that
        // time is already past, the pick is dropped without a message. For example, choosing today
        // with 09:00 set while it is 10:00 changes nothing.
        Calendar copy = Calendar.getInstance();
        copy.setTimeInMillis(calendar.getTimeInMillis());
        copy.set(year, month, dayOfMonth);
        if (copy.getTimeInMillis() < System.currentTimeMillis()) {
            return;
        }
        // DatePicker months start at 0, just like Calendar's, so they go in unchanged.
        calendar.set(year, month, dayOfMonth);
        startDateText.setText(DateFormat.getDateInstance(DateFormat.MEDIUM, LanguageUtil.getAppLocale()).format(calendar.getTimeInMillis()));
        refreshDirty();
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The check uses a copy on the current date. Unlike a date pick, a time already past shows
        // a toast before it is dropped.
        Calendar copy = Calendar.getInstance();
        copy.setTimeInMillis(calendar.getTimeInMillis());
        copy.set(Calendar.HOUR_OF_DAY, hourOfDay);
        copy.set(Calendar.MINUTE, minute);
        if (copy.getTimeInMillis() < System.currentTimeMillis()) {
            ToastUtils.showWithIcon(R.string.conf_scheduled_start_time_remind, R.drawable.ic_custom_toast_scheduled_error);
            return;
        }
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        startTimeText.setText(DateFormat.getTimeInstance(DateFormat.SHORT, LanguageUtil.getAppLocale()).format(calendar.getTimeInMillis()));
        refreshDirty();
    }

    /** Edits the title; an empty answer keeps the old one. */
    public final void editTitle() {
        // The dialog starts from the current title. A confirm with empty text is filtered out, so
        // the title never becomes empty here.
        new RxEditTextDialog.Builder(requireActivity())
                .setTitle(getString(R.string.conf_title))
                .setHint(getString(R.string.conf_title))
                .setPositiveButtonText(getString(R.string.Confirm))
                .setNegativeButtonText(getString(R.string.Cancel))
                .setDefaultText(titleText.getText().toString())
                .build()
                .request()
                .cast(String.class)
                .filter(text -> !TextUtils.isEmpty(text))
                .doOnNext(text -> {
                    titleText.setText(text);
                    refreshDirty();
                })
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    /** Picks the start date (onDateSet applies it); days before today cannot be chosen. */
    public final void showDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // One second before now keeps today selectable while blocking every earlier day.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
        dialog.show();
    }

    /** Picks the start time (onTimeSet applies it, refusing a time already past). */
    public final void showTimePicker() {
        // The clock style follows the device's 24-hour setting.
        new TimePickerDialog(requireContext(), this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                android.text.format.DateFormat.is24HourFormat(requireContext())).show();
    }

    /**
     * Both password rows come here. ConfScheduledPasswordFunction opens the password dialog (for
     * the password row, or while no password is set) and passes the row on; a tap on the
     * "need password" row then toggles its box.
     */
    public final void onPasswordRowClick(View row) {
        // Each tap builds a fresh stream. When the dialog is cancelled or gives empty text,
        // nothing is emitted, so the checkbox is not toggled either.
        Observable.just(row)
                .flatMap(new ConfScheduledPasswordFunction(this))
                .filter(view -> ((View) view).getId() == R.id.rl_conf_scheduled_need_password)
                .doOnNext(view -> needPasswordCheckBox.toggle())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    /** A password was entered in the dialog. */
    public final void onPasswordSet(String text) {
        // Reached from ConfScheduledPasswordFunction, and only with non-empty text.
        password = text;
        passwordText.setText(text);
        refreshDirty();
    }

    /** The password row shows only while a password is required. */
    public final void onNeedPasswordChanged(boolean checked) {
        passwordRow.setVisibility(checked ? View.VISIBLE : View.GONE);
        refreshDirty();
    }

    /** A duration was picked in the sheet: entry position is (position + 1) * 15 minutes. */
    public final void onDurationChosen(int position) {
        // For example, position 3 gives 60 minutes, and the last of the 96 entries, position 95,
        // gives 1440 minutes (24 hours).
        durationMinutes = (position + 1) * 15;
        durationText.setText(DurationFormatter.formatMinutes(requireContext(), durationMinutes));
        refreshDirty();
    }

    public final void refreshDirty() {
        // New reservations skip this, since Done is always enabled for them. The password check is
        // dirty when the box state differs from whether a password was stored (isEmpty equals
        // isChecked). It is also dirty when the box is checked and the text differs. For example,
        // with "1234" stored, box checked and "1234" entered, this check is clean; entering "5678"
        // makes it dirty.
        if (scheduledLog != null) {
            dirty = !TextUtils.equals(scheduledLog.realmGet$title(), titleText.getText().toString())
                    || scheduledLog.getStartTime() != calendar.getTimeInMillis()
                    || scheduledLog.getDuration() != durationMinutes
                    || TextUtils.isEmpty(scheduledLog.getPassword()) == needPasswordCheckBox.isChecked()
                    || (needPasswordCheckBox.isChecked() && !TextUtils.equals(scheduledLog.getPassword(), password))
                    || scheduledLog.isAllowJoinBeforeChairman() != canJoinCheckBox.isChecked()
                    || scheduledLog.isChairmanVideoOpen() != openVideoCheckBox.isChecked();
            // Rebuilding the menu runs onPrepareOptionsMenuSupport, which enables or disables Done
            // from the new value.
            invalidateOptionsMenuSupport();
        }
    }

    @Override
    public final void onPrepareOptionsMenuSupport(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_done);
        // A new reservation can always be submitted, while an edit can be submitted only after a
        // change.
        boolean isCorrect = scheduledLog == null || dirty;
        ProHelper.getInstance().enableMenuItem(requireContext(), item, isCorrect);
    }

    /**
     * Runs when the password dialog's confirm button is pressed. The input and the dialog are
     * paired and mapped by ConfScheduleFunctions, which is built with 16.
     */
    public static class PasswordEditTextConfirmClickFunction extends EditTextDialogConfirmClickFunction {

        @Override
        public final Observable confirm(String input, EditTextDialogFragment dialog) {
            return Observable.just(new Pair3(input, dialog, null)).map(new ConfScheduleFunctions(16));
        }

        @Override
        public final Object apply(Object input, Object dialog) {
            // Casts the untyped arguments and hands them to confirm.
            return confirm((String) input, (EditTextDialogFragment) dialog);
        }
    }
}
