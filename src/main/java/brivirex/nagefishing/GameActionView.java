/*
 * Runs a touch-driven fishing game on a SurfaceView. A background thread started by the
 * constructor calls updateView once per frame; each frame draws the sea, moves every fish in
 * character_list, then advances the current cast according to the integer cur_fishing_state. Touch
 * and fling handlers on the UI thread change that same state and the shared positions of the hook
 * (gc_tool_harisu1), the item on it (tmp_game_character_esa) and the biting fish
 * (tmp_game_character_fish). Nothing is drawn until surfaceCreated has run initGameSetting, which
 * scales speeds to the screen height and builds all characters once. A cast goes 0 choose a spot,
 * 2 falling, 3 sinking and waiting, 4 bite, 6 fight, then 8 on landing, or 5 when the item is
 * taken and 7 when the fish escapes, and it returns to 0 by reeling the rig out of view or by
 * tapping the result; landed fish are stored through FishRanking and listed in state 99.
 */
package brivirex.nagefishing;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Implements the SurfaceHolder callbacks to learn when drawing is possible, the gesture listener
 * for flings, the touch listener that feeds the gesture detector, and Runnable for the frame loop.
 * The instance itself is the monitor that suspend, run and endLoop share.
 */
public class GameActionView extends SurfaceView implements SurfaceHolder.Callback, GestureDetector.OnGestureListener, View.OnTouchListener, Runnable {
	
	/**
	 * Static, so every instance shares it and each one-argument constructor call replaces it.
	 * check_fish_record, updateFishInfo and viewResultPage_Ranking each open it, run a single
	 * query or insert, and close it again.
	 */
	static FishRanking dbAdapter;

	/**
	 * Type codes passed to GameCharacter constructors: fish, tools and icons, hook items, and the
	 * power gauge each get their own code.
	 */
	public final static int CHARACTER_TYPE_FISH = 1;
	public final static int CHARACTER_TYPE_TOOL = 2;
	public final static int CHARACTER_TYPE_ESA  = 3;
	public final static int CHARACTER_TYPE_POWER  = 4;
	
	/**
	 * Kinds of fishing accepted by trim_esa_icon; only FISHING_TYPE_ESA changes icon visibility
	 * there.
	 */
	public final static int FISHING_TYPE_ESA  = 1;
	public final static int FISHING_TYPE_OYOGASE  = 2;
	public final static int FISHING_TYPE_TAI = 3;
	public final static int FISHING_TYPE_EGI = 4;
	
	/**
	 * Ranking categories. check_fish_record passes RANKING_TYPE_ALL to the database as the string
	 * "1", and drawFishingRecord passes it on to viewResultPage_Ranking.
	 */
	public final static int RANKING_TYPE_ALL = 1;
	public final static int RANKING_TYPE_GURE = 2;
	public final static int RANKING_TYPE_KAWAHAGI = 3;
	public final static int RANKING_TYPE_OYOGASE = 4;
	public final static int RANKING_TYPE_TAI = 5;
	public final static int RANKING_TYPE_EGI = 6;
	public final static int RANKING_TYPE_TODAY = 7;
	
	/**
	 * One generator shared by the static rand and rand_range helpers and by every instance.
	 */
	private static Random rand = new Random();
	public static final int RANKING_NUM = 10;
	/**
	 * Screen-height bands used by initGameSetting. Below MINIMUM_TERM_SIZE, speeds and wrap bounds
	 * are scaled by MINIMUM_TERM_RATE and the font is 20. From 1600 to 1899 the font is 30, and
	 * from 1900 up it is 40.
	 */
	public static final int MINIMUM_TERM_SIZE = 1600;
	public static final int MIDDLE_TERM_SIZE = 1900;
	public static final int BIG_TERM_SIZE = 2200;
	public static final float MINIMUM_TERM_RATE = 0.5f;
	/**
	 * How far past the screen a fish may swim before updateView wraps it, before scaling. The left
	 * value is measured from x 0 and the right one from the right edge, so the distance is the
	 * same on both sides.
	 */
	public static final int X_LEFT_LIMIT_NORMAL = -1200;
	public static final int X_RIGHT_LIMIT_NORMAL = 1200;
	
	/**
	 * Scaled wrap bounds set by initGameSetting. On a 1080-wide view at rate 1.0 they are -1200
	 * and 2280.
	 */
	public int x_left_limit = 0;
	public int x_right_limit = 0;
	
	/**
	 * The same bounds for fish whose isIka() is true. They are computed from their own constants,
	 * which hold the same values as the normal ones.
	 */
	public int x_left_limit_ika = 0;
	public int x_right_limit_ika = 0;
	public static final int X_LEFT_LIMIT_IKA = -1200;
	public static final int X_RIGHT_LIMIT_IKA = 1200;

    /**
     * Threshold for the power roll in reel_control_hit_action. A rand(100) result at or above
     * REELING_RATE-2 (chara 9, 12 and IKA_CHARA_NUMBER) or REELING_RATE-1 (all others) adds one to
     * the hooked fish's power.
     */
    private int REELING_RATE = 96;
    /**
     * Page counters for the records screen. A tap in state 99 advances cur_view_result_page while
     * it is below result_page_num; otherwise the tap leaves the screen.
     */
    private int result_page_num = 0;
    private int cur_view_result_page = 0;
	/**
	 * Movement steps in pixels per frame or per reel event. initGameSetting overwrites all of them
	 * from the screen height before any frame or touch can use them, so these starting values
	 * never reach play.
	 */
	private int sink_speed_x = 2;
	private int sink_speed_y = 8;
	private int tounyu_speed_x = -10;
	private int tounyu_speed_y = 50;
	private int reel_up_speed_x = 0;
	private int reel_up_speed_y = 70;
	private int fish_up_speed_x = 0;
	private int fish_up_speed_y = 30;
	private int twitch_speed_x = 0;
	private int twitch_speed_y = 30;

	/**
	 * Values that retry_game and reset_game restore to fish_up_speed_x and fish_up_speed_y.
	 * Hooking a fish whose isIka() is true replaces those speeds with the IKA_FISH_UP_SPEED_*
	 * pair.
	 */
	private int fish_up_speed_init_x = 0;
	private int fish_up_speed_init_y = 0;	

	/**
	 * Reel steps used while such a fish is on the hook; on small screens both are halved, giving 1
	 * and 2.
	 */
	private final int IKA_FISH_UP_SPEED_X = 2;
	private final int IKA_FISH_UP_SPEED_Y = 4;	
	/**
	 * Background image. updateView tiles it along the bottom edge on every frame.
	 */
	private Bitmap image_haikei = null;
	
	/**
	 * Fish characters, all built once by createCharacter_fish_all. Only those added to
	 * character_list_default are moved and drawn by the fish loop. gc_fish_iwasi_esa and
	 * gc_fish_muroaji_esa are in no list; updateView moves and draws them only through
	 * tmp_game_character_oyogase.
	 */
	private GameCharacter gc_fish_ainame1 = null;
	private GameCharacter gc_fish_bera1 = null;
	private GameCharacter gc_fish_chinu1 = null;
	private GameCharacter gc_fish_chinu2 = null;
	private GameCharacter gc_fish_iwasi1 = null;
	private GameCharacter gc_fish_iwasi2 = null;
	private GameCharacter gc_fish_iwasi3 = null;
	private GameCharacter gc_fish_iwasi4 = null;
	private GameCharacter gc_fish_iwasi5 = null;
	private GameCharacter gc_fish_iwasi6 = null;
	private GameCharacter gc_fish_iwasi7 = null;
	private GameCharacter gc_fish_iwasi8 = null;
	private GameCharacter gc_fish_iwasi_esa = null;
	private GameCharacter gc_fish_bora1 = null;
	private GameCharacter gc_fish_bora2 = null;
	private GameCharacter gc_fish_seigo1 = null;
	private GameCharacter gc_fish_seigo2 = null;
	private GameCharacter gc_fish_kurodai1 = null;
	private GameCharacter gc_fish_gure1 = null;
	private GameCharacter gc_fish_gure2 = null;
	private GameCharacter gc_fish_gure3 = null;
	private GameCharacter gc_fish_kanpachi1 = null;
	private GameCharacter gc_fish_madai1 = null;
	private GameCharacter gc_fish_kawahagi1 = null;
	private GameCharacter gc_fish_kawahagi2 = null;
	private GameCharacter gc_fish_kawahagi3 = null;
	private GameCharacter gc_fish_kawahagi4 = null;
	private GameCharacter gc_fish_kawahagi5 = null;
	private GameCharacter gc_fish_suzuki1 = null;
	private GameCharacter gc_fish_muroaji_esa = null;
	private GameCharacter gc_fish_ika1 = null;
	private GameCharacter gc_fish_ika2 = null;
	private GameCharacter gc_fish_ika3 = null;
	private GameCharacter gc_fish_ika4 = null;
	private GameCharacter gc_fish_ika5 = null;
	private GameCharacter gc_fish_ika6 = null;
	/**
	 * gc_tool_reel1 is the on-screen reel, and touches on it drive all reeling. Each gc_hari_*
	 * character hangs on the hook and carries a chara_number equal to the cur_fishing_esa value
	 * that selects it in pre_tounyu.
	 */
	private GameCharacter gc_tool_reel1 = null;
	private GameCharacter gc_hari_none1 = null;
	private GameCharacter gc_hari_ebi1 = null;
	private GameCharacter gc_hari_isome1 = null;
	private GameCharacter gc_hari_kai1 = null;
	private GameCharacter gc_hari_kirimi1 = null;
	private GameCharacter gc_hari_sakana1 = null;
	private GameCharacter gc_hari_dozyou1 = null;
	private GameCharacter gc_hari_iwasi1 = null;
	private GameCharacter gc_hari_muroaji1 = null;
	private GameCharacter gc_hari_tai_silver1 = null;
	private GameCharacter gc_hari_tai_gold1 = null;
	private GameCharacter gc_hari_tai_red1 = null;
	private GameCharacter gc_hari_egi_pink1 = null;
	private GameCharacter gc_hari_egi_green1 = null;
	/**
	 * gc_tool_harisu1 is the hook while it sinks and while a fish fights, and it is the same
	 * object as gc_tool_harisu_no1. gc_tool_harisu_tounyu1 is the hook during the cast of state 2,
	 * and gc_tool_power is the fish power gauge.
	 */
	private GameCharacter gc_tool_harisu1 = null;
	private GameCharacter gc_tool_harisu_no1 = null;
	private GameCharacter gc_tool_harisu_no2 = null;
	private GameCharacter gc_tool_harisu_tounyu1 = null;
	private GameCharacter gc_tool_power = null;

	/**
	 * Selection icons. The ones in esa_icon_list are matched against cur_fishing_esa by
	 * chara_number; the uki and ban icons sit in tool_icon_list.
	 */
	private GameCharacter gc_tool_esa_select_ebi= null;
	private GameCharacter gc_tool_esa_select_isome= null;
	private GameCharacter gc_tool_esa_select_kai= null;
	private GameCharacter gc_tool_esa_select_kirimi= null;
	private GameCharacter gc_tool_esa_select_sakana= null;
	private GameCharacter gc_tool_esa_select_dozyou= null;
	private GameCharacter gc_tool_esa_select_iwasi= null;
	private GameCharacter gc_tool_esa_select_muroaji= null;
	private GameCharacter gc_tool_esa_select_tai_gold= null;
	private GameCharacter gc_tool_esa_select_tai_silver= null;
	private GameCharacter gc_tool_esa_select_tai_red= null;
	private GameCharacter gc_tool_esa_select_egi_pink= null;
	private GameCharacter gc_tool_esa_select_egi_green= null;
	private GameCharacter gc_tool_esa_select_uki= null;
	private GameCharacter gc_tool_esa_select_ban = null;
	private GameCharacter gc_tool_esa_select_esa = null;
	private GameCharacter gc_tool_esa_select_oyogase = null;
	private GameCharacter gc_tool_esa_select_tai = null;
	private GameCharacter gc_tool_esa_select_egi = null;		
	
	/**
	 * The uki and ban characters drawn on the rig, a small message near the item, a large banner
	 * message, and the controls shown when cur_game_stage is 0.
	 */
	private GameCharacter gc_tool_uki1 = null;
	private GameCharacter gc_tool_ban1 = null;
	private GameCharacter gc_tool_message1 = null;
	private GameCharacter gc_tool_message_big1 = null;
	private GameCharacter gc_tool_game_select1 = null;
	private GameCharacter gc_tool_game_select2 = null;
	private GameCharacter gc_tool_game_select3 = null;
	private GameCharacter gc_tool_game_select4 = null;
	private GameCharacter gc_tool_game_control1 = null;
	
	
	/**
	 * The list the fish loop walks. reset_game makes it refer to character_list_default itself
	 * rather than a copy.
	 */
	private List<GameCharacter> character_list = new ArrayList<GameCharacter>();
	private List<GameCharacter> character_list_all = new ArrayList<GameCharacter>();
	private List<GameCharacter> character_list_gure = new ArrayList<GameCharacter>();
	private List<GameCharacter> character_list_ika = new ArrayList<GameCharacter>();
	private List<GameCharacter> character_list_kawahagi = new ArrayList<GameCharacter>();
	private List<GameCharacter> character_list_default = new ArrayList<GameCharacter>();
	
	/**
	 * Drawn only in state 0, in this order: bait icons, then tool icons, then type icons.
	 */
	private List<GameCharacter> esa_icon_list = new ArrayList<GameCharacter>();
	private List<GameCharacter> tool_icon_list = new ArrayList<GameCharacter>();
	private List<GameCharacter> type_icon_list = new ArrayList<GameCharacter>();
	
	/**
	 * FishInfo by id_name. initGameSetting makes fishinfo_data the same map object as
	 * fishinfo_data_all. Fish characters are created with id_name as their name, so
	 * fishinfo_data.get(gc.name) finds a fish's data.
	 */
	private HashMap<String, FishInfo> fishinfo_data = new HashMap<String, FishInfo>();
	private HashMap<String, FishInfo> fishinfo_data_all = new HashMap<String, FishInfo>();

	/**
	 * endLoop clears threadRun under the monitor; run tests it on every pass and inside the
	 * suspend wait.
	 */
	private SurfaceHolder holder;
	private Thread thread;
	private boolean threadRun = true;
	
	/**
	 * isSurfaceStandby lets the frame loop draw only between surfaceCreated and surfaceDestroyed.
	 * isGameCharaCreated makes initGameSetting build characters once, and keeps updateView and
	 * onTouchEvent idle until they exist.
	 */
	private boolean isSurfaceStandby = false;
	private boolean isGameCharaCreated = false;
	
	/**
	 * cur_game_stage 0 shows the selection controls and any other value shows play; it starts at
	 * 2. cur_fishing_state drives both updateView and the touch handlers, and taps in states 98
	 * and 99 return to cur_fishing_state_orig. cur_fishing_esa is the chosen bait number and
	 * starts at 1.
	 */
	public int cur_game_stage = 2;
	public int cur_fishing_state = 0;
	public int cur_fishing_state_orig = 0;
	private int cur_fishing_esa = 1;
	private GestureDetector mGestureDetector;
	
	/**
	 * Frames the biting fish has spent in state 4, compared with its FishInfo atari_sec.
	 */
	private int esa_eating_count = 0;
	
	/**
	 * The item on the hook for this cast, the fish that bit it, and, for items 7 and 8, the fish
	 * that swims with the rig. The last one stays set after such a cast.
	 */
	private GameCharacter tmp_game_character_esa = null;
	private GameCharacter tmp_game_character_fish = null;
	private GameCharacter tmp_game_character_oyogase = null;
	
	/**
	 * Where the cast lands. x comes from the tap and y is half of view_div_num_y; state 2 ends
	 * once the falling hook passes this y.
	 */
	private int target_tounyu_point_x = 0;
	private int target_tounyu_point_y = 0;
	/**
	 * One tenth of the view width and height, set in initGameSetting. It serves as the layout grid
	 * for fish start points, icons and the sinking depth limit.
	 */
	private int view_div_num_x = 0;
	private int view_div_num_y = 0;
	/**
	 * Last y reached by item 12 or 13 while sinking. A smaller current y means the item was pulled
	 * up, which selects a still frame.
	 */
	private int prev_y_position_tai = 0;
	/**
	 * Cleared before each state that shows a message, so the message position and frame are set
	 * only on that state's first frame.
	 */
	private boolean isMessagePrint = false;
	/**
	 * isMinimum is set when the view is shorter than MINIMUM_TERM_SIZE. ukiUse draws the uki and
	 * stops sinking at half the view height. banUse draws the ban and widens three fishes' search
	 * in pre_tounyu. An upward fling raises isTwitch. isUpdateFish marks a catch bigger than the
	 * stored one, and viewPower is the animated gauge length.
	 */
	private boolean isMinimum = false;
	private boolean isPowerBar = true;
	private boolean ukiUse = false;
	private boolean banUse = false;
	private boolean isTwitch = false;
	private boolean isUpdateFish = false;
	private int viewPower = 0;

