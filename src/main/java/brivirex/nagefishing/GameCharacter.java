/*
 * Models one on-screen sprite built from numbered drawable resources. It loads a sequence of
 * bitmaps by name, keeps a position, a signed per-tick velocity and a vertical band, and steps a
 * frame index through a shared rate counter. The drawing methods work from that index, some with
 * translucency or scaling. The random_* routines may flip velocity signs, keep the sprite inside
 * its band or the view width, and then call one of the move methods. Moves by the fish type also
 * refresh two mouth points, which findEsa, eatEsa and eatEsa2 test against. size_power_Setting
 * picks a size and a power range that fish_powerUp and fish_powerDown then step inside.
 */
package brivirex.nagefishing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

// GameCharacterクラス
public class GameCharacter
{
	/**
	 * Compared with chara_number by isKawahagi; in eatEsa2 this character is one of two that get a
	 * doubled eat box when isTwitch is set.
	 */
	public static final int KAWAHAGI_CHARA_NUMBER = 11;

	/**
	 * Compared with chara_number by isIka; it picks the smaller mouth and search boxes in the
	 * constructor and makes every mouth test use the right-hand point.
	 */
	public static final int IKA_CHARA_NUMBER = 14;

	//画像切り替わる時間
	public final int image_change_speed_default = 5;
	
	//アニメの最大数
	public final int max_image_num = 4;
	/**
	 * Array length and frame count for the power constructor, although the auto-index methods
	 * still wrap at max_image_num.
	 */
	public final int max_image_num_power = 15;
	
	// 奥側レーンの表示倍率(1/10単位)と透過度
	private final int rane_view_size1 = 7;
	/**
	 * Alpha used by tp_draw_bitmap_fish for any rane other than 2, which draws fully opaque.
	 */
	private final int default_tp = 255;
	/**
	 * Alpha used when rane is 2, so the sprite is drawn well under half opaque.
	 */
	private final int rane_tp1 = 80;

	/**
	 * Tick counter shared by every rate-limited draw method. It is reset to 0 each time the frame
	 * advances, so the modulo test fires when the counter reaches image_change_speed.
	 */
	private int cur_image_change_rate = 0;
	
	// 画像
	private Point pt_mouse_left = new Point(); // 左向きの場合の口座標
	/**
	 * Right-edge mouth point. isIka characters use it whichever way they face.
	 */
	private Point pt_mouse_right = new Point(); // 右向きの場合の口座標

	// 口の幅
	private int eatWidth = 0;
	/**
	 * Eat box set once in the constructor from the bitmap size. eatEsa tests against it, and
	 * eatEsa2 may double it.
	 */
	private int eatHeight = 0;
	
	// 探索範囲（エサ）
	public int searchWidth = 0;
	/**
	 * Larger detection box used by findEsa. It can be changed from outside, and init_status
	 * restores it from the init_ values.
	 */
	public int searchHeight = 0;

	/**
	 * Holds the constructor's search size so that init_status can restore it.
	 */
	public int init_searchWidth = 0;
	/**
	 * Holds the constructor's search height so that init_status can restore it.
	 */
	public int init_searchHeight;
	
	/**
	 * Index into character. The direction-aware methods treat frames 0–1 as facing left and frames
	 * 2–3 as facing right.
	 */
	public int draw_image_index = 0;
	
	/**
	 * Resource name prefix; frames are looked up as this name plus 1, 2, 3 and so on.
	 */
	public String name = null;

	// 画像番号
	public int chara_number = 0;

	// キャラ属性
	public int chara_type = 0;

	// キャラクターサイズ
	public int width = 0;
	/**
	 * Taken from frame 0 and used for every frame's bounds, hit boxes and source rect.
	 */
	public int height = 0;

	// 現在の位置情報　X,Y座標
	public int x = 0;
	public int y = 0;

	// 移動速度
	public int move_x = 0;
	/**
	 * Signed step added each move; move_x at 0 or below counts as facing left everywhere in this
	 * class.
	 */
	public int move_y = 0;

	// 初期の位置情報　X,Y座標
	public int init_x = 0;
	/**
	 * Centre of the vertical band of plus or minus yRange that the random moves keep y inside.
	 */
	public int init_y = 0;
	
	//初期の移動速度
	public int init_move_x = 0;
	/**
	 * Constructor speeds, restored by init_status after flips or changes.
	 */
	public int init_move_y = 0;
	
	// 移動可能となるYの範囲
	public int yRange = 0;

	//画像変更速度
	public int image_change_speed = image_change_speed_default;

	//魚のサイズ
	public int fish_size = 0;
	/**
	 * Current power, kept between cur_min_power and cur_max_power by the step methods.
	 */
	public int cur_fish_power = 0;
	public int cur_min_power = 0;
	public int cur_max_power = 0;
	
	//泡の範囲
	public int rane = 1;
	/**
	 * When rane is 2, tp_draw_bitmap_fish draws the sprite smaller and translucent, and findEsa
	 * and eatEsa2 refuse every esa point.
	 */
	public int init_rane = 1;
	
	//表示可否
	public boolean isVisible = true;

	//エサを食べたか？
	public boolean isEating = false;

	//攻撃済かどうか
	public boolean isHitting = false;
	
	/**
	 * Only init_status sets this inside the class, always to true.
	 */
	public boolean isUseObject = true;

	// キャラクター画像
	public Bitmap[] character = null;

	/**
	 * Loads no bitmaps, so width and height stay 0 and the draw methods have no frames until
	 * character is set.
	 */
	public GameCharacter()
	{
		character = null;
	}

