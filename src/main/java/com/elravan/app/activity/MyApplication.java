/*
 * Holds app-wide state for an interval timer. It loads one saved interval workout from the
 * database, flattens it into an ordered list of timed steps, and drives a one-second countdown
 * over that list, which screens read through public fields. initRoutine must run before the timer,
 * skip and reset methods, since they all index routine and cyclelist. startButtonByState starts or
 * stops a Timer whose ticks move the counters and call startTimeNow at each step boundary; next
 * and previous move by hand and rebuild the elapsed and remaining totals from the step list. At
 * startup it also loads typefaces and preference flags and counts launches to decide whether
 * comments are shown, and static helpers play a numbered alert sound and convert between seconds
 * and clock strings.
 */
package com.elravan.app.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;

import androidx.multidex.MultiDex;

import com.facebook.Session;
import com.elravan.app.R;
import com.elravan.app.entity.Intervalcycledao;
import com.elravan.app.entity.Intervalsdao;
import com.elravan.app.entity.Timedao;
import com.elravan.app.utils.CrashHandler;
import com.elravan.app.utils.DatebaseUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

public class MyApplication extends Application {
	

	
	/**
	 * Loaded from the "clickNotNowTimes" key of the "date" preferences in showComments; nothing in
	 * this class changes it.
	 */
	public int clickNotNowTimes;
	public boolean isShowScale = false;
	public int googleAndAmazon = 0;
	/**
	 * Restored from the GOOGLE_IAP flag of the "msp" preferences in onCreate; false when the key
	 * is absent.
	 */
	public boolean isBuyGoogleAds = false;
	public boolean isMianView = true;
	
	public static int soundId;
	public static int _id = -1;
	/**
	 * Static, so it is shared across the process; initRoutine clears it to 0 at the start of every
	 * routine.
	 */
	public static int is_changed = 0;
	/**
	 * Seconds left in the whole routine: set to the full length by initRoutine and resetButton,
	 * lowered by one each tick, and set to full length minus the earlier steps by next and
	 * previous.
	 */
	public int TotalTime;
	/**
	 * Seconds already done across the routine; counts up each tick and is rebuilt as the sum of
	 * earlier step times by next and previous.
	 */
	public int ElapsedTime;
	/**
	 * Seconds left in the current step, reloaded from routine.get(NOWSTEP) whenever the step
	 * changes and counted down each tick.
	 */
	public int startTime;
	public int resttime;

	public int repeatcycle;
	public int cooltime;
	public int warmtime;
	/**
	 * Index of the current step in routine; every method that changes it keeps it within 0 to
	 * routine.size() - 1.
	 */
	public int NOWSTEP;
	/**
	 * Seconds spent in the current step; when it reaches that step's time the tick handler zeroes
	 * it and moves on.
	 */
	public int elapsed;
	/**
	 * Set only by next() when it is called while already on the last step; cleared by initRoutine.
	 */
	public boolean is_end;
	public String restsound;
	public String warmsound;
	public String coolsound;
	public String intervalName;
	public String playListsId = null;
	public boolean list_changed = false;
	public Intervalsdao intervalsdao;
	public ArrayList<Intervalcycledao> cyclelist;
	/**
	 * Flattened steps of the loaded routine: warm-up, the low/high pairs with rests between
	 * cycles, then cool-down, as built by initList.
	 */
	public ArrayList<Timedao> routine = null;
	public DatebaseUtil db = null;
	private ArrayList<Intervalsdao> intervalList;
	private ArrayList<Intervalcycledao> intervalCyclList;
	private Timer timer = null;
	public boolean isShowFirst = true;
	public boolean isShowComments = false;
	public boolean isShowFirstScale = true;

	private ActivityManager activityManager;
	private List<ActivityManager.RunningAppProcessInfo> appProcesses;
	private String packageName;
	public Typeface typeface1;
	public Typeface typeface2;
	public Typeface typeface3;
	public Typeface typeface4;
	public Typeface typeface5;
	public boolean isVibrationSelected = true;

	public Session session = null;

	public boolean isPause = false;
	public int temporaryID = -1;
	public int editRoutineORaddRoutine = 0;
	public int addmusicEdit = 0;
	public int add_delete = 0;
	public boolean hasPlayLists = false;
	public int playlist_id_tag = 0, song_id_tag = 0;
	public int timer4 = -1;
	/**
	 * Routine layout from the interval record: 0 repeats the first cycle repeatcycle times, 1 runs
	 * each cycle once in list order; for any other value initList builds no middle steps.
	 */
	public int type;
	
