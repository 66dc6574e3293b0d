/*
 * Shows the current time as text, refreshed once a second while the view is attached to a window.
 * Attaching creates a Handler and a tick runnable that reschedules itself, then runs that runnable
 * once straight away. Detaching sets the flag and removes the pending tick, which stops the cycle.
 */
package com.alvaria.circuitlauncher2.customviews;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

public class ClockTextView extends TextView {
    
    
    Calendar calendar;    
    
    private Runnable tickRunnable;
    private Handler handler;
    private boolean detached = false;
    String format;
    

    public ClockTextView(Context context) {
        super(context);
        // Hour on a 12-hour clock, two-digit minutes and an AM/PM marker, e.g. "3:07 PM".
        format = "h:mm aa";
        initCalendar(context);
    }
    
    private void initCalendar(Context context) {
        context.getResources();
        if(calendar == null)            
            calendar = Calendar.getInstance();
    }
    
    @Override
    protected void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        // A new Handler is made on each attach and is bound to the looper of the calling thread.
        handler = new Handler();

                tickRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Once detached, the runnable stops rescheduling itself, and the detach
                        // removes the tick already posted.
                        if(!detached){
                            // The default zone is read on every tick, so a zone change shows up on
                            // the next update.
                            calendar.setTimeZone(TimeZone.getDefault());
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            setText(DateFormat.format(format,calendar));
                            invalidate();
                        
                            long now = SystemClock.uptimeMillis();
                            // The next tick lands on the next whole second of uptime: now = 12345
                            // gives 13000, and now = 13000 gives 14000. postAtTime expects uptime,
                            // hence uptimeMillis rather than wall time.
                            long next = now + (1000 - now % 1000);
                            handler.postAtTime(tickRunnable, next);
                        }
                    }
                };
                // Running once now fills in the text immediately instead of a second later.
                tickRunnable.run();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        handler.removeCallbacks(tickRunnable);
    }
    
}