	/**
	 * readBitmap must run before the mouth sizing below, because width and height come from frame
	 * 0 of the loaded bitmaps.
	 */
	public GameCharacter(String	sname,	int	schara_number,int c_type,Context context, int default_x, int default_y,int smove_x, int smove_y, int syRange,int sRane)
	{
		character = new Bitmap[max_image_num];
		
		// キャラクター画像取得
		readBitmap(sname, context);

		name = sname;
		
		// 画像番号
		chara_number = schara_number;

		// キャラ属性
		chara_type = c_type;

		// 現在の位置情報
		init_x = default_x;
		// Position and speed are copied to both the live fields and the init_ fields so that
		// init_status can restore them later.
		x = default_x;
		init_y = default_y;
		y = default_y;

		// 移動速度
		init_move_x = smove_x;
		move_x = smove_x;
		init_move_y = smove_y;
		move_y = smove_y;
		// Half-height of the band around init_y that the random moves enforce.
		yRange = syRange;
		
		// Both copies start equal; init_rane is not read anywhere inside this class.
		init_rane = sRane;
		rane = sRane;
		
		//イカ以外の場合
		if(this.chara_number != IKA_CHARA_NUMBER){
		
			//キャラサイズの1/4を口とする。
			eatWidth	=	this.width/4;
			// For example, a 120×80 bitmap gives an eat box of 30×20 and a search box of 120×80,
			// while the isIka number gives 6×4 and 60×40.
			eatHeight	=	this.height/4;
			
			// The chained assignment fills the live and init_ search sizes together.
			searchWidth = init_searchWidth = this.width;
			searchHeight = init_searchHeight = this.height;
			
		}else{//イカの場合、口を極小に	
			
			//キャラサイズの1/20を口とする。
			eatWidth	=	this.width/20;
			eatHeight	=	this.height/20;
			
			searchWidth = init_searchWidth = this.width/2;
			searchHeight = init_searchHeight = this.height/2;
		}
		
	}
	
	/**
	 * Loads 15 frames and sets only the name and type. Position, speeds and chara_number stay 0,
	 * so mouth points never move unless chara_type is the fish type.
	 */
	public GameCharacter(String	sname,int c_type,Context context)
	{
		character = new Bitmap[max_image_num_power];
		
		// キャラクター画像取得
		readBitmapPower(sname, context);
		
		name = sname;
		
		// キャラ属性
		chara_type = c_type;
	}
	
	/**
	 * 状態の初期化
	 */
	public void init_status(){
		// Resets the flags, speeds and search box to their construction values. Position, rane and
		// the frame index are left unchanged.
		this.isVisible = true;
		this.isEating = false;
		this.isHitting = false;
		this.isUseObject = true;
		// Undoes any sign flips made by the random moves or by moveCharacterToEsa.
		this.move_x = this.init_move_x;
		this.move_y = this.init_move_y;
		
		this.searchWidth = this.init_searchWidth;
		this.searchHeight = this.init_searchHeight;
	}
	
	/**
	 * 自動的に描画インデックス変更有
	 */
	public void autoIndex(){
		// Advances one frame on every call, with no rate limit, cycling 0 to 3 while the sprite is
		// visible.
		if(this.isVisible){
			this.draw_image_index++;
			if(this.draw_image_index >= max_image_num) this.draw_image_index = 0;
		}
	}
	
	/**
	 * 自動的に描画インデックス変更有
	 */
	public void autoIndex_reel(){
		// Rate-limited frame stepping. With image_change_speed at 5, the frame advances on every
		// fifth call. A speed of 0 would make the modulo throw ArithmeticException.
		if(this.isVisible){
			this.cur_image_change_rate++;
			if(this.cur_image_change_rate%this.image_change_speed == 0){
				this.draw_image_index++;
				if(this.draw_image_index >= max_image_num) this.draw_image_index = 0;
				this.cur_image_change_rate = 0;
			}
		}
	}

	/**
	 * キャラクタ画像をCanvasに突き合わせる。
	 * 
	 * @param c
	 *            Canvasのオブジェクト
	 */
	public void drawCharacter(Canvas c)
	{
		// Draws the current frame at x,y without changing the frame.
		if(this.isVisible) c.drawBitmap(character[draw_image_index], this.x, this.y, null);
	}

	/**
	 * キャラクタ画像をCanvasに突き合わせる。
	 * 
	 * @param c
	 *            Canvasのオブジェクト
	 */
	public void drawCharacter_harisu(Canvas c)
	{
		if(this.isVisible){
			
			// For an ordinary colour bitmap drawBitmap takes only the paint's alpha, so the frame
			// is drawn at 50 out of 255 opacity.
			Paint p = new Paint();
			p.setColor(Color.argb(50, 50, 50, 50));
			
			c.drawBitmap(character[draw_image_index], this.x, this.y,p);
		} 
	}
	
	/**
	 * キャラクタ画像をCanvasに突き合わせる。
	 * 
	 * @param c
	 *            Canvasのオブジェクト
	 */
	public void drawCharacterPosition(Canvas c,int draw_x,int draw_y)
	{
		// Same as drawCharacter, but at the caller's coordinates instead of x,y.
		if(this.isVisible) c.drawBitmap(character[draw_image_index], draw_x, draw_y, null);
	}
	
	/**
	 * キャラクタ画像をCanvasに突き合わせる。
	 * 
	 * @param c
	 *            Canvasのオブジェクト
	 */
	public void drawCharacterPosition_Cyouka(Canvas c,int sx,int sy,int dst_w,int dst_h)
	{
		// Always draws frame 0, stretched to dst_w×dst_h at sx,sy with alpha 200, and does not
		// check isVisible.
		Paint p = new Paint();
		// The source rect spans the full bitmap using frame 0's size.
		Rect src = new Rect(0,0,this.width,this.height);
		Rect dst = new Rect(sx,sy,sx + dst_w,sy+ dst_h);

		// α値設定（アルファ効果をかける）
		p.setColor(Color.argb(200, 255, 255, 255));

		c.drawBitmap(character[0], src, dst, p);

	}
	
