/*
 * Five-page tutorial in a ViewFlipper that leads to Splash. pageIndex tracks the page from 0 to 4.
 * A left fling of more than 60 pixels, or a release on the skip button, advances one page, and a
 * right fling goes back unless on the first page. showPage marks the current page with help01 and
 * the rest with help02. Moving past page 4 starts Splash and finishes this activity. Touches reach
 * the gesture detector through onTouchEvent.
 */
package com.brivira.android.farmTD;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

public class TeachActivity extends Activity implements OnGestureListener, OnTouchListener {
	private ViewFlipper flipper;
	
	private Button skipButton;
	private GestureDetector gestureDetector;
	private ImageView page1;
	private ImageView page2;
	private ImageView page3;
	private ImageView page4;
	private ImageView page5;
	
	
	private int pageIndex = 0; // 索引从0 - 4
	/**
	 * Sets all five backgrounds on each call, so the marker is right whatever the previous page
	 * was; an index outside 0..4 changes nothing.
	 */
	private void showPage(){
		if( pageIndex == 0 ){
			page1.setBackgroundResource(R.drawable.help01);
			page2.setBackgroundResource(R.drawable.help02);
			page3.setBackgroundResource(R.drawable.help02);
			page4.setBackgroundResource(R.drawable.help02);
			page5.setBackgroundResource(R.drawable.help02);
		}
		else if( pageIndex == 1 ){
			page1.setBackgroundResource(R.drawable.help02);
			page2.setBackgroundResource(R.drawable.help01);
			page3.setBackgroundResource(R.drawable.help02);
			page4.setBackgroundResource(R.drawable.help02);
			page5.setBackgroundResource(R.drawable.help02);
		}
		else if( pageIndex == 2 ){
			page1.setBackgroundResource(R.drawable.help02);
			page2.setBackgroundResource(R.drawable.help02);
			page3.setBackgroundResource(R.drawable.help01);
			page4.setBackgroundResource(R.drawable.help02);
			page5.setBackgroundResource(R.drawable.help02);
		}
		else if( pageIndex == 3 ){
			page1.setBackgroundResource(R.drawable.help02);
			page2.setBackgroundResource(R.drawable.help02);
			page3.setBackgroundResource(R.drawable.help02);
			page4.setBackgroundResource(R.drawable.help01);
			page5.setBackgroundResource(R.drawable.help02);
		}
		else if( pageIndex == 4 ){
			page1.setBackgroundResource(R.drawable.help02);
			page2.setBackgroundResource(R.drawable.help02);
			page3.setBackgroundResource(R.drawable.help02);
			page4.setBackgroundResource(R.drawable.help02);
			page5.setBackgroundResource(R.drawable.help01);
		}
	}
	
	@Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题、最大化窗口
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window myWindow = this.getWindow();
		myWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.teach_1);
		
		skipButton = (Button) this.findViewById(R.id.skipteach);
		page1 = (ImageView) this.findViewById(R.id.teach_1);
		page2 = (ImageView) this.findViewById(R.id.teach_2);
		page3 = (ImageView) this.findViewById(R.id.teach_3);
		page4 = (ImageView) this.findViewById(R.id.teach_4);
		page5 = (ImageView) this.findViewById(R.id.teach_5);
		
		// The detector reports to this activity and only sees the events that onTouchEvent passes
		// in.
		gestureDetector = new GestureDetector(this);
		flipper = (ViewFlipper)this.findViewById(R.id.viewflipper);
		skipButton.setOnTouchListener(this);
		
					
		
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

				// e1 is the down event and e2 the up, so a finger moving from x 300 to 200 gives
				// 100, which is above 60 and advances.
				if (e1.getX() - e2.getX() > 60) {
					pageIndex++;
					// From page 4 the index becomes 5, so Splash starts and this activity
					// finishes, and the check below then skips the flip.
					if( pageIndex > 4 ){
						Intent intent = new Intent();
						intent.setClass(TeachActivity.this, Splash.class);
						TeachActivity.this.startActivity(intent);
						TeachActivity.this.finish();
					}
					if( pageIndex <= 4 ){
						showPage();
						// Animations are reset before each showNext because the same flipper plays
						// the right-pushing pair when going back.
						flipper.setInAnimation(getApplicationContext(),
								R.anim.push_left_in);
						flipper.setOutAnimation(getApplicationContext(),
								R.anim.push_left_out);
						flipper.showNext();
					}
					
					
					return true;
				} else if ((pageIndex != 0) && ( e1.getX() - e2.getX() < -60)) {
					pageIndex--;
					flipper.setInAnimation(getApplicationContext(),
							R.anim.push_right_in);
					flipper.setOutAnimation(getApplicationContext(),
							R.anim.push_right_out);
					flipper.showPrevious();
					if( pageIndex < 0 )
						pageIndex = 4  ;
					showPage();
					return true;
				}
				// Moves of 60 pixels or less either way, and right flings on page 0, are not
				// handled.
				return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Redraws the page markers without changing the page.
		showPage();
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.skipteach:
			// Press shows the pressed image; release restores it and advances one page exactly as
			// a left fling does, including leaving for Splash after page 4.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				skipButton.setBackgroundResource(R.drawable.skip_teach_pressed);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP){
				skipButton.setBackgroundResource(R.drawable.skip_teach);
				pageIndex++;
				if( pageIndex > 4 ){
					Intent intent = new Intent();
					intent.setClass(TeachActivity.this, Splash.class);
					TeachActivity.this.startActivity(intent);
					TeachActivity.this.finish();
				}
				if( pageIndex <= 4 ){
					showPage();
					flipper.setInAnimation(getApplicationContext(),
							R.anim.push_left_in);
					flipper.setOutAnimation(getApplicationContext(),
							R.anim.push_left_out);
					flipper.showNext();
				}
				
			}
			break;
		}
		
		// Returning false leaves the event unconsumed, so the button still runs its own touch
		// handling.
		return false;
	}
	 @Override
	public boolean onTouchEvent(MotionEvent event) {
		// Feeds the touches that no view consumes to the detector, which calls onFling and the
		// other listener methods above.
		return gestureDetector.onTouchEvent(event);
	}

}