	/**
	 * Host activity; run stops once it is finishing.
	 */
	Activity main_ac = null;

	/**
	 * コンストラクタ。 GameActionViewの生成
	 * 
	 * @param context
	 *            アクティビティコンテキスト
	 * 
	 */
	public GameActionView(Context context) {
		// The context is cast to Activity, so this constructor needs an Activity context. The game
		// thread starts before this returns and spins until surfaceCreated runs. main_ac and
		// everything run reads must therefore be set before thread.start.
		super(context);	
		main_ac = (Activity)context;	
		holder = getHolder();
		// コールバックを登録
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());
		
		// タッチリスナーを登録
		this.setOnTouchListener(this);

		mGestureDetector = new GestureDetector(this.getContext(), this);
		this.setClickable(true);

		image_haikei = BitmapFactory.decodeResource(context.getResources(), R.drawable.haikei2);

		//ランキングデータベースを取得
		dbAdapter = new FishRanking(context);		
		
		// 別スレッドでゲームループを回す。
		thread = new Thread(this);
		thread.start();
	}
	
	
	// コンストラクタ
	public GameActionView(Context context, AttributeSet attrs) {
		// These two constructors set up no holder, gesture detector, database or thread; only the
		// one-argument constructor starts the game.
		super(context, attrs);
	}

	// コンストラクタ
	public GameActionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Runs initGameSetting at most once, on the first surface. A later surface reuses the existing
	 * characters and the sizes computed from the first one.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// 最初のGameCharacterの生成は、GameActionViewの生成後
		// getwidthやgetheightが使えるようになってから。
		if(isGameCharaCreated == false) {
			initGameSetting();
		}
		
		isSurfaceStandby = true;
	}

    /**
     * Stops run from drawing after the surface is gone.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
       isSurfaceStandby = false;
    }
 
    /**
     * Also wakes a suspended loop, so the game thread ends. Called from the game thread itself,
     * join would wait on its own thread forever.
     */
    public void endLoop(){
        //スレッドが終了するまで繰り返すことで
        //正常にスレッドを終了させる。
        boolean retry = true;
        boolean interrupted = false;
        synchronized (this) {
            threadRun = false;
            notifyAll();
        }

        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
                //スレッドが終了するまで繰り返す。
                interrupted = true;
            }
        }
        // Restores an interrupt that arrived during join, so the calling thread still sees it.
        if (interrupted) Thread.currentThread().interrupt();
    }

	/**
	 * Size changes are ignored; the layout computed by initGameSetting stays as it is.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
	
	/**
	 * 初期ゲーム設定
	 *
	 *    全てのＯｂｊｅｃｔ共通
	 */
	private void initGameSetting(){

		// ステージレイアウトのタイル数設定
		view_div_num_x = getWidth()/10;
		view_div_num_y = getHeight()/10;

		// フォントサイズや移動スピードなどを画面の高さに合わせて適用。
        float setting_rate = 1.0f;
        
        // setting_rate 0.5 halves the speeds and wrap bounds on short screens. For a height of
        // 1200: font 20, x_left_limit -600, x_right_limit width+600, sink step 1 by 5, cast step
        // -5 by 25, reel step 8, twitch step 50, fish-up step 3. A height of 1800 keeps rate 1.0
        // with font 30.
        if((getHeight() < MINIMUM_TERM_SIZE)){
            setting_rate = MINIMUM_TERM_RATE;
        	isMinimum = true;
            MainActivity.font_size = 20;
        }else if ((getHeight() >= MINIMUM_TERM_SIZE) && (getHeight() < MIDDLE_TERM_SIZE)){
            MainActivity.font_size = 30;
        }else if ((getHeight() >= MIDDLE_TERM_SIZE) && (getHeight() < BIG_TERM_SIZE)){
            MainActivity.font_size = 40;
         
        }else {
            MainActivity.font_size = 40;
        }        

        
		// The left bound is relative to x 0 and the right bound to the right edge, so fish may go
		// equally far off either side.
		x_left_limit = (int) (X_LEFT_LIMIT_NORMAL * setting_rate);
		x_right_limit = getWidth() + (int) (X_RIGHT_LIMIT_NORMAL * setting_rate);	        
        
		x_left_limit_ika = (int) (X_LEFT_LIMIT_IKA * setting_rate);
		x_right_limit_ika = getWidth() + (int) (X_RIGHT_LIMIT_IKA * setting_rate);		


        
		sink_speed_x = (int) (2 * setting_rate);
		sink_speed_y = (int) (10 * setting_rate);
		tounyu_speed_x = (int) (-10 * setting_rate);
		tounyu_speed_y = (int) (50 * setting_rate);
		reel_up_speed_x = (int) (0 * setting_rate);
		reel_up_speed_y = (int) (16 * setting_rate);
		twitch_speed_x = (int) (0 * setting_rate);
		twitch_speed_y = (int) (100 * setting_rate);
		fish_up_speed_x = fish_up_speed_init_x = (int) (0 * setting_rate);
		fish_up_speed_y = fish_up_speed_init_y = (int) (6 * setting_rate);

		// ゲームキャラクター設定
		// 一度だけ実行
		if(!isGameCharaCreated) {
	        // Order matters here. The FishInfo map must be filled before createCharacter_fish_all
	        // reads it, and the fish must exist before createCharacter_fish_default lists them.
	        // The tools must exist before trim_game_icon and reset_game touch icons, gc_tool_power
	        // and gc_tool_harisu1.
	        setFishInfomation_all();
				
			// 魚情報を設定。
			// 魚データのセットとアクターの生成は最初から全てのデータを作成しておく。
			fishinfo_data = fishinfo_data_all;
			createCharacter_fish_all();
			createCharacter_fish_default();
			createCharacter_tool();
			
			trim_game_icon(cur_game_stage);
			
			trim_esa_icon(FISHING_TYPE_ESA);
			
			reset_game(cur_game_stage);
			
			// Set last, so the frame loop and the touch handler stay idle until every character
			// exists.
			isGameCharaCreated = true;
		}
	}
	
	/**
	 * volatile so the game thread sees a change made from another thread without taking the
	 * monitor.
	 */
	volatile boolean suspend = false;
	public void suspend(boolean s) {
	    suspend = s;
	   if (!s) {
	       synchronized(this) {
	           notifyAll();
	       }
	   }
	}
	
	@Override
	public void run() {
		// Graphicsオブジェクトを作成する
		Canvas canvas = new Canvas();
		// The Canvas made above is never drawn on; updateView reassigns its parameter to the
		// canvas from lockCanvas. The Paint is reused across frames, and its colour is set again
		// each frame.
		Paint paint = new Paint();

		// The frame period is read once, so a later change to MainActivity.game_speed does not
		// reach a running loop.
		long mSpeed = MainActivity.game_speed;

		while (!main_ac.isFinishing() && threadRun) {
			// Viewが生成されていなければループに入らない
			if(!isSurfaceStandby) {
				// While the surface is not ready, the loop repeats without sleeping.
				continue;
			}
		
            long oldSleepTime = System.currentTimeMillis();
 
			this.updateView(canvas, paint);

            long nowTime = System.currentTimeMillis();
            long drawTime = nowTime - oldSleepTime;
            // nextTime is what remains of the period after drawing: a period of 50 with 12 ms of
            // drawing sleeps 38. When drawing takes longer than the period, nextTime is negative
            // and Thread.sleep throws IllegalArgumentException. The catch ignores it and the next
            // frame starts at once.
            long nextTime = mSpeed - drawTime;
			
			try {
				Thread.sleep(nextTime);
			} catch (Exception e) {
			}	
			
			// The pause check comes after the frame, so a suspend request still lets the frame in
			// progress finish. suspend(false) or endLoop wakes this wait through notifyAll on the same
			// monitor.
			synchronized(this) {
	            while(suspend && threadRun) {
	                try {
	                    wait();
	                } catch (InterruptedException e) {
	                }
	            }
			}
        }
		
	}
	
	/**
	 * Draws and advances one frame: background, then every visible fish with behaviour chosen by
	 * cur_fishing_state, then the rig and messages for the current state, then the overlays for 98
	 * and 99, and finally posts the canvas. Several state blocks change cur_fishing_state, and
	 * later blocks in the same call test the new value. One frame can therefore run two blocks;
	 * for example, state 2 ending as 3 also draws state 3.
	 */
	private void updateView(Canvas canvas, Paint paint){

			//キャラクタデータが生成されるまでアプリ起動時は処理されない
			if(!isGameCharaCreated) {
				return;
			}
			// Each path that gets a canvas reaches unlockCanvasAndPost at the end, so the early
			// returns happen only before a canvas is locked.
			canvas = holder.lockCanvas();
			// The surface may have been destroyed since run checked isSurfaceStandby.
			if(canvas == null) {
				return;
			}
			// Fills the whole view with the water colour before the background tiles are drawn.
			paint.setColor(Color.rgb(56, 56, 255));
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

			// Tiles are bottom-aligned. For a 1080-wide view and a 400-wide image, 1080/400+1 = 3
			// copies at x 0, 400 and 800 cover the width.
			int haikei_pos_y = getHeight() - image_haikei.getHeight();
			if(getWidth() > image_haikei.getWidth()) {
				int num = (getWidth()/image_haikei.getWidth()) + 1;
				for(int i = 0; i < num; i++) {
					canvas.drawBitmap(image_haikei, i*(image_haikei.getWidth()), haikei_pos_y, null);
					
				}
			} else {
				canvas.drawBitmap(image_haikei, 0, haikei_pos_y, null);
			}
			
			// 魚を１匹ずつ描画・移動する
			for (int i = 0; i < character_list.size(); i++) {

				GameCharacter gc_fish = character_list.get(i);
				if (gc_fish.isVisible) {
					
					// The switch is evaluated for each fish. Once one fish bites in case 3 and the
					// state becomes 4, the remaining fish in this frame already follow case 4. At
					// most one fish can bite per frame, and list order decides which fish is tried
					// first.
					switch (cur_fishing_state) {
					// さかな受付中
					case 3:
						// findEsa and eatEsa2 get the bottom of the hooked item (its y plus its
						// height) as the point fish go for. A bite needs both a FishInfo match for
						// the item's chara_number and eatEsa2 agreeing; eatEsa2 also receives
						// isTwitch.
						if (gc_fish.findEsa(tmp_game_character_esa.x, tmp_game_character_esa.y + tmp_game_character_esa.height)) {
							// Fish whose isIka() is true use frame range 2 to 4 near the item and
							// 0 to 2 elsewhere; other fish cycle through all their frames.
							if(gc_fish.isIka()) {
								gc_fish.drawCharacterAutoIndexRange(canvas, 2, 4);
							} else {							
								gc_fish.drawCharacterAutoIndex(canvas);
							}
							FishInfo fi = fishinfo_data.get(gc_fish.name);
							// エサの種類が合い、魚が食いついた場合
							if (fi.match_esa_type(tmp_game_character_esa.chara_number) &&
							gc_fish.eatEsa2(tmp_game_character_esa.x, tmp_game_character_esa.y + tmp_game_character_esa.height, isTwitch)) {
								tmp_game_character_fish = gc_fish;
								// 魚をエサに移動する
								tmp_game_character_fish.isEating = true;
								tmp_game_character_fish.moveCharacterEatEsa(tmp_game_character_esa.x, tmp_game_character_esa.y + tmp_game_character_esa.height);
								gc_tool_harisu1.draw_image_index = 0;

								// The bite starts state 4 at once, and the state 4 block later in
								// this frame already moves the rig to the fish.
								cur_fishing_state = 4;
							} else {
								// A fish that noticed the item but did not bite steers toward its
								// top point instead.
								gc_fish.moveCharacterToEsa(tmp_game_character_esa.x, tmp_game_character_esa.y);
							}
						} else {
							if(gc_fish.isIka()) {
								gc_fish.drawCharacterAutoIndexRange(canvas, 0, 2);
							} else {							
								gc_fish.drawCharacterAutoIndex(canvas);
							}
							gc_fish.random_move();
						}
						break;
					case 4:
						if(gc_fish.isIka()) {
							gc_fish.drawCharacterAutoIndexRange(canvas, 2, 4);
						} else {							
							gc_fish.drawCharacterAutoIndex(canvas);
						}
						gc_fish.random_move_eating();
						break;
					case 6:
						// Only the fish being fought has isHitting set. It follows one of three
						// fight patterns, chosen by isIka(), then by chara_number 9 or
						// KAWAHAGI_CHARA_NUMBER, then everything else.
						if (gc_fish.isHitting) {
							if(gc_fish.isIka()) {
								gc_fish.drawCharacterAutoIndexRange(canvas, 2, 4);
								gc_fish.random_hit_move_ika(getWidth());
							} else if(gc_fish.chara_number == 9 || gc_fish.chara_number == GameCharacter.KAWAHAGI_CHARA_NUMBER) {
								gc_fish.drawCharacterAutoIndex(canvas);
								gc_fish.random_hit_move3(getWidth());
							} else {
								gc_fish.drawCharacterAutoIndex(canvas);
								gc_fish.random_hit_move2(getWidth());
							}
						} else {
							if(gc_fish.isIka()) {
								gc_fish.drawCharacterAutoIndexRange(canvas, 0, 2);
							} else {							
								gc_fish.drawCharacterAutoIndex(canvas);
							}
							gc_fish.random_move();
						}
						break;
					default:
						if(gc_fish.isIka()) {
							gc_fish.drawCharacterAutoIndexRange(canvas, 0, 2);
						} else {							
							gc_fish.drawCharacterAutoIndex(canvas);
						}
						gc_fish.random_move();
					}

					// 横座標限界チェックし、移動。
					if(!gc_fish.isIka()) {
						// 画面から超えた場合、違う側で同じ魚が出てくる
						if (gc_fish.x < x_left_limit - gc_fish.width) {
							gc_fish.x = getWidth();
						} else if (gc_fish.x > x_right_limit) {
							gc_fish.x = -gc_fish.width;
						}
					} else {
						// 画面から超えた場合、違う側で同じ魚が出てくる
						if (gc_fish.x < x_left_limit_ika - gc_fish.width) {
							gc_fish.x = getWidth();
						} else if (gc_fish.x > x_right_limit_ika) {
							gc_fish.x = -gc_fish.width;
						}
					}
				}

			}
			
			// ゲームコンディション毎にキャラクタの表示等を行う
			// 選択ステージ表示
			
			if(cur_game_stage == 0) {
				// Stage 0 shows only the selection controls; the rig and the state blocks below
				// are drawn for any other stage.
				gc_tool_game_select1.drawCharacter(canvas);
				gc_tool_game_select2.drawCharacter(canvas);
				gc_tool_game_select3.drawCharacter(canvas);
				gc_tool_game_select4.drawCharacter(canvas);
				
				gc_tool_game_control1.drawCharacter(canvas);
			} else {
				
				// 投入位置選択中(開始時)
				if(cur_fishing_state == 0) {  
					// Position and frame are set once per entry into the state; the banner uses
					// frame 1 in state 0 and frame 0 in state 1.
					if(!isMessagePrint) {
						gc_tool_message_big1.x = 10;
						gc_tool_message_big1.y = gc_tool_message_big1.height/3;
						gc_tool_message_big1.draw_image_index = 1;
						
						isMessagePrint = true;
					}
					gc_tool_message_big1.drawCharacter(canvas);
				}

				if(cur_fishing_state == 1) {  
					if(!isMessagePrint) {
						gc_tool_message_big1.x = 10;
						gc_tool_message_big1.y = gc_tool_message_big1.height/3;
						gc_tool_message_big1.draw_image_index = 0;
						
						isMessagePrint = true;
					}
					gc_tool_message_big1.drawCharacter(canvas);
				}
				
				// エサ投入中
				if(cur_fishing_state == 2) {
					
					// The hook and the item got the same cast speeds in pre_tounyu, and both move
					// by moveCharacter in this frame, so they stay together as they fall.
					drawFishingLine(canvas, gc_tool_harisu_tounyu1);
				
					gc_tool_harisu_tounyu1.drawCharacterAutoIndexRange_harisu(canvas, 0, 4);
					gc_tool_harisu_tounyu1.moveCharacter();
					
					// エサと移動が連動しているものは、同じタイミングで座標を更新する

					if(tmp_game_character_esa.chara_number == 12 || tmp_game_character_esa.chara_number == 13) {
						tmp_game_character_esa.draw_image_index = 0;
						tmp_game_character_esa.drawCharacter(canvas);
					} else {
						tmp_game_character_esa.drawCharacterAutoIndexRange(canvas, 0, 2);
					}
					tmp_game_character_esa.moveCharacter();
					
					// The uki is centred on the hook's right edge and drawn just above it; the ban
					// is drawn above the right edge.
					if(ukiUse) {
						gc_tool_uki1.drawCharacterPosition(canvas, 
								gc_tool_harisu_tounyu1.x + gc_tool_harisu_tounyu1.width - (gc_tool_uki1.width/2),
								gc_tool_harisu_tounyu1.y - gc_tool_uki1.height);
					}
					if(banUse) {
						gc_tool_ban1.drawCharacterPositionAutoIndex(canvas, 
								gc_tool_harisu_tounyu1.x + gc_tool_harisu_tounyu1.width,
								gc_tool_harisu_tounyu1.y - gc_tool_ban1.height);
						}	
					// The companion fish is drawn first at last frame's position. It is then
					// placed up and to the left of the item: half a bait-icon width plus 20 pixels
					// left, and one item height plus 20 pixels up.
					if(tmp_game_character_esa.chara_number == 7 || tmp_game_character_esa.chara_number == 8) {
						tmp_game_character_oyogase.drawCharacterAutoIndex(canvas);
						int vx = tmp_game_character_esa.x - gc_tool_esa_select_iwasi.width/2 - 20;
						int vy = tmp_game_character_esa.y - tmp_game_character_esa.height - 20;
						tmp_game_character_oyogase.x = vx;
						tmp_game_character_oyogase.y = vy;
					}
					
					// The cast ends once the hook passes target_tounyu_point_y. after_tounyu hands
					// its position to gc_tool_harisu1 and sets the sinking speeds, and state 3 is
					// drawn in this same frame.
					if(gc_tool_harisu_tounyu1.y > target_tounyu_point_y) {
						// 設定座標
						after_tounyu();
						isMessagePrint = false;
						cur_fishing_state = 3;
					}
					
				}
				
				if(cur_fishing_state == 3) {  
					// Hook position before this frame's movement. The uki and ban are placed from
					// it, so they trail the hook by one step.
					int hx = gc_tool_harisu1.x;
					int hy = gc_tool_harisu1.y;
					
					// Items 5 and 6 move by random_move_esa and the hook copies their step. The
					// hook frame resets to 0 whenever the item is not rising.
					if(tmp_game_character_esa.chara_number == 5 || tmp_game_character_esa.chara_number == 6) {
						
						drawFishingLine(canvas, gc_tool_harisu1);

						gc_tool_harisu1.drawCharacterAutoIndexOnce_Harisu(canvas, ukiUse);
						tmp_game_character_esa.drawCharacterAutoIndexRange(canvas, 0, 2);
						tmp_game_character_esa.random_move_esa(getWidth());
						
						gc_tool_harisu1.x =gc_tool_harisu1.x + tmp_game_character_esa.move_x;
						gc_tool_harisu1.y =gc_tool_harisu1.y + tmp_game_character_esa.move_y;						
						
						if(tmp_game_character_esa.move_y >= 0) {
							gc_tool_harisu1.draw_image_index = 0;
						}
					} else if(tmp_game_character_esa.chara_number == 7 || tmp_game_character_esa.chara_number == 8) {

						// Items 7 and 8 are towed: the companion fish moves, and both the hook and
						// the item are shifted by its step.
						drawFishingLine(canvas, gc_tool_harisu1);
						
						gc_tool_harisu1.drawCharacterAutoIndexOnce_Harisu(canvas, ukiUse);
						tmp_game_character_esa.drawCharacterAutoIndexRange(canvas, 0, 2);	
						tmp_game_character_oyogase.drawCharacterAutoIndex(canvas);
						tmp_game_character_oyogase.random_move_esa(getWidth());
						
						gc_tool_harisu1.x =gc_tool_harisu1.x + tmp_game_character_oyogase.move_x;
						gc_tool_harisu1.y =gc_tool_harisu1.y + tmp_game_character_oyogase.move_y;						

						tmp_game_character_esa.x =tmp_game_character_esa.x + tmp_game_character_oyogase.move_x;
						tmp_game_character_esa.y =tmp_game_character_esa.y + tmp_game_character_oyogase.move_y;
						
						if(tmp_game_character_esa.move_y >= 0) {
							gc_tool_harisu1.draw_image_index = 0;
						}
					} else if(tmp_game_character_esa.chara_number == 12 || tmp_game_character_esa.chara_number == 13) {
	
						// Items 12 and 13 sink to the depth limit with no uki stop. On any frame
						// where the item is higher than last frame, meaning it was reeled or
						// twitched up, it shows a still frame.
						drawFishingLine(canvas, gc_tool_harisu1);
						
						gc_tool_harisu1.drawCharacterAutoIndexOnce_Harisu(canvas, ukiUse);
						// Depth limit: the hook's bottom plus one item height must stay above
						// view_div_num_y*9, which is 1728 on a 1920-high view.
						if((view_div_num_y*9) > (gc_tool_harisu1.y + gc_tool_harisu1.height + gc_hari_ebi1.height)) {
									gc_tool_harisu1.moveCharacter();
						}
						if(tmp_game_character_esa.y < prev_y_position_tai) {
							tmp_game_character_esa.draw_image_index = 0;
							tmp_game_character_esa.drawCharacter(canvas);
						} else {						
							tmp_game_character_esa.drawCharacterAutoIndexOnce(canvas);
						}
						if((view_div_num_y*9) > (tmp_game_character_esa.y + tmp_game_character_esa.height)) {
								tmp_game_character_esa.moveCharacter();
								prev_y_position_tai = tmp_game_character_esa.y;							
						}
					}else {

						// Other items sink the same way, and with ukiUse they also stop once their
						// bottom reaches half the view height.
						drawFishingLine(canvas, gc_tool_harisu1);

						gc_tool_harisu1.drawCharacterAutoIndexOnce_Harisu(canvas, ukiUse);

						if((view_div_num_y*9) > (gc_tool_harisu1.y + gc_tool_harisu1.height + gc_hari_ebi1.height)) {
							if(!ukiUse) {
								gc_tool_harisu1.moveCharacter();
							} else{
								if((getHeight()/2) > (gc_tool_harisu1.y + gc_tool_harisu1.height + gc_hari_ebi1.height)) {
									gc_tool_harisu1.moveCharacter();
								}
							}
						}

						tmp_game_character_esa.drawCharacterAutoIndexRange(canvas, 0, 2);
						if((view_div_num_y*9) > (tmp_game_character_esa.y + tmp_game_character_esa.height)) {
							if(!ukiUse) {
								tmp_game_character_esa.moveCharacter();
							} else{
								if((getHeight()/2) > (tmp_game_character_esa.y + tmp_game_character_esa.height)) {
									tmp_game_character_esa.moveCharacter();
								}
							}
						}

					}
					
					if(ukiUse) {
						gc_tool_uki1.drawCharacterPosition(canvas,gc_tool_harisu1.width + hx - (gc_tool_uki1.width/2),
								hy - gc_tool_uki1.height);
					}
					
					// The ban animates at change speed 3 while the item is still sinking, and
					// shows a still frame once the item rests at the depth limit.
					if(banUse) {
						if((view_div_num_y*9) > (tmp_game_character_esa.y + tmp_game_character_esa.height)) {
							gc_tool_ban1.image_change_speed = 3; 
							gc_tool_ban1.drawCharacterPositionAutoIndex(canvas, gc_tool_harisu1.width + hx,
									hy - gc_tool_ban1.height);
						} else {
							gc_tool_ban1.drawCharacterPosition(canvas, gc_tool_harisu1.width + hx,
									hy - gc_tool_ban1.height);
						}
					}	
					// Cleared at the end of every state-3 frame, so one fling affects at most one
					// pass of the fish loop.
					if(isTwitch) {
						isTwitch = false;
					}					
				}
				
				// 魚がエサを食べている
				if(cur_fishing_state == 4) {
					
                    // The hook and the item are drawn first and only then moved to the fish's
                    // mouth, so on screen they trail the fish by one frame.
                    drawFishingLine(canvas, gc_tool_harisu1);
                    gc_tool_harisu1.draw_image_index = 0;
                    gc_tool_harisu1.drawCharacterAutoIndexOnce_Harisu(canvas, ukiUse);
					
                    // Items 9 to 11 keep frames 0 to 2 while being eaten; other items switch to
                    // frames 2 to 4.
                    if(tmp_game_character_esa.chara_number == 9 ||
                    		tmp_game_character_esa.chara_number == 10 ||
                    		tmp_game_character_esa.chara_number == 11) {
                    	tmp_game_character_esa.drawCharacterAutoIndexRange(canvas, 0, 2);
                    } else {
                    	tmp_game_character_esa.drawCharacterAutoIndexRange(canvas, 2, 4);
                    }
                    
					if(ukiUse) {
						gc_tool_uki1.drawCharacterPosition(canvas, gc_tool_harisu1.x + gc_tool_harisu1.width - (gc_tool_uki1.width/2), gc_tool_harisu1.y - gc_tool_uki1.height
								- (gc_tool_uki1.height/2));
					}	
					if(banUse) {
						gc_tool_ban1.drawCharacterPosition(canvas, gc_tool_harisu1.x + gc_tool_harisu1.width, gc_tool_harisu1.y - gc_tool_ban1.height);
					}
					// 針とエサを魚の口の位置に合わせる
					int trim_x = 0;
					// trim_y lowers the rig by a third of the item height. trim_x shifts it left
					// by one item width when the fish moves right or isIka() is true. Example:
					// mouth (500, 300), item 40 by 30, hook height 60, so trim_y is 10. Facing
					// left, the hook goes to (540, 220) and the item to (500, 280); facing right,
					// they go to (500, 220) and (460, 280).
					int trim_y = tmp_game_character_esa.height/3;
					if(tmp_game_character_fish.move_x > 0) {
						trim_x = tmp_game_character_esa.width;
					}
					if(tmp_game_character_fish.isIka()) {
						trim_x = tmp_game_character_esa.width;
					}
					gc_tool_harisu1.x = tmp_game_character_fish.getMousePos().x + tmp_game_character_esa.width - trim_x;
					gc_tool_harisu1.y = tmp_game_character_fish.getMousePos().y - tmp_game_character_esa.height - gc_tool_harisu1.height + trim_y;
					
					tmp_game_character_esa.x = tmp_game_character_fish.getMousePos().x - trim_x;
					tmp_game_character_esa.y = tmp_game_character_fish.getMousePos().y - tmp_game_character_esa.height + trim_y;
					
					// パワーバー
					gc_tool_power.x = tmp_game_character_fish.x;
					// The gauge is kept below the fish's middle by twice its own height plus
					// trim_y. The hooking handlers place it only one gauge height down, and this
					// line realigns it on the next frame.
					gc_tool_power.y = tmp_game_character_fish.y + tmp_game_character_fish.height/2 + (gc_tool_power.height*2) + trim_y;
                    

					// The touch prompt is drawn only on stage 1.
					if(cur_game_stage == 1) {
						drawTouchIcon(canvas, tmp_game_character_fish);
					}
					
					// 一定時間を過ぎるとエサを取られる
					FishInfo fi = fishinfo_data.get(tmp_game_character_fish.name);
					// Counted once per frame, so atari_sec is a frame count: with atari_sec 14 the
					// item is taken on the 15th frame of the bite. Only retry_game and reset_game
					// reset the count.
					esa_eating_count++;
					if(fi.atari_sec < esa_eating_count) {
						gc_hari_none1.x = tmp_game_character_esa.x;
						gc_hari_none1.y = tmp_game_character_esa.y;
						
						// Items 9 to 11 switch to frame 1, and 12 and 13 to frame 0. Any other
						// item is replaced by gc_hari_none1 at the item's position, so later
						// frames and reeling move the empty hook instead.
						if(tmp_game_character_esa.chara_number == 9 ||
                    		tmp_game_character_esa.chara_number == 10 ||
                    		tmp_game_character_esa.chara_number == 11) {
							tmp_game_character_esa.draw_image_index = 1;
						} else if(tmp_game_character_esa.chara_number == 12 || tmp_game_character_esa.chara_number == 13) {
							tmp_game_character_esa.draw_image_index = 0;
						} else {							
							tmp_game_character_esa = gc_hari_none1;
						}
						
						tmp_game_character_fish.isEating = false;
						cur_fishing_state = 5;
					}
				}
				
				// エサ未装着
				if(cur_fishing_state == 5) {

					drawFishingLine(canvas, gc_tool_harisu1);
                    gc_tool_harisu1.drawCharacterAutoIndexOnce_Harisu(canvas, ukiUse);

					if(tmp_game_character_esa.chara_number == 12 || tmp_game_character_esa.chara_number == 13) {
						tmp_game_character_esa.draw_image_index = 0;
						tmp_game_character_esa.drawCharacter(canvas);
					} else {						
						tmp_game_character_esa.drawCharacterAutoIndexRange(canvas, 2, 4);
					}
					if(ukiUse) {
						gc_tool_uki1.drawCharacterPosition(canvas, gc_tool_harisu1.x + gc_tool_harisu1.width - (gc_tool_uki1.width/2), gc_tool_harisu1.y - gc_tool_uki1.height);
					}	
					if(banUse) {
						gc_tool_ban1.drawCharacterPosition(canvas, gc_tool_harisu1.x + gc_tool_harisu1.width, gc_tool_harisu1.y - gc_tool_ban1.height);
					}						
					if(!isMessagePrint) {
						gc_tool_message_big1.x = 10;
						gc_tool_message_big1.y = gc_tool_message_big1.height/3;
						gc_tool_message_big1.draw_image_index = 2;
						
						// The small message sits to the left of the item. If that would start left
						// of the view it is pinned at x 10, and if it would start past the right
						// edge it is pinned against the right edge.
						if((tmp_game_character_esa.x - gc_tool_message1.width) < 0) {
							gc_tool_message1.x = 10;
						} else if((tmp_game_character_esa.x - gc_tool_message1.width) > getWidth()) {
							gc_tool_message1.x = getWidth() - gc_tool_message1.width;
						} else {
							gc_tool_message1.x = tmp_game_character_esa.x - gc_tool_message1.width;
						}
						gc_tool_message1.y = tmp_game_character_esa.y - gc_tool_message1.height;
						gc_tool_message1.draw_image_index = 0;
						isMessagePrint = true;
					}
					gc_tool_message1.drawCharacter(canvas);
					gc_tool_message_big1.drawCharacter(canvas);
				}
				
				// 魚ヒット
				if (cur_fishing_state == 6) {

					// The rig and gauge follow the fish's mouth with the same offsets as in state
					// 4, again one frame behind the fish.
					drawFishingLine(canvas, gc_tool_harisu1);
					gc_tool_harisu1.drawCharacter_harisu(canvas);
					
					if(ukiUse) {
						gc_tool_uki1.drawCharacterPosition(canvas, 
								gc_tool_harisu1.x + gc_tool_harisu1.width - (gc_tool_uki1.width/2), gc_tool_harisu1.y - gc_tool_uki1.height);
					}	
					if(banUse) {
						// The ban animates faster during the fight, at change speed 1.
						gc_tool_ban1.image_change_speed = 1; 
						gc_tool_ban1.drawCharacterPositionAutoIndex(canvas, gc_tool_harisu1.x + gc_tool_harisu1.width,
								gc_tool_harisu1.y - gc_tool_ban1.height);
					}						
					if(tmp_game_character_esa.chara_number == 9 ||
                    		tmp_game_character_esa.chara_number == 10 ||
                    		tmp_game_character_esa.chara_number == 11) {
						tmp_game_character_esa.drawCharacterAutoIndexRange(canvas, 0, 2);
                    } else if(tmp_game_character_esa.chara_number == 12 || tmp_game_character_esa.chara_number == 13) {
						tmp_game_character_esa.drawCharacterAutoIndexRange(canvas, 0, 2);
					} else {						
						tmp_game_character_esa.drawCharacterAutoIndexRange(canvas, 2, 4);
					}
					
					// The gauge frame is the power minus one, so power 1 shows frame 0.
					gc_tool_power.draw_image_index = tmp_game_character_fish.cur_fish_power - 1;
					// パワーゲージ
					if(isPowerBar) {
					drawPowerBar(canvas);
					}
					
					// 針とエサを魚の口の位置に合わせる
					int trim_x = 0;
					int trim_y = tmp_game_character_esa.height/3;
					if(tmp_game_character_fish.move_x > 0) {
						trim_x = tmp_game_character_esa.width;
					}
					if(tmp_game_character_fish.isIka()) {
						trim_x = tmp_game_character_esa.width;
					}
					gc_tool_harisu1.x = tmp_game_character_fish.getMousePos().x + tmp_game_character_esa.width - trim_x;
					gc_tool_harisu1.y = tmp_game_character_fish.getMousePos().y - tmp_game_character_esa.height - gc_tool_harisu1.height + trim_y;
					
					tmp_game_character_esa.x = tmp_game_character_fish.getMousePos().x - trim_x;
					tmp_game_character_esa.y = tmp_game_character_fish.getMousePos().y - tmp_game_character_esa.height + trim_y;
					
					// パワーバー
					gc_tool_power.x = tmp_game_character_fish.x;
					gc_tool_power.y = tmp_game_character_fish.y + tmp_game_character_fish.height/2 + (gc_tool_power.height*2) + trim_y;
					
					if(!isMessagePrint) {
						// The hooked message sits to the left of the item, with no clamping.
						gc_tool_message1.x = tmp_game_character_esa.x - gc_tool_message1.width;
						gc_tool_message1.y = tmp_game_character_esa.y - gc_tool_message1.height;
						gc_tool_message1.draw_image_index = 2;
						isMessagePrint = true;
					}
					gc_tool_message1.drawCharacter(canvas);


					// 魚の力をランダムに増減させる
					int ran_num = rand(1000);
	                if(ran_num >= 700) {
	                	ran_num = rand(1000);
	                	
	                	if(ran_num <= 900) {
							tmp_game_character_fish.fish_powerDown();
	                	} else {
							tmp_game_character_fish.fish_powerUp();
	                	}
	                }
                
					// イカが画面左外に逃げれば釣り失敗
                	if(tmp_game_character_fish.isIka()) {
                		// A fish whose isIka() is true escapes once its right edge passes x 0;
                		// miss_proc then switches to state 7.
                		if((tmp_game_character_fish.x + tmp_game_character_fish.width) < 0) {
                			miss_proc();
                		}
                	}
				}
				
				// 結果表示
				if(cur_fishing_state == 8) {
					
					// The result text uses the FishInfo name, the size held by the fish character,
					// and the label of the bait chosen for this cast.
					FishInfo fi = fishinfo_data.get(tmp_game_character_fish.name);
					String s1 = "Successful fishing！";
					String s2 = fi.name + " " + tmp_game_character_fish.fish_size + "cm ( " + getEsaName(cur_fishing_esa) + " )";
					drawInformation(canvas, s1, s2, tmp_game_character_fish, false);
				}
				
				// 失敗アニメ
				if (cur_fishing_state == 7) {
					
					// State 7 is drawn like state 5, but the small message uses frame 1.
					drawFishingLine(canvas, gc_tool_harisu1);
					gc_tool_harisu1.drawCharacterAutoIndexOnce_Harisu(canvas, ukiUse);
					
					if(tmp_game_character_esa.chara_number == 12 || tmp_game_character_esa.chara_number == 13) {
						tmp_game_character_esa.draw_image_index = 0;
						tmp_game_character_esa.drawCharacter(canvas);
					} else {						
						tmp_game_character_esa.drawCharacterAutoIndexRange(canvas, 2, 4);
					}
					
					if(ukiUse) {
						gc_tool_uki1.drawCharacterPosition(canvas, gc_tool_harisu1.x + gc_tool_harisu1.width - (gc_tool_uki1.width/2), gc_tool_harisu1.y - gc_tool_uki1.height);
					}	
					if(banUse) {
						gc_tool_ban1.drawCharacterPosition(canvas, gc_tool_harisu1.x + gc_tool_harisu1.width, gc_tool_harisu1.y - gc_tool_ban1.height);
					}	
					if(!isMessagePrint) {
						gc_tool_message_big1.x = 10;
						gc_tool_message_big1.y = gc_tool_message_big1.height/3;
						gc_tool_message_big1.draw_image_index = 2;
						
						if((tmp_game_character_esa.x - gc_tool_message1.width) < 0) {
							gc_tool_message1.x = 10;
						} else if((tmp_game_character_esa.x - gc_tool_message1.width) > getWidth()) {
							gc_tool_message1.x = getWidth() - gc_tool_message1.width;
						} else {
							gc_tool_message1.x = tmp_game_character_esa.x - gc_tool_message1.width;
						}
						
						gc_tool_message1.y = tmp_game_character_esa.y - gc_tool_message1.height;
						
						gc_tool_message1.draw_image_index = 1;
						isMessagePrint = true;
					}
					gc_tool_message1.drawCharacter(canvas);
					gc_tool_message_big1.drawCharacter(canvas);
				}

				if (cur_fishing_state == 0) {
					// Icons are drawn only while the player chooses where to cast.
					for(int i = 0; i < esa_icon_list.size(); i++) {
						GameCharacter gc = esa_icon_list.get(i);
						gc.drawCharacter(canvas);
					}
					for(int i = 0; i < tool_icon_list.size(); i++) {
						GameCharacter gc = tool_icon_list.get(i);
						gc.drawCharacter(canvas);
					}
					for(int i = 0; i < type_icon_list.size(); i++) {
						GameCharacter gc = type_icon_list.get(i);
						gc.drawCharacter(canvas);
					}
				}
				
				// The reel is drawn on top in every play state.
				gc_tool_reel1.drawCharacter(canvas);
			}
			


			// クレジット表示
			if (cur_fishing_state == 98) {
				// States 98 and 99 draw their overlays over everything above, whatever the stage.
				drawInformation(canvas, "", "", null, true);
			}

			if (cur_fishing_state == 99) {
				drawFishingRecord(canvas);
			}

			// 画面表示
			holder.unlockCanvasAndPost(canvas);
	}
	
	// 魚の力をグラデーションのバーで描画
	public void drawPowerBar(Canvas canvas){
		// Draws viewPower stripes, each two pixels wide, from the gauge position rightward, so the
		// bar is 2*viewPower pixels wide and as tall as gc_tool_power. viewPower moves 5 toward
		// ten times the fish power on each call. Starting from 0 with power 3, it reaches 30 after
		// six frames, giving a 60-pixel bar.
		int bx1,by1,bx2,by2;
		if(isPowerBar) {
			bx1 = gc_tool_power.x;
			by1 = gc_tool_power.y;
			bx2 = gc_tool_power.x;
			by2 = gc_tool_power.y + gc_tool_power.height;

			Paint paint = new Paint();
	        paint.setAntiAlias(true);
	        paint.setColor(Color.argb(220,250,250,250));
			paint.setStyle(Paint.Style.FILL);
			
			if((tmp_game_character_fish.cur_fish_power * 10) > viewPower) {
				viewPower += 5;
			} else if((tmp_game_character_fish.cur_fish_power * 10) < viewPower) {
				viewPower -= 5;				
			}
	        for(int i = 0; i < viewPower; i++) {
	        	int tp; 
	        	// Stripe alpha rises by 4 per stripe and is capped at 255 from the 64th stripe on.
	        	// Green and blue fall at the same time, so the bar fades in and turns from white
	        	// toward red along its length.
	        	tp = i * 4;
	        	if(tp > 255) {
	        		tp = 255;
	        	}
	        	paint.setColor(Color.argb(tp,255,255-(int)(i*1.5),255-(i*2)));
		        canvas.drawLine(bx1, by1, bx2, by2, paint);
		        canvas.drawLine(bx1+1, by1, bx2+1, by2, paint);
		        bx1=bx1+2;
		        bx2=bx2+2;
	        }
		}
	}
	
	// エサ選択画面に戻す
	public void changeOpeningStage(){
		// Returns to stage 2 with the default bait icons and a full reset_game. ukiUse, banUse and
		// cur_fishing_esa keep their values, because trim_game_icon is not called.
		result_page_num = 0;
		cur_game_stage = 2;
		trim_esa_icon(FISHING_TYPE_ESA);
		reset_game(cur_game_stage);	
	}
	
	// ステージに合わせて道具・エサアイコンを設定
	private void trim_game_icon(int setting_stage){

		// Only stage 2 has a setup: default bait icons, uki on and ban off with icons to match,
		// the other listed icons on frame 0, and bait 1 selected and highlighted by
		// esaSelect_clear.
		switch (setting_stage) {
		// opening_stage
		case 2:
		
			trim_esa_icon(FISHING_TYPE_ESA);
			ukiUse = true;
			banUse = false;
			gc_tool_esa_select_uki.draw_image_index = 1;
			gc_tool_esa_select_ban.draw_image_index = 0;
			gc_tool_esa_select_egi_pink.draw_image_index = 0;
			gc_tool_esa_select_egi_green.draw_image_index = 0;
			gc_tool_esa_select_iwasi.draw_image_index = 0;
			gc_tool_esa_select_muroaji.draw_image_index = 0;
			cur_fishing_esa = 1;
			esaSelect_clear();
			break;

		default:
			break;
		}

	}
	
	private void trim_esa_icon(int fishing_type){

		// Only the icons of the given kind of bait show.
		switch (fishing_type) {
		// エサ：えび、いそめ、貝、切り身
		case FISHING_TYPE_ESA:
			for(int i = 0; i < esa_icon_list.size(); i++) {
				GameCharacter gc = esa_icon_list.get(i);
				// For FISHING_TYPE_ESA, only chara_number 1 to 4 stay visible; every other icon in
				// the list, 12 and 13 included, is hidden on each call. Other fishing types leave
				// visibility untouched.
				gc.isVisible = (gc.chara_number >= 1 && gc.chara_number <= 4);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Returns to state 0 for a new cast. It clears per-cast counters and flags and restores the
	 * reeling speeds; fish stay where they are. The companion fish goes back above and to the left
	 * of the view.
	 */
	private void retry_game(){
		gc_tool_power.isVisible = false;
		cur_fishing_state = 0;
		esa_eating_count = 0;
		isMessagePrint = false;
		isTwitch = false;
		isUpdateFish = false;
		viewPower = 0;
		gc_tool_harisu1.draw_image_index = 0;
		fish_up_speed_x = fish_up_speed_init_x;
		fish_up_speed_y = fish_up_speed_init_y;
		if(tmp_game_character_oyogase != null) {
			tmp_game_character_oyogase.x = - (view_div_num_x*2);
			tmp_game_character_oyogase.y = - (view_div_num_y);
		}
		
	}
	
	/**
	 * Does the same per-cast reset as retry_game. It then makes character_list the default fish
	 * list and calls init_status on each of those fish.
	 */
	private void reset_game(int next_game_stage){
		gc_tool_power.isVisible = false;
		cur_fishing_state = 0;
		esa_eating_count = 0;
		isMessagePrint = false;
		isTwitch = false;
		isUpdateFish = false;
		viewPower = 0;
		gc_tool_harisu1.draw_image_index = 0;
		fish_up_speed_x = fish_up_speed_init_x;
		fish_up_speed_y = fish_up_speed_init_y;
		if(tmp_game_character_oyogase != null) {
			tmp_game_character_oyogase.x = - (view_div_num_x*2);
			tmp_game_character_oyogase.y = - (view_div_num_y);
		}
		
		character_list = character_list_default;
		
		for (int i = 0; i < character_list.size(); i++) {
			GameCharacter gc_fish = character_list.get(i);
			gc_fish.init_status();
		}
		
	}
	
	/**
	 * Walks esa_icon_list in order and takes the first icon hit. Choosing a number from 7 to 13
	 * turns both uki and ban off and clears their icons. Returning true makes the touch handler
	 * treat the tap as a selection rather than a cast.
	 */
	private boolean esa_select_action(int x, int y){

		boolean isEsaSelect = false;
		
		GameCharacter gc;
		for(int i = 0; i < esa_icon_list.size(); i++) {
			
			gc = esa_icon_list.get(i);
			if(gc.touchCharacter(x, y)) {
				if(gc.chara_number >= 7 &&
						gc.chara_number <= 13) {
					banUse = false;
					ukiUse = false;
					gc_tool_esa_select_ban.draw_image_index = 0;
					gc_tool_esa_select_uki.draw_image_index = 0;
				}
				cur_fishing_esa = gc.chara_number;
				isEsaSelect = true;
				break;
			}
		}
	
		if(isEsaSelect) {
			esaSelect_clear();
		}
		
		return isEsaSelect;
	}
	
	/**
	 * The icon whose chara_number equals cur_fishing_esa gets frame 1; every other icon gets frame
	 * 0.
	 */
	private void esaSelect_clear(){	
		GameCharacter gc;
		for(int i = 0; i < esa_icon_list.size(); i++) {
			gc = esa_icon_list.get(i);
			gc.draw_image_index = 0;
			if(cur_fishing_esa == gc.chara_number) {
				gc.draw_image_index = 1;
			}
		}
	}

	/**
	 * An upward jerk of the rig. The hook and item rise by twitch_speed_y, or 1.5 times that for
	 * items 12 and 13 (100 becomes 150 at rate 1.0), while the companion fish for baits 7 and 8
	 * rises by the unscaled step. The hook frame, and the ban frame when used, reset to 0.
	 */
	private void twitch_control() {
		// リール回転アニメ
        gc_tool_reel1.autoIndex_reel();
        float trim_reel_speed_tai = 1.0f;
		if(tmp_game_character_esa.chara_number == 12 || tmp_game_character_esa.chara_number == 13) {
			trim_reel_speed_tai = 1.5f;
		}

        if(banUse) {
            gc_tool_ban1.draw_image_index = 0;
        }
        gc_tool_harisu1.draw_image_index = 0;
        gc_tool_harisu1.x = gc_tool_harisu1.x + twitch_speed_x;
        gc_tool_harisu1.y = gc_tool_harisu1.y - (int) (twitch_speed_y * trim_reel_speed_tai);
		tmp_game_character_esa.x = tmp_game_character_esa.x + reel_up_speed_x;
		tmp_game_character_esa.y = tmp_game_character_esa.y - (int) (twitch_speed_y * trim_reel_speed_tai);
		
		if(cur_fishing_esa == gc_tool_esa_select_iwasi.chara_number ||
				cur_fishing_esa == gc_tool_esa_select_muroaji.chara_number) {
			tmp_game_character_oyogase.x = tmp_game_character_oyogase.x + twitch_speed_x;
			tmp_game_character_oyogase.y = tmp_game_character_oyogase.y - twitch_speed_y;
		}
	}		
	
	/**
	 * One reel step while nothing is hooked. The hook and item rise by reel_up_speed_y, truncated
	 * to int: 16 at rate 1.0, 24 for items 12 and 13. The companion rises by the unscaled step,
	 * and the ban advances one frame. It runs once per touch-down or move event on the reel, so a
	 * dragging finger reels faster.
	 */
	private void reel_control() {
		// リール回転アニメ
        gc_tool_reel1.autoIndex_reel();
        float trim_reel_speed_tai = 1.0f;
		if(tmp_game_character_esa.chara_number == 12 || tmp_game_character_esa.chara_number == 13) {
			trim_reel_speed_tai = 1.5f;
		}
        gc_tool_harisu1.draw_image_index = 0;
		gc_tool_harisu1.x = gc_tool_harisu1.x + reel_up_speed_x;
        gc_tool_harisu1.y = gc_tool_harisu1.y - (int) (reel_up_speed_y * trim_reel_speed_tai);			
		tmp_game_character_esa.x = tmp_game_character_esa.x + reel_up_speed_x;
		tmp_game_character_esa.y = tmp_game_character_esa.y - (int) (reel_up_speed_y * trim_reel_speed_tai);
		
		if(cur_fishing_esa == gc_tool_esa_select_iwasi.chara_number ||
				cur_fishing_esa == gc_tool_esa_select_muroaji.chara_number) {
			tmp_game_character_oyogase.x = tmp_game_character_oyogase.x + reel_up_speed_x;
			tmp_game_character_oyogase.y = tmp_game_character_oyogase.y - reel_up_speed_y;
		}
		if(banUse) {
			gc_tool_ban1.image_change_speed = 1; 
			gc_tool_ban1.autoIndex();
		}
		
	}	
	
	/**
	 * One reel step during a fight. The hook, item, fish and gauge all move by the same
	 * fish_up_speed step, so they stay aligned; a positive fish_up_speed_x moves them right.
	 */
	private void reel_control_hit() {
		// リール回転アニメ
        gc_tool_reel1.autoIndex_reel();
        gc_tool_harisu1.draw_image_index = 0;
		gc_tool_harisu1.x = gc_tool_harisu1.x + fish_up_speed_x;
        gc_tool_harisu1.y = gc_tool_harisu1.y - fish_up_speed_y;
		tmp_game_character_esa.x = tmp_game_character_esa.x + fish_up_speed_x;
		tmp_game_character_esa.y = tmp_game_character_esa.y - fish_up_speed_y;
		tmp_game_character_fish.x = tmp_game_character_fish.x + fish_up_speed_x;
		tmp_game_character_fish.y = tmp_game_character_fish.y - fish_up_speed_y;
		
		gc_tool_power.x = gc_tool_power.x + fish_up_speed_x;
		gc_tool_power.y = gc_tool_power.y - fish_up_speed_y;
	}		
	
	/**
	 * Runs after each fight reel step. Landing needs the item above y 10; otherwise the power roll
	 * runs. With a step of 6 and the item at y 600, landing takes 99 steps, and each step carries
	 * a 6-in-100 chance of +1 power (7-in-100 for chara 9, 12 and IKA_CHARA_NUMBER).
	 */
	private void reel_control_hit_action() {
		
		if(tmp_game_character_esa.y < 10) {
	        
			// 水面まで上げたら釣り上げ成功
			for (int i = 0; i < character_list.size(); i++) {
				// On landing, fish marked isUseObject are made visible again, and the caught fish
				// is hidden and put back at its start point. The record check runs before the
				// catch is stored, so the catch is compared only with earlier ones.
				GameCharacter gc_fish = character_list.get(i);
				if(gc_fish.isUseObject) {
					gc_fish.isVisible = true;
				}
			}
			tmp_game_character_fish.isVisible = false;
            tmp_game_character_fish.isEating = false;
            tmp_game_character_fish.isHitting = false;
			tmp_game_character_fish.x = tmp_game_character_fish.init_x;
			tmp_game_character_fish.y = tmp_game_character_fish.init_y;
			isUpdateFish = check_fish_record(tmp_game_character_fish);
			updateFishInfo();
            isMessagePrint = false;
            cur_fishing_state = 8;
			
		} else {
            int ran_num = rand(100);
            
            // 大型の魚とイカは一定確率で力が上がりやすい
            if(tmp_game_character_fish.chara_number == 9 || tmp_game_character_fish.chara_number == 12 
    				|| tmp_game_character_fish.chara_number == GameCharacter.IKA_CHARA_NUMBER) {
                
            	if(ran_num >= REELING_RATE-2) {
           			tmp_game_character_fish.cur_fish_power = tmp_game_character_fish.cur_fish_power + 1;
                }
            } else  {
                if(ran_num >= REELING_RATE-1) {
         	    	tmp_game_character_fish.cur_fish_power = tmp_game_character_fish.cur_fish_power + 1;
                }
            }
            
            // Power above cur_max_power loses the fish through miss_proc.
            if(tmp_game_character_fish.cur_fish_power > tmp_game_character_fish.cur_max_power) {
                miss_proc();
            }
		}
	}	
	
	
	/**
	 * Returns true when the fish is longer than the size read for its name. With several rows, the
	 * size kept is from the last row the cursor returns; with none it is 0, so any positive size
	 * counts as a record. Sizes are stored as strings and parsed here.
	 */
	private boolean check_fish_record(GameCharacter gc_fish){
		dbAdapter.open();

		int rd_size = 0;
		Cursor c = dbAdapter.getFishList_Type(gc_fish.name, String.valueOf(RANKING_TYPE_ALL));
		try {
			if (c.moveToFirst()) {
				do {
					FishRankingData wr = new FishRankingData();
					wr.fish_size = c.getString(c
							.getColumnIndex("fish_size"));
					rd_size = Integer.valueOf(wr.fish_size);
				} while (c.moveToNext());
			}
		} finally {
			c.close();
		}

		dbAdapter.close();		
		return (gc_fish.fish_size > rd_size);
	}	
	
    private void miss_proc() {
        // Acts only in state 6. The item becomes the empty hook at the same position, except items
        // 12 and 13, which keep frame 0. Visibility and the lost fish are then reset as on a
        // landing, and state 7 starts with a fresh message.
        if(cur_fishing_state == 6) {
        	gc_hari_none1.x = tmp_game_character_esa.x;
            gc_hari_none1.y = tmp_game_character_esa.y;

        	if(tmp_game_character_esa.chara_number == 12 || tmp_game_character_esa.chara_number == 13) {
        		tmp_game_character_esa.draw_image_index = 0;
            } else {
            	tmp_game_character_esa = gc_hari_none1;
            }
        	
            for (int i = 0; i < character_list.size(); i++) {
                GameCharacter gc_fish = character_list.get(i);
                if(gc_fish.isUseObject) {
                    gc_fish.isVisible = true;
                }
            }
            tmp_game_character_fish.isVisible = false;
            tmp_game_character_fish.isEating = false;
            tmp_game_character_fish.isHitting = false;
            tmp_game_character_fish.x = tmp_game_character_fish.init_x;
            tmp_game_character_fish.y = tmp_game_character_fish.init_y;
            
        	isMessagePrint = false;
            cur_fishing_state = 7;
        }
	}		
	
	private void updateFishInfo(){
		// Stores one catch row: the fish's id_name, size, today's date and the item's
		// chara_number. id_name is the key viewResultPage_Ranking uses to find the FishInfo, and
		// getEsaName turns the number back into a label there.
		FishInfo fi = fishinfo_data.get(tmp_game_character_fish.name);
		Date date = new Date();

		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");		
		
		FishRankingData rd = new FishRankingData(fi.id_name,
				String.valueOf(tmp_game_character_fish.fish_size),
				sdf1.format(date),
				String.valueOf(tmp_game_character_esa.chara_number));
		
		dbAdapter.open();
		dbAdapter.addFishRecord(rd);
		dbAdapter.close();
		
	}
	
	
	private void pre_tounyu(){
		
		// Picks the hook item for cur_fishing_esa, with unknown numbers getting the empty hook.
		// Baits 7 and 8 also set the companion fish, and items 9 to 11 start on frame 3.
		switch (cur_fishing_esa) {
		// 0：無し
		case 0:
			tmp_game_character_esa = gc_hari_none1;
			break;			
		// 1：えび 2：いそめ 3：貝 4：切り身 5：小魚 6：泥鰌 7：イワシ 8：ムロアジ
		// 9：鯛S1 10：鯛R1 11：鯛G1 12-13：エギ
		case 1:
			tmp_game_character_esa = gc_hari_ebi1;
			break;			
		case 2:
			tmp_game_character_esa = gc_hari_isome1;
			break;
		case 3:
			tmp_game_character_esa = gc_hari_kai1;
			break;
		case 4:
			tmp_game_character_esa = gc_hari_kirimi1;
			break;
		case 5:
			tmp_game_character_esa = gc_hari_sakana1;
			break;
		case 6:
			tmp_game_character_esa = gc_hari_dozyou1;
			break;
		case 7:
			tmp_game_character_esa = gc_hari_iwasi1;
			tmp_game_character_oyogase = gc_fish_iwasi_esa;
			break;
		case 8:
			tmp_game_character_esa = gc_hari_muroaji1;
			tmp_game_character_oyogase = gc_fish_muroaji_esa;
			break;
		case 9:
			tmp_game_character_esa = gc_hari_tai_silver1;
			tmp_game_character_esa.draw_image_index = 3;
			break;
		case 10:
			tmp_game_character_esa = gc_hari_tai_red1;
			tmp_game_character_esa.draw_image_index = 3;
			break;
		case 11:
			tmp_game_character_esa = gc_hari_tai_gold1;
			tmp_game_character_esa.draw_image_index = 3;
			break;
		case 12:
			tmp_game_character_esa = gc_hari_egi_pink1;
			break;
		case 13:
			tmp_game_character_esa = gc_hari_egi_green1;
			break;
		default:
			tmp_game_character_esa = gc_hari_none1;
			break;
		}
		

		int set_x =target_tounyu_point_x;
		// The rig starts fully above the view: the hook at minus its own height plus one item
		// height, and the item just under the hook and one item width to its left. Both move at
		// the cast speed, for example -10 and 50 per frame at rate 1.0.
		int set_y = - (gc_tool_harisu_tounyu1.height + gc_hari_ebi1.height);
		
		gc_tool_harisu_tounyu1.image_change_speed = 1; 
		gc_tool_harisu_tounyu1.x = set_x;
		gc_tool_harisu_tounyu1.y = set_y;
		gc_tool_harisu_tounyu1.move_x = tounyu_speed_x;
		gc_tool_harisu_tounyu1.move_y = tounyu_speed_y;

		tmp_game_character_esa.x = set_x - gc_hari_ebi1.width;
		tmp_game_character_esa.y = gc_tool_harisu_tounyu1.height + set_y;
		tmp_game_character_esa.move_x = tounyu_speed_x;
		tmp_game_character_esa.move_y = tounyu_speed_y;
		
		gc_tool_ban1.image_change_speed = 1; 
		// With banUse, gc_fish_kawahagi1 to 3 get three times their initial search width and
		// height and twice their initial horizontal speed, so a search width of 100 becomes 300.
		// Without it all three return to their initial values, so the effect lasts only for a cast
		// with the ban.
		if(banUse) {
			
			
			int ban_kouka_search = 3;
			int ban_kouka_move = 2;
		
			gc_fish_kawahagi1.searchWidth = gc_fish_kawahagi1.init_searchWidth * ban_kouka_search;
			gc_fish_kawahagi1.searchHeight = gc_fish_kawahagi1.init_searchHeight * ban_kouka_search;
			
			gc_fish_kawahagi2.searchWidth = gc_fish_kawahagi2.init_searchWidth * ban_kouka_search;
			gc_fish_kawahagi2.searchHeight = gc_fish_kawahagi2.init_searchHeight * ban_kouka_search;
			
			gc_fish_kawahagi3.searchWidth = gc_fish_kawahagi3.init_searchWidth * ban_kouka_search;
			gc_fish_kawahagi3.searchHeight = gc_fish_kawahagi3.init_searchHeight * ban_kouka_search;
			
			gc_fish_kawahagi1.move_x = gc_fish_kawahagi1.init_move_x * ban_kouka_move;
			gc_fish_kawahagi2.move_x = gc_fish_kawahagi2.init_move_x * ban_kouka_move;
			gc_fish_kawahagi3.move_x = gc_fish_kawahagi3.init_move_x * ban_kouka_move;

			
			} else {
				gc_fish_kawahagi1.searchWidth = gc_fish_kawahagi1.init_searchWidth;
				gc_fish_kawahagi1.searchHeight = gc_fish_kawahagi1.init_searchHeight;
				
				gc_fish_kawahagi2.searchWidth = gc_fish_kawahagi2.init_searchWidth;
				gc_fish_kawahagi2.searchHeight = gc_fish_kawahagi2.init_searchHeight;
				
				gc_fish_kawahagi3.searchWidth = gc_fish_kawahagi3.init_searchWidth;
				gc_fish_kawahagi3.searchHeight = gc_fish_kawahagi3.init_searchHeight;
				
				gc_fish_kawahagi1.move_x = gc_fish_kawahagi1.init_move_x;
				gc_fish_kawahagi2.move_x = gc_fish_kawahagi2.init_move_x;
				gc_fish_kawahagi3.move_x = gc_fish_kawahagi3.init_move_x;
			}
		
	}
	
	/**
	 * Hands the cast position to gc_tool_harisu1 and sets the sinking steps. Items 12 and 13 sink
	 * three times faster sideways and twice as fast down, so 2 and 10 become 6 and 20 at rate 1.0.
	 * Items 5 and 6 take their own initial movement instead, since random_move_esa drives them in
	 * state 3.
	 */
	private void after_tounyu(){
		
		int trim_sink_speed_y = 1;
		int trim_sink_speed_x = 1;
		// エギは沈む速度を上げる
		if(tmp_game_character_esa.chara_number == 12 || tmp_game_character_esa.chara_number == 13) {
			trim_sink_speed_x = 3;
			trim_sink_speed_y = 2;
		}
		
		gc_tool_harisu1.x = gc_tool_harisu_tounyu1.x;
		gc_tool_harisu1.y = gc_tool_harisu_tounyu1.y;
		gc_tool_harisu1.move_x = sink_speed_x * trim_sink_speed_x;
		gc_tool_harisu1.move_y = sink_speed_y * trim_sink_speed_y;
		gc_tool_harisu1.image_change_speed = 10; 

		tmp_game_character_esa.move_x = sink_speed_x * trim_sink_speed_x;
		tmp_game_character_esa.move_y = sink_speed_y * trim_sink_speed_y;
		
		if(tmp_game_character_esa.chara_number == 5 || tmp_game_character_esa.chara_number == 6) {
			tmp_game_character_esa.move_x = tmp_game_character_esa.init_move_x;
			tmp_game_character_esa.move_y = tmp_game_character_esa.init_move_y;
		}
		
	}

	private String getEsaName(int esaNumber){
		
		String s;
		// Maps a bait or item number to the label shown on the result and records screens. 12 and
		// 13 share one label, and any other number gives an empty string.
		switch (esaNumber) {
		case 0:
			s = "無し";
			break;
		case 1:
			s = "Shrimp";
			break;
		case 2:
			s = "Sea Worm";
			break;
		case 3:
			s = "Shellfish";
			break;
		case 4:
			s = "Raw Fish";
			break;
		case 5:
			s = "小魚";
			break;
		case 6:
			s = "泥鰌";
			break;
		case 7:
			s = "イワシ";
			break;
		case 8:
			s = "アジ";
			break;
		case 9:
			s = "鯛４０";
			break;
		case 10:
			s = "鯛５０";
			break;
		case 11:
			s = "鯛６０";
			break;
		case 12:
			s = "エギ";
			break;
		case 13:
			s = "エギ";
			break;
		default:
			s = "";
			break;
		}
		return s;
	}
	
	// 円形を描く
	private void drawTouchIcon(Canvas canvas, GameCharacter targetGc){

		// Draws a translucent disc as wide as the fish and centred on it, with a prompt centred
		// inside. The text size is a tenth of the fish width, and the colour depends on
		// chara_number: 1 and 2, 3 and 9, or any other.
		int font_size = targetGc.width / 10;

		Paint paint = new Paint();
		
		paint.setColor(Color.argb(50, 255, 192, 192));
		
		int center_x, center_y;

		center_x = targetGc.x + (targetGc.width/2);
		center_y = targetGc.y + (targetGc.height/2);
		
		RectF rect = new RectF(center_x - (targetGc.width/2), center_y - (targetGc.width/2), 
				center_x + (targetGc.width/2),
				center_y + (targetGc.width/2));
		canvas.drawArc(rect, 0.0f, 360.0f, false, paint); // 円形を描く
		
		paint.setAntiAlias(true);
		paint.setTextSize(font_size);

		switch (targetGc.chara_number) {
		case 1:
		case 2:
			paint.setColor(Color.argb(200, 255, 255, 0));			
			break;
		case 3:
		case 9:
			paint.setColor(Color.argb(200, 0, 50, 255));			
			break;
		default:
			paint.setColor(Color.argb(200, 255, 50, 0));			
			break;
		}
		paint.setStyle(Paint.Style.FILL);
		// タイトルを描画
		String s_title = "合わせ！";
		float title_width = paint.measureText(s_title);
		int vx = targetGc.x + (targetGc.width / 2) - (int) (title_width / 2.0f);
		int vy = targetGc.y + (targetGc.height / 2) + (font_size / 2);
		canvas.drawText(s_title, vx, vy, paint);
	}

	// 針から竿の方向へ伸びる糸
	private void drawFishingLine(Canvas canvas, GameCharacter targetGc){
		
		Paint paint = new Paint();
		int toX, toY;
		// The line runs from just inside the target's top-right corner toward a point 30 heights
		// up and 31 widths right (26 while gc_tool_harisu1 is on another frame), which lies off
		// screen. A target at (400, 500), 20 by 30, ends at (1020, -400). The frame test reads
		// gc_tool_harisu1 even when the target is the cast hook.
		if(gc_tool_harisu1.draw_image_index == 0) {
			toX = targetGc.x + targetGc.width + (targetGc.width * 30);
			toY = targetGc.y - (targetGc.height * 30);
		} else {
			toX = targetGc.x + targetGc.width + (targetGc.width * 25);
			toY = targetGc.y - (targetGc.height * 30);
		}
		paint.setColor(Color.argb(50,50,50,50));
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
		canvas.drawLine(targetGc.x + targetGc.width - 3, 
				targetGc.y,
				toX,
				toY, paint);

	}
	
	private void drawInformation(Canvas canvas, String sInfo1, String sInfo2, GameCharacter gc, boolean drawCopyright){

        // With drawCopyright true it draws the credits box, and gc is not read, so callers pass
        // null. Otherwise it draws the result box around gc.
        int font_size = MainActivity.font_size;
       
		Paint paint = new Paint();

		Rect rect = new Rect(0,0,0,0);
		if(drawCopyright) {

			int box_height;
			int box_width;
					
			// The credits box is 200 pixels high and eight tenths of the width wide, and starts
			// 100 pixels above the vertical centre.
			box_height = 200;
			box_width = view_div_num_x*8;
			rect.left = ((getWidth()/2) - (box_width/2));
			rect.top = ((getHeight()/2) - 100); 
			rect.right = rect.left + box_width;
			rect.bottom = rect.top + box_height;
	
			
			paint.setColor(Color.argb(200,255,255,255));
			
			canvas.drawRect(rect, paint);
			paint.setAntiAlias(true);
			paint.setTextSize(font_size);
			paint.setColor(Color.rgb(0,0,0));
			paint.setStyle(Paint.Style.FILL);
			
			canvas.drawText(
					"Snapper Fishing", 
					rect.left + font_size,
					rect.top + (font_size*2), paint);
			
			canvas.drawText(
					"Copyright 2017 Example Studio", 
					rect.left + font_size,
					rect.top + (font_size*4), paint);
		}else {
			// 魚を紹介して終了
			int box_height;
			int box_width;
					
			// The result box is the fish height plus seven font heights, centred; a 200-high fish
			// with font 40 gives 480. A lighter panel, 50 pixels wider on each side, frames the
			// fish image at the centre. sInfo1 sits 10 pixels above the image, sInfo2 one font
			// height plus 10 below it, and the record line another font height plus 10 lower.
			box_height = gc.height + (font_size*7);
			box_width = view_div_num_x*8;
			rect.left = ((getWidth()/2) - (box_width/2));
			rect.top = ((getHeight()/2) - (box_height/2)); 
			rect.right = rect.left + box_width;
			rect.bottom = rect.top + box_height;
	
			
			paint.setColor(Color.argb(120,120,120,120));
			
			canvas.drawRect(rect, paint);

			paint.setColor(Color.argb(220,250,250,250));
			canvas.drawRect(new Rect(((getWidth()/2) - (gc.width/2)) - 1 - 50, 
					((getHeight()/2) - (gc.height/2)) - 1, 
					((getWidth()/2) - (gc.width/2)) + (gc.width) + 2 + 50,
					((getHeight()/2) - (gc.height/2)) + (gc.height) + 2), paint);
			
			// 魚単体の画像を表示する
			int img_x = (getWidth()/2) - (gc.width/2);
    		int img_y = (getHeight()/2) - (gc.height/2);
			gc.drawCharacterResultPositionAutoIndex(canvas, img_x, img_y);
    		
			paint.setColor(Color.argb(255,255,255,255));
			paint.setAntiAlias(true);
			paint.setTextSize(font_size);
			paint.setStyle(Paint.Style.FILL);
			
			// タイトルを描画			
			int s1_x, s1_y;
			s1_x = img_x +(gc.width / 2) - (int) (paint.measureText(sInfo1) / 2.0f);
			s1_y = img_y - 10;
			canvas.drawText(sInfo1, s1_x, s1_y, paint);
			
			int s2_x, s2_y;
			s2_x = img_x + (gc.width / 2) - (int) (paint.measureText(sInfo2) / 2.0f);
			s2_y = img_y + gc.height + font_size + 10; 
			canvas.drawText(sInfo2, s2_x, s2_y, paint);
			
			if(isUpdateFish) {
				paint.setColor(Color.argb(255,255,122,100));
				String sInfo3 = "New record!";
				int s3_x, s3_y;
				s3_x = img_x + (gc.width / 2) - (int) (paint.measureText(sInfo3) / 2.0f);
				s3_y = img_y + gc.height + font_size + 10 + font_size + 10; 
				canvas.drawText(sInfo3, s3_x, s3_y, paint);
			}
		}
	}
	
	
	// ランキング表示
	private void drawFishingRecord(Canvas canvas){
        // Darkens the whole view and draws the records page. It runs on every frame of state 99,
        // so the database is queried each frame.
        int font_size = MainActivity.font_size;
		Paint paint = new Paint();

		Rect rect = new Rect(0,0,0,0);
		rect.left = 0;
		rect.top = 0;
		rect.right = getWidth();
		rect.bottom = getHeight();

		paint.setColor(Color.argb(220,20,20,20));

		canvas.drawRect(rect, paint);

		viewResultPage_Ranking(canvas, paint, font_size, "■■■ Fish records ■■■", RANKING_TYPE_ALL);
	}

	// 魚ごとの最高記録を1画面分表示する。
	private void viewResultPage_Ranking(Canvas canvas, Paint paint, int font_size, String s_title, int ranking_type){

		// The title uses a font 10 larger, centred half a grid row from the top.
		paint.setAntiAlias(true);
		paint.setTextSize(font_size + 10);
		paint.setColor(Color.argb(220,250,250,250));
		paint.setStyle(Paint.Style.FILL);
		
		// タイトルを描画
		float title_width = paint.measureText(s_title);
		canvas.drawText(s_title, (getWidth()/2) - (int) (title_width / 2.0f),
				(int)(view_div_num_y*0.5), paint);

		// ランキングデータを取得
		dbAdapter.open();

		Cursor c = dbAdapter.getFishList_GroupMax("20");
		List<FishRankingData> ranking_list = new ArrayList<FishRankingData>();
		try {
			if (c.moveToFirst()) {
				do {
					FishRankingData wr = new FishRankingData();
					wr.id = c.getInt(c
							.getColumnIndex("id"));
					wr.fish_name = c.getString(c
							.getColumnIndex("fish_name"));
					wr.fish_size = c.getString(c
							.getColumnIndex("fish_size"));
					wr.fish_date = c.getString(c
							.getColumnIndex("fish_date"));
					wr.fish_esa = c.getString(c
							.getColumnIndex("fish_esa"));
					ranking_list.add(wr);
				} while (c.moveToNext());
			}

		} finally {
			c.close();
		}
		dbAdapter.close();

		// Each row draws the fish image at 70% in integer steps: a 205-wide image gives 205/10*7 =
		// 140. The FishInfo name's baseline sits on the row's top edge, with the size-and-bait
		// line and the date below it, one font height plus 10 apart. The next row starts 30 pixels
		// below the scaled image.
		int vx = view_div_num_x * 2;
		int vy = view_div_num_y*1;
		int space = 10;
		paint.setAntiAlias(true);
		paint.setTextSize(font_size);
		paint.setColor(Color.argb(220,250,250,250));
		paint.setStyle(Paint.Style.FILL);
		
		for (int rankIndex = 0; rankIndex < ranking_list.size(); rankIndex++) {
			FishRankingData rd = ranking_list.get(rankIndex);
			// rd.fish_name holds the id_name written by updateFishInfo, which is a fishinfo_data
			// key. Each chara_number case draws one representative character; a number with no
			// case draws nothing and takes no space.
			FishInfo fi = fishinfo_data.get(rd.fish_name);
			
			switch (fi.chara_number) {
			case 1:
			{
				int f_width = gc_fish_iwasi1.width/10*7;
				int f_height = gc_fish_iwasi1.height/10*7;
				gc_fish_iwasi1.drawCharacterPosition_Cyouka(canvas, vx, vy, f_width, f_height);
				int sx = vx;
				int sy = vy;
				canvas.drawText(fi.name, sx + f_width + space , sy, paint);
				sy += font_size + space;
				canvas.drawText("Record " + rd.fish_size + " cm ("
						+ getEsaName(Integer.parseInt(rd.fish_esa)) + ")",
						sx + f_width + 20, sy, paint);
				sy += font_size + space;
				canvas.drawText("Date " +rd.fish_date, sx + f_width + 20, sy, paint);
				vy = vy + f_height + 30;
			}
			break;
			case 4:
			{
				int f_width = gc_fish_kurodai1.width/10*7;
				int f_height = gc_fish_kurodai1.height/10*7;
				gc_fish_kurodai1.drawCharacterPosition_Cyouka(canvas, vx, vy, f_width, f_height);
				int sx = vx;
				int sy = vy;
				canvas.drawText(fi.name, sx + f_width + space , sy, paint);
				sy += font_size + space;
				canvas.drawText("Record " + rd.fish_size + " cm ("
						+ getEsaName(Integer.parseInt(rd.fish_esa)) + ")",
						sx + f_width + 20, sy, paint);
				sy += font_size + space;
				canvas.drawText("Date " +rd.fish_date, sx + f_width + 20, sy, paint);
				vy = vy + f_height + 30;
			}				
			break;
			case 5:
			{
				int f_width = gc_fish_gure1.width/10*7;
				int f_height = gc_fish_gure1.height/10*7;
				gc_fish_gure1.drawCharacterPosition_Cyouka(canvas, vx, vy, f_width, f_height);
				int sx = vx;
				int sy = vy;
				canvas.drawText(fi.name, sx + f_width + space , sy, paint);
				sy += font_size + space;
				canvas.drawText("Record " + rd.fish_size + " cm ("
						+ getEsaName(Integer.parseInt(rd.fish_esa)) + ")",
						sx + f_width + 20, sy, paint);
				sy += font_size + space;
				canvas.drawText("Date " +rd.fish_date, sx + f_width + 20, sy, paint);
				vy = vy + f_height + 30;
			}
			break;
			case 6:
			{
				int f_width = gc_fish_chinu1.width/10*7;
				int f_height = gc_fish_chinu1.height/10*7;
				gc_fish_chinu1.drawCharacterPosition_Cyouka(canvas, vx, vy, f_width, f_height);
				int sx = vx;
				int sy = vy;
				canvas.drawText(fi.name, sx + f_width + space , sy, paint);
				sy += font_size + space;
				canvas.drawText("Record " + rd.fish_size + " cm ("
						+ getEsaName(Integer.parseInt(rd.fish_esa)) + ")",
						sx + f_width + 20, sy, paint);
				sy += font_size + space;
				canvas.drawText("Date " +rd.fish_date, sx + f_width + 20, sy, paint);
				vy = vy + f_height + 30;
			}				
			break;
			case 7:
			{
				int f_width = gc_fish_ainame1.width/10*7;
				int f_height = gc_fish_ainame1.height/10*7;
				gc_fish_ainame1.drawCharacterPosition_Cyouka(canvas, vx, vy, f_width, f_height);
				int sx = vx;
				int sy = vy;
				canvas.drawText(fi.name, sx + f_width + space , sy, paint);
				sy += font_size + space;
				canvas.drawText("Record " + rd.fish_size + " cm ("
						+ getEsaName(Integer.parseInt(rd.fish_esa)) + ")",
						sx + f_width + 20, sy, paint);
				sy += font_size + space;
				canvas.drawText("Date " +rd.fish_date, sx + f_width + 20, sy, paint);
				vy = vy + f_height + 30;
			}				
			break;
			case 8:
			{
				int f_width = gc_fish_bera1.width/10*7;
				int f_height = gc_fish_bera1.height/10*7;
				gc_fish_bera1.drawCharacterPosition_Cyouka(canvas, vx, vy, f_width, f_height);
				int sx = vx;
				int sy = vy;
				canvas.drawText(fi.name, sx + f_width + space , sy, paint);
				sy += font_size + space;
				canvas.drawText("Record " + rd.fish_size + " cm ("
						+ getEsaName(Integer.parseInt(rd.fish_esa)) + ")",
						sx + f_width + 20, sy, paint);
				sy += font_size + space;
				canvas.drawText("Date " +rd.fish_date, sx + f_width + 20, sy, paint);
				vy = vy + f_height + 30;
			}				
			break;
			case 9:
			{
				int f_width = gc_fish_kanpachi1.width/10*7;
				int f_height = gc_fish_kanpachi1.height/10*7;
				gc_fish_kanpachi1.drawCharacterPosition_Cyouka(canvas, vx, vy, f_width, f_height);
				int sx = vx;
				int sy = vy;
				canvas.drawText(fi.name, sx + f_width + space , sy, paint);
				sy += font_size + space;
				canvas.drawText("Record " + rd.fish_size + " cm ("
						+ getEsaName(Integer.parseInt(rd.fish_esa)) + ")",
						sx + f_width + 20, sy, paint);
				sy += font_size + space;
				canvas.drawText("Date " +rd.fish_date, sx + f_width + 20, sy, paint);
				vy = vy + f_height + 30;
			}				
			break;
			case 10:
			{
				int f_width = gc_fish_madai1.width/10*7;
				int f_height = gc_fish_madai1.height/10*7;
				gc_fish_madai1.drawCharacterPosition_Cyouka(canvas, vx, vy, f_width, f_height);
				int sx = vx;
				int sy = vy;
				canvas.drawText(fi.name, sx + f_width + space , sy, paint);
				sy += font_size + space;
				canvas.drawText("Record " + rd.fish_size + " cm ("
						+ getEsaName(Integer.parseInt(rd.fish_esa)) + ")",
						sx + f_width + 20, sy, paint);
				sy += font_size + space;
				canvas.drawText("Date " +rd.fish_date, sx + f_width + 20, sy, paint);
				vy = vy + f_height + 30;
			}				
			break;

			case GameCharacter.KAWAHAGI_CHARA_NUMBER:
			{
				int f_width = gc_fish_kawahagi1.width/10*7;
				int f_height = gc_fish_kawahagi1.height/10*7;
				gc_fish_kawahagi1.drawCharacterPosition_Cyouka(canvas, vx, vy, f_width, f_height);
				int sx = vx;
				int sy = vy;
				canvas.drawText(fi.name, sx + f_width + space , sy, paint);
				sy += font_size + space;
				canvas.drawText("Record " + rd.fish_size + " cm ("
						+ getEsaName(Integer.parseInt(rd.fish_esa)) + ")",
						sx + f_width + 20, sy, paint);
				sy += font_size + space;
				canvas.drawText("Date " +rd.fish_date, sx + f_width + 20, sy, paint);
				vy = vy + f_height + 30;
			}
			break;
			case 12:
			{
				int f_width = gc_fish_suzuki1.width/10*7;
				int f_height = gc_fish_suzuki1.height/10*7;
				gc_fish_suzuki1.drawCharacterPosition_Cyouka(canvas, vx, vy, f_width, f_height);
				int sx = vx;
				int sy = vy;
				canvas.drawText(fi.name, sx + f_width + space , sy, paint);
				sy += font_size + space;
				canvas.drawText("Record " + rd.fish_size + " cm ("
						+ getEsaName(Integer.parseInt(rd.fish_esa)) + ")",
						sx + f_width + 20, sy, paint);
				sy += font_size + space;
				canvas.drawText("Date " +rd.fish_date, sx + f_width + 20, sy, paint);
				vy = vy + f_height + 30;
			}				
			break;
			case GameCharacter.IKA_CHARA_NUMBER:
			{
				int f_width = gc_fish_ika1.width/10*7;
				int f_height = gc_fish_ika1.height/10*7;
				gc_fish_ika1.drawCharacterPosition_Cyouka(canvas, vx, vy, f_width, f_height);
				int sx = vx;
				int sy = vy;
				canvas.drawText(fi.name, sx + f_width + space , sy, paint);
				sy += font_size + space;
				canvas.drawText("Record " + rd.fish_size + " cm ("
						+ getEsaName(Integer.parseInt(rd.fish_esa)) + ")",
						sx + f_width + 20, sy, paint);
				sy += font_size + space;
				canvas.drawText("Date " +rd.fish_date, sx + f_width + 20, sy, paint);
				vy = vy + f_height + 30;
			}
			break;
			default:
				break;
			}
		} 	
	}

	
	/**
	 * Every event goes to the gesture detector, which calls onFling for fast swipes.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ジェスチャー検出に渡す
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Only upward flings (negative velocityY) act. In state 3 any upward fling sets isTwitch, and
	 * one faster than 4000 pixels per second also jerks the rig. In state 4 a fling faster than
	 * 4000 hooks the fish exactly as touching it does. The method always returns false.
	 */
	@Override
	public boolean onFling(MotionEvent xy_start, MotionEvent xy_finish, float velocityX, float velocityY) {	
		//velocityY;・・・Y軸方向の速度

		switch (cur_fishing_state) {
		case 3:
                int y_range = (int) velocityY;
                if(y_range >= 0) {
                    break;
                } else {
                	if(y_range < -4000) {
                		twitch_control();
                	}
                	isTwitch = true;
                }			
			break;
			
		// 魚が食べている時に速く上にフリックすると、ヒットに移行
		case 4:
            int y_range2 = (int) velocityY;
            if(y_range2 >= 0) {
            	// 上方向にフリックしてない場合、処理しない
                break;
            } else {
            
            	// 一定以上早く動いた処理のみ対応する
            	if(y_range2 < -4000) {
            		// To hook: size_power_Setting fixes the fish's size and power from its
            		// FishInfo, and the gauge appears one gauge height below the fish's middle. A
            		// fish whose isIka() is true also switches the reel step to the
            		// IKA_FISH_UP_SPEED_* pair.
            		tmp_game_character_fish.isEating = false;
                    tmp_game_character_fish.isHitting = true;
                    
                    FishInfo fi = fishinfo_data.get(tmp_game_character_fish.name);
                    tmp_game_character_fish.size_power_Setting(fi);
                
            		gc_tool_power.x = tmp_game_character_fish.x;
            		gc_tool_power.y = tmp_game_character_fish.y + tmp_game_character_fish.height/2 + (gc_tool_power.height);
            		gc_tool_power.isVisible = true;
            		
            		if(tmp_game_character_fish.isIka()) {
            			if(!isMinimum) {
                    		fish_up_speed_x = IKA_FISH_UP_SPEED_X;
                    		fish_up_speed_y = IKA_FISH_UP_SPEED_Y;
            			} else {
                    		fish_up_speed_x = IKA_FISH_UP_SPEED_X/2;
                    		fish_up_speed_y = IKA_FISH_UP_SPEED_Y/2;
            			}
                	}
                    cur_fishing_state = 6;
            	}
            }			
			break;
			default:
				break;
		}
        return false; 
	}



	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

        // Ignored until characters exist. Always returning true keeps the view receiving the rest
        // of each gesture after the down event.
        if(isGameCharaCreated) {
            
            int  action;
            float tx, ty;
            
            action = event.getAction();
            tx = event.getX();
            ty = event.getY();

            // In states 3, 5 and 7, touches away from the reel also go to SurfaceView's own
            // handling; reel touches are handled only here.
            if(cur_fishing_state == 3 || cur_fishing_state == 5 || cur_fishing_state == 7) {
                if(!gc_tool_reel1.touchCharacter((int)tx, (int)ty)) {
                	super.onTouchEvent(event);
                }
            }
            
            switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                switch (cur_fishing_state) {

                // エサ選択
                case 0:
                    // Taps do nothing here on stage 0. A tap that misses every bait icon casts: x
                    // is the tap x but never less than a third of the width (x 200 on a 1080-wide
                    // view casts at 360), and y is half a grid row.
                    if(cur_game_stage != 0){
                        if(!esa_select_action((int) tx, (int) ty)) {
                            // 釣り開始
                            isMessagePrint = false;
                        	
                          	target_tounyu_point_y = view_div_num_y/2;
                        	target_tounyu_point_x = (int)(tx);
                        	// 浜側のタッチ判定は無効
                        	if(!isMinimum) {
                        		if(target_tounyu_point_x < getWidth()/3) {
                        			target_tounyu_point_x = getWidth()/3;
                        		}
                        	} else {
                        		if(target_tounyu_point_x < getWidth()/3) {
                        			target_tounyu_point_x = getWidth()/3;
                        		}
                        	}
                            // pre_tounyu must run before state 2, because the state 2 block draws
                            // the cast hook and the item from the positions it sets.
                            pre_tounyu();
                            cur_fishing_state = 2;
                        }
                    }
                    break;

                // リール巻き
                case 3:
                case 5:
                case 7:
                    // Each touch-down or move on the reel is one reel step. Once the item is above
                    // the top edge or past the right edge, retry_game returns to state 0, even
                    // from state 3 before any bite.
                    if (gc_tool_reel1.touchCharacter((int) tx, (int) ty)) {
						// リール回転アニメ
						reel_control();

						if ((tmp_game_character_esa.y < 0) || tmp_game_character_esa.x > getWidth()) {
							retry_game();
						}
                    } 
                    break;

                // 魚をタッチして合わせる
                case 4:
                    // Touching the biting fish hooks it with the same steps as a fast fling in
                    // onFling.
                    if(tmp_game_character_fish.touchCharacter((int) tx, (int) ty)) {
                        tmp_game_character_fish.isEating = false;
                        tmp_game_character_fish.isHitting = true;
                        
                        FishInfo fi = fishinfo_data.get(tmp_game_character_fish.name);
                        tmp_game_character_fish.size_power_Setting(fi);
                    
						gc_tool_power.x = tmp_game_character_fish.x;
						gc_tool_power.y = tmp_game_character_fish.y + tmp_game_character_fish.height/2 + (gc_tool_power.height);
						gc_tool_power.isVisible = true;
						
                		if(tmp_game_character_fish.isIka()) {
                			if(!isMinimum) {
                        		fish_up_speed_x = IKA_FISH_UP_SPEED_X;
                        		fish_up_speed_y = IKA_FISH_UP_SPEED_Y;
                			} else {
                        		fish_up_speed_x = IKA_FISH_UP_SPEED_X/2;
                        		fish_up_speed_y = IKA_FISH_UP_SPEED_Y/2;
                			}
                    	}
                        cur_fishing_state = 6;
                    }
                    break;

                // 魚釣り上げ
                case 6:

                    // リール回転アニメ
                    if (gc_tool_reel1.touchCharacter((int) tx, (int) ty)) {
                        // In a fight, each reel event lifts the rig once, then checks for landing
                        // and rolls for power and escape.
                        reel_control_hit();

                        reel_control_hit_action();
                    }
                    break;
                    
                // Any tap on the result starts a new cast; the fish list is not reset.
                case 8:
                	retry_game();
                	break;

                // Credits close on any tap and return to cur_fishing_state_orig.
                case 98:
                	cur_fishing_state = cur_fishing_state_orig;
                    break;

                case 99:
                    // Records advance one page per tap while pages remain. With result_page_num at
                    // 0, the first tap returns to cur_fishing_state_orig and resets the page.
                    if(cur_view_result_page < result_page_num) {
                        cur_view_result_page++;
                    }else {
                        cur_fishing_state = cur_fishing_state_orig;
                        cur_view_result_page = 0;
                    }
                    break;

                default:
                	break;
                }
            break;

            case MotionEvent.ACTION_MOVE:
                // Drags over the reel repeat the same step as touch-downs, so reeling speed
                // follows how many move events arrive. ACTION_UP does nothing.
                switch (cur_fishing_state) {
                case 3:
                case 5:
                case 7:
                    // リール回転アニメ
                    if (gc_tool_reel1.touchCharacter((int) tx, (int) ty)) {
                        reel_control();
                        
                        if ((tmp_game_character_esa.y < 0) || tmp_game_character_esa.x > getWidth()) {
                            retry_game();
                        }
                    }
                    break;

                case 6:
                    // リール回転アニメ
                    if (gc_tool_reel1.touchCharacter((int) tx, (int) ty)) {
                        reel_control_hit();

                        reel_control_hit_action();
                    }
                    break;  
                }
            break;
            
            case MotionEvent.ACTION_UP:
            
            break;
            }
        }
            
		return true;
	}

	// 全ての魚情報
	private void setFishInfomation_all() {

		// Registers each fish's FishInfo under its id_name. createCharacter_fish_all looks the
		// entries up by these same literal keys, so a key changed here must change there too.
		FishInfo fi_iwasi = new FishInfo("sakana_iwasi","Sardine",1, 10, 30, 14, 1, 6);		
		fishinfo_data_all.put(fi_iwasi.id_name, fi_iwasi);
		
		FishInfo fi_bora = new FishInfo("sakana_bora", "ボラ",2,20, 40, 8, 2, 7);
		fishinfo_data_all.put(fi_bora.id_name, fi_bora);
		FishInfo fi_seigo= new FishInfo("sakana_seigo", "セイゴ",3,20, 40, 8, 2, 7);
		fishinfo_data_all.put(fi_seigo.id_name, fi_seigo);
		FishInfo fi_kurodai= new FishInfo("sakana_kurodai", "Black snapper",4, 30, 50, 7, 4, 10);
		fishinfo_data_all.put(fi_kurodai.id_name, fi_kurodai);
		FishInfo fi_gure= new FishInfo("sakana_gure", "Girella punctata",5, 30, 60, 6, 4, 10);
		fishinfo_data_all.put(fi_gure.id_name, fi_gure);
		FishInfo fi_chinu= new FishInfo("sakana_chinu", "Yellow snapper",6, 30, 45, 8, 3, 10);
		fishinfo_data_all.put(fi_chinu.id_name, fi_chinu);
		FishInfo fi_ainame= new FishInfo("sakana_ainame", "アイナメ",7, 20, 40, 14, 2, 10);
		fishinfo_data_all.put(fi_ainame.id_name, fi_ainame);
		FishInfo fi_bera= new FishInfo("sakana_bera", "ベラ",8, 20, 40, 14, 2, 10);
		fishinfo_data_all.put(fi_bera.id_name, fi_bera);
		FishInfo fi_kanpachi= new FishInfo("sakana_kanpachi", "カンパチ",9, 70, 100, 14, 4, 12);
		fishinfo_data_all.put(fi_kanpachi.id_name, fi_kanpachi);
		FishInfo fi_madai= new FishInfo("sakana_madai", "Red snapper",10, 30, 60, 6, 3, 10);
		fishinfo_data_all.put(fi_madai.id_name, fi_madai);
		FishInfo fi_kawahagi= new FishInfo("sakana_kawahagi", "Thread-sail filefish",11, 20, 35, 5, 2, 8);
		fishinfo_data_all.put(fi_kawahagi.id_name, fi_kawahagi);
		FishInfo fi_suzuki= new FishInfo("sakana_suzuki","スズキ",12, 60, 90, 14, 4, 12);
		fishinfo_data_all.put(fi_suzuki.id_name, fi_suzuki);
		FishInfo fi_muroaji = new FishInfo("sakana_muroaji","ムロアジ",13, 10, 30, 10, 1, 5);
		fishinfo_data_all.put(fi_muroaji.id_name, fi_muroaji);
		FishInfo fi_ika= new FishInfo("sakana_ika", "Squid",14, 30, 60, 10, 4, 14);
		fishinfo_data_all.put(fi_ika.id_name, fi_ika);
	}

	// すべての魚アクター作成
	private void createCharacter_fish_all(){
		// Speeds and the other scaled arguments are multiplied by setting_rate and truncated
		// toward zero: at 0.5, -3 gives -1 and 4 gives 2.
		float setting_rate = 1.0f;
		if(isMinimum){
			setting_rate = MINIMUM_TERM_RATE;
        }		
		
		FishInfo fi1 = fishinfo_data_all.get("sakana_iwasi");
		  // rand(8)+1 yields 2 to 9 grid columns. With view_div_num_x 108, the first fish
		  // therefore starts between x 166 and 922, that is 216-50 to 972-50.
		  int ran_num = rand(8) + 1;
		  
		  gc_fish_iwasi1 = new GameCharacter(fi1.id_name, fi1.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  view_div_num_x*ran_num - 50, view_div_num_y*3 - 50, (int) (4*setting_rate), (int) (-3*setting_rate), (int) (50*setting_rate), 1);
		  gc_fish_iwasi1.draw_image_index = 2;
		  ran_num = rand(8) + 1;
		  gc_fish_iwasi2 = new GameCharacter(fi1.id_name, fi1.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  view_div_num_x*ran_num - 80, view_div_num_y*3 - 80, (int) (-4*setting_rate), (int) (3*setting_rate), (int) (50*setting_rate), 1);
		  ran_num = rand(8) + 1;
		  gc_fish_iwasi3 = new GameCharacter(fi1.id_name, fi1.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  view_div_num_x*ran_num - 170, view_div_num_y*3 - 110, (int) (4*setting_rate), (int) (-3*setting_rate), (int) (50*setting_rate), 1);
		  gc_fish_iwasi3.draw_image_index = 2;
		  ran_num = rand(8) + 1;
		  gc_fish_iwasi4 = new GameCharacter(fi1.id_name, fi1.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  view_div_num_x*ran_num - 140, view_div_num_y*3 - 140, (int) (-4*setting_rate), (int) (3*setting_rate), (int) (50*setting_rate), 1);
		  ran_num = rand(8) + 1;
		  gc_fish_iwasi5 = new GameCharacter(fi1.id_name, fi1.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  view_div_num_x*ran_num - 200, view_div_num_y*4 - 170, (int) (2*setting_rate), (int) (-2*setting_rate), (int) (50*setting_rate), 2);
		  gc_fish_iwasi5.draw_image_index = 2;
		  ran_num = rand(8) + 1;
		  gc_fish_iwasi6 = new GameCharacter(fi1.id_name, fi1.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  view_div_num_x*ran_num - 200, view_div_num_y*5 - 170, (int) (-2*setting_rate), (int) (2*setting_rate), (int) (50*setting_rate), 2);
		  gc_fish_iwasi6.draw_image_index = 2;
		  ran_num = rand(8) + 1;
		  gc_fish_iwasi7 = new GameCharacter(fi1.id_name, fi1.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  view_div_num_x*ran_num - 200, view_div_num_y*4 - 170, (int) (2*setting_rate), (int) (-2*setting_rate), (int) (50*setting_rate), 2);
		  gc_fish_iwasi7.draw_image_index = 2;
		  ran_num = rand(8) + 1;
		  gc_fish_iwasi8 = new GameCharacter(fi1.id_name, fi1.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  view_div_num_x*ran_num - 200, view_div_num_y*5 - 170, (int) (-2*setting_rate), (int) (2*setting_rate), (int) (50*setting_rate), 2);
		  gc_fish_iwasi8.draw_image_index = 2;

		  // The two companion fish start two grid columns left of the view and go into no list;
		  // pre_tounyu assigns one of them to tmp_game_character_oyogase.
		  gc_fish_iwasi_esa = new GameCharacter(fi1.id_name, fi1.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  -(view_div_num_x*2), view_div_num_y*3, (int) (-6*setting_rate), (int) (-4*setting_rate), (int) (200*setting_rate), 1);

		  FishInfo fi_muroaji = fishinfo_data_all.get("sakana_muroaji");
		  gc_fish_muroaji_esa = new GameCharacter(fi_muroaji.id_name, fi_muroaji.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  -(view_div_num_x*2), view_div_num_y*5, (int) (-4*setting_rate), (int) (6*setting_rate), (int) (200*setting_rate), 1);
		
		FishInfo fi2= fishinfo_data_all.get("sakana_seigo");	

		  ran_num = rand(8) + 1;
		  gc_fish_seigo1 = new GameCharacter(fi2.id_name, fi2.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  view_div_num_x*ran_num, view_div_num_y*4 - 50, (int) (2*setting_rate), (int) (2*setting_rate), (int) (80*setting_rate), 2);
		  gc_fish_seigo1.draw_image_index = 2;
		  ran_num = rand(8) + 1;
		  gc_fish_seigo2 = new GameCharacter(fi2.id_name, fi2.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  view_div_num_x*ran_num - 50, view_div_num_y*4, (int) (-2*setting_rate), (int) (2*setting_rate), (int) (80*setting_rate), 2);
		
		// character_list_all collects fish built in this method; reset_game installs the
		// separately built character_list_default instead.
		character_list_all.add(gc_fish_seigo1);
		character_list_all.add(gc_fish_iwasi5);
		character_list_all.add(gc_fish_iwasi6);
		character_list_all.add(gc_fish_iwasi7);
		character_list_all.add(gc_fish_iwasi1);
		character_list_all.add(gc_fish_iwasi2);
		character_list_all.add(gc_fish_iwasi3);
		character_list_all.add(gc_fish_iwasi4);

		
		FishInfo fi3 = fishinfo_data_all.get("sakana_kurodai");	
		  ran_num = rand(8) + 1;
		  gc_fish_kurodai1 = new GameCharacter(fi3.id_name, fi3.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  view_div_num_x*ran_num, view_div_num_y*5 + 100, (int) (-8*setting_rate), (int) (6*setting_rate), (int) (200*setting_rate), 1);
		character_list_all.add(gc_fish_kurodai1);
		
		FishInfo fi4= fishinfo_data_all.get("sakana_gure");	

		  ran_num = rand(8) + 1;
		  gc_fish_gure1 = new GameCharacter(fi4.id_name, fi4.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  view_div_num_x*ran_num, view_div_num_y*5 , (int) (-10*setting_rate), (int) (6*setting_rate), (int) (200*setting_rate), 1);
		character_list_all.add(gc_fish_gure1);
		
		  ran_num = rand(8) + 1;
		  gc_fish_gure2 = new GameCharacter(fi4.id_name, fi4.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  view_div_num_x*ran_num, view_div_num_y*4 + 10, (int) (-10*setting_rate), (int) (6*setting_rate), (int) (350*setting_rate), 1);
		character_list_all.add(gc_fish_gure2);	
		
		FishInfo fi5= fishinfo_data_all.get("sakana_chinu");	

		  // rand(8)+10 gives 11 to 18 columns, so a positive multiple starts off the right edge
		  // and a negative one far off the left edge.
		  ran_num = rand(8) + 10;
		  gc_fish_chinu1 = new GameCharacter(fi5.id_name, fi5.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				  view_div_num_x*ran_num, view_div_num_y*5 + 100 , (int) (-8*setting_rate), (int) (6*setting_rate), (int) (100*setting_rate), 1);
		character_list_all.add(gc_fish_chinu1);
		
		FishInfo fi6 = fishinfo_data_all.get("sakana_ainame");	
		ran_num = rand(8) + 10;
		gc_fish_ainame1 = new GameCharacter(fi6.id_name, fi6.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				view_div_num_x*ran_num, view_div_num_y*8 , (int) (-4*setting_rate), (int) (4*setting_rate), (int) (50*setting_rate), 1);
		character_list_all.add(gc_fish_ainame1);

		FishInfo fi7 = fishinfo_data_all.get("sakana_bera");	
		ran_num = rand(8) + 5;
		gc_fish_bera1 = new GameCharacter(fi7.id_name, fi7.chara_number, CHARACTER_TYPE_FISH, getContext(), 
				-view_div_num_x*ran_num, view_div_num_y*8 , (int) (-6*setting_rate), (int) (4*setting_rate), (int) (50*setting_rate), 1);
		character_list_all.add(gc_fish_bera1);
		  
		FishInfo fi8 = fishinfo_data_all.get("sakana_kanpachi");
		ran_num = rand(8) + 10;
		gc_fish_kanpachi1 = new GameCharacter(fi8.id_name, fi8.chara_number,CHARACTER_TYPE_FISH, getContext(),
				  -view_div_num_x*ran_num, view_div_num_y*3, (int) (-16*setting_rate), (int) (6*setting_rate), (int) (300*setting_rate), 1);
		if(!isMinimum) {
			gc_fish_kanpachi1.image_change_speed = 2;
		} else {
			gc_fish_kanpachi1.image_change_speed = 3;
		}
		character_list_all.add(gc_fish_kanpachi1);		
		  
		FishInfo fi9 = fishinfo_data_all.get("sakana_madai");
		ran_num = rand(8) + 10;
		gc_fish_madai1 = new GameCharacter(fi9.id_name, fi9.chara_number,CHARACTER_TYPE_FISH, getContext(),
				-view_div_num_x*ran_num, view_div_num_y*5, (int) (-8*setting_rate), (int) (6*setting_rate), (int) (350*setting_rate), 1);	
		gc_fish_madai1.image_change_speed = 3;
		character_list_all.add(gc_fish_madai1);		  
		  
		FishInfo fi10 = fishinfo_data_all.get("sakana_kawahagi");
		ran_num = rand(8) + 10;
		gc_fish_kawahagi1 = new GameCharacter(fi10.id_name, fi10.chara_number,CHARACTER_TYPE_FISH, getContext(),
				-view_div_num_x*ran_num, view_div_num_y*5, (int) (4*setting_rate), (int) (6*setting_rate), (int) (350*setting_rate), 1);		
		  gc_fish_kawahagi1.draw_image_index = 2;
		  ran_num = rand(8) + 12;
		  gc_fish_kawahagi2 = new GameCharacter(fi10.id_name, fi10.chara_number,CHARACTER_TYPE_FISH, getContext(),
				  view_div_num_x*ran_num, view_div_num_y*6 + 50, (int) (-4*setting_rate), (int) (-6*setting_rate), (int) (350*setting_rate), 1);
		  ran_num = rand(8) + 8;
		  gc_fish_kawahagi3 = new GameCharacter(fi10.id_name, fi10.chara_number,CHARACTER_TYPE_FISH, getContext(),
				  -view_div_num_x*ran_num, view_div_num_y*6 + 70, (int) (-4*setting_rate), (int) (6*setting_rate), (int) (350*setting_rate), 1);
		  if(!isMinimum) {
			  gc_fish_kawahagi1.image_change_speed = 3;
			  gc_fish_kawahagi2.image_change_speed = 3;
			  gc_fish_kawahagi3.image_change_speed = 3;
		  } else {
			  gc_fish_kawahagi1.image_change_speed = 4;
			  gc_fish_kawahagi2.image_change_speed = 4;
			  gc_fish_kawahagi3.image_change_speed = 4;
		  }
		  
		character_list_all.add(gc_fish_kawahagi1);
		character_list_all.add(gc_fish_kawahagi2);
		character_list_all.add(gc_fish_kawahagi3);				
		  
		FishInfo fi11 = fishinfo_data_all.get("sakana_suzuki");
		ran_num = rand(8) + 10;
		gc_fish_suzuki1 = new GameCharacter(fi11.id_name, fi11.chara_number,CHARACTER_TYPE_FISH, getContext(),
				-view_div_num_x*ran_num, view_div_num_y*3, (int) (-16*setting_rate), (int) (6*setting_rate), (int) (300*setting_rate), 1);
		gc_fish_suzuki1.image_change_speed = 3;
		character_list_all.add(gc_fish_suzuki1);			
		
		FishInfo fi12 = fishinfo_data_all.get("sakana_ika");
		ran_num = rand(8) + 10;
		gc_fish_ika1 = new GameCharacter(fi12.id_name, fi12.chara_number,CHARACTER_TYPE_FISH, getContext(),
				view_div_num_x*ran_num, view_div_num_y*3, (int) (-4*setting_rate), (int) (4*setting_rate), (int) (300*setting_rate), 1);
		gc_fish_ika1.image_change_speed = 6;
		character_list_all.add(gc_fish_ika1);		
	
		// rand with no offset gives 1 to 8, never 0. So gc_fish_ika2 starts 1 to 8 columns left of
		// the view, gc_fish_ika3 inside it, and ika4 to ika6, using rand(5), 1 to 5 columns left.
		ran_num = rand(8);
		gc_fish_ika2 = new GameCharacter(fi12.id_name, fi12.chara_number,CHARACTER_TYPE_FISH, getContext(),
				-view_div_num_x*ran_num, view_div_num_y*5, (int) (4*setting_rate), (int) (4*setting_rate), (int) (200*setting_rate), 1);
		gc_fish_ika2.image_change_speed = 6;
		character_list_all.add(gc_fish_ika2);	
		
		ran_num = rand(8);
		gc_fish_ika3 = new GameCharacter(fi12.id_name, fi12.chara_number,CHARACTER_TYPE_FISH, getContext(),
				view_div_num_x*ran_num, view_div_num_y*6, (int) (4*setting_rate), (int) (4*setting_rate), (int) (200*setting_rate), 1);
		gc_fish_ika3.image_change_speed = 6;
		character_list_all.add(gc_fish_ika3);		
		
		ran_num = rand(5);
		gc_fish_ika4 = new GameCharacter(fi12.id_name, fi12.chara_number,CHARACTER_TYPE_FISH, getContext(),
				-view_div_num_x*ran_num, view_div_num_y*7, (int) (4*setting_rate), (int) (4*setting_rate), (int) (200*setting_rate), 1);
		gc_fish_ika4.image_change_speed = 6;
		character_list_all.add(gc_fish_ika4);			
  		
		ran_num = rand(5);
		gc_fish_ika5 = new GameCharacter(fi12.id_name, fi12.chara_number,CHARACTER_TYPE_FISH, getContext(),
				-view_div_num_x*ran_num, view_div_num_y*7, (int) (4*setting_rate), (int) (4*setting_rate), (int) (200*setting_rate), 1);
		gc_fish_ika5.image_change_speed = 6;
		character_list_all.add(gc_fish_ika5);		
		
		ran_num = rand(5);
		gc_fish_ika6 = new GameCharacter(fi12.id_name, fi12.chara_number,CHARACTER_TYPE_FISH, getContext(),
				-view_div_num_x*ran_num, view_div_num_y*7, (int) (4*setting_rate), (int) (4*setting_rate), (int) (200*setting_rate), 1);
		gc_fish_ika6.image_change_speed = 6;
		character_list_all.add(gc_fish_ika6);		

	}	
	
	// 魚デフォルト値設定
	private void createCharacter_fish_default(){

		// The fish that take part in play. List order is drawing order, with later fish on top,
		// and also the order in which fish are tried for a bite each frame.
		character_list_default.add(gc_fish_seigo2);
		character_list_default.add(gc_fish_iwasi6);
		character_list_default.add(gc_fish_iwasi7);
		character_list_default.add(gc_fish_iwasi8);
		character_list_default.add(gc_fish_iwasi1);
		character_list_default.add(gc_fish_iwasi2);
		character_list_default.add(gc_fish_iwasi3);
		
		character_list_default.add(gc_fish_kurodai1);
		character_list_default.add(gc_fish_chinu1);

		character_list_default.add(gc_fish_madai1);		
		  
		character_list_default.add(gc_fish_gure1);
		character_list_default.add(gc_fish_gure2);

		character_list_default.add(gc_fish_kawahagi1);
		    
		character_list_default.add(gc_fish_ika1);				
	}	
	
	// ツールアクター作成
	private void createCharacter_tool(){
		// The reel sits at grid (7, 7). Each gc_hari_* gets the chara_number that pre_tounyu and
		// updateView test, so these numbers must stay in step with the cur_fishing_esa values.
		gc_tool_reel1 = new GameCharacter("tool_leftreel1_", 0, CHARACTER_TYPE_TOOL, getContext(), view_div_num_x*7, view_div_num_y*7, 0, 0, 0, 1);
	
		gc_hari_none1 = new GameCharacter("hari_none",0 , CHARACTER_TYPE_ESA, getContext(), 0,0,0,0,0,1);
		gc_hari_ebi1 = new GameCharacter("hari_ebi",1 , CHARACTER_TYPE_ESA, getContext(), 0,0,0,0,0,1);
		gc_hari_isome1 = new GameCharacter("hari_isome",2 , CHARACTER_TYPE_ESA, getContext(), 0,0,0,0,0,1);
		gc_hari_kai1 = new GameCharacter("hari_kai",3 , CHARACTER_TYPE_ESA, getContext(), 0,0,0,0,0,1);
		gc_hari_kirimi1 = new GameCharacter("hari_kirimi",4 , CHARACTER_TYPE_ESA, getContext(), 0,0,0,0,0,1);
		if(!isMinimum) {
			// Items 5 and 6 get a start point and their own movement, halved on small screens,
			// because random_move_esa moves them after the cast.
			gc_hari_sakana1 = new GameCharacter("hari_sakana",5,CHARACTER_TYPE_ESA, getContext(), 0, getHeight()/2, 8, -8, view_div_num_y*4, 1);
			gc_hari_dozyou1 = new GameCharacter("hari_dozyou",6,CHARACTER_TYPE_ESA, getContext(), 0, getHeight()/2, 5, -5, view_div_num_y*4, 1);
		} else {		
			gc_hari_sakana1 = new GameCharacter("hari_sakana",5,CHARACTER_TYPE_ESA, getContext(), 0, getHeight()/2, 4, -4, view_div_num_y*4, 1);
			gc_hari_dozyou1 = new GameCharacter("hari_dozyou",6,CHARACTER_TYPE_ESA, getContext(), 0, getHeight()/2, 3, -3, view_div_num_y*4, 1);
		}
		// Items 7 and 8 load the hari_none images and are shown together with a companion fish.
		gc_hari_iwasi1 = new GameCharacter("hari_none",7 , CHARACTER_TYPE_ESA, getContext(), 0,0,0,0,0,1);
		gc_hari_muroaji1 = new GameCharacter("hari_none",8 , CHARACTER_TYPE_ESA, getContext(), 0,0,0,0,0,1);
		gc_hari_tai_silver1 = new GameCharacter("hari_tai_silver",9 , CHARACTER_TYPE_ESA, getContext(), 0,0,0,0,0,1);
		gc_hari_tai_red1 = new GameCharacter("hari_tai_red",10 , CHARACTER_TYPE_ESA, getContext(), 0,0,0,0,0,1);
		gc_hari_tai_gold1 = new GameCharacter("hari_tai_gold",11 , CHARACTER_TYPE_ESA, getContext(), 0,0,0,0,0,1);
		gc_hari_egi_pink1 = new GameCharacter("hari_egi_pink",12 , CHARACTER_TYPE_ESA, getContext(), 0,0,0,0,0,1);
		gc_hari_egi_pink1.image_change_speed = 2;
		gc_hari_egi_green1 = new GameCharacter("hari_egi_green",13 , CHARACTER_TYPE_ESA, getContext(), 0,0,0,0,0,1);
		gc_hari_egi_green1.image_change_speed = 2;
		gc_tool_harisu_no1 = new GameCharacter("tool_harisu",0 , CHARACTER_TYPE_TOOL, getContext(), 0,0,0,0,0,1);
		gc_tool_harisu_no2 = new GameCharacter("tool_harisu2_",0 , CHARACTER_TYPE_TOOL, getContext(), 0,0,0,0,0,1);
		// gc_tool_harisu1 starts as the same object as gc_tool_harisu_no1.
		gc_tool_harisu1 = gc_tool_harisu_no1;
		gc_tool_harisu_tounyu1 = new GameCharacter("tool_harisu_tounyu",1 , CHARACTER_TYPE_TOOL, getContext(), 0,0,0,0,0,1);
	
		gc_tool_power = new GameCharacter("power", CHARACTER_TYPE_POWER, getContext());
		gc_tool_power.isVisible = false;
		gc_tool_power.image_change_speed = 2;
		
		// Bait icons stack in column 8 from grid row 1, each placed 1.5 gc_tool_esa_select_ebi
		// heights below the last. With a row of 192 and an icon height of 100, they sit at 192,
		// 342, 492, 642 and so on.
		int draw_y = view_div_num_y*1;
		gc_tool_esa_select_ebi = new GameCharacter("tool_esa_select_ebi",1 , CHARACTER_TYPE_TOOL, getContext(), view_div_num_x*8, draw_y,0,0,0,1);
		gc_tool_esa_select_ebi.draw_image_index = 1;
		esa_icon_list.add(gc_tool_esa_select_ebi);
		draw_y = (int) (draw_y + gc_tool_esa_select_ebi.height * 1.5);
		gc_tool_esa_select_isome = new GameCharacter("tool_esa_select_isome",2 , CHARACTER_TYPE_TOOL, getContext(), view_div_num_x*8, draw_y,0,0,0,1);
		esa_icon_list.add(gc_tool_esa_select_isome);
		draw_y = (int) (draw_y + gc_tool_esa_select_ebi.height * 1.5);
		gc_tool_esa_select_kai = new GameCharacter("tool_esa_select_kai",3 , CHARACTER_TYPE_TOOL, getContext(), view_div_num_x*8, draw_y,0,0,0,1);
		esa_icon_list.add(gc_tool_esa_select_kai);
		draw_y = (int) (draw_y + gc_tool_esa_select_ebi.height * 1.5);
		gc_tool_esa_select_kirimi = new GameCharacter("tool_esa_select_kirimi",4 , CHARACTER_TYPE_TOOL, getContext(), view_div_num_x*8, draw_y,0,0,0,1);
		esa_icon_list.add(gc_tool_esa_select_kirimi);
		
		draw_y = (int) (draw_y + gc_tool_esa_select_ebi.height * 1.5);
		gc_tool_esa_select_iwasi = new GameCharacter("tool_esa_select_iwasi",7 , CHARACTER_TYPE_TOOL, getContext(), view_div_num_x*8, draw_y,0,0,0,1);
		gc_tool_esa_select_iwasi.isVisible = false;
		esa_icon_list.add(gc_tool_esa_select_iwasi);	
		draw_y = (int) (draw_y + gc_tool_esa_select_ebi.height * 1.5);
		gc_tool_esa_select_muroaji = new GameCharacter("tool_esa_select_muroaji",8 , CHARACTER_TYPE_TOOL, getContext(), view_div_num_x*8, draw_y,0,0,0,1);
		gc_tool_esa_select_muroaji.isVisible = false;
		esa_icon_list.add(gc_tool_esa_select_muroaji);
		
		draw_y = view_div_num_y*1;
		// Tool icons use column 6. The gc_tool_esa_select_egi_* icons continue that column below
		// them but belong to esa_icon_list, so trim_esa_icon keeps them hidden.
		gc_tool_esa_select_uki = new GameCharacter("tool_esa_select_uki",1 , CHARACTER_TYPE_TOOL, getContext(), view_div_num_x*6, draw_y,0,0,0,1);
		gc_tool_esa_select_uki.isVisible = false;
		tool_icon_list.add(gc_tool_esa_select_uki);
		draw_y = (int) (draw_y + gc_tool_esa_select_uki.height * 1.5);
		gc_tool_esa_select_ban = new GameCharacter("tool_esa_select_ban",2 , CHARACTER_TYPE_TOOL, getContext(), view_div_num_x*6, draw_y,0,0,0,1);
		gc_tool_esa_select_ban.isVisible = false;
		tool_icon_list.add(gc_tool_esa_select_ban);
		draw_y = (int) (draw_y + gc_tool_esa_select_ebi.height * 1.5);

		gc_tool_esa_select_egi_pink = new GameCharacter("tool_esa_select_egi_pink",12 , CHARACTER_TYPE_TOOL, getContext(), view_div_num_x*6, draw_y,0,0,0,1);
		gc_tool_esa_select_egi_pink.draw_image_index = 1;
		gc_tool_esa_select_egi_pink.isVisible = false;
		esa_icon_list.add(gc_tool_esa_select_egi_pink);
		draw_y = (int) (draw_y + gc_tool_esa_select_ebi.height * 1.5);
		gc_tool_esa_select_egi_green = new GameCharacter("tool_esa_select_egi_green",13 , CHARACTER_TYPE_TOOL, getContext(), view_div_num_x*6, draw_y,0,0,0,1);
		gc_tool_esa_select_egi_green.isVisible = false;
		esa_icon_list.add(gc_tool_esa_select_egi_green);
		
		gc_tool_uki1 = new GameCharacter("tool_uki",0 , CHARACTER_TYPE_TOOL, getContext(), 0, 0,0,0,0,1);
		gc_tool_ban1 = new GameCharacter("tool_ban",0 , CHARACTER_TYPE_TOOL, getContext(), 0, 0,0,0,0,1);
	
		gc_tool_message1 = new GameCharacter("tool_message",1 , CHARACTER_TYPE_TOOL, getContext(), 0, 0,0,0,0,1);	
		gc_tool_message_big1 = new GameCharacter("tool_message_big",1 , CHARACTER_TYPE_TOOL, getContext(), 0, 0,0,0,0,1);	
		
	}

	// 1 ～ num の乱数
	public static int rand(int num){
		// Returns 1 to num inclusive; num must be positive.
		return rand.nextInt(num) + 1;
	}
	
	// num1 より大きく num2 より小さい乱数
	public static int rand_range(int num1, int num2){
		
		int ran_num;
		do{
			// Draws from 1 to num2 until the value lies strictly between num1 and num2, so num2 -
			// num1 must be at least 2 for the loop to end. For example, rand_range(3, 7) returns
			// 4, 5 or 6.
			ran_num = rand.nextInt(num2) + 1;
		}while( (num1 >= ran_num) || (ran_num >= num2));
		return ran_num;
	}
	
}