	/**
	 * キャラクタ画像をCanvasの指定座標に自然な感じでつきあわせる。
	 * 
	 */
	public void drawCharacterPositionAutoIndex(Canvas canvas,int sx,int sy){
		// Same stepping as autoIndex_reel, but it also draws the frame at the given point.
		if(this.isVisible){
			this.cur_image_change_rate++;
			if(this.cur_image_change_rate%this.image_change_speed == 0){
				this.draw_image_index++;
				if(this.draw_image_index >= max_image_num) this.draw_image_index = 0;
				this.cur_image_change_rate = 0;
			}
			canvas.drawBitmap(character[draw_image_index], sx, sy, null);
		}
	}
	
	/**
	 * 向きに応じてインデックスを0、1または2、3で切り替える。
	 * @param canvas
	 * @param sx
	 * @param sy
	 */
	public void drawCharacterResultPositionAutoIndex(Canvas canvas,int sx,int sy){
			// Runs whether or not the sprite is visible. Left-facing sprites cycle frames 0 and 1;
			// right-facing ones cycle 2 and 3.
			this.cur_image_change_rate++;
			if(this.cur_image_change_rate%this.image_change_speed == 0){
				this.draw_image_index++;
				//左向きの場合
				if(this.move_x <= 0){
					// For example, index 1 steps to 2 and wraps to 0. When facing right, index 3
					// steps to 4 and wraps to 2. A right-facing sprite that starts at 0 passes
					// through 1 before it settles into 2–3.
					if(this.draw_image_index >= 2) this.draw_image_index = 0;
				}else{
				//右向きの場合
					if(this.draw_image_index >= max_image_num) this.draw_image_index = 2;
				}
				this.cur_image_change_rate = 0;
			}
			canvas.drawBitmap(character[draw_image_index], sx, sy, null);
	}
	
	
	/**
	 * キャラクタ画像をCanvasの指定座標に自然な感じでつきあわせる。
	 * 
	 */
	public void drawCharacterAutoIndex(Canvas canvas){
		// Uses the same direction-aware cycle as the method above, but draws at x,y through
		// tp_draw_bitmap_fish, so rane scaling and alpha apply.
		if(this.isVisible){
			this.cur_image_change_rate++;
			if(this.cur_image_change_rate%this.image_change_speed == 0){
				this.draw_image_index++;
				//左向きの場合
				if(this.move_x <= 0){
					if(this.draw_image_index >= 2) this.draw_image_index = 0;
				}else{
				//右向きの場合
					if(this.draw_image_index >= max_image_num) this.draw_image_index = 2;
				}
				this.cur_image_change_rate = 0;
			}
			// Drawing happens on every call, even when the frame did not change.
			tp_draw_bitmap_fish(canvas);
		}
	}
	
	
	
	/**
	 * キャラクタ画像をCanvasの指定座標に自然な感じでつきあわせる。
	 * 
	 */
	public void drawCharacterAutoIndexOnce(Canvas canvas){
		// Plays the frames once: the index climbs to 3 and stays there until a caller resets
		// draw_image_index.
		if(this.isVisible){
			this.cur_image_change_rate++;
			if(this.cur_image_change_rate%this.image_change_speed == 0){
				if(this.draw_image_index < max_image_num -1) this.draw_image_index ++;
				this.cur_image_change_rate = 0;
			}
			tp_draw_bitmap_fish(canvas);
		}
	}
	
	/**
	 * A one-shot animation drawn at alpha 50. The ukiUse flag decides where it stops.
	 */
	public void drawCharacterAutoIndexOnce_Harisu(Canvas canvas,boolean ukiUse){
		if(this.isVisible){
			this.cur_image_change_rate++;
			if(this.cur_image_change_rate%this.image_change_speed == 0){
				if(!ukiUse){
					// max_image_num/4 is 1, so without ukiUse the index goes from 0 to 1 and holds
					// there.
					if(this.draw_image_index < max_image_num/4) this.draw_image_index ++;
				}else{
					// With ukiUse the index goes on to frame 3 and holds there.
					if(this.draw_image_index < max_image_num -1) this.draw_image_index ++;
				}
				
				this.cur_image_change_rate = 0;
			}
			Paint p = new Paint();
			p.setColor(Color.argb(50, 50, 50, 50));

			canvas.drawBitmap(character[draw_image_index], this.x, this.y,p);
		}
	}
	
	/**
	 * キャラクタ画像をCanvasの指定座標に自然な感じでつきあわせる。（指定を部分だけ）
	 * 
	 */
	public void drawCharacterAutoIndexRange(Canvas canvas,int range_s,int range_e){
		// Cycles frames range_s to range_e − 1. For example, range 2..4 gives 2,3,2,3. A starting
		// index below range_s climbs one step at a time until it reaches range_e, then jumps back
		// to range_s.
		if(this.isVisible){
			this.cur_image_change_rate++;
			if(this.cur_image_change_rate%this.image_change_speed == 0){
				this.draw_image_index++;
				if(this.draw_image_index >= range_e) this.draw_image_index = range_s;
				this.cur_image_change_rate = 0;
			}
			canvas.drawBitmap(character[draw_image_index], this.x, this.y, null);
		}
	}
	
	/**
	 * キャラクタ画像をCanvasの指定座標に自然な感じでつきあわせる。（指定を部分だけ）
	 * 
	 */
	public void drawCharacterAutoIndexRange_harisu(Canvas canvas,int range_s,int range_e){
		// The same range cycle as drawCharacterAutoIndexRange, drawn at alpha 50.
		if(this.isVisible){
			this.cur_image_change_rate++;
			if(this.cur_image_change_rate%this.image_change_speed == 0){
				this.draw_image_index++;
				if(this.draw_image_index >= range_e) this.draw_image_index = range_s;
				this.cur_image_change_rate = 0;
			}
			Paint p = new Paint();
			p.setColor(Color.argb(50, 50, 50, 50));
			
			canvas.drawBitmap(character[draw_image_index], this.x, this.y,p);
		}
	}
	
