/*
 * Hosts the game view full-screen with a banner ad laid over its bottom edge, and routes lifecycle
 * and menu events to that view. Pausing suspends the view and resuming restarts it, while stop and
 * the Back key send the task to the background instead of finishing it. The options menu writes
 * the view's state fields directly to move it to state 98 or 99 or to the opening stage.
 */
package brivirex.nagefishing;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {

    // アプリ情報
    public static final String app_title ="Snapper Fishing";
    public static final String major_ver = "5";
    public static final String minor_ver = ".0";
    public static final String copy_right = "SAMPLEDEV.SOFTWARE";
    /**
     * Assigned in onCreate; the lifecycle and menu handlers call it without null checks, so they
     * rely on onCreate having run first.
     */
    GameActionView gav =null;
    // ゲームスピード
    public static int	game_speed =100;
    // フォントの大きさ
    public static int	font_size =40;
    AdView adView;

    int cur_view_num=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);

        gav =new GameActionView(this);
        // Added before the footer, so in the FrameLayout the ad footer is drawn on top of the game
        // view.
        layout.addView(gav);

        /* 広告部分 */
        // 画面下部に広告用のレイアウトを重ねる
        LinearLayout footer = new LinearLayout(this);
        footer.setBackgroundColor(Color.TRANSPARENT);
        // The footer fills the frame, so BOTTOM gravity puts the banner at the screen's foot while
        // the transparent background lets the game show through.
        footer.setGravity(Gravity.BOTTOM);
        // AdViewの設定をします。
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdSize(AdSize.BANNER);

        footer.addView(adView);

        // 広告の読み込み
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        layout.addView(footer);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    // 遷移したときに呼ばれる
    @Override
    protected void onPause(){
        super.onPause();

        // The ad is paused before the game loop is suspended; onResume runs the two steps in the
        // opposite order.
        adView.pause();
        //ゲームループ停止
        gav.suspend(true);
    }
    @Override
    public void onResume(){
        super.onResume();
        gav.suspend(false);

        adView.resume();
    }

    @Override
    protected void onStop(){
        super.onStop();

        // Runs whenever the activity becomes invisible, sending the whole task behind other apps.
        moveTaskToBack(true);
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        adView.destroy();

        gav.endLoop();

        super.onDestroy();
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;

        // Only the key-down of Back is consumed and returns true; its key-up and every other key
        // go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // 戻るキーでは終了せず背面へ
                    moveTaskToBack(true);
                    break;
                default:
                    ret = super.dispatchKeyEvent(event);
                    break;
            }
        }
        else {
            ret = super.dispatchKeyEvent(event);
        }

        return ret;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean ret = true;

        switch (item.getItemId()) {
            case R.id.action_speed1:
                // Saves the current state only when it is not already 98 or 99, so picking one of
                // these items after the other keeps the state from before the first pick.
                if(gav.cur_fishing_state!=98 && gav.cur_fishing_state!=99){
                    gav.cur_fishing_state_orig=gav.cur_fishing_state;
                }
                gav.cur_fishing_state=99;
                break;
            case R.id.action_speed2:
                if(gav.cur_fishing_state!=98 && gav.cur_fishing_state!=99){
                    gav.cur_fishing_state_orig=gav.cur_fishing_state;
                }
                gav.cur_fishing_state=98;
                break;


            case R.id.action_speed3:
                // Does nothing while cur_game_stage is 0; otherwise resets to the opening stage
                // and backgrounds the task.
                if(gav.cur_game_stage!=0) {
                    gav.changeOpeningStage();
                    moveTaskToBack(true);
                }
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;

    }

    // 広告の表示・非表示を切り替える
    public void setAdVisible(boolean flag){
        // INVISIBLE keeps the banner's space in the layout, unlike GONE.
        if(flag)
            adView.setVisibility(View.VISIBLE);
        else
            adView.setVisibility(View.INVISIBLE);
    }
    }