	/**
	 * Launch count, copied from totalCount after showComments increments it.
	 */
	public long times = 0;
	
	public int repeatInterval;

	/**
	 * An index here is the number playsound takes: 0 is "None" with no sample, and 1 to 17 map to
	 * its raw resources in this same order.
	 */
	public static String[] items = new String[] { "None", "Airhorn", "Alarm", "Bell", "Buzzer", "Classic", "Clock", "Cuckoo", "Digtal", "Doorbell", "Electronic", "HighTone", "Horn", "Pianoriff", "Ring", "SchoolBell", "Tweet", "Warning" };

	public Date currentDay11 = new Date();
	public Date currentDay22 = new Date();
	public int count = 0;
	public int selectID = -1;
	public ArrayList<Intervalcycledao> intervalcycledaos = new ArrayList<Intervalcycledao>();
	public boolean isFirstEnterAdd = true;
	public ArrayList<Integer> cycle_id = new ArrayList<Integer>();
	public boolean isRotating = false;
	public boolean isStartActivitySkip = true;
	

    public Twitter mTwitter;
    
	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		// Five faces of one font family are loaded once at startup and held in public fields for
		// the whole process.
		typeface1 = Typeface.createFromAsset(getAssets(), "HELVETICANEUELTPRO-ULTLT.OTF");
		typeface2 = Typeface.createFromAsset(getAssets(), "HELVETICANEUELTPRO-ROMAN.OTF");
		typeface3 = Typeface.createFromAsset(getAssets(), "HELVETICANEUELTPRO-LT.OTF");
		typeface4 = Typeface.createFromAsset(getAssets(), "HELVETICANEUELTPRO-LTIT.OTF");
		typeface5 = Typeface.createFromAsset(getAssets(), "HELVETICANEUELTPRO-MD.OTF");
		
		// The launch counter in "color" and the purchase flag in "msp" live in separate preference
		// files; missing keys read as 0 and false.
		SharedPreferences  sp = getSharedPreferences("color", MODE_PRIVATE);
		count = sp.getInt("count", 0);
		SharedPreferences msp = getSharedPreferences("msp", 0);
		isBuyGoogleAds = msp.getBoolean("GOOGLE_IAP", false);
		
		// Runs on every launch, so totalCount and times grow by one each start.
		showComments();
		