	/**
	 * Shared by the auto-index fish draws. When rane is 2, the sprite is drawn scaled down with
	 * alpha rane_tp1 and anchored at its top-left x,y; otherwise it is drawn at full size and
	 * fully opaque.
	 */
	private void tp_draw_bitmap_fish(Canvas canvas){
		//アルファ用ペイント
		Paint p = new Paint();

		// 描画位置（所定の位置に変更）
		int dst_width;
		int dst_height;
		Rect src;
		Rect dst;

		if(this.rane == 2){
			// Integer division happens before the multiply. A width of 100 gives 70, but a width
			// of 95 gives 95/10×7 = 63.
			dst_width = this.width/10*rane_view_size1;
			dst_height = this.height/10*rane_view_size1;

			// The source rect is always the full bitmap; only the destination shrinks.
			src = new Rect(0,0,this.width,this.height);
			dst = new Rect(this.x,this.y,this.x + dst_width,this.y+ dst_height);

			// α値設定（アルファ効果をかける）
			p.setColor(Color.argb(rane_tp1, 255, 255, 255));
		}else{
			dst_width = this.width;
			dst_height= this.height;
			src = new Rect(0,0,this.width,this.height);
			dst = new Rect(this.x,this.y,this.x + dst_width,this.y+ dst_height);

			// α値設定（アルファ効果をかける）
			p.setColor(Color.argb(default_tp, 255, 255, 255));
		}
		canvas.drawBitmap(character[draw_image_index], src, dst, p);
	}

	

	/**
	 * キャラクターをタッチしたかどうか
	 * @param touch_x
	 * @param touch_y
	 * @return
	 */
	public boolean touchCharacter(int touch_x,	int	touch_y)
	{
		//非表示の場合、調べない。
		if(!this.isVisible) return false;
		
		//　タッチしたかどうか
		if(this.x < touch_x && (this.x + this.width) > touch_x &&
				this.y < touch_y && (this.y + this.height) > touch_y)
			return true;
		else
			return false;
	}

	/**
	 * Tests whether the esa point lies strictly inside a box that extends from the mouth in the
	 * facing direction, with searchWidth length and searchHeight centred on the mouth. For
	 * example, a right mouth at (200,150) with a 120×80 search box accepts 200<x<320 and
	 * 110<y<190, and facing left it accepts 80<x<200.
	 */
	public boolean findEsa(int esa_x,	int	esa_y)
	{
		if(this.isVisible == false) return false;
		
		// A sprite in rane 2 never detects esa.
		if(rane == 2) return false;
		
		boolean flg = false;

		// isIka ignores move_x and always searches to the right of its right mouth point.
		if(this.isIka() ){
			if(pt_mouse_right.x < esa_x	&&	(pt_mouse_right.x + this.searchWidth) > esa_x	&&
					pt_mouse_right.y - this.searchHeight/2 < esa_y	&&	pt_mouse_right.y + searchHeight/2	> esa_y) flg = true;
		}else{
			//右向きの場合
			if(this.move_x > 0){
				if(pt_mouse_right.x < esa_x	&&	(pt_mouse_right.x + this.searchWidth) > esa_x	&&
						pt_mouse_right.y - this.searchHeight/2 < esa_y	&&	pt_mouse_right.y + searchHeight/2	> esa_y) flg = true;
			}else{
				//左向きの場合
				if(pt_mouse_left.x > esa_x	&&	(pt_mouse_left.x - this.searchWidth) < esa_x	&&
						pt_mouse_left.y - this.searchHeight/2 < esa_y	&&	pt_mouse_left.y + searchHeight/2	> esa_y) flg = true;
			}
		}
		return flg;
	}

	/**
	 * Uses the same geometry as findEsa, but with the smaller eat box and no rane check.
	 */
	public boolean eatEsa(int esa_x,	int	esa_y)
	{
		if(this.isVisible == false) return false;
		
		boolean flg = false;

		if(this.isIka()){
			if(pt_mouse_right.x < esa_x	&&	(pt_mouse_right.x + this.eatWidth) > esa_x	&&
					pt_mouse_right.y - this.eatHeight/2 < esa_y	&&	pt_mouse_right.y + eatHeight/2	> esa_y) flg = true;
		}else{
			//右向きの場合
			if(this.move_x > 0){
				if(pt_mouse_right.x < esa_x	&&	(pt_mouse_right.x + this.eatWidth) > esa_x	&&
						pt_mouse_right.y - this.eatHeight/2 < esa_y	&&	pt_mouse_right.y + eatHeight/2	> esa_y) flg = true;
			}else{
				//左向きの時の判定
				if(pt_mouse_left.x > esa_x	&&	(pt_mouse_left.x - this.eatWidth) < esa_x	&&
						pt_mouse_left.y - this.eatHeight/2 < esa_y	&&	pt_mouse_left.y + eatHeight/2	> esa_y) flg = true;
			}
		}
		return flg;
	}

