/*
 * Keeps a list of bookmarks, each a URL with a title, in the "url" preference store, and lets the
 * user add, open and delete them; a navigation drawer links to other screens. onCreate binds views
 * and handlers in initialize, then initializeLogic loads the click sounds and reads the stored
 * bookmarks into two index-aligned lists behind the show and delete list views. Bookmark i lives
 * under key "i" for its URL and "ni" for its title, and the count n is also the next free index,
 * so save, delete and clear-all all keep the keys gap-free from 0. A pending URL in the "b" store
 * opens the add panel prefilled, and opening a bookmark hands its URL to ViewActivity.
 */
package com.raltetor.islamnet1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MarksActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private DrawerLayout _drawer;
	private Timer _timer = new Timer();
	
	/**
	 * Number of stored bookmarks, which is also the index the next save writes to; it only ever
	 * holds whole values and is cast to long when building keys, so 2.0 gives the keys "2" and
	 * "n2".
	 */
	private double n = 0;
	/**
	 * Working values for the delete handler only: how many slots remain to refill, and the slot
	 * currently being refilled.
	 */
	private double slotsToShift = 0;
	private double slot = 0;
	private double soundId = 0;
	
	/**
	 * Titles in slot order, backing listview1; index i matches the keys "i" and "ni".
	 */
	private ArrayList<String> titles = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> list2 = new ArrayList<>();
	/**
	 * The same titles prefixed with "x", backing listview2 (the delete view); it must grow and
	 * shrink together with titles so a tapped position names the same slot in both.
	 */
	private ArrayList<String> deleteRows = new ArrayList<>();
	
	/**
	 * One Intent reused for every screen launch, so extras put on it by an earlier click stay
	 * until overwritten or removed.
	 */
	private Intent i = new Intent();
	/**
	 * b holds the pending URL under "a" that decides whether the add panel opens; u is the
	 * bookmark store itself.
	 */
	private SharedPreferences b;
	private SharedPreferences u;
	/**
	 * One builder shared by the clear-all and share dialogs; each handler sets the title and both
	 * buttons before create(), so the later dialog replaces the earlier setup.
	 */
	private AlertDialog.Builder di;
	/**
	 * Created in initializeLogic and released in onDestroy.
	 */
	private SoundPool click;
	
	private LinearLayout linear_top;
	private LinearLayout linear_back;
	private TextView textview4;
	private ImageView delete;
	private ImageView show;
	private ImageView add;
	private ScrollView vscroll1;
	private LinearLayout linear_forword;
	private LinearLayout linear6;
	private ScrollView vscroll2;
	private LinearLayout linear8;
	private EditText edittext1;
	private TextView textview2;
	private EditText edittext2;
	private WebView webview1;
	private TextView name;
	private ImageView saved;
	private LinearLayout linear9;
	private TextView textview5;
	private ListView listview2;
	private ListView listview1;
	private TimerTask time;
	private AdListener _inte_ad_listener;
	private InterstitialAd inte;
	
	private LinearLayout _drawer_linear1;
	private LinearLayout _drawer_linear3;
	private LinearLayout _drawer_linear4;
	private LinearLayout _drawer_linear5;
	private ImageView _drawer_imageview1;
	private ImageView _drawer_imageview2;
	private ImageView _drawer_imageview3;
	private ImageView _drawer_imageview4;
	private ImageView _drawer_imageview5;
	private ImageView _drawer_imageview6;
	private ImageView _drawer_imageview7;
	
	/**
	 * Order matters: views and handlers are bound first, and only then does initializeLogic fill
	 * the lists and attach the adapters that the handlers' notifyDataSetChanged calls depend on.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.marks);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	/**
	 * Binds views and registers every click handler; no bookmark data is read here, so the list
	 * views have no adapter until initializeLogic runs.
	 */
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				onBackPressed();
			}
		});
		_drawer = findViewById(R.id._drawer);
		ActionBarDrawerToggle _toggle = new ActionBarDrawerToggle(MarksActivity.this, _drawer, _toolbar, R.string.app_name, R.string.app_name);
		_drawer.addDrawerListener(_toggle);
		_toggle.syncState();
		
		LinearLayout _nav_view = findViewById(R.id._nav_view);
		
		linear_top = findViewById(R.id.linear_top);
		linear_back = findViewById(R.id.linear_back);
		textview4 = findViewById(R.id.textview4);
		delete = findViewById(R.id.delete);
		show = findViewById(R.id.show);
		add = findViewById(R.id.add);
		vscroll1 = findViewById(R.id.vscroll1);
		linear_forword = findViewById(R.id.linear_forword);
		linear6 = findViewById(R.id.linear6);
		vscroll2 = findViewById(R.id.vscroll2);
		linear8 = findViewById(R.id.linear8);
		edittext1 = findViewById(R.id.edittext1);
		textview2 = findViewById(R.id.textview2);
		edittext2 = findViewById(R.id.edittext2);
		webview1 = findViewById(R.id.webview1);
		webview1.getSettings().setJavaScriptEnabled(true);
		webview1.getSettings().setSupportZoom(true);
		name = findViewById(R.id.name);
		saved = findViewById(R.id.saved);
		linear9 = findViewById(R.id.linear9);
		textview5 = findViewById(R.id.textview5);
		listview2 = findViewById(R.id.listview2);
		listview1 = findViewById(R.id.listview1);
		_drawer_linear1 = _nav_view.findViewById(R.id.linear1);
		_drawer_linear3 = _nav_view.findViewById(R.id.linear3);
		_drawer_linear4 = _nav_view.findViewById(R.id.linear4);
		_drawer_linear5 = _nav_view.findViewById(R.id.linear5);
		_drawer_imageview1 = _nav_view.findViewById(R.id.imageview1);
		_drawer_imageview2 = _nav_view.findViewById(R.id.imageview2);
		_drawer_imageview3 = _nav_view.findViewById(R.id.imageview3);
		_drawer_imageview4 = _nav_view.findViewById(R.id.imageview4);
		_drawer_imageview5 = _nav_view.findViewById(R.id.imageview5);
		_drawer_imageview6 = _nav_view.findViewById(R.id.imageview6);
		_drawer_imageview7 = _nav_view.findViewById(R.id.imageview7);
		// Two private preference files: "b" for the pending URL, "url" for the bookmarks.
		b = getSharedPreferences("b", Activity.MODE_PRIVATE);
		u = getSharedPreferences("url", Activity.MODE_PRIVATE);
		di = new AlertDialog.Builder(this);
		
		// Switches to delete mode: hides the add panel, shows the "x" rows and marks the delete
		// icon black while the others turn white.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linear6.setVisibility(View.GONE);
				linear9.setVisibility(View.VISIBLE);
				listview1.setVisibility(View.GONE);
				listview2.setVisibility(View.VISIBLE);
				textview4.setText("احذِف علامة\nDelete Bookmark");
				add.setImageResource(R.drawable.ic_add_box_white);
				show.setImageResource(R.drawable.ic_bookmark_white);
				delete.setImageResource(R.drawable.ic_delete_black);
			}
		});
		
		// Switches to browse mode, showing the plain title list that opens bookmarks when tapped.
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linear6.setVisibility(View.GONE);
				linear9.setVisibility(View.VISIBLE);
				listview1.setVisibility(View.VISIBLE);
				listview2.setVisibility(View.GONE);
				textview4.setText("أظهِر العلامات \n Show Bookmarks");
				add.setImageResource(R.drawable.ic_add_box_white);
				show.setImageResource(R.drawable.ic_bookmark_black);
				delete.setImageResource(R.drawable.ic_delete_white);
			}
		});
		
		// Switches to add mode, showing the entry panel and hiding both lists.
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linear6.setVisibility(View.VISIBLE);
				listview1.setVisibility(View.GONE);
				listview2.setVisibility(View.GONE);
				textview4.setText("أضِف علامة\nAdd Bookmark");
				add.setImageResource(R.drawable.ic_add_box_black);
				show.setImageResource(R.drawable.ic_bookmark_white);
				delete.setImageResource(R.drawable.ic_delete_white);
			}
		});
		
		// The client only passes page events on to the default handling; webview1 serves as a
		// holder whose URL the drawer handlers read.
		webview1.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView _param1, String _param2, Bitmap _param3) {
				super.onPageStarted(_param1, _param2, _param3);
			}
			
			@Override
			public void onPageFinished(WebView _param1, String _param2) {
				super.onPageFinished(_param1, _param2);
			}
		});
		
		saved.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// An empty URL would end the key chain that initializeLogic loads, losing this and
				// every later bookmark, so nothing is saved.
				if (edittext2.getText().toString().equals("")) {
					return;
				}
				SketchwareUtil.showMessage(getApplicationContext(), "تم الحفظ\nSAVED");
				linear6.setVisibility(View.GONE);
				linear9.setVisibility(View.VISIBLE);
				listview1.setVisibility(View.VISIBLE);
				// The URL goes under the key equal to n and the title under "n" plus n; with n = 2
				// they land at "2" and "n2", directly after the existing 0 and 1.
				u.edit().putString(String.valueOf((long)(n)), edittext2.getText().toString()).commit();
				u.edit().putString("n".concat(String.valueOf((long)(n))), edittext1.getText().toString()).commit();
				// Titles are read back from the store, so list rows show exactly what was saved.
				// deleteRows gets the same title with a prefix, keeping both lists index-aligned.
				titles.add(u.getString("n".concat(String.valueOf((long)(n))), ""));
				deleteRows.add("x   ".concat(u.getString("n".concat(String.valueOf((long)(n))), "")));
				// Incremented only after both keys are written, so the next save takes the
				// following slot.
				n++;
				// Clearing the pending URL makes the next visit open in list mode instead of the
				// add panel.
				b.edit().putString("a", "").commit();
				((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
				((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
				// Plays the first loaded sound once (loop 0) at full volume and normal rate.
				soundId = click.play(1, 1, 1, 1, 0, 1);
			}
		});
		
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _position, long _param4) {
				// slotsToShift: the slots, from the deleted one on, that still have to be refilled.
				// With n = 3 and position 1 removed, it is 2: slot 1 takes slot 2, then slot 2 takes
				// slot 3.
				slotsToShift = n - _position;
				// Refilling starts at the removed slot; list positions equal slot indices because
				// the lists mirror the keys.
				slot = _position;
				titles.remove(_position);
				deleteRows.remove(_position);
				{
					// shift the following bookmarks down by one key
					for(int _repeat = 0; _repeat < (int)(slotsToShift); _repeat++) {
						// Copies the URL from the next slot down into this one; on the last pass
						// the next slot is past the end and reads "", which blanks the old last
						// slot and so ends the key chain at the new count.
						u.edit().putString(String.valueOf((long)(slot)), u.getString(String.valueOf((long)(slot + 1)), "")).commit();
						u.edit().putString("n".concat(String.valueOf((long)(slot))), u.getString("n".concat(String.valueOf((long)(slot + 1))), "")).commit();
						slot++;
					}
				}
				// Decrement n only after the shift, because slotsToShift was taken from the
				// old n.
				n--;
				((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
				((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
			}
		});
		
		listview2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> _param1, View _param2, int _position, long _param4) {
				// A long press on any delete row offers to clear everything; the pressed position
				// is not used.
				di.setTitle("هل تريد بالفعل حذفَ جميع العلامات؟ \nDelete all tags? ");
				di.setPositiveButton("نعم.. Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// This clears both in-memory lists and the whole "url" store, so the next
						// save goes to index 0.
						deleteRows.clear();
						titles.clear();
						((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
						// Removes every key in the "url" store, URLs and titles alike.
						u.edit().clear().commit();
						n = 0;
						((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
					}
				});
				di.setNegativeButton("لا.. No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				// Returns true so the long press is consumed and no ordinary item click fires as
				// well.
				di.create().show();
				return true;
			}
		});
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _position, long _param4) {
				// The tapped position is the slot index, so "position" is the key of its URL; that
				// URL is also left in b under "a".
				b.edit().putString("a", u.getString(String.valueOf(_position), "")).commit();
				i.putExtra("a",u.getString(String.valueOf(_position), ""));
				b.edit().putString(" b", u.getString(String.valueOf(_position), "")).commit();
				// A title left on the shared intent by a drawer page is not this bookmark's.
				i.removeExtra("b");
				// ViewActivity receives the URL as extra "a"; finish() then closes this screen so
				// back does not return here.
				i.setClass(getApplicationContext(), ViewActivity.class);
				startActivity(i);
				finish();
			}
		});
		
		// Drawer entries that only launch another screen reuse the shared Intent, carrying
		// whatever extras it already holds.
		_drawer_imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
				i.setClass(getApplicationContext(), MainActivity.class);
				startActivity(i);
				soundId = click.play(2, 1, 1, 1, 0, 1);
			}
		});
		
		_drawer_imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
				// Each drawer page loads its address into webview1, sets a caption in textview5,
				// and passes both to ViewActivity as extras "a" and "b".
				webview1.loadUrl("https://library.example/p/blog-page.html");
				textview5.setText("بث مباشر للقنوات الإسلامية🗼Live TV");
				i.setClass(getApplicationContext(), ViewActivity.class);
				i.putExtra("a",webview1.getUrl());
				i.putExtra("b",textview5.getText().toString());
				startActivity(i);
				soundId = click.play(2, 1, 1, 1, 0, 1);
			}
		});
		
		_drawer_imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
				webview1.loadUrl("http://www.salamwave.com/arabic-islam-radio/");
				textview5.setText("راديو الإسلام🗼Islam Radio");
				i.setClass(getApplicationContext(), ViewActivity.class);
				i.putExtra("a",webview1.getUrl());
				i.putExtra("b",textview5.getText().toString());
				startActivity(i);
				soundId = click.play(2, 1, 1, 1, 0, 1);
			}
		});
		
		// This entry only closes the drawer.
		_drawer_imageview4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
			}
		});
		
		_drawer_imageview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
				// Loop value 2 repeats the sound twice, so it plays three times in all.
				soundId = click.play(1, 1, 1, 1, 2, 1);
				di.setTitle("اختر طريقة المشاركة:");
				di.setPositiveButton("مشاركة APK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						String _result = "Islam🌍Net";
						try { 
							// publicSourceDir is the file path of this app's installed APK; if the
							// lookup throws, a toast shows the exception and _result keeps its
							// initial text.
							_result = getPackageManager().getPackageInfo("com.raltetor.islamnet1", PackageManager.GET_ACTIVITIES).applicationInfo.publicSourceDir; 
						} catch (Exception e) {
							showMessage((e.toString()));
						}
						Intent _intent = new Intent(android.content.Intent.ACTION_SEND);
						_intent.setType("*/*");
						// The file is attached as a stream, with a chooser letting the user pick
						// the receiving app.
						_intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(_result)));
						startActivity(Intent.createChooser(_intent, "Send APK"));
						soundId = click.play(4, 1, 1, 1, 0, 1);
					}
				});
				di.setNegativeButton("مشاركة URL", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// Shares the store listing link as plain text, with the app title as
						// subject.
						Intent i = new Intent(android.content.Intent.ACTION_SEND); i.setType("text/plain"); i.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.raltetor.islamnet1"); i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Islam🌍Net"); startActivity(Intent.createChooser(i, "Share URL"));
						soundId = click.play(4, 1, 1, 1, 0, 1);
					}
				});
				di.create().show();
			}
		});
		
		_drawer_imageview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
				webview1.loadUrl("https://play.google.com/store/apps/collection/cluster?clp=igM6ChkKEzY5MDI5NjM1MjUwOTMzNDk0MjEQCBgDEhsKFWNvbS5mYXJlcy5ydXFpYWFtZW5zaBABGAMYAQ%3D%3D:S:ANO1ljKfrOk&gsr=Cj2KAzoKGQoTNjkwMjk2MzUyNTA5MzM0OTQyMRAIGAMSGwoVY29tLmZhcmVzLnJ1cWlhYW1lbnNoEAEYAxgB:S:ANO1ljJmM68");
				textview5.setText("Example Developer Apps");
				i.setClass(getApplicationContext(), ViewActivity.class);
				i.putExtra("a",webview1.getUrl());
				i.putExtra("b",textview5.getText().toString());
				startActivity(i);
				soundId = click.play(2, 1, 1, 1, 0, 1);
			}
		});
		
		_drawer_imageview7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
				i.setClass(getApplicationContext(), FaresActivity.class);
				startActivity(i);
				soundId = click.play(2, 1, 1, 1, 0, 1);
			}
		});
		
		// Shows the interstitial as soon as it finishes loading; the other ad callbacks do
		// nothing.
		_inte_ad_listener = new AdListener() {
			@Override
			public void onAdLoaded() {
				inte.show();
			}
			@Override
			public void onAdFailedToLoad(int _errorCode) {
				
			}
			@Override
			public void onAdOpened() {
				
			}
			@Override
			public void onAdClosed() {
				
			}
		};
	}
	
	private void initializeLogic() {
		// Up to 4 streams play at once, on the music stream.
		click = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		// Each load overwrites soundId, so it ends up holding only the last one's ID; the play
		// calls elsewhere pass literal IDs 1, 2 and 4, which match these loads when the pool
		// numbers them from 1 in load order.
		soundId = click.load(getApplicationContext(), R.raw.clicksound, 1);
		soundId = click.load(getApplicationContext(), R.raw.cliclinear, 1);
		soundId = click.load(getApplicationContext(), R.raw.magic, 1);
		soundId = click.load(getApplicationContext(), R.raw.send, 1);
		linear6.setVisibility(View.VISIBLE);
		listview1.setVisibility(View.VISIBLE);
		listview2.setVisibility(View.GONE);
		textview4.setText("Bookmarkes");
		// The URL handed in by the launching screen fills the address field; a pending URL in b
		// replaces it below.
		edittext2.setText(getIntent().getStringExtra("a"));
		// Reset before the scan so counting restarts from slot 0.
		n = 0;
		// With no pending URL the screen opens on the bookmark list; otherwise the add panel opens
		// with that URL prefilled.
		if (b.getString("a", "").equals("")) {
			linear9.setVisibility(View.VISIBLE);
			linear6.setVisibility(View.GONE);
		}
		else {
			linear6.setVisibility(View.VISIBLE);
			linear9.setVisibility(View.GONE);
			edittext2.setText(b.getString("a", ""));
		}
		// bookmarks are stored under consecutive keys 0, 1, 2... until the first empty one
		while (!u.getString(String.valueOf((long)(n)), "").equals("")) {
			// Only the URL key decides whether a slot exists; a slot with an empty title still
			// counts. If keys "0" and "1" hold URLs and "2" is absent, two rows load and n ends at
			// 2.
			titles.add(u.getString("n".concat(String.valueOf((long)(n))), ""));
			deleteRows.add("x    ".concat(u.getString("n".concat(String.valueOf((long)(n))), "")));
			n++;
		}
		// The adapters wrap the title lists themselves, so adding to or removing from those lists
		// followed by notifyDataSetChanged is enough to redraw the rows.
		listview1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, titles));
		((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
		listview2.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, deleteRows));
		((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the sound pool's native resources and stops the timer's background thread.
		click.release();
		_timer.cancel();
	}
	
	@Override
	public void onBackPressed() {
		// Back closes an open drawer first and leaves the screen only when the drawer is already
		// shut; the toolbar's up button goes the same way.
		if (_drawer.isDrawerOpen(GravityCompat.START)) {
			_drawer.closeDrawer(GravityCompat.START);
		}
		else {
			super.onBackPressed();
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Coordinates are relative to the window, not the screen: index 0 is x and index 1 is y.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive: for 1 and 3, nextInt(3) yields 0 to 2, and adding 1 gives 1
		// to 3.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The sparse array can keep entries for items that were unchecked, so only entries
			// whose value is true are collected.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts density-independent pixels to pixels for this display; 16 at a density of 2.0
		// gives 32.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
