/*
 * Main menu screen: it copies the bundled database if needed, restores the saved sound,
 * background, level and category choices, and keeps them in SharedPreferences "settings" as the
 * user changes them. The list shows the categories with the best time for each at the current
 * level. The level buttons and each later resume start BestTimesTask. That task reads the times
 * from the database and then redraws the adapter. The pop-up menus are inflated into a shared
 * container, and the controls under it are disabled until closeMenu clears the container and
 * enables them again.
 */
package com.if060051.kartuves;

import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.google.android.gms.common.ConnectionResult;

import java.io.IOException;

/**
 * Pagrindinis ekranas. Cia parenkamos kategorijos, pagal kurias bus rodoma geriausiu laiku lentele,
 * parenkami garso efektai, lygis ir fonas.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	ListView listView;
	public MySimpleArrayAdapter adapter;
	Button pradeti, game_center, color_select, more_apps;
	ToggleButton sound;
	SegmentedRadioGroup segmentLevel;
	/**
	 * Level is 0, 1 or 2. It is mirrored in the "lygis" preference and passed to getLaikas, so the
	 * list shows times for that level only.
	 */
	public int level;
	/**
	 * Stays false until the first onResume after creation, so only later resumes reload the best
	 * times.
	 */
	private boolean resumeHasRun = false;
	public static final String PREFS_NAME = "settings";
	/**
	 * The order matters: list position i is the index saved as "kategorija", and bestTimes[i]
	 * holds the time for kategorijos[i].
	 */
	public String[] kategorijos;
	private int getMore = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setFooterAds(); // Ikelti reklama
		
		//*** kontruoti duomenu bazes klase ir ja nukopijuoti ***//
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
	 
		// An IOException is rethrown as an Error, so the activity does not go on without its
		// database.
		try { myDbHelper.createDataBase();}
		catch (IOException ioe) { throw new Error("Unable to create database");}
		myDbHelper.close();
		//*** Sukurti kategoriju masyva ***//
		kategorijos = new String[]{"Visi","Gyvūnai","Paukščiai","Augalai","Auto","Sportas","Vardai","Šalys","Miestai","Įvairūs"};
		
		//*** Gauti mygtukus ***//
		pradeti = (Button)findViewById(R.id.begin_button);
		game_center = (Button)findViewById(R.id.game_service);
		color_select = (Button)findViewById(R.id.color_select);
		more_apps = (Button)findViewById(R.id.more_apps);
		
		//*** Paimti ar ijungtas garso efektai ***//
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		sound = (ToggleButton) findViewById(R.id.toggleSound);
		sound.setChecked(settings.getBoolean("sound", true));
		//*** Nustatyti background ***//
		RelativeLayout this_layout = (RelativeLayout)findViewById(R.id.rrrr);
		int background = settings.getInt("background",R.drawable.background2);
		this_layout.setBackgroundResource(background);		
		//*** Paimti issaugota lygi ***//
		segmentLevel = (SegmentedRadioGroup)findViewById(R.id.segment_text);
		segmentLevel.setOnCheckedChangeListener(this);
		// The listener is already set at this point, so the check() calls in the switch below can
		// trigger onCheckedChanged. That handler saves the level again and starts the first
		// best-times load.
		level = settings.getInt("lygis", 0);
		
		//*** Sukuria listview ir priskiria adapteri ***//
		listView = (ListView) findViewById(R.id.list);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter = new MySimpleArrayAdapter(this, kategorijos);
		//*** Paimti pasirinkta kategorija jei buvo naudojama ***//
		int kategorija = settings.getInt("kategorija", 0);
		// The saved position goes to the adapter and to the ListView's checked item, so both show
		// the same category.
		adapter.setSelected(kategorija);
		listView.setAdapter(adapter);
		listView.setItemChecked(kategorija, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { //*** reagavimas i pasirinkima ***//
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				//*** Pagal position priskirti nauja kategorija ***//				
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("kategorija", position);
				// commit() writes synchronously, so the new category is stored before a game is
				// started from this screen.
				editor.commit();
				adapter.setSelected(position);			
			}

		});		
		//*** pazymeti tinkama lygio mygtuka ***//
		switch (level) {
		case 0:
			segmentLevel.check(R.id.button_one);
			break;
		case 1:
			segmentLevel.check(R.id.button_two);
			break;
		case 2:
			segmentLevel.check(R.id.button_three);
			break;
		default:
			segmentLevel.check(R.id.button_one);
			break;
		}

	}

	/**
	 * Suradus geriausius laikus - parodo juos listview 
	 */
	public void gautiGeriausiusLaikus() {
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
	 
		myDbHelper.openDataBase();
		
		// A category whose lookup throws is left as null instead of stopping the loop. The other
		// categories still get their times.
		String[] bestTimes = new String[kategorijos.length];
		for (int i = 0; i < kategorijos.length; i++) {
			try {
				bestTimes[i] = myDbHelper.getLaikas(kategorijos[i], level);
				}catch(Exception ex){	bestTimes[i] = null; }		        	
			}	
		adapter.setTimes(bestTimes);
		myDbHelper.close();
		}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false stops the system options menu from appearing. The menu key toggles the
		// custom overlay instead.
		openMenu(null);
		return false;
	}
	
	/**
	 * Pasirinkti fona. Priskiria viena is galimu fonu. 
	 * @param view Mygtukas, kuriam priskirta reiksme.
	 */
	public void select_background(View view)
	{
		RelativeLayout this_layout = (RelativeLayout)findViewById(R.id.rrrr);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		
		// If the tag is not numeric, set stays 0 and reaches the default case. The background
		// stays as it is, and commit() saves nothing new.
		int set = 0;
		
		try{set = Integer.parseInt(view.getTag().toString());
		}catch(NumberFormatException nfe)
		  {
		   System.out.println("Could not parse " + nfe);
		  }
		
		// Tags 1 to 5 pick a drawable. Its resource id is saved under "background" so onCreate can
		// apply it again. For example, tag "3" shows background3 and stores that id.
		switch (set) {
		case 1:
			this_layout.setBackgroundResource(R.drawable.background1);
			editor.putInt("background", R.drawable.background1);
			break;
		case 2:
			this_layout.setBackgroundResource(R.drawable.background2);
			editor.putInt("background", R.drawable.background2);
			break;
		case 3:
			this_layout.setBackgroundResource(R.drawable.background3);
			editor.putInt("background", R.drawable.background3);
			break;
		case 4:
			this_layout.setBackgroundResource(R.drawable.background4);
			editor.putInt("background", R.drawable.background4);
			break;
		case 5:
			this_layout.setBackgroundResource(R.drawable.background5);
			editor.putInt("background", R.drawable.background5);
			break;

		default:
			break;
		}
		
		editor.commit();
	}
	
	/**
	 * Ijungti/isjungti garso efektus
	 * @param view
	 */
	public void onToggleClicked(View view) {
	    // Is the toggle on?
	    boolean on = ((ToggleButton) view).isChecked();
	    
	    //*** irasau preference pasikeitima ***//
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("sound", on);
		editor.commit();
	}
	
	/**
	 * Padaryti meniu matoma, isjungti listviewa, mygtukus
	 * @param view
	 */
	public void openMenu(View view) {

		ViewGroup container = ((ViewGroup) findViewById(R.id.inflaterContainerLL));
		// An empty container means no overlay is open. A second call while it is open closes it,
		// so this method works as a toggle.
		if (container.getChildCount() <= 0) {
			container.bringToFront();
			getLayoutInflater().inflate(
					R.layout.manu_background, container, true);
			//*** isljungiamis listview, mygtukai ***//
			listView.setEnabled(false);
			pradeti.setEnabled(false);
			game_center.setEnabled(false);
			color_select.setEnabled(false);
			sound.setEnabled(false);
			more_apps.setEnabled(false);
			// Each child of the segmented group is cast to RadioButton, so the group must contain
			// only radio buttons.
			for (int i=0; i<segmentLevel.getChildCount(); i++)
			{
				RadioButton button = (RadioButton)segmentLevel.getChildAt(i);
				button.setEnabled(false);
			}			
		} else {
			closeMenu(null);
		}
	}
	
	/**
	 * Panaikinti pop-up langa, ijungti listview, mygtukus
	 * @param view
	 */
	public void closeMenu(View view)
	{
		ViewGroup container = ((ViewGroup) findViewById(R.id.inflaterContainerLL));
		container.removeAllViews();
		//*** ijungiam listview ir mygtukus atgal ***//
		listView.setEnabled(true);
		pradeti.setEnabled(true);
		game_center.setEnabled(true);
		color_select.setEnabled(true);
		sound.setEnabled(true);
		more_apps.setEnabled(true);
		for (int i=0; i<segmentLevel.getChildCount(); i++)
		{
			RadioButton button = (RadioButton)segmentLevel.getChildAt(i);
			button.setEnabled(true);
		}
	}

	/**
	 * Sukvieciamas paspaudus mygtuka gaming center. Padaro matoma pop-up langa. Jei vartotojas neprisijunges - ji prisijungia.
	 * @param view
	 */
	public void openGameMenu(View view) {
		// When the user is not signed in, no overlay appears and only Login() runs. Unlike
		// openMenu, this branch does not check whether the container already has children before
		// inflating.
		if (aHelper.isSignedIn()) {
			ViewGroup container = ((ViewGroup) findViewById(R.id.inflaterContainerLL));
			container.bringToFront();
			getLayoutInflater().inflate(
					R.layout.menu_game_center, container, true);
			//*** isjungiami listview, mygtukai ***//
			listView.setEnabled(false);
			pradeti.setEnabled(false);
			game_center.setEnabled(false);
			color_select.setEnabled(false);
			sound.setEnabled(false);
			more_apps.setEnabled(false);
			//*** galiu uzdrausti mygtukus naudoti ***//
			for (int i=0; i<segmentLevel.getChildCount(); i++)
			{
				RadioButton button = (RadioButton)segmentLevel.getChildAt(i);
				button.setEnabled(false);
			}
		} else {
			Login();	
		}

	}
	
	/**
	 * Apskaiciuojami rezultatai ir inicializuojamas lentos parodymas.
	 * @param view
	 */
	public void openLeaderboards(View view)
	{
		// closeMenu runs after getScores and clears the game center overlay, which enables the
		// controls again.
		getScores();
		closeMenu(null);
	}

	/**
	 * Apskaiciuojami pasiekimai ir inicializuojamas jo parodymas.
	 * @param view
	 */
	public void openAchievements(View view) {
		getAchieves();
		closeMenu(null);
	}

	public void pradeti_click(View view) {

		Intent intent = new Intent(this, GameActivity.class);
		startActivity(intent);

	}
	
	/**
	 * Issaugo pasirinkta lygi ir atnaujina geriausius laikus
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Every change in this group starts a reload, even when checkedId matches none of the
		// three buttons and level keeps its old value.
		if (group == segmentLevel) {
			if (checkedId == R.id.button_one) {
				editor.putInt("lygis", 0);
				editor.commit();
				level = 0;
			}
			else if (checkedId == R.id.button_two) {
				editor.putInt("lygis", 1);
				editor.commit();
				level = 1;
			}
			else if (checkedId == R.id.button_three) {
				editor.putInt("lygis", 2);
				editor.commit();
				level = 2;
			}
			new BestTimesTask().execute("");
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		
		// The first resume follows onCreate, where the level check has already started a load.
		// Later resumes refresh the times, for example after returning from GameActivity.
		if (resumeHasRun == false) {
			resumeHasRun = true;
		} else {
			new BestTimesTask().execute("");
		}

	}
	
	public void handleGooglePlayServices(int result)
	{
		// For codes 4, 5 and 6, it builds a ConnectionResult with that code and no intent and
		// starts its resolution. The code is also passed as the request code. Other codes are
		// ignored.
		switch (result)
		{
			case 4:
				try {
					new ConnectionResult(4, null).startResolutionForResult(this, result);
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
				}
				break;
			case 5:
				try {
					new ConnectionResult(5, null).startResolutionForResult(this, result);
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
				}
				break;
			case 6:
				try {
					new ConnectionResult(6, null).startResolutionForResult(this, result);
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
		
	}

	
	/**
	 * Sukamas tyliai darbui asynktaskas
	 */
	private class BestTimesTask extends AsyncTask<String, Void, Void> {
		/**
		 * It calls gautiGeriausiusLaikus on the background thread and only logs any exception, so
		 * onPostExecute still runs and redraws the list.
		 */
		protected Void doInBackground(String... params) {
			try {
				gautiGeriausiusLaikus();		
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			// Runs on the UI thread after the database reads, so the list redraws with the times
			// stored by setTimes.
			adapter.forceReload();
			super.onPostExecute(result);
		}
	}
	

	/**
	 * Sukviecia "kitos zaidimai" linka google play
	 * @param view
	 */
	public void openMoreApps(View view)
	{
		String open = "market://search?q=pub:Sample Publisher";
		// startActivity throws ActivityNotFoundException if no installed app handles the market:
		// URI.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(open));
		startActivity(intent);
	}


	
}