	/**
	 * Like eatEsa, but rane 2 is rejected and the isIka and isKawahagi characters may use a
	 * doubled box.
	 */
	public boolean eatEsa2(int esa_x,	int	esa_y,boolean isTwitch)
	{
		if(this.isVisible == false) return false;
		
		// 泡では食べられない
		if(rane == 2)  return false;

		boolean flg = false;
		
		// Working copies, so that the doubling never changes the stored eat size.
		int tmp_eatWidth = this.eatWidth;
		int tmp_eatHeight = this.eatHeight;
		
		// For example, a 30×20 box becomes 60×40. With the right mouth at (200,150), that accepts
		// 200<x<260 and 130<y<170.
		if(isTwitch){
			tmp_eatWidth = this.eatWidth*2;
			tmp_eatHeight = this.eatHeight*2;
		}

		if(this.isIka() ){
			if(pt_mouse_right.x < esa_x	&&	(pt_mouse_right.x + tmp_eatWidth) > esa_x	&&
					pt_mouse_right.y - tmp_eatHeight/2 < esa_y	&&	pt_mouse_right.y + tmp_eatHeight/2	> esa_y) flg = true;
		}else	if(this.isKawahagi()){
			//右向きの場合
			if(this.move_x > 0){
				if(pt_mouse_right.x < esa_x	&&	(pt_mouse_right.x + tmp_eatWidth) > esa_x	&&
						pt_mouse_right.y - tmp_eatHeight/2 < esa_y	&&	pt_mouse_right.y + tmp_eatHeight/2	> esa_y) flg = true;
			}else{
				//左向きの時の判定
				if(pt_mouse_left.x > esa_x	&&	(pt_mouse_left.x - tmp_eatWidth) < esa_x	&&
						pt_mouse_left.y - tmp_eatHeight/2 < esa_y	&&	pt_mouse_left.y + tmp_eatHeight/2	> esa_y) flg = true;
			}
		}else{
			//右向きの場合
			if(this.move_x > 0){
				// Every other character uses the stored eat box, so isTwitch has no effect on it.
				if(pt_mouse_right.x < esa_x	&&	(pt_mouse_right.x + this.eatWidth) > esa_x	&&
						pt_mouse_right.y - this.eatHeight/2 < esa_y	&&	pt_mouse_right.y + eatHeight/2	> esa_y) flg = true;
			}else{
				//左向きの時の判定
				if(pt_mouse_left.x > esa_x	&&	(pt_mouse_left.x - this.eatWidth) < esa_x	&&
						pt_mouse_left.y - this.eatHeight/2 < esa_y	&&	pt_mouse_left.y + eatHeight/2	> esa_y) flg = true;
			}
		}
		return flg;
	}

	/**
	 * Returns the stored Point object itself, so a caller that changes it moves the mouth point
	 * until the next update.
	 */
	public Point	getMousePos()
	{
		if(this.move_x	> 0 || this.isIka()) return	pt_mouse_right;
		else return	pt_mouse_left;
	}

	/**
	 * Called only after moves of the fish type. For example, x=100, y=50, width 120, height 80
	 * gives a left point of (100,90) and a right point of (220,90).
	 */
	private void updateMousePos()
	{
		// 左向きの場合の口座標
		this.pt_mouse_left.x = this.x;
		this.pt_mouse_left.y = this.y	+	this.height	/	2;

		// 右向きの場合の口座標
		this.pt_mouse_right.x = this.x	+	this.width;
		this.pt_mouse_right.y = this.y	+	this.height	/	2;
	}

	/*
	 * キャラクターの移動
	 * 
	 */
	public void moveCharacter()
	{
		// 画像位置を変更
		this.x = this.x	+	this.move_x;
		this.y = this.y	+	this.move_y;

		// The mouth points move only for CHARACTER_TYPE_FISH; for other types, and before the first
		// move, they stay at (0,0), and findEsa and eatEsa test against those points.
		if(GameActionView.CHARACTER_TYPE_FISH == this.chara_type) updateMousePos();
	}

	/*
	 * キャラクターの移動 エサを追いかける場合、2倍速で動く
	 * 
	 */
	public void moveCharacterToEsa(int esa_x, int esa_y)
	{
		// Only isIka steers: each velocity sign is turned toward the esa point, measured from the
		// right mouth. When a coordinate is equal to the esa's, that sign is left as it is. Other
		// characters keep their current direction.
		if(this.isIka()){
			if(pt_mouse_right.x < esa_x && move_x < 0){
				move_x = move_x*-1;
			}
			if(pt_mouse_right.x > esa_x && move_x > 0){
				move_x = move_x*-1;
			}
			
			if(pt_mouse_right.y < esa_y && move_y < 0){
				move_y = move_y*-1;
			}
			if(pt_mouse_right.y > esa_y && move_y > 0){
				move_y = move_y*-1;
			}
		}
		
		// 画像位置を変更
		this.x = this.x	+	(this.move_x*2);
		// The sprite moves by twice its velocity, while move_x and move_y keep their stored
		// values.
		this.y = this.y	+	(this.move_y*2);

		if(GameActionView.CHARACTER_TYPE_FISH == this.chara_type) updateMousePos();
	}
	
	/*
	 * キャラクターの移動 ハリスのばく進
	 * 
	 */
	public void moveCharacterHit()
	{
		// 画像位置を変更
		this.x = this.x	+	(this.move_x*2);
		// Double-speed move in the current direction, with no steering.
		this.y = this.y	+	(this.move_y*2);

		if(GameActionView.CHARACTER_TYPE_FISH == this.chara_type) updateMousePos();
	}
	
	/*
	 * キャラクターの移動 ハリスのばく進
	 * 
	 */
	public void moveCharacterHit2()
	{
		// 画像位置を変更
		this.x = (int) (this.x	+	(this.move_x*2.5));
		// The cast applies to the whole sum and truncates toward zero. With x=100: move_x 3 gives
		// 107.5, stored as 107, and move_x −3 gives 92.5, stored as 92.
		this.y = (int) (this.y	+	(this.move_y*2.5));

		if(GameActionView.CHARACTER_TYPE_FISH == this.chara_type) updateMousePos();
	}
	
