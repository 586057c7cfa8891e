/*
 * Runs a picture-matching memory game with 40 stages, a gallery of pictures from cleared stages
 * and a screen for choosing a clock face, all in one activity that swaps layouts with
 * setContentView. Screen methods inflate their layout and wire listeners that call the next screen
 * method. Delayed steps use a Timer whose task posts back through a Handler made on the UI thread.
 * Static fields carry the state: Lv, the saved progress, decides which stages, pictures and faces
 * are open, while CardPositon, PlayCard1, PlayCard2, Turn and Stchk carry one round from CardSet
 * through PlayCard and CardCheck to ClearStage or GameOver. Progress and the clock choice are kept
 * as small character files under Dirmap, each starting with the L1 to L5 marker that LvRead and
 * CoRead check.
 */
package com.talvono.mem01;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.airpush.android.Airpush;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class Ksexymoememory extends Activity {

	/**
	 * Lv is one more than the number of stages cleared, so it starts at 1 and reaches 41 once all
	 * 40 are cleared. Lvplay is the stage being played. Stchk counts matched pairs in the round.
	 * Turn counts single card flips, so a TurnLimit of 15 allows 30 flips.
	 */
	public static int Lv = 1,Lvplay = 1,Easy = 1,Stchk = 0,TurnLimit = 15,Turn = 0;
	/**
	 * Index 1 to 20 maps to the card views imv01 to imv20 and holds that card's pair number 0 to
	 * 19, which is its image offset from pc01. 88 marks a matched card and 999 a slot not yet
	 * dealt.
	 */
	public static int CardPositon[] = new int[21];
	/**
	 * PlayCard1 and PlayCard2 hold the numbers of the cards open in the current flip pair, with 0
	 * meaning none. Card1 keeps the last card tapped.
	 */
	public static int Card1 = 0,PlayCard1 = 0,PlayCard2 = 0;
	/**
	 * Static handles to the 20 card views, bound in GamePlay. Every card method reads them, so
	 * none of those methods may run before GamePlay has inflated the game layout.
	 */
	public static ImageView imv01,imv02,imv03,imv04,imv05,imv06,imv07,imv08,imv09,imv10,imv11,imv12,imv13,imv14,imv15,imv16,imv17,imv18,imv19,imv20;
	/**
	 * Folder holding lv.dat, config.dat and the saved PIC pictures; MainMenu creates it on each
	 * visit.
	 */
	public static String Dirmap = "/sdcard/KS/MoeMemoryV01";	
	/**
	 * L1 to L5 are written as the first five characters of both saved files and must match on
	 * reading, or the file's content is ignored. ch holds the clock face picked on the settings
	 * screen, from 1 to 5.
	 */
	public static int L1=7,L2=50,L3=13,L4=9,L5=130,ch=0;

	
	/**
	 * Hides the title bar before any content view is set, since requestWindowFeature must come
	 * before setContentView, and then opens the main menu.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		new Airpush(getApplicationContext(), "YOUR_APP_ID", "YOUR_API_KEY", false, true, true);  //Airpush Start.
		MainMenu();
	}
	
	//Main Menu Setting //
	public void MainMenu(){
		setContentView(R.layout.main);
		// Creates the parent folder first because mkdir makes only one level. Both calls do
		// nothing when the folder already exists.
		new File("/sdcard/KS/").mkdir();
		new File(Dirmap).mkdir();
		// Reloads the saved progress into Lv on every menu visit, so the stage, picture and clock
		// screens all work from the stored value.
		LvRead();
		ImageView Imv1 = (ImageView) findViewById(R.id.MnuBu1);
		ImageView Imv2 = (ImageView) findViewById(R.id.MnuBu2);
		ImageView Imv3 = (ImageView) findViewById(R.id.MnuBu3);
		Imv1.setImageResource(R.drawable.menub001a);
		Imv2.setImageResource(R.drawable.menub002a);
		Imv3.setImageResource(R.drawable.menub003a);
		Imv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the pressed image, then waits 50 ms before switching screens so the change
				// can be seen. The timer thread posts through a Handler made here on the UI
				// thread, because views may only be changed there, and cancels itself after its
				// one run.
				Imv1.setImageResource(R.drawable.menub001b);
				final Handler handler = new Handler();
				Timer t = new Timer();
				t.schedule(new TimerTask() {
					public void run() {
						handler.post(new Runnable() {
							public void run() {
								StageSelect();	
							}
						});
						t.cancel();
					}
				}, 50);
			}
		}); 
		Imv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same delayed pattern, leading to the grid of cleared-stage pictures.
				Imv2.setImageResource(R.drawable.menub002b);
				final Handler handler = new Handler();
				Timer t = new Timer();
				t.schedule(new TimerTask() {
					public void run() {
						handler.post(new Runnable() {
							public void run() {
								CGHome();	
							}
						});
						t.cancel();
					}
				}, 50);
			}
		});	
		Imv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same delayed pattern, leading to the clock face settings screen.
				Imv3.setImageResource(R.drawable.menub003b);
				final Handler handler = new Handler();
				Timer t = new Timer();
				t.schedule(new TimerTask() {
					public void run() {
						handler.post(new Runnable() {
							public void run() {
								WidConfig(1);	
							}
						});
						t.cancel();
					}
				}, 50);
			}
		});			
	}
	
	//CG Selct.
	public void CGHome(){
		setContentView(R.layout.cghome);
		GridView gridview2 = (GridView) findViewById(R.id.gridView1);
		int I = 0;
		// Stores one picture per cleared stage. With Lv 4 the loop runs for I = 0 to 2 and stores
		// a01, a02 and a03.
		for (I = 0;I < Lv-1;I++){
			// Picture n is addressed as a01 plus n, so the stage pictures need consecutive
			// resource IDs; StageSelect, CGImview, ClearStage and CardOpenPic depend on the same
			// order.
			mImageIds2[I] = (R.drawable.a01 + I);
		}
		mImageIds2[I+1] = 0;
		gridview2.setAdapter(new ImageAdapter2(this));
		Button Btn = (Button) findViewById(R.id.MNButton);
		Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainMenu();
			}
		}); 
		gridview2.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position, long id) {
            	// Only cells of cleared stages open a large view; taps on the remaining cells of
            	// the grid are ignored.
            	if(position < Lv-1){
            		CGImview(position);
            	}
			}
		});
	}
		
	//Large View
	public void CGImview(final int in){
		setContentView(R.layout.cgimageview);
		ImageView Im = (ImageView) findViewById(R.id.imageView1);
		// The index in is 0-based, so index 0 shows the stage 1 picture. Tapping the picture
		// returns to the grid.
		Im.setImageResource(R.drawable.a01+in);
		Im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CGHome();
			}
		});
		ImageButton Imp = (ImageButton) findViewById(R.id.imageButtonPre);
		ImageButton Imnx = (ImageButton) findViewById(R.id.imageButtonNx);
		Button Spic = (Button) findViewById(R.id.button1);
		Spic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PicSaves(in);
			}
		});
		Imp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previous stops at the first picture.
				if(in > 0){
					CGChange(in-1);
				}
			}
		});
		Imnx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Next stops at in = Lv - 2, the last cleared stage. With Lv 4 the pictures run
				// from 0 to 2.
				if(in < Lv-2){
					CGChange(in+1);
				}
			}
		});
	}
		
	//Change LargeView Picture
	public void CGChange(int i){
		// Rebuilds the whole large view for the new index, so the new listeners capture the new
		// value of in.
		CGImview(i);
	}
	
	
	//Stage Selection.
	public void StageSelect(){
		setContentView(R.layout.stageselect);
		Gallery gals = (Gallery) findViewById(R.id.gallery1);
		// Loads the first Lv stage images and then overwrites the last one. While stages remain
		// (Lv < 41) it becomes the who picture for stage Lv, the next one to clear; at Lv 41 it is
		// blanked. With Lv 3 the gallery shows a01, a02 and who.
		for(int ik=0;ik<Lv;ik++){
			mImageIds[ik] = R.drawable.a01 + ik;
		}
		if(Lv<41){
			mImageIds[Lv-1] = R.drawable.who;
		}else{
			mImageIds[Lv-1] = 0;
		}
		gals.setAdapter(new ImageAdapter(this));
		final ImageView imgView = (ImageView)findViewById(R.id.imv10);
		imgView.setImageResource(R.drawable.a01);
		gals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position, long id) {
				// Positions are 0-based and stages 1-based, so position 2 plays stage 3. There are
				// 40 stages, so the empty slot that Lv 41 leaves plays stage 1 like a locked one.
				if(position < Lv && position < 40){
					imgView.setImageResource(R.drawable.a01+position);
					Lvplay = position +1;
				}else{
					Lvplay = 1;	
				}
			}
		});
		// Play starts a round for whatever stage Lvplay holds at that moment.
		Button PlayB = (Button) findViewById(R.id.PlayButt);
		PlayB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GamePlay();
			}
		}); 
		Button MnBt = (Button) findViewById(R.id.MNButton);
		MnBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainMenu();
			}
		}); 
	}
	
	//Main Game Play.
	//Main Game Play Part
	public void GamePlay(){
		setContentView(R.layout.gameplay);
		Toast.makeText(this, "Please Push Start Button to Play..", Toast.LENGTH_SHORT).show();
		TextView tx = (TextView) findViewById(R.id.textView1);
		tx.setText("Stage "+ Integer.toString(Lvplay));
		// Binds the static card handles to this layout's views. They are replaced each time the
		// game screen opens.
		imv01 = (ImageView)findViewById(R.id.GimageView1);
		imv02 = (ImageView)findViewById(R.id.GimageView2);
		imv03 = (ImageView)findViewById(R.id.GimageView3);		
		imv04 = (ImageView)findViewById(R.id.GimageView4);		
		imv05 = (ImageView)findViewById(R.id.GimageView5);		
		imv06 = (ImageView)findViewById(R.id.GimageView6);		
		imv07 = (ImageView)findViewById(R.id.GimageView7);		
		imv08 = (ImageView)findViewById(R.id.GimageView8);		
		imv09 = (ImageView)findViewById(R.id.GimageView9);		
		imv10 = (ImageView)findViewById(R.id.GimageView10);
		imv11 = (ImageView)findViewById(R.id.GimageView11);
		imv12 = (ImageView)findViewById(R.id.GimageView12);
		imv13 = (ImageView)findViewById(R.id.GimageView13);		
		imv14 = (ImageView)findViewById(R.id.GimageView14);		
		imv15 = (ImageView)findViewById(R.id.GimageView15);		
		imv16 = (ImageView)findViewById(R.id.GimageView16);		
		imv17 = (ImageView)findViewById(R.id.GimageView17);		
		imv18 = (ImageView)findViewById(R.id.GimageView18);		
		imv19 = (ImageView)findViewById(R.id.GimageView19);		
		imv20 = (ImageView)findViewById(R.id.GimageView20);		
		// Mode 0 only turns every card face down. Nothing is dealt until Start is pressed, and the
		// fresh views have no tap listeners until then.
		CardSet(0,0,0);	
		// Wires the Start/Reset button and the button that goes back to stage selection.
		Rst();
	}
	
	//Reset Button
	public void Rst(){
		Button RstB = (Button) findViewById(R.id.Start);
		RstB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView txw = (TextView) findViewById(R.id.textView2);
				RstB.setText("Reset");
				// Start and Reset both clear the match and flip counters and the cards still open
				// before reshuffling.
				Stchk = 0;
				Turn = 0;
				PlayCard1 = 0;
				PlayCard2 = 0;
				CardSet(1,0,0);
				// Turn was just zeroed, so a new round shows Turn [0/15].
				txw.setText("Turn ["+ Integer.toString(Turn)+"/"+ TurnLimit +"]");
			}
		}); 
		Button MainMnu = (Button) findViewById(R.id.GMnu);
		MainMnu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving keeps the static round state, but the next Start or Reset clears it
				// before dealing.
				StageSelect();
			}
		}); 		
	}
	
	//Close Card
	public void BakCard(){
		// Turns every card face down with full-size scaling and zero padding, which undoes any
		// offsets CardOpenPic set. It then attaches the tap listeners. CardSet schedules this 6 s
		// after dealing.
		imv01.setScaleType(ScaleType.FIT_XY);
		imv02.setScaleType(ScaleType.FIT_XY);
		imv03.setScaleType(ScaleType.FIT_XY);
		imv04.setScaleType(ScaleType.FIT_XY);
		imv05.setScaleType(ScaleType.FIT_XY);
		imv06.setScaleType(ScaleType.FIT_XY);
		imv07.setScaleType(ScaleType.FIT_XY);
		imv08.setScaleType(ScaleType.FIT_XY);
		imv09.setScaleType(ScaleType.FIT_XY);
		imv10.setScaleType(ScaleType.FIT_XY);
		imv11.setScaleType(ScaleType.FIT_XY);
		imv12.setScaleType(ScaleType.FIT_XY);
		imv13.setScaleType(ScaleType.FIT_XY);
		imv14.setScaleType(ScaleType.FIT_XY);
		imv15.setScaleType(ScaleType.FIT_XY);
		imv16.setScaleType(ScaleType.FIT_XY);
		imv17.setScaleType(ScaleType.FIT_XY);
		imv18.setScaleType(ScaleType.FIT_XY);
		imv19.setScaleType(ScaleType.FIT_XY);
		imv20.setScaleType(ScaleType.FIT_XY);
		imv01.setPadding(0, 0, 0, 0);
		imv02.setPadding(0, 0, 0, 0);
		imv03.setPadding(0, 0, 0, 0);
		imv04.setPadding(0, 0, 0, 0);
		imv05.setPadding(0, 0, 0, 0);
		imv06.setPadding(0, 0, 0, 0);
		imv07.setPadding(0, 0, 0, 0);
		imv08.setPadding(0, 0, 0, 0);
		imv09.setPadding(0, 0, 0, 0);
		imv10.setPadding(0, 0, 0, 0);
		imv11.setPadding(0, 0, 0, 0);
		imv12.setPadding(0, 0, 0, 0);
		imv13.setPadding(0, 0, 0, 0);
		imv14.setPadding(0, 0, 0, 0);
		imv15.setPadding(0, 0, 0, 0);
		imv16.setPadding(0, 0, 0, 0);
		imv17.setPadding(0, 0, 0, 0);
		imv18.setPadding(0, 0, 0, 0);
		imv19.setPadding(0, 0, 0, 0);
		imv20.setPadding(0, 0, 0, 0);
		imv01.setImageResource(R.drawable.backcard);	
		imv02.setImageResource(R.drawable.backcard);	
		imv03.setImageResource(R.drawable.backcard);		
		imv04.setImageResource(R.drawable.backcard);		
		imv05.setImageResource(R.drawable.backcard);		
		imv06.setImageResource(R.drawable.backcard);		
		imv07.setImageResource(R.drawable.backcard);		
		imv08.setImageResource(R.drawable.backcard);		
		imv09.setImageResource(R.drawable.backcard);		
		imv10.setImageResource(R.drawable.backcard);
		imv11.setImageResource(R.drawable.backcard);
		imv12.setImageResource(R.drawable.backcard);
		imv13.setImageResource(R.drawable.backcard);		
		imv14.setImageResource(R.drawable.backcard);		
		imv15.setImageResource(R.drawable.backcard);		
		imv16.setImageResource(R.drawable.backcard);		
		imv17.setImageResource(R.drawable.backcard);		
		imv18.setImageResource(R.drawable.backcard);		
		imv19.setImageResource(R.drawable.backcard);		
		imv20.setImageResource(R.drawable.backcard);	
		WaitCardOpen();
	}
	
	//Open Card
	public void PlayCard(int iCard1){
		// A pair waiting for CardCheck takes no third card.
		if(PlayCard2 != 0){
			return;
		}
		// Every accepted tap counts as one flip, even a second tap on the card already open;
		// CardCheck then sees PlayCard1 equal to PlayCard2 and closes that card.
		Turn++;
		switch(iCard1){
			case 1:
				// The face is pc01 plus the pair number, so pair 0 shows pc01 itself and pair 3
				// shows the resource three IDs after it.
				imv01.setImageResource(CardPositon[1]+ R.drawable.pc01);
			break;
			case 2:
				imv02.setImageResource(CardPositon[2]+ R.drawable.pc01);
			break;			
			case 3:
				imv03.setImageResource(CardPositon[3]+ R.drawable.pc01);
			break;			
				
			case 4:
				imv04.setImageResource(CardPositon[4]+ R.drawable.pc01);
			break;	 
			case 5:
				imv05.setImageResource(CardPositon[5]+ R.drawable.pc01);
			break;				
			case 6:
				imv06.setImageResource(CardPositon[6]+ R.drawable.pc01);
			break;	 				
			case 7:
				imv07.setImageResource(CardPositon[7]+ R.drawable.pc01);
			break;
			case 8:
				imv08.setImageResource(CardPositon[8]+ R.drawable.pc01);
			break;	 
			case 9:
				imv09.setImageResource(CardPositon[9]+ R.drawable.pc01);
			break;			
				
			case 10:
				imv10.setImageResource(CardPositon[10]+ R.drawable.pc01);
			break;
			case 11:
				imv11.setImageResource(CardPositon[11]+ R.drawable.pc01);
			break;
			case 12:
				imv12.setImageResource(CardPositon[12]+ R.drawable.pc01);
			break;			
			case 13:
				imv13.setImageResource(CardPositon[13]+ R.drawable.pc01);
			break;			
				
			case 14:
				imv14.setImageResource(CardPositon[14]+ R.drawable.pc01);
			break;	 
			case 15:
				imv15.setImageResource(CardPositon[15]+ R.drawable.pc01);
			break;				
			case 16:
				imv16.setImageResource(CardPositon[16]+ R.drawable.pc01);
			break;	 				
			case 17:
				imv17.setImageResource(CardPositon[17]+ R.drawable.pc01);
			break;
			case 18:
				imv18.setImageResource(CardPositon[18]+ R.drawable.pc01);
			break;	 
			case 19:
				imv19.setImageResource(CardPositon[19]+ R.drawable.pc01);
			break;
				
			case 20:
				imv20.setImageResource(CardPositon[20]+ R.drawable.pc01);
			break;
				
		} 
		// The first flip only records its card. The second stores PlayCard2, which blocks any
		// further flip, and leaves both faces up for 200 ms before CardCheck runs on the UI
		// thread.
		if(PlayCard1 == 0){
			PlayCard1 = iCard1;
		}else{
			PlayCard2 = iCard1;
			final Handler handler = new Handler();
			Timer t = new Timer();
			t.schedule(new TimerTask() {
				public void run() {
					handler.post(new Runnable() {
						public void run() {
							CardCheck();	
						}
					});
					t.cancel();
				}
			}, 200);
		}
	}
	
	//Judge the Cards.
	public void CardCheck(){
		TextView txw = (TextView) findViewById(R.id.textView2);
		// A match needs equal pair numbers, two cards set and two different cards. Matched cards
		// show their part of the stage picture and are set to 88, so their listeners ignore later
		// taps.
		if(CardPositon[PlayCard1] == CardPositon[PlayCard2] && PlayCard1 != 0 && PlayCard2 !=0 && PlayCard1 != PlayCard2){
			CardOpenPic(PlayCard1);
			CardOpenPic(PlayCard2);
			CardPositon[PlayCard1] = 88;
			CardPositon[PlayCard2] = 88;
			Stchk++;
		}else{
			CloseCard(PlayCard1);
			CloseCard(PlayCard2);
		}
		PlayCard1 = 0;
		PlayCard2 = 0;
		// Turn counts flips, so halving it gives the pairs tried. CardCheck runs after an even
		// number of flips, so after 8 flips it shows Turn [4/15].
		txw.setText("Turn ["+ Integer.toString(Turn/2)+"/"+TurnLimit+"]");
		// The pair count is tested before the flip limit, so a match made on the 30th flip clears
		// the stage instead of ending the game.
		if(Stchk == 10){
			ClearStage();
		}else if (Turn >= TurnLimit*2){
			GameOver();
		}
	}
	
	//Clear Stage
	public void ClearStage(){
		// Only clearing the newest stage advances progress. Replaying an earlier stage shows its
		// picture but leaves Lv and lv.dat unchanged. Reaching 11, 21, 31 or 41 matches the limits
		// that WidConfig uses to open clock faces.
		if(Lvplay == Lv){
			Lv++;
			LVWrite();
			if(Lv == 11||Lv == 21||Lv == 31||Lv == 41){
				Toast.makeText(this, "Clock Unlocked..", Toast.LENGTH_LONG).show();
			}
		}
		setContentView(R.layout.imageview);
		ImageView Imv = (ImageView)findViewById(R.id.GameImageView);
		// Shows the full picture of the stage just played, which is the same image the matched
		// cards showed in parts.
		Imv.setImageResource(R.drawable.a01+ (Lvplay-1));
		Button Bt = (Button) findViewById(R.id.ViewButton);
		Bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StageSelect();
			}
		}); 		
	}
	
	//Close one Card
	public void CloseCard(int iCard){
		// Turns one card face down. It does not touch padding or scale type, because unmatched
		// cards never had them changed. Card number 0 or any number outside 1 to 20 does nothing.
		switch(iCard){
		case 1:
			imv01.setImageResource(R.drawable.backcard);
		break;
		case 2:
			imv02.setImageResource(R.drawable.backcard);
		break;			
		case 3:
			imv03.setImageResource(R.drawable.backcard);
		break;			
			
		case 4:
			imv04.setImageResource(R.drawable.backcard);
		break;	 
		case 5:
			imv05.setImageResource(R.drawable.backcard);
		break;				
		case 6:
			imv06.setImageResource(R.drawable.backcard);
		break;	 				
		case 7:
			imv07.setImageResource(R.drawable.backcard);
		break;
		case 8:
			imv08.setImageResource(R.drawable.backcard);
		break;	 
		case 9:
			imv09.setImageResource(R.drawable.backcard);
		break;			
			
		case 10:
			imv10.setImageResource(R.drawable.backcard);
		break;
		case 11:
			imv11.setImageResource(R.drawable.backcard);
		break;
		case 12:
			imv12.setImageResource(R.drawable.backcard);
		break;			
		case 13:
			imv13.setImageResource(R.drawable.backcard);
		break;			
			
		case 14:
			imv14.setImageResource(R.drawable.backcard);
		break;	 
		case 15:
			imv15.setImageResource(R.drawable.backcard);
		break;				
		case 16:
			imv16.setImageResource(R.drawable.backcard);
		break;	 				
		case 17:
			imv17.setImageResource(R.drawable.backcard);
		break;
		case 18:
			imv18.setImageResource(R.drawable.backcard);
		break;	 
		case 19:
			imv19.setImageResource(R.drawable.backcard);
		break;
			
		case 20:
			imv20.setImageResource(R.drawable.backcard);
			default: 
				break;
		}
	}
	
	//Open one Card
	public void CardOpenPic(int iCard){
		// Every card is taken to be the size of imv01's layout params, and the offsets below are
		// multiples of that width and height.
		int scX = imv01.getLayoutParams().width; 
		int scY = imv01.getLayoutParams().height; 
		// Lvplay - 1 is the offset from a01. Stage 3 gives a03, the same image ClearStage
		// shows.
		int Res = R.drawable.a01+(Lvplay-1);
		
		switch(iCard){
		case 1:
			// Card 1 sits at offset (0, 0) and keeps the zero padding that BakCard gave it.
			imv01.setScaleType(ScaleType.MATRIX);
			imv01.setImageResource(Res);
		break;
		case 2:
			imv02.setScaleType(ScaleType.MATRIX);
			imv02.setPadding(-scX, 0, 0, 0);
			imv02.setImageResource(Res);
		break;			
		case 3:
			imv03.setScaleType(ScaleType.MATRIX);
			imv03.setPadding(-scX*2, 0, 0, 0);
			imv03.setImageResource(Res);
		break;			
			
		case 4:
			imv04.setScaleType(ScaleType.MATRIX);
			imv04.setPadding(-scX*3, 0, 0, 0);
			imv04.setImageResource(Res);
		break;	 
		case 5:
			imv05.setScaleType(ScaleType.MATRIX);
			imv05.setPadding(-scX*4, 0, 0, 0);
			imv05.setImageResource(Res);
		break;				
		case 6:
			imv06.setScaleType(ScaleType.MATRIX);
			imv06.setPadding(0, -scY, 0, 0);
			imv06.setImageResource(Res);
		break;	 				
		case 7:
			imv07.setScaleType(ScaleType.MATRIX);
			imv07.setPadding(-scX, -scY, 0, 0);
			imv07.setImageResource(Res);
		break;
		case 8:
			imv08.setScaleType(ScaleType.MATRIX);
			imv08.setPadding(-scX*2, -scY, 0, 0);
			imv08.setImageResource(Res);
		break;	 
		case 9:
			imv09.setScaleType(ScaleType.MATRIX);
			imv09.setPadding(-scX*3, -scY, 0, 0);
			imv09.setImageResource(Res);
		break;			
			
		case 10:
			imv10.setScaleType(ScaleType.MATRIX);
			imv10.setPadding(-scX*4, -scY, 0, 0);
			imv10.setImageResource(Res);
		break;
		case 11:
			imv11.setScaleType(ScaleType.MATRIX);
			imv11.setPadding(0, -scY*2, 0, 0);
			imv11.setImageResource(Res);
		break;
		case 12:
			imv12.setScaleType(ScaleType.MATRIX);
			imv12.setPadding(-scX, -scY*2, 0, 0);
			imv12.setImageResource(Res);
		break;			
		case 13:
			imv13.setScaleType(ScaleType.MATRIX);
			imv13.setPadding(-scX*2, -scY*2, 0, 0);
			imv13.setImageResource(Res);
		break;			
			
		case 14:
			imv14.setScaleType(ScaleType.MATRIX);
			imv14.setPadding(-scX*3, -scY*2, 0, 0);
			imv14.setImageResource(Res);
		break;	 
		case 15:
			imv15.setScaleType(ScaleType.MATRIX);
			imv15.setPadding(-scX*4, -scY*2, 0, 0);
			imv15.setImageResource(Res);
		break;				
		case 16:
			imv16.setScaleType(ScaleType.MATRIX);
			imv16.setPadding(0, -scY*3, 0, 0);
			imv16.setImageResource(Res);
		break;	 				
		case 17:
			imv17.setScaleType(ScaleType.MATRIX);
			imv17.setPadding(-scX, -scY*3, 0, 0);
			imv17.setImageResource(Res);
		break;
		case 18:
			imv18.setScaleType(ScaleType.MATRIX);
			imv18.setPadding(-scX*2, -scY*3, 0, 0);
			imv18.setImageResource(Res);
		break;	 
		case 19:
			imv19.setScaleType(ScaleType.MATRIX);
			imv19.setPadding(-scX*3, -scY*3, 0, 0);
			imv19.setImageResource(Res);
		break;
			
		case 20:
			imv20.setScaleType(ScaleType.MATRIX);
			imv20.setPadding(-scX*4, -scY*3, 0, 0);
			imv20.setImageResource(Res);
			default: 
				break;
		}
	}
	
	//Waiting for Open Card
	public void WaitCardOpen(){
		// Each card's listener passes its fixed number, 1 to 20, to PlayCard unless that card is
		// already matched (88).
		imv01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[1]!=88){
					Card1 = 1;
					PlayCard(Card1);
				}
			}
		});
		imv02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[2]!=88){
					Card1 = 2;
					PlayCard(Card1);
				}
			}
		});
		imv03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[3]!=88){
					Card1 = 3;
					PlayCard(Card1);
				}
			}
		});		
		imv04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[4]!=88){
					Card1 = 4;
					PlayCard(Card1);
				}
			}
		});		
		imv05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[5]!=88){
					Card1 = 5;
					PlayCard(Card1);
				}
			}
		});		
		imv06.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[6]!=88){
					Card1 = 6;
					PlayCard(Card1);
				}
			}
		});		
		imv07.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[7]!=88){
					Card1 = 7;
					PlayCard(Card1);
				}
			}
		});		
		imv08.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[8]!=88){
					Card1 = 8;
					PlayCard(Card1);
				}
			}
		});	
		imv09.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[9]!=88){
					Card1 = 9;
					PlayCard(Card1);	
				}
			}
		});		
		imv10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[10]!=88){
					Card1 = 10;
					PlayCard(Card1);
				}
			}
		});		
		imv11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[11]!=88){
					Card1 = 11;
					PlayCard(Card1);
				}
			}
		});		
		imv12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[12]!=88){
					Card1 = 12;
					PlayCard(Card1);
				}
			}
		});		
		imv13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[13]!=88){
					Card1 = 13;
					PlayCard(Card1);
				}
			}
		});		
		imv14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[14]!=88){
					Card1 = 14;
					PlayCard(Card1);
				}
			}
		});		
		imv15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[15]!=88){
					Card1 = 15;
					PlayCard(Card1);
				}
			}
		});		
		imv16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[16]!=88){
					Card1 = 16;
					PlayCard(Card1);
					}
			}
		});	
		imv17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[17]!=88){
					Card1 = 17;
					PlayCard(Card1);
				}
			}
		});		
		imv18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[18]!=88){
					Card1 = 18;
					PlayCard(Card1);
					}
				}
		});		
		imv19.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[19]!=88){
					Card1 = 19;
					PlayCard(Card1);
				}
			}
		});		
		imv20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CardPositon[20]!=88){
					Card1 = 20;
					PlayCard(Card1);
					}
				}
		});		
	}
	
	//Cards Set and Open at First.
	public void CardSet(int St1,int St2,int St3){
		// Mode 0 shows every card face down without dealing or listeners. Mode 1 deals a new
		// layout, shows every face for 6 s and then hides them through BakCard.
		if(St1 == 0){
			imv01.setScaleType(ScaleType.FIT_XY);
			imv02.setScaleType(ScaleType.FIT_XY);
			imv03.setScaleType(ScaleType.FIT_XY);
			imv04.setScaleType(ScaleType.FIT_XY);
			imv05.setScaleType(ScaleType.FIT_XY);
			imv06.setScaleType(ScaleType.FIT_XY);
			imv07.setScaleType(ScaleType.FIT_XY);
			imv08.setScaleType(ScaleType.FIT_XY);
			imv09.setScaleType(ScaleType.FIT_XY);
			imv10.setScaleType(ScaleType.FIT_XY);
			imv11.setScaleType(ScaleType.FIT_XY);
			imv12.setScaleType(ScaleType.FIT_XY);
			imv13.setScaleType(ScaleType.FIT_XY);
			imv14.setScaleType(ScaleType.FIT_XY);
			imv15.setScaleType(ScaleType.FIT_XY);
			imv16.setScaleType(ScaleType.FIT_XY);
			imv17.setScaleType(ScaleType.FIT_XY);
			imv18.setScaleType(ScaleType.FIT_XY);
			imv19.setScaleType(ScaleType.FIT_XY);
			imv20.setScaleType(ScaleType.FIT_XY);
			imv01.setPadding(0, 0, 0, 0);
			imv02.setPadding(0, 0, 0, 0);
			imv03.setPadding(0, 0, 0, 0);
			imv04.setPadding(0, 0, 0, 0);
			imv05.setPadding(0, 0, 0, 0);
			imv06.setPadding(0, 0, 0, 0);
			imv07.setPadding(0, 0, 0, 0);
			imv08.setPadding(0, 0, 0, 0);
			imv09.setPadding(0, 0, 0, 0);
			imv10.setPadding(0, 0, 0, 0);
			imv11.setPadding(0, 0, 0, 0);
			imv12.setPadding(0, 0, 0, 0);
			imv13.setPadding(0, 0, 0, 0);
			imv14.setPadding(0, 0, 0, 0);
			imv15.setPadding(0, 0, 0, 0);
			imv16.setPadding(0, 0, 0, 0);
			imv17.setPadding(0, 0, 0, 0);
			imv18.setPadding(0, 0, 0, 0);
			imv19.setPadding(0, 0, 0, 0);
			imv20.setPadding(0, 0, 0, 0);
			imv01.setImageResource(R.drawable.backcard);	
			imv02.setImageResource(R.drawable.backcard);	
			imv03.setImageResource(R.drawable.backcard);		
			imv04.setImageResource(R.drawable.backcard);		
			imv05.setImageResource(R.drawable.backcard);		
			imv06.setImageResource(R.drawable.backcard);		
			imv07.setImageResource(R.drawable.backcard);		
			imv08.setImageResource(R.drawable.backcard);		
			imv09.setImageResource(R.drawable.backcard);		
			imv10.setImageResource(R.drawable.backcard);
			imv11.setImageResource(R.drawable.backcard);
			imv12.setImageResource(R.drawable.backcard);
			imv13.setImageResource(R.drawable.backcard);		
			imv14.setImageResource(R.drawable.backcard);		
			imv15.setImageResource(R.drawable.backcard);		
			imv16.setImageResource(R.drawable.backcard);		
			imv17.setImageResource(R.drawable.backcard);		
			imv18.setImageResource(R.drawable.backcard);		
			imv19.setImageResource(R.drawable.backcard);		
			imv20.setImageResource(R.drawable.backcard);
		}
		if(St1 == 1){
			for(int ix=1;ix<=20;ix++){
				// 999 marks a free slot. It cannot equal a pair number 0 to 19 or the matched mark
				// 88, so the dealing loop can tell free slots apart.
				CardPositon[ix] = 999;
			}
			// Ten rounds each draw a pair number and place it in two free slots. Slot draws are
			// repeated until they land on a 999. The expression Math.random() * 1000 % 20 keeps
			// the remainder of the scaled draw, so a draw of 0.1234 gives 123.4 % 20 = 3.4, which
			// is cast to 3. Slots are drawn the same way modulo 21.
			for(int ii =1;ii<=10;ii++){
				int pair = (int) (((Math.random() * 1000) % 20));
				int ic = 1;
				while(ic<3){
					int slot = (int) (((Math.random() * 1000) % 21));
					if(CardPositon[slot] == 999 ){
						CardPositon[slot] = pair;
						ic++;
					}
				}
			}
			imv01.setScaleType(ScaleType.FIT_XY);
			imv02.setScaleType(ScaleType.FIT_XY);
			imv03.setScaleType(ScaleType.FIT_XY);
			imv04.setScaleType(ScaleType.FIT_XY);
			imv05.setScaleType(ScaleType.FIT_XY);
			imv06.setScaleType(ScaleType.FIT_XY);
			imv07.setScaleType(ScaleType.FIT_XY);
			imv08.setScaleType(ScaleType.FIT_XY);
			imv09.setScaleType(ScaleType.FIT_XY);
			imv10.setScaleType(ScaleType.FIT_XY);
			imv11.setScaleType(ScaleType.FIT_XY);
			imv12.setScaleType(ScaleType.FIT_XY);
			imv13.setScaleType(ScaleType.FIT_XY);
			imv14.setScaleType(ScaleType.FIT_XY);
			imv15.setScaleType(ScaleType.FIT_XY);
			imv16.setScaleType(ScaleType.FIT_XY);
			imv17.setScaleType(ScaleType.FIT_XY);
			imv18.setScaleType(ScaleType.FIT_XY);
			imv19.setScaleType(ScaleType.FIT_XY);
			imv20.setScaleType(ScaleType.FIT_XY);
			imv01.setPadding(0, 0, 0, 0);
			imv02.setPadding(0, 0, 0, 0);
			imv03.setPadding(0, 0, 0, 0);
			imv04.setPadding(0, 0, 0, 0);
			imv05.setPadding(0, 0, 0, 0);
			imv06.setPadding(0, 0, 0, 0);
			imv07.setPadding(0, 0, 0, 0);
			imv08.setPadding(0, 0, 0, 0);
			imv09.setPadding(0, 0, 0, 0);
			imv10.setPadding(0, 0, 0, 0);
			imv11.setPadding(0, 0, 0, 0);
			imv12.setPadding(0, 0, 0, 0);
			imv13.setPadding(0, 0, 0, 0);
			imv14.setPadding(0, 0, 0, 0);
			imv15.setPadding(0, 0, 0, 0);
			imv16.setPadding(0, 0, 0, 0);
			imv17.setPadding(0, 0, 0, 0);
			imv18.setPadding(0, 0, 0, 0);
			imv19.setPadding(0, 0, 0, 0);
			imv20.setPadding(0, 0, 0, 0);
			// A Reset keeps the views, so the last round's listeners are taken off here and
			// the preview takes no taps until BakCard sets them again.
			imv01.setOnClickListener(null);
			imv02.setOnClickListener(null);
			imv03.setOnClickListener(null);
			imv04.setOnClickListener(null);
			imv05.setOnClickListener(null);
			imv06.setOnClickListener(null);
			imv07.setOnClickListener(null);
			imv08.setOnClickListener(null);
			imv09.setOnClickListener(null);
			imv10.setOnClickListener(null);
			imv11.setOnClickListener(null);
			imv12.setOnClickListener(null);
			imv13.setOnClickListener(null);
			imv14.setOnClickListener(null);
			imv15.setOnClickListener(null);
			imv16.setOnClickListener(null);
			imv17.setOnClickListener(null);
			imv18.setOnClickListener(null);
			imv19.setOnClickListener(null);
			imv20.setOnClickListener(null);
			imv01.setImageResource(CardPositon[1]+R.drawable.pc01);	
			imv02.setImageResource(CardPositon[2]+R.drawable.pc01);	
			imv03.setImageResource(CardPositon[3]+R.drawable.pc01);		
			imv04.setImageResource(CardPositon[4]+R.drawable.pc01);		
			imv05.setImageResource(CardPositon[5]+R.drawable.pc01);		
			imv06.setImageResource(CardPositon[6]+R.drawable.pc01);		
			imv07.setImageResource(CardPositon[7]+R.drawable.pc01);		
			imv08.setImageResource(CardPositon[8]+R.drawable.pc01);		
			imv09.setImageResource(CardPositon[9]+R.drawable.pc01);		
			imv10.setImageResource(CardPositon[10]+R.drawable.pc01);
			imv11.setImageResource(CardPositon[11]+R.drawable.pc01);
			imv12.setImageResource(CardPositon[12]+R.drawable.pc01);
			imv13.setImageResource(CardPositon[13]+R.drawable.pc01);		
			imv14.setImageResource(CardPositon[14]+R.drawable.pc01);		
			imv15.setImageResource(CardPositon[15]+R.drawable.pc01);		
			imv16.setImageResource(CardPositon[16]+R.drawable.pc01);		
			imv17.setImageResource(CardPositon[17]+R.drawable.pc01);		
			imv18.setImageResource(CardPositon[18]+R.drawable.pc01);		
			imv19.setImageResource(CardPositon[19]+R.drawable.pc01);		
			imv20.setImageResource(CardPositon[20]+R.drawable.pc01);	
			// The three toasts queue and show 3, 2 and 1 one after another while the faces are up.
			for(int ig=3;ig >= 1;ig--){
				Toast.makeText(this, Integer.toString(ig), Toast.LENGTH_SHORT).show(); 
			}
			final Handler handler = new Handler();
			Timer t = new Timer();
			// After 6000 ms the faces are hidden and the cards become tappable again.
			t.schedule(new TimerTask() {
				public void run() {
					handler.post(new Runnable() {
						public void run() {
							BakCard();	
						}
					});
					t.cancel();
				}
			}, 6000);
		}
	}
	
	//Widget Config Setting.
	public void WidConfig(int i){
		
		setContentView(R.layout.widgetconfig);
		RadioGroup Rd = (RadioGroup) findViewById(R.id.radioGroup1);
		RadioButton R0 = (RadioButton) findViewById(R.id.radio0);
		RadioButton R1 = (RadioButton) findViewById(R.id.radio1);
		RadioButton R2 = (RadioButton) findViewById(R.id.radio2);
		RadioButton R3 = (RadioButton) findViewById(R.id.radio3);
		RadioButton R4 = (RadioButton) findViewById(R.id.radio4);
		// Faces 2 to 5 become pickable at Lv 11, 21, 31 and 41, the same values at which
		// ClearStage announces an unlock. Unlocked buttons lose their text.
		if(Ksexymoememory.Lv >= 11){
			R1.setClickable(true);
			R1.setText("");
		}else{
			R1.setClickable(false);
		}
		if(Ksexymoememory.Lv >= 21){
			R2.setClickable(true);
			R2.setText("");
		}else{
			R2.setClickable(false);
		}
		if(Ksexymoememory.Lv >= 31){
			R3.setClickable(true);
			R3.setText("");
		}else{
			R3.setClickable(false);
		}
		if(Ksexymoememory.Lv >= 41){
			R4.setClickable(true);
			R4.setText("");
		}else{
			R4.setClickable(false);
		}
		Button OKbutton = (Button) findViewById(R.id.WidgetOk);
		Button CanButton = (Button) findViewById(R.id.WidgetCancel);
		Rd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// ch is one more than the radio index, matching CoRead's minus one. The saved face
				// is checked after this listener is set, so OK saves the face shown.
				if (checkedId == R.id.radio0) {
					ch = 1;	
				}
				if (checkedId == R.id.radio1) {
					ch = 2;
				}
				if (checkedId == R.id.radio2) {
					ch = 3;
				}
				if (checkedId == R.id.radio3) {
					ch = 4;
				}
				if (checkedId == R.id.radio4) {
					ch = 5;
				}
			}
		});
		// CoRead returns the stored choice minus one, so 0 to 4 selects radio0 to radio4. A
		// missing or bad file reads as 1, which gives 0 and the first button, and so does any
		// other choice, so that OK never saves an unset ch.
		switch(CoRead()){
			case 0:
				R0.setChecked(true);
				break;
			case 1:
				R1.setChecked(true);
				break;
			case 2:
				R2.setChecked(true);
				break;
			case 3:
				R3.setChecked(true);
				break;
			case 4:
				R4.setChecked(true);
				break;
			default:
				R0.setChecked(true);
				break;
		}
		// OK writes the current ch to config.dat and stays on this screen. Cancel returns to the
		// menu without saving.
		OKbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClockWrite(ch);
			}
		});
		CanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainMenu();	
			}
		});
		
	}
	
	//Platacard Over.
	public void GameOver(){
		// Reached when 30 flips pass before all pairs are matched. Its button returns to stage
		// selection.
		setContentView(R.layout.gameover);
		Button Bt = (Button) findViewById(R.id.GameOver);
		Bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StageSelect();
			}
		}); 
	}
	
	//Stage Reader.
	public void LvRead(){
		
			// lv.dat is read as characters: five marker values, then Lv as one character code, so
			// Lv 12 is stored as the character with code 12. A marker mismatch, a missing file or
			// a read error each set Lv to 1.
			try {
				BufferedReader reader = new BufferedReader(new FileReader(Dirmap+"/lv.dat"));
				int b1 = reader.read();
				int b2 = reader.read();
				int b3 = reader.read();
				int b4 = reader.read();
				int b5 = reader.read();
				if(b1 == L1 && b2 == L2 && b3 == L3 && b4 == L4 && b5 == L5){
					// The character after the marker is taken as the stage number itself.
					Lv = reader.read();
				}else{
					Lv = 1;
				}
				reader.close();
			} catch (FileNotFoundException e) {
				Lv = 1;
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				Lv = 1;
			}
	}
	
	//Stage Writer.
	public void LVWrite(){
		// A FileWriter without append truncates the file, so the marker and Lv are rewritten in
		// full as single characters. Failures are only logged, so Lv can advance in memory while
		// the file keeps the older value.
		try {
			FileWriter wt = new FileWriter(Dirmap+"/lv.dat");
			wt.write(L1);
			wt.write(L2);
			wt.write(L3);
			wt.write(L4);
			wt.write(L5);
			wt.write(Lv);
			wt.flush();
			wt.close();
		} catch (IOException e) {
			e.printStackTrace();	
		}
	}
	
	//Clock Config Writer.
	public void ClockWrite(int i){
		// config.dat holds the same five markers, then three more fixed characters (17, 95 and
		// 'R', which is 82) that CoRead also checks, then the choice. The toast appears even when
		// the write failed.
		try {
			FileWriter wt = new FileWriter(Dirmap+"/config.dat");
			wt.write(L1);
			wt.write(L2);
			wt.write(L3);
			wt.write(L4);
			wt.write(L5);
			wt.write('\u0011');
			wt.write(95);
			wt.write('R');
			wt.write(i);
			wt.flush();
			wt.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Toast.makeText(this, "Saved. Please restart widget to update.", Toast.LENGTH_SHORT).show();
	}

	//Clock Config Reader.
	public static int CoRead(){
		// Reads eight header characters and then the choice. The header is checked only after all
		// nine reads, and any mismatch replaces the choice with 1. Returning choice - 1 turns a
		// stored 1 to 5 into radio index 0 to 4.
		int choice;
			try {
				BufferedReader reader = new BufferedReader(new FileReader(Dirmap+"/config.dat"));
				int b1 = reader.read();
				int b2 = reader.read();
				int b3 = reader.read();
				int b4 = reader.read();
				int b5 = reader.read();
				int b6 = reader.read();
				int b7 = reader.read();
				int b8 = reader.read();
				choice = reader.read();
				reader.close();
				if(b1 != L1 || b2 != L2 || b3 != L3 || b4 != L4 || b5 != L5 || b6 != 17 || b7 != 95 || b8 != 82){
					choice  = 1;
				}
			} catch (FileNotFoundException e) {
				choice = 1;
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				choice = 1;
			}
		return (choice-1);
	}
	
	//Pic Save To Sd-Card.
	public void PicSaves(int in){
		ImageView IV = (ImageView) findViewById(R.id.imageView1);
		Drawable Gbsav = IV.getDrawable();
		// The cast requires the shown drawable to be a BitmapDrawable. The file name comes from
		// the shown picture's stage, in + 1.
		Bitmap BGFil = ((BitmapDrawable) Gbsav).getBitmap();
		Toast.makeText(this, "SaveFile to" + Dirmap, Toast.LENGTH_SHORT).show();
		String Ssave = Dirmap+"/PIC"+Integer.toString(in+1)+".jpg";
		try {
			OutputStream BGout = new FileOutputStream(Ssave);
			// Writes a JPEG at quality 80 to PIC plus the stage number under Dirmap, replacing any
			// earlier save of that picture. If the file cannot be opened, the error is only logged
			// and the toast has already been shown.
			BGFil.compress(CompressFormat.JPEG, 80, BGout);
			try {
				BGout.flush();
			} catch (IOException e) {	
				e.printStackTrace();
			}
			try {
				BGout.close();
			} catch (IOException e) {	
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	//--------------------------------
	///////// Custom Sub ClassPart ////// 
	//--------------------------------
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;
        public ImageAdapter(Context c)
        {
               mContext = c;
        }
        /**
         * Always 41, the array length, whatever Lv is. Entries that StageSelect did not fill keep
         * their earlier value.
         */
        public int getCount() {
               return mImageIds.length;
        }
        /**
         * getItem and getItemId both return the position.
         */
        public Object getItem(int position) {
               return position;
        }
        public long getItemId(int position) {
               return position;
        }
        /**
         * Builds a new view on every call without reusing convertView. Items are 150 by 120 px on
         * displays taller than 600 px and 120 by 80 px otherwise.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
               ImageView i = new ImageView(mContext);
               i.setImageResource(mImageIds[position]);
               Display display =getWindowManager().getDefaultDisplay();
               if(display.getHeight()>600){
            	   i.setLayoutParams(new Gallery.LayoutParams(150, 120));
               }else{
            	   i.setLayoutParams(new Gallery.LayoutParams(120, 80));
               }
               i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
               i.setBackgroundResource(mGalleryItemBackground);
               return i;
        }
 	}
	public class ImageAdapter2 extends BaseAdapter {
		private Context mContext;
		public ImageAdapter2(Context c)
		{
		    mContext = c;
		}
		/**
		 * Always 42 cells, the array length. The click listener in CGHome ignores cells at or past
		 * Lv - 1.
		 */
		public int getCount() {
		    return mImageIds2.length;
		}
		public Object getItem(int position) {
		    return null;
		}
		public long getItemId(int position) {
		    return 0;
		}
		
		/**
		 * A recycled view is reused and only its picture is changed. New views are sized by
		 * display height, at 100 by 170 px above 600 px and 80 by 110 px otherwise, and get 8 px
		 * padding.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
		    ImageView imageView;
		    if (convertView == null) {  // if it's not recycled, initialize some attributes
		        imageView = new ImageView(mContext);
				Display display =getWindowManager().getDefaultDisplay();
		        if(display.getHeight()>600){
		     	   imageView.setLayoutParams(new GridView.LayoutParams(100, 170));
		        }else{
		     	   imageView.setLayoutParams(new GridView.LayoutParams(80, 110));
		        }
		        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		        imageView.setPadding(8, 8, 8, 8);
		    } else {
		        imageView = (ImageView) convertView;
		    }
		    imageView.setImageResource(mImageIds2[position]);
		    return imageView;
		}
	}	
	
	//--------------------------------
	/////// Variable Table Part /////// 
	//--------------------------------
	  private static int[] mImageIds = new int[41];
	  /**
	   * Grid entries for CGHome, one per cleared stage. With at most 40 cleared stages the 42
	   * slots leave room after the last picture.
	   */
	  private static int[] mImageIds2 = new int[42];
}