		// Cached for appOnForeground, which compares running process names with packageName.
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		packageName = getPackageName();
	}


	/**
	 * MultiDex.install has to run here, before onCreate, so classes outside the main dex file can
	 * load on devices without native multidex support.
	 */
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	};

	/**
	 * Builds a twitter4j client from the consumer key and secret set below and stores it in
	 * mTwitter; onCreate does not call this, so mTwitter stays null until some caller does.
	 */
	public void initializeTwitter() {
        ConfigurationBuilder configuration = new ConfigurationBuilder();
        configuration.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
        configuration.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");
        mTwitter = new TwitterFactory(configuration.build()).getInstance();
	}
	
	// Records the first launch date and launch count; comments are shown once three days have passed.
	private void showComments() {
		SharedPreferences sp =  getSharedPreferences("date", MODE_PRIVATE);
		SharedPreferences.Editor ed = getSharedPreferences("date", MODE_PRIVATE).edit();
		boolean firstDate = false;
		firstDate = sp.getBoolean("firstDate", false);
		isShowScale = sp.getBoolean("isShowScale", false);
		clickNotNowTimes = sp.getInt("clickNotNowTimes", 0);
		int firstYear = 0;
		int firstDay = 0;
		int currentDay = 0;
		int totalCount = 0;
		firstYear = sp.getInt("firstYear", 0);
		firstDay = sp.getInt("firstDay", 0);
		totalCount = sp.getInt("totalCount", 0);
		// On the first launch only the year and day of year are saved, and isShowComments stays
		// false.
		if (!firstDate) {
			Calendar c1 = new GregorianCalendar();
			int year = c1.get(Calendar.YEAR);
			int firstDay1 = c1.get(Calendar.DAY_OF_YEAR);
			ed.putInt("firstYear", year);
			ed.putInt("firstDay", firstDay1);
			ed.putBoolean("firstDate", true);
			ed.commit();
		} else {
			Calendar c2 = new GregorianCalendar();
			int year = c2.get(Calendar.YEAR);
			int currentDay1 = c2.get(Calendar.DAY_OF_YEAR);
			currentDay = currentDay1;
			// Within the same year the day gap is checked both ways, so a date 3 or more days
			// before or after the first one counts; first day 100 and today 103 gives 3 and shows
			// comments.
			if(firstYear == year) {
				int allDay = currentDay - firstDay;
				int allDay2 = firstDay - currentDay;
				if (allDay >= 3 || allDay2 >= 3) {
					isShowComments = true;
				}
			} else {
				isShowComments = true;
			}
		}
		totalCount += 1;
		ed.putInt("totalCount", totalCount);
		ed.commit();
		times = totalCount;
	}
	
	/**
	 * Resets every counter, reads all intervals and cycles from the database, keeps the record and
	 * cycles whose id equals intervals_id, then computes TotalTime and builds routine. Any
	 * exception is printed and leaves the fields as far as they got.
	 */
	public void initRoutine(int intervals_id) {
		try {
			is_changed = 0;
			NOWSTEP = 0;
			is_end = false;
			TotalTime = 0;
			ElapsedTime = 0;
			startTime = 0;
			elapsed = 0;
			// routine must be a fresh list before initList runs, because initList appends to this
			// field instead of making its own list.
			routine = new ArrayList<Timedao>();
			db = new DatebaseUtil(this);
			intervalList = db.getAllintervals();
			for (int i = 0; i < intervalList.size(); i++) {
				// If several records match, the last one wins; if none matches, intervalsdao keeps
				// what an earlier call left, or stays null so the getters below throw into the
				// catch.
				if (intervalList.get(i).getIntervals_id().equals(intervals_id) || intervalList.get(i).getIntervals_id() == intervals_id) {
					intervalsdao = intervalList.get(i);
				}
			}
			intervalCyclList = db.getAllintervalcycle();
			cyclelist = new ArrayList<Intervalcycledao>();

			// Cycles keep the database order, which fixes the order of steps for type 1.
			for (int i = 0; i < intervalCyclList.size(); i++) {
				if (intervalCyclList.get(i).getInterval().equals(intervals_id) || intervalCyclList.get(i).getInterval() == intervals_id) {
					cyclelist.add(intervalCyclList.get(i));
				}
			}

			intervalName = intervalsdao.getIntervalName();
			warmtime = intervalsdao.getWarmupTime();
			warmsound = intervalsdao.getWarmupSound();
			type = intervalsdao.getIntervalType();
			repeatcycle = intervalsdao.getRepeatCycle();
			repeatInterval = intervalsdao.getRepeatInterval();
			resttime = intervalsdao.getRestTime();
			restsound = intervalsdao.getRestSound();
			cooltime = intervalsdao.getCooldownTime();
			coolsound = intervalsdao.getCooldownSound();
			int intervalid = intervalsdao.getIntervals_id();
			int YESNO = intervalsdao.getIsUse();
			// With no cycles TotalTime stays 0.
			if (cyclelist.size() > 0) {
				if (type == 0) {
					// Example: warm 60, 2 repeats of 3 sets of 20 s low plus 40 s high, rest 30,
					// cool 60 gives 60 + 2*3*60 + 30*(2-1) + 60 = 510 seconds; rests fall only
					// between repeats, hence repeatcycle - 1.
					TotalTime = warmtime + (repeatcycle * (cyclelist.get(0).getIntervalCycle() * (cyclelist.get(0).getLowIntervalTime() + cyclelist.get(0).getHighIntervalTime()))) + (resttime * (repeatcycle - 1)) + cooltime;
				} else {
					int totaltime2 = 0;
					for (int i = 0; i < cyclelist.size(); i++) {
						totaltime2 += cyclelist.get(i).getIntervalCycle() * (cyclelist.get(i).getLowIntervalTime() + cyclelist.get(i).getHighIntervalTime());
					}
					// Each cycle adds its sets times its low plus high time, with one rest between
					// each pair of adjacent cycles.
					TotalTime = warmtime + totaltime2 + (resttime * (cyclelist.size() - 1)) + cooltime;
				}
			}
			routine = initList();

			// Step 0 is always the warm-up, so startTime starts at warmtime.
			startTime = routine.get(NOWSTEP).getTime();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Appends steps to the routine field and returns that same list, so calling it twice without
	 * clearing routine doubles the steps. Each low and high step records its cycle label, its set
	 * number counted from 1 and the total sets.
	 */
	private ArrayList<Timedao> initList() {
		Timedao warmdao = new Timedao();
		warmdao.setTime(warmtime);
		warmdao.setSound(warmsound);
		warmdao.setStatus("warmstatus");
		routine.add(warmdao);
		if (type == 0) {
			for (int i = 0; i < repeatcycle; i++) {
				// Type 0 uses only the first cycle, and its cycle label is the 1-based repeat
				// number as text.
				for (int j = 0; j < cyclelist.get(0).getIntervalCycle(); j++) {
					Timedao lowdao = new Timedao();
					lowdao.setTime(cyclelist.get(0).getLowIntervalTime());
					lowdao.setSound(cyclelist.get(0).getLowIntervalTimeSound());
					lowdao.setStatus("lowstatus");
					int a = i + 1;
					lowdao.setCurrentCycle("" + a);
					int b = j + 1;
					lowdao.setCurrentSet(b);
					lowdao.setSumSet(cyclelist.get(0).getIntervalCycle());

					Timedao highdao = new Timedao();
					highdao.setTime(cyclelist.get(0).getHighIntervalTime());
					highdao.setSound(cyclelist.get(0).getHighInervalTimeSound());
					highdao.setStatus("highstatus");
					highdao.setCurrentCycle("" + a);
					highdao.setCurrentSet(b);
					highdao.setSumSet(cyclelist.get(0).getIntervalCycle());

					// getFirstInterval of 0 puts the low step first in each set; any other value
					// puts high first.
					if (cyclelist.get(0).getFirstInterval() == 0) {
						routine.add(lowdao);
						routine.add(highdao);
					} else {
						routine.add(highdao);
						routine.add(lowdao);
					}
				}

				// No rest after the last repeat, matching the repeatcycle - 1 rests counted in
				// TotalTime.
				if (i < repeatcycle - 1) {
					Timedao restdao = new Timedao();
					restdao.setTime(resttime);
					restdao.setSound(restsound);
					restdao.setStatus("reststatus");
					routine.add(restdao);
				}
			}
		} else if (type == 1) {

			for (int i = 0; i < cyclelist.size(); i++) {
				for (int j = 0; j < cyclelist.get(i).getIntervalCycle(); j++) {
					Timedao lowdao = new Timedao();
					lowdao.setTime(cyclelist.get(i).getLowIntervalTime());
					lowdao.setSound(cyclelist.get(i).getLowIntervalTimeSound());
					lowdao.setStatus("lowstatus");
					// Type 1 labels steps with the cycle's own name and restarts set numbers at 1
					// in each cycle.
					lowdao.setCurrentCycle(cyclelist.get(i).getCycleName());
					int b = j + 1;
					lowdao.setCurrentSet(b);
					lowdao.setSumSet(cyclelist.get(i).getIntervalCycle());

					Timedao highdao = new Timedao();
					highdao.setTime(cyclelist.get(i).getHighIntervalTime());
					highdao.setSound(cyclelist.get(i).getHighInervalTimeSound());
					highdao.setStatus("highstatus");
					highdao.setCurrentCycle(cyclelist.get(i).getCycleName());
					highdao.setCurrentSet(b);
					highdao.setSumSet(cyclelist.get(i).getIntervalCycle());

					if (cyclelist.get(i).getFirstInterval() == 0) {
						routine.add(lowdao);
						routine.add(highdao);
					} else {
						routine.add(highdao);
						routine.add(lowdao);
					}
				}
				if (i < cyclelist.size() - 1) {
					Timedao restdao = new Timedao();
					restdao.setTime(resttime);
					restdao.setSound(restsound);
					restdao.setStatus("reststatus");
					routine.add(restdao);
				}
			}
		}
		// The cool-down is appended last in every case, so the routine holds at least a warm-up
		// and a cool-down.
		Timedao cooldowndao = new Timedao();
		cooldowndao.setTime(cooltime);
		cooldowndao.setSound(coolsound);
		cooldowndao.setStatus("coolstatus");
		routine.add(cooldowndao);
		return routine;

	}

	/**
	 * Loads all 17 samples into a new single-stream pool on every call, blocks the calling thread
	 * for two seconds while the wanted sample loads and plays, then releases the pool; a sound not
	 * started within that time does not play.
	 */
	public static void playsound(Context context, final int number, final float volume) {
		try {
			final SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
			final HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
			soundMap.put(1, soundPool.load(context, R.raw.airhorn, 1));
			soundMap.put(2, soundPool.load(context, R.raw.alarm, 1));
			soundMap.put(3, soundPool.load(context, R.raw.bell, 1));
			soundMap.put(4, soundPool.load(context, R.raw.buzzer, 1));
			soundMap.put(5, soundPool.load(context, R.raw.classic, 1));
			soundMap.put(6, soundPool.load(context, R.raw.clock, 1));
			soundMap.put(7, soundPool.load(context, R.raw.cuckoo, 1));
			soundMap.put(8, soundPool.load(context, R.raw.digital, 1));
			soundMap.put(9, soundPool.load(context, R.raw.doorbell, 1));
			soundMap.put(10, soundPool.load(context, R.raw.electronic, 1));
			soundMap.put(11, soundPool.load(context, R.raw.hightone, 1));
			soundMap.put(12, soundPool.load(context, R.raw.horn, 1));
			soundMap.put(13, soundPool.load(context, R.raw.pianoriff, 1));
			soundMap.put(14, soundPool.load(context, R.raw.ring, 1));
			soundMap.put(15, soundPool.load(context, R.raw.schoolbell, 1));
			soundMap.put(16, soundPool.load(context, R.raw.tweet, 1));
			soundMap.put(17, soundPool.load(context, R.raw.warning, 1));
			// Number 0 is "None" and plays nothing; the others play once their own sample has loaded.
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					if (status == 0) {
						// Load callbacks fire for every sample; only the one whose id was stored
						// under number is played, once, at the given volume on both channels.
						if (Integer.valueOf(sampleId).equals(soundMap.get(number))) {
							soundPool.play(soundMap.get(number), volume, volume, 1, 0, 1f);
						}
					}
				}
			});
			Thread.sleep(2000);
			soundPool.release();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Formats seconds as MM:SS, or HH:MM:SS when hours are non-zero; m holds the seconds part and
	 * s the minutes part. Example: 3725 gives b=62, h=1, s=2, m=5, so "01:02:05"; 125 gives
	 * "02:05".
	 */
	public static String changetime(int a) {
		int b = a / 60;
		int h = b / 60;
		int m = a % 60;
		int s = b % 60;

		DecimalFormat df1 = new DecimalFormat("00");
		if (df1.format(h).equals("00")) {
			return df1.format(s) + ":" + df1.format(m);
		} else {
			return df1.format(h) + ":" + df1.format(s) + ":" + df1.format(m);
		}

	}

	/**
	 * Reverses changetime: three parts are read as hours, minutes and seconds, anything else as
	 * minutes and seconds, so "01:02:05" is 3725 and "02:05" is 125. A string without a colon
	 * throws ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException, neither
	 * caught here.
	 */
	public static int backtime(String timestr) {
		int sectime = 0;
		String[] str = timestr.split(":");
		if (str.length == 3) {
			sectime = Integer.parseInt(str[0]) * 3600 + Integer.parseInt(str[1]) * 60 + Integer.parseInt(str[2]);
		} else {
			sectime = Integer.parseInt(str[0]) * 60 + Integer.parseInt(str[1]);
		}
		return sectime;
	}

	/**
	 * State "PAUSE" starts ticking and "RESUME" stops it; any other value does nothing.
	 */
	public void startButtonByState(String state) {
		try {
			if (state.equals("PAUSE")) {
				if (timer == null) {
					timer = new Timer();
				}
				// Each "PAUSE" call adds one more task to the shared timer, so calls must
				// alternate with "RESUME"; two in a row would tick twice per second. The first
				// tick comes one second after the call.
				timer.schedule(new TimerTask() {
					public void run() {
						startTime--;
						ElapsedTime++;
						elapsed++;
						TotalTime--;
						// The boundary check compares elapsed with the step's full time, so a
						// 20-second step advances on its twentieth tick.
						if (elapsed >= routine.get(NOWSTEP).getTime()) {
							elapsed = 0;
							startTimeNow();
						}
					}
				}, 1000, 1000);

			} else if (state.equals("RESUME")) {

				// A cancelled Timer cannot schedule again, so it is dropped and the next "PAUSE"
				// creates a new one.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stays on the last step rather than going past the end; steps with time 0 are skipped
	 * recursively, up to the last step.
	 */
	private void startTimeNow() {
		if ((NOWSTEP + 1) < routine.size()) {
			NOWSTEP++;
		}

		// On the last step startTime is reloaded with that step's time, so its countdown starts
		// over; is_end is not set here.
		if (NOWSTEP < routine.size()) {
			startTime = routine.get(NOWSTEP).getTime();
			if (startTime == 0 && (NOWSTEP + 1) < routine.size()) {
				startTimeNow();
			}

		}
	}

	/**
	 * Returns to the warm-up step with the full TotalTime, reusing the routine already built; the
	 * timer is left as it is, so a running countdown carries on from the warm-up.
	 */
	public void resetButton() {
		try {
			ElapsedTime = 0;
			if (type == 0) {
				TotalTime = warmtime + (repeatcycle * (cyclelist.get(0).getIntervalCycle() * (cyclelist.get(0).getLowIntervalTime() + cyclelist.get(0).getHighIntervalTime()))) + (resttime * (repeatcycle - 1)) + cooltime;
			} else {
				int totaltime2 = 0;
				for (int i = 0; i < cyclelist.size(); i++) {
					totaltime2 += cyclelist.get(i).getIntervalCycle() * (cyclelist.get(i).getLowIntervalTime() + cyclelist.get(i).getHighIntervalTime());
				}
				TotalTime = warmtime + totaltime2 + (resttime * (cyclelist.size() - 1)) + cooltime;

			}
			NOWSTEP = 0;
			elapsed = 0;
			startTime = routine.get(NOWSTEP).getTime();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves forward by hand; when called on the last step it only sets is_end.
	 */
	public void next() {
		try {
			if (NOWSTEP < (routine.size() - 1)) {
				NOWSTEP = NOWSTEP + 1;
				elapsed = 0;
				startTime = routine.get(NOWSTEP).getTime();
				// Zero-length steps are skipped by recursion; if the skip reaches a zero-length
				// last step, the inner call sets is_end.
				if (startTime == 0) {
					next();
				}
				int ElapsedTime2 = 0;
				// Totals are rebuilt from the step list, not the tick counters. In the 510-second
				// example, moving to step 2 sums warm 60 and low 20, so ElapsedTime is 80 and
				// TotalTime 430.
				for (int j = 0; j < NOWSTEP; j++) {
					ElapsedTime2 += routine.get(j).getTime();
				}
				ElapsedTime = ElapsedTime2;

				if (type == 0) {
					TotalTime = warmtime + (repeatcycle * (cyclelist.get(0).getIntervalCycle() * (cyclelist.get(0).getLowIntervalTime() + cyclelist.get(0).getHighIntervalTime()))) + (resttime * (repeatcycle - 1)) + cooltime - ElapsedTime2;
				} else {
					int totaltime2 = 0;
					for (int i = 0; i < cyclelist.size(); i++) {
						totaltime2 += cyclelist.get(i).getIntervalCycle() * (cyclelist.get(i).getLowIntervalTime() + cyclelist.get(i).getHighIntervalTime());
					}
					TotalTime = warmtime + totaltime2 + (resttime * (cyclelist.size() - 1)) + cooltime - ElapsedTime2;

				}

			} else {
				is_end = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves back one step, skipping zero-length steps by recursion; at step 0 it does nothing, and
	 * a zero-length warm-up ends the skip there with startTime 0.
	 */
	public void previous() {
		try {
			if (NOWSTEP > 0) {
				NOWSTEP = (NOWSTEP - 1);
				startTime = routine.get(NOWSTEP).getTime();
				if (startTime == 0) {
					previous();
				}
				elapsed = 0;

				// Same rebuild as in next, so both totals match the start of the new step.
				int ElapsedTime2 = 0;
				for (int j = 0; j < NOWSTEP; j++) {
					ElapsedTime2 += routine.get(j).getTime();
				}
				ElapsedTime = ElapsedTime2;

				if (type == 0) {
					TotalTime = warmtime + (repeatcycle * (cyclelist.get(0).getIntervalCycle() * (cyclelist.get(0).getLowIntervalTime() + cyclelist.get(0).getHighIntervalTime()))) + (resttime * (repeatcycle - 1)) + cooltime - ElapsedTime2;
				} else {
					int totaltime2 = 0;
					for (int i = 0; i < cyclelist.size(); i++) {
						totaltime2 += cyclelist.get(i).getIntervalCycle() * (cyclelist.get(i).getLowIntervalTime() + cyclelist.get(i).getHighIntervalTime());
					}
					TotalTime = warmtime + totaltime2 + (resttime * (cyclelist.size() - 1)) + cooltime - ElapsedTime2;

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when a running process has exactly this package name and foreground importance; a
	 * null process list counts as not in the foreground.
	 */
	public boolean appOnForeground() {
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		final String packageName = this.packageName;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;

	}

}