	/*
	 * キャラクターの移動 ハリスのばく進
	 * 
	 */
	public void moveCharacterHit3()
	{
		// 画像位置を変更
		this.x = (int) (this.x	+	(this.move_x*1.2));
		// Horizontal motion is only slightly faster while vertical motion triples. For example,
		// move_x 3 takes x from 100 to 103.
		this.y = (int) (this.y	+	(this.move_y*3));

		if(GameActionView.CHARACTER_TYPE_FISH == this.chara_type) updateMousePos();
	}
	
	/*
	 * キャラクターの移動 イカの特攻処理
	 * 
	 */
	public void moveCharacterHit_ika()
	{
		// 画像位置を変更
		this.x = (int) (this.x	+	(this.move_x*3.5));
		// Faster horizontally (3.5×) than vertically (2×); used by random_hit_move_ika.
		this.y = (int) (this.y	+	(this.move_y*2));

		if(GameActionView.CHARACTER_TYPE_FISH == this.chara_type) updateMousePos();
	}
	
	/**
	 * Snaps the sprite so that its mouth sits on the esa point, and centres it vertically on
	 * esa_y.
	 */
	public void moveCharacterEatEsa(int esa_x, int esa_y)
	{
		//イカの場合
		if(this.isIka() ){
			if(this.move_x	> 0){
				this.move_x = this.move_x * -1;
			}
			// 画像位置を変更
			this.x = esa_x	-	this.width	+	70;
			this.y = esa_y -	this.height	/	2 ;
		}else{
			//左向きの場合
			if(this.move_x	< 0){
				// 画像位置を変更
				this.x = esa_x;
			}else{
				// 画像位置を変更
				this.x = esa_x	-	this.width	+	10;
			}
			// A left-facing sprite puts its left edge on esa_x; a right-facing one puts its right
			// edge 10 px past esa_x.
			this.y = esa_y -	this.height	/	2	;
		}

		if(GameActionView.CHARACTER_TYPE_FISH == this.chara_type) updateMousePos();
	}
	
	/*
	 * 現在イカかどうか
	 * 
	 */
	public boolean isIka(){
		if(this.chara_number == IKA_CHARA_NUMBER) return true;
		else return false;
	}
	
	/*
	 * 現在カワハギかどうか
	 * 
	 */
	public boolean isKawahagi(){
		if(this.chara_number == KAWAHAGI_CHARA_NUMBER) return true;
		else return false;
	}


	/*
	 * キャラクターのランダム移動 こっちはデフォルトの動き方
	 * 
	 */
	public void random_move()
	{
		
		// エサを食べている途中は動かない。
		if(this.isEating) return;
		
		// 非表示の場合、動かない。
		if(!this.isVisible) return;
		
		// ランダムな数値（0-99）
		int num_x = GameActionView.rand(100);
		// Two independent draws decide whether each axis flips; a higher threshold makes flips
		// rarer.
		int num_y = GameActionView.rand(100);

		// ランダムに向きを変える。
		if(num_x	> 97)
		{
			// After a horizontal flip, the frame index jumps to the first frame for the new
			// direction. isIka always uses 0.
			move_x = move_x *-1;
			
			//左向き
			if(move_x <= 0) draw_image_index = 0;
			else{
				//右向き
				if(isIka())	draw_image_index = 0;
				else draw_image_index = 2;
			}
		}	
		
		if(num_y	> 97)
		{
			move_y = move_y * -1;
		}
		
		// The band check runs after the random flip, so it overrides that flip. For example, with
		// init_y 300 and yRange 50 the band is 250..350, and y=240 with move_y −2 turns to +2.
		if(this.y < this.init_y - this.yRange)
		{
			if(move_y < 0)
				move_y = move_y *-1;
		}else if(this.y > this.init_y + this.yRange)
		{
			if(move_y >= 0)
				move_y = move_y * -1;
		}

		// On a normal canvas y grows downward, so a negative move_y moves the sprite up the
		// screen.
		this.moveCharacter();
	}
	
	/*
	 * キャラクターのランダム移動 こっちはデフォルトの動き方(エサを食べてる場合)
	 * 
	 */
	public void random_move_eating()
	{
		
		// 非表示の場合、動かない。
		if(!this.isVisible) return;
		
		// ランダムな数値（0-99）
		int num_x = GameActionView.rand(100);
		// Same as random_move, except that isEating does not stop the movement.
		int num_y = GameActionView.rand(100);

		// ランダムに向きを変える。
		if(num_x	> 97)
		{
			move_x = move_x *-1;
			
			//左向き
			if(move_x <= 0) draw_image_index = 0;
			else{
				//右向き
				if(isIka())	draw_image_index = 0;
				else draw_image_index = 2;
			}
		}	
		
		if(num_y	> 97)
		{
			move_y = move_y * -1;
		}
		
		if(this.y < this.init_y - this.yRange)
		{
			if(move_y < 0)
				move_y = move_y *-1;
		}else if(this.y > this.init_y + this.yRange)
		{
			if(move_y >= 0)
				move_y = move_y * -1;
		}

		this.moveCharacter();
		
	}
	

