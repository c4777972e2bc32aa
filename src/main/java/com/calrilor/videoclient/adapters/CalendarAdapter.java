/*
 * Builds a month grid of day cells for a GridView. refreshDays fills the shared dayString list
 * with "yyyy-MM-dd" strings: the last days of the previous month, the whole current month and the
 * first days of the next. getView turns each string into a square cell. Cells outside the month
 * are hidden, and days that isDateBlocked rejects (past, beyond the site's schedule range, or on a
 * weekday the site schedule disables) are gray. Other days are clickable and report their date
 * through the abstract datePicked, and the cell matching the selected date gets the selected
 * background.
 */
package com.calrilor.videoclient.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.appointment.SiteConfig;
import com.calrilor.videoclient.domain.schedule.SVVSchedule;
import com.calrilor.videoclient.utils.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public abstract class CalendarAdapter extends BaseAdapter {
    /**
     * Static, so every adapter instance shares one list; each constructor replaces it and
     * refreshDays clears it, while getCount and getItem read it directly.
     */
    public static List<String> dayString;
    /**
     * Used only by isDateBlocked, both to parse a cell's day string and to format both sides of
     * the same-day check, so the two strings are always formatted alike.
     */
    private static final SimpleDateFormat dateFormatParser = new SimpleDateFormat("yyyy-MM-dd");
    public static final String TAG = "CalendarAdapter";
    public GregorianCalendar pmonth; // calendar instance for previous month
    /**
     * calendar instance for previous month for getting complete view
     */
    public GregorianCalendar pmonthmaxset;
    DateFormat df;
    String itemvalue;
    String curentDateString;
    /**
     * Weekday of the 1st of the month, 1 for Sunday through 7 for Saturday; filler cells from the
     * previous month occupy positions 0 to firstDay - 2.
     */
    int firstDay;
    int maxWeeknumber;
    /**
     * Number of grid cells, always a multiple of 7.
     */
    int mnthlength;
    int maxP;
    /**
     * Last previous-month day that is not shown; the grid starts at calMaxP + 1.
     */
    int calMaxP;
    private View previousView;
    private Calendar month;
    private Context mContext;
    private ArrayList<String> items;
    private Date now;
    private SiteConfig siteConfig;
    /**
     * Width and height in pixels given to each newly inflated cell, keeping the cells square.
     */
    int gridWidth;

    /**
     * Mutates the caller's monthCalendar by moving it to the 1st and keeps it as month.
     * selectedDate is cloned before that move, so with a null selectedDate the selection stays on
     * the day the caller's calendar held; a calendar on the 15th marks that month's 15th as
     * selected.
     */
    public CalendarAdapter(@NonNull Context context, @NonNull SiteConfig siteConfig, GregorianCalendar monthCalendar, int gridCellWidth, @Nullable Date selectedDate) {
        this.gridWidth = gridCellWidth;
        dayString = new ArrayList<>();
        // Changes the process-wide default locale, so any formatter or calendar created afterwards
        // without an explicit locale uses US conventions.
        Locale.setDefault(Locale.US);
        month = monthCalendar;
        this.selectedDate = (GregorianCalendar) monthCalendar.clone();
        if (selectedDate != null)
            this.selectedDate.setTime(selectedDate);
        this.mContext = context;
        this.siteConfig = siteConfig;
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);

        items = new ArrayList<>();
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // This string is the only selection state getView checks, matching cells by exact
        // "yyyy-MM-dd" equality.
        curentDateString = df.format(this.selectedDate.getTime());
        now = new Date();
        // Must run after month is moved to the 1st and df is created, because refreshDays reads
        // both.
        refreshDays();
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        TextView dayView;
        if (convertView == null) { // if it's not recycled, initialize some attributes
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.calendar_day_gridcell, null);
            // Only new views get the square size; recycled views keep the params set when they
            // were first inflated.
            v.setLayoutParams(new AbsListView.LayoutParams(gridWidth, gridWidth));
        }
        dayView = v.findViewById(R.id.date);
        // separates daystring into parts.
        String[] separatedTime = dayString.get(position).split("-");
        // taking last part of date. ie; 2 from 2012-12-02.
        String gridvalue = separatedTime[2].replaceFirst("^0*", "");

        // Clears any listener a recycled view carries from an earlier position, so hidden or
        // blocked cells never fire datePicked.
        dayView.setOnClickListener(null);
        dayView.setOnClickListener(null);
        // checking whether the day is in current month or not.
        if ((Integer.parseInt(gridvalue) > 1) && (position < firstDay)) {
            // setting offdays to white color.
            dayView.setTextColor(0xffffff);
            // The color 0xffffff has a zero alpha byte, so the filler day's number is drawn fully
            // transparent and the cell cannot be clicked or focused.
            dayView.setClickable(false);
            dayView.setFocusable(false);
        } else if ((Integer.parseInt(gridvalue) < 14) && (position > 28)) {
            // Next-month filler: a day below 14 past position 28 cannot be in the current month,
            // whose days before the 14th all fall in the first three rows. For example, position
            // 35 showing 2 is the next month's 2nd.
            dayView.setTextColor(0xffffff);
            dayView.setClickable(false);
            dayView.setFocusable(false);
        } else {
            // Only cells of the current month reach the blocking check.
            if (isDateBlocked(dayString.get(position))) {
                dayView.setTextColor(Color.GRAY);
                dayView.setClickable(false);
                dayView.setFocusable(false);
            } else {
                // The listener rebuilds the date from the cell's displayed number plus month's
                // year and month. This is correct only because listeners are attached to
                // current-month cells.
                dayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView selectedDateText = v.findViewById(R.id.date);
                        if (selectedDateText instanceof TextView && !selectedDateText.getText().equals("")) {
                            String day_c = selectedDateText.getText().toString();
                            // A displayed "7" becomes "07" so the string matches the yyyy-MM-dd
                            // pattern.
                            if (day_c.length() == 1) {
                                day_c = "0" + day_c;
                            }
                            String dateSelected = android.text.format.DateFormat.format("yyyy-MM", month) + "-" + day_c;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = sdf.parse(dateSelected);
                                // The parsed Date is midnight of the chosen day in the default
                                // time zone.
                                datePicked(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                STouchListener.setColorFilter(v, 0xFFE3E3E3, PorterDuff.Mode.SRC_ATOP);
                dayView.setTextColor(Color.BLUE);
            }
        }
        // Runs after the color choice, so the selected cell's white text overrides blue or gray.
        if (dayString.get(position).equals(curentDateString)) {
            setSelected(v);
            dayView.setTextColor(Color.WHITE);
            previousView = v;
            dayView.setOnTouchListener(null);
        } else {
            // Non-selected cells reset their background, undoing a square_circle background that a
            // recycled view may still carry.
            v.setBackgroundResource(R.drawable.calendar_list_item_background);
            STouchListener.setBackground(dayView, 0xFFEEEEEE, 0xffffff);
        }
        dayView.setText(gridvalue);

        // create date string for comparison
        String date = dayString.get(position);

        if (date.length() == 1) {
            date = "0" + date;
        }
        ("" + (month.get(Calendar.MONTH) + 1)).length();
        if (date.length() > 0 && items != null) {
            items.contains(date);
        }
        return v;
    }

    /**
     * Evaluates whether the provided date is not selectable
     */
    private boolean isDateBlocked(String date_provided) {
        // Without a siteConfig the context is cast to Activity and finished, so mContext must be
        // an Activity here or the cast throws. Every date then counts as blocked.
        if (siteConfig == null) {
            LogUtil.error(TAG, "Error siteConfig is null, will close activity");
            ((Activity) mContext).finish();
            return true;
        }
        //Convert date from string to date
        Date dProvided;
        try {
            // A string that fails to parse counts as blocked.
            dProvided = dateFormatParser.parse(date_provided);
        } catch (Exception ex) {
            LogUtil.error(TAG, "Error date exception: " + ex.toString());
            return true;
        }
        //Compare with now
        if (dProvided.before(now) && !dateFormatParser.format(dProvided).equals(dateFormatParser.format(now))) {
            return true;
        }

        //Check that the date is after range from now
        Calendar presentDate = Calendar.getInstance();
        // The last bookable day is today plus getScheduleRange days. With range 7 and now at
        // 14:00, the limit is 14:00 seven days ahead; that day's midnight is not after it, but the
        // next day's midnight is, so the next day is blocked.
        presentDate.setTime(now);
        presentDate.add(Calendar.DAY_OF_MONTH, siteConfig.getScheduleRange());
        if (dProvided.after(presentDate.getTime())) {
            return true;
        }
        Calendar dp = Calendar.getInstance();
        dp.setTime(dProvided);
        // Final filter: the site schedule's flag for this weekday, where false blocks the date and
        // an unexpected weekday value also blocks.
        int day = dp.get(Calendar.DAY_OF_WEEK);
        SVVSchedule svvSchedule = siteConfig.getSvvSchedule();
        switch (day) {
            case Calendar.SUNDAY: {
                return !svvSchedule.isSun();
            }
            case Calendar.MONDAY: {
                return !svvSchedule.isMon();
            }
            case Calendar.TUESDAY: {
                return !svvSchedule.isTue();
            }
            case Calendar.WEDNESDAY: {
                return !svvSchedule.isWed();
            }
            case Calendar.THURSDAY: {
                return !svvSchedule.isThu();
            }
            case Calendar.FRIDAY: {
                return !svvSchedule.isFri();
            }
            case Calendar.SATURDAY: {
                return !svvSchedule.isSat();
            }
            default: {
                //shouln't happen. Something went wrong, we return block date so user won't run into more issues.
                return true;
            }
        }
    }

    /**
     * Rebuilds dayString from month, which must already sit on the 1st. Call it again after moving
     * month, then notify the grid.
     */
    public void refreshDays() {
        // clear items
        items.clear();
        dayString.clear();
        Locale.setDefault(Locale.US);
        pmonth = (GregorianCalendar) month.clone();
        // month start day. ie; sun, mon, etc
        firstDay = month.get(GregorianCalendar.DAY_OF_WEEK);
        // finding number of weeks in current month.
        maxWeeknumber = month.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH);
        // allocating maximum row number for the gridview.
        if (maxWeeknumber == 5) {
            // A 5-week month still gets 6 rows (42 cells), while 4-week and 6-week months get 28
            // and 42 cells.
            mnthlength = (maxWeeknumber + 1) * 7;
        } else {
            mnthlength = maxWeeknumber * 7;
        }
        // getMaxP moves pmonth to the previous month, so pmonth must be cloned from month first.
        maxP = getMaxP(); // previous month maximum day 31,30....
        // A month starting on a Wednesday (firstDay 4) after a 30-day month gives calMaxP 27, so
        // cells begin with the 28th, 29th and 30th and the 1st lands at position 3.
        calMaxP = maxP - (firstDay - 1);// calendar offday starting 24,25 ...
        /**
         * Calendar instance for getting a complete gridview including the three
         * month's (previous,current,next) dates.
         */
        pmonthmaxset = (GregorianCalendar) pmonth.clone();
        /**
         * setting the start date as previous month's required date.
         */
        pmonthmaxset.set(GregorianCalendar.DAY_OF_MONTH, calMaxP + 1);
        /**
         * filling calendar gridview.
         */
        for (int n = 0; n < mnthlength; n++) {
            // When the month starts on Sunday, calMaxP equals maxP and the start day maxP + 1
            // exceeds the previous month's length. The lenient calendar rolls it to the 1st of the
            // current month, so no leading filler appears.
            itemvalue = df.format(pmonthmaxset.getTime());
            pmonthmaxset.add(GregorianCalendar.DATE, 1);
            dayString.add(itemvalue);
        }
    }

    /**
     * Moves pmonth, a copy of month on the 1st, to the previous month and returns that month's
     * length; January wraps to December of the year before. Staying on day 1 avoids overflow when
     * stepping from a long month to a short one.
     */
    private int getMaxP() {
        int maxP;
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            pmonth.set((month.get(GregorianCalendar.YEAR) - 1),
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            pmonth.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);
        }
        maxP = pmonth.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

        return maxP;
    }

    /**
     * Pads one-character entries with a leading zero inside the caller's own list, then keeps that
     * list in place of the one refreshDays clears.
     */
    public void setItems(ArrayList<String> items) {
        for (int i = 0; i != items.size(); i++) {
            if (items.get(i).length() == 1) {
                items.set(i, "0" + items.get(i));
            }
        }
        this.items = items;
    }

    /**
     * Receives midnight of the clicked day; only unblocked cells of the current month call it.
     */
    public abstract void datePicked(Date date);

    private GregorianCalendar selectedDate;

    /**
     * Gives v the selected background, records it as previousView and returns the same view.
     */
    public View setSelected(View v) {
        previousView = v;
        v.setBackgroundResource(R.drawable.square_circle);
        return v;
    }
}