	/**
	 * エサ食べた後のランダム移動
	 */
	public void random_move_esa(int view_width)
	{
		
		// エサを食べている途中は動かない。
		if(this.isEating) return;
		
		// 非表示の場合、動かない。
		if(!this.isVisible) return;
		
		// ランダムな数値（0-99）
		int num_x = GameActionView.rand(100);
		// Flips far more often than random_move (above 90), has no isIka frame case, and also
		// keeps x inside 0..view_width − width.
		int num_y = GameActionView.rand(100);

		// ランダムに向きを変える。
		if(num_x	> 90)
		{
			move_x = move_x *-1;
			
			//左向き
			if(move_x <= 0) draw_image_index = 0;
			else{
				//右向き
				draw_image_index = 2;
			}
		}	
		
		if(num_y	> 90)
		{
			move_y = move_y * -1;
		}
		
		// 画面からはみださないようにする。
		if(this.x <= 0)
		{
			// At the left edge the sprite only turns around when it is still heading left, and it
			// switches to the right-facing frames.
			if(move_x < 0)
			{
				move_x = move_x *-1;
				draw_image_index = 2;
			}
		}else if(this.x >= view_width - this.width)
		{
			// view_width minus width is the last x at which the whole sprite still fits.
			if(move_x >= 0){
				move_x = move_x * -1;
				draw_image_index = 0;
			}
		}
		// Vertical band check, the same as in random_move.
		if(this.y < this.init_y - this.yRange)
		{
			if(move_y < 0)
				move_y = move_y *-1;
		}else if(this.y > this.init_y + this.yRange)
		{
			if(move_y >= 0)
				move_y = move_y * -1;
		}

		// Moves at normal speed once the turns have been decided.
		this.moveCharacter();
		
	}
	
	/**
	 * ヒット後のランダム移動
	 */
	public void random_hit_move(int view_width)
	{
		
		// エサを食べている途中は動かない。
		if(this.isEating) return;
		
		// 非表示の場合、動かない。
		if(!this.isVisible) return;
		
		// ランダムな数値（0-99）
		int num_x = GameActionView.rand(100);
		// Uses the horizontal flip rate of random_move_esa and the rarer vertical rate of
		// random_move, then moves at double speed.
		int num_y = GameActionView.rand(100);

		// ランダムに向きを変える。
		if(num_x	> 90)
		{
			move_x = move_x *-1;
			
			//左向き
			if(move_x <= 0) draw_image_index = 0;
			else{
				//右向き
				draw_image_index = 2;
			}
		}	
		
		// The vertical flip threshold of 97 is stricter than the horizontal one of 90.
		if(num_y	> 97)
		{
			move_y = move_y * -1;
		}
		
		// 画面からはみださないようにする。
		if(this.x <= 0)
		{
			if(move_x < 0)
			{
				move_x = move_x *-1;
				draw_image_index = 2;
			}
		}else if(this.x >= view_width - this.width)
		{
			if(move_x >= 0){
				move_x = move_x * -1;
				draw_image_index = 0;
			}
		}
		if(this.y < this.init_y - this.yRange)
		{
			if(move_y < 0)
				move_y = move_y *-1;
		}else if(this.y > this.init_y + this.yRange)
		{
			if(move_y >= 0)
				move_y = move_y * -1;
		}

		// The double-speed step comes from moveCharacterHit.
		this.moveCharacterHit();
		
	}
	
	
	/**
	 * ヒット後のランダム移動(更に動きの大きい移動)
	 */
	public void random_hit_move2(int view_width)
	{
		
		// エサを食べている途中は動かない。
		if(this.isEating) return;
		
		// 非表示の場合、動かない。
		if(!this.isVisible) return;
		
		// ランダムな数値（0-99）
		int num_x = GameActionView.rand(100);
		
		// ランダムな数値（0-999）
		int num_y = GameActionView.rand(1000);

		// ランダムに向きを変える。
		if(num_x	> 80)
		{
			// A threshold of 80 makes horizontal turns the most frequent among the random moves.
			move_x = move_x *-1;
			
			//左向き
			if(move_x <= 0) draw_image_index = 0;
			else{
				//右向き
				draw_image_index = 2;
			}
		}	
		
		//下に行く傾向に
		if(this.move_y <0){
			// A sprite heading up flips when the draw is above 800, but one heading down flips
			// only above 995. Downward motion therefore lasts far longer.
			if(num_y	> 800)
			{
				move_y = move_y * -1;
			}
		}else{
			if(num_y	> 995)
			{
				move_y = move_y * -1;
			}
		}
		
		// 画面からはみださないようにする。
		if(this.x <= 0)
		{
			if(move_x < 0)
			{
				move_x = move_x *-1;
				draw_image_index = 2;
			}
		}else if(this.x >= view_width - this.width)
		{
			if(move_x >= 0){
				move_x = move_x * -1;
				draw_image_index = 0;
			}
		}
		if(this.y < this.init_y - this.yRange)
		{
			if(move_y < 0)
				move_y = move_y *-1;
		}else if(this.y > this.init_y + this.yRange)
		{
			if(move_y >= 0)
				move_y = move_y * -1;
		}

		// Moves 2.5× by way of moveCharacterHit2.
		this.moveCharacterHit2();
		
	}
	
	
	/**
	 * ヒット後のランダム移動(更に動きの大きい移動　上下に大きく動くタイプ)
	 */
	public void random_hit_move3(int view_width)
	{
		
		// エサを食べている途中は動かない。
		if(this.isEating) return;
		
		// 非表示の場合、動かない。
		if(!this.isVisible) return;
		
		// ランダムな数値（0-99）
		int num_x = GameActionView.rand(100);
		
		// ランダムな数値（0-999）
		int num_y = GameActionView.rand(1000);

		// ランダムに向きを変える。
		if(num_x	> 80)
		{
			move_x = move_x *-1;
			
			//左向き
			if(move_x <= 0) draw_image_index = 0;
			else{
				//右向き
				draw_image_index = 2;
			}
		}	
		
		//下に行く傾向に
		if(this.move_y <0){
			// The same downward bias as random_hit_move2.
			if(num_y	> 800)
			{
				move_y = move_y * -1;
			}
		}else{
			if(num_y	> 995)
			{
				move_y = move_y * -1;
			}
		}
		
		// 画面からはみださないようにする。
		if(this.x <= 0)
		{
			if(move_x < 0)
			{
				move_x = move_x *-1;
				draw_image_index = 2;
			}
		}else if(this.x >= view_width - this.width)
		{
			if(move_x >= 0){
				move_x = move_x * -1;
				draw_image_index = 0;
			}
		}
		
		//上下の移動
		if(this.y < this.init_y - this.yRange)
		{
			if(move_y < 0)
				move_y = move_y *-1;
		}else if(this.y > this.init_y + this.yRange)
		{
			if(move_y >= 0)
				move_y = move_y * -1;
		}
			
		// The only difference from random_hit_move2 is this step, which is 1.2× across and 3×
		// down.
		this.moveCharacterHit3();
		
	}
	
	
	/**
	 * ヒット後のランダム移動(イカ用、左へ向かってくる。)
	 */
	public void random_hit_move_ika(int view_width)
	{
		
		// エサを食べている途中は動かない。
		if(this.isEating) return;
		
		// 非表示の場合、動かない。
		if(!this.isVisible) return;
		
		// ランダムな数値（0-99）
		int num_y = GameActionView.rand(100);
		// Changes no frames and has no left-edge check, so the sprite can leave through the left
		// side.
		int num_x = GameActionView.rand(100);

		// 左に行く傾向に
		if(this.move_x > 0)
		{
			// A rightward heading flips when the draw is above 80, but a leftward heading needs a
			// draw above 99, so the sprite drifts left.
			if(num_x	> 80)
			{
				move_x = move_x *-1;
			}
		}else{
			if(num_x	> 99)
			{
				move_x = move_x *-1;
			}
		}
		
		//下に行く傾向に
		if(this.move_y <0){
			if(num_y	> 80)
			{
				move_y = move_y * -1;
			}
		}else{
			if(num_y	> 99)
			{
				move_y = move_y * -1;
			}
		}
		
		// Only the right edge turns the sprite back.
		if(this.x >= view_width - this.width)
		{
			if(move_x >= 0){
				move_x = move_x * -1;
			}
		}
		
		//上下の移動
		if(this.y < this.init_y - this.yRange)
		{
			if(move_y < 0)
				move_y = move_y *-1;
		}else if(this.y > this.init_y + this.yRange)
		{
			if(move_y >= 0)
				move_y = move_y * -1;
		}
			
		// Moves by way of moveCharacterHit_ika (3.5× across, 2× down).
		this.moveCharacterHit_ika();
		
	}

	
	/**
	 * 魚の威力下げる
	 */
	public void fish_powerDown(){
		// Steps down by one, but never below cur_min_power.
		if(this.cur_min_power < this.cur_fish_power) this.cur_fish_power --;
	}

	/**
	 * 魚の威力上げる
	 */
	public void fish_powerUp(){
		// Steps up by one, but never above cur_max_power.
		if(this.cur_max_power > this.cur_fish_power) this.cur_fish_power ++;
	}
	
	/**
	 * 魚のサイズ→取れるべき威力設定
	 */
	public void size_power_Setting(FishInfo fi){
		//サイズを設定
		int size_avg_num = (fi.min_size + fi.max_size)/2;
		// A draw above 300 takes the upper half of the size range; otherwise the lower half is
		// used.
		int rand_num = GameActionView.rand(400);
		if(rand_num > 300){//大きめ
			// The midpoint is shared by both ranges, so the average size can come from either
			// branch.
			this.fish_size = GameActionView.rand_range(size_avg_num,fi.max_size);
		}else{//小さめ
			this.fish_size = GameActionView.rand_range(fi.min_size,size_avg_num);
		}
	
		int power_trim =0;
		int power_down_num = 1;
		// Sizes below the midpoint lower both power limits by 1. For example, with sizes 20..40
		// the average is 30 and a size of 25 trims the limits: max_power 5 becomes 4 and min_power
		// 3 becomes 2.
		if(size_avg_num > this.fish_size){//威力がダウンする
			power_trim = power_down_num;
		}
		
		//要求パワー
		if(fi.max_power>2) this.cur_max_power = fi.max_power-power_trim;
		else this.cur_max_power = fi.max_power;
		// When min_power is 2 or less, the minimum becomes 1 whatever its value, so 0 and 2 both
		// give 1.
		if(fi.min_power>2) this.cur_min_power = fi.min_power-power_trim;
		else this.cur_min_power = 1;
		// Every catch starts at the lowest power of its range.
		this.cur_fish_power = this.cur_min_power;
	}

	/*
	 * Resourcesから取得し、Bitmapオブジェクトとして読み込む。
	 * 
	 */
	private void readBitmap(String name,Context context)
	{
		// 4回繰り返す
		for(int i	=	0;	i	<	max_image_num;	i++){
			// Frames are looked up as name1 to name4 in the app's drawable resources.
			int	resID	=	context.getResources().getIdentifier(name	+	String.valueOf(i+1),	"drawable",context.getPackageName());
			this.character[i]	=	BitmapFactory.decodeResource(context.getResources(),	resID);
		}
		// The size of frame 0 is used for the whole animation.
		this.width = this.character[0].getWidth();
		this.height = this.character[0].getHeight();
	}
	
	
	/*
	 * Resourcesから取得し、Bitmapオブジェクトとして読み込む。
	 * 
	 */
	private void readBitmapPower(String name,Context context)
	{
		// 15回繰り返す
		for(int i	=	0;	i	<	max_image_num_power;	i++){
			// The same lookup as readBitmap, but over fifteen frames, name1 to name15.
			int	resID	=	context.getResources().getIdentifier(name	+	String.valueOf(i+1),	"drawable",context.getPackageName());
			this.character[i]	=	BitmapFactory.decodeResource(context.getResources(),	resID);
		}
		this.width = this.character[0].getWidth();
		this.height = this.character[0].getHeight();
	}
}
