/*
 * Robolectric tests drive the bookmark screen through its views and check both the lists it shows
 * and what it writes to shared preferences. Bookmarks live in the preferences file "url", with the
 * title at "n<i>" and the URL at "<i>"; a pending URL lives in file "b" under key "a". Helpers
 * seed those files, build the activity, read list adapters, click buttons and dialog answers, and
 * reach the private sound pool by reflection. Several tests call open() a second time so a fresh
 * activity shows what reached storage, not just the live lists. The last test checks ViewActivity
 * on its own extras.
 */
package com.raltetor.islamnet1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarksActivityTest {
	
	/**
	 * Opens the app's private preferences file of the given name; tests use "url" for bookmarks
	 * and "b" for the pending URL.
	 */
	private static SharedPreferences store(String _name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(_name, Context.MODE_PRIVATE);
	}
	
	/** Stores bookmarks as title, URL pairs at keys 0, 1, 2... */
	private static void storeBookmarks(String... _pairs) {
		SharedPreferences.Editor _editor = store("url").edit();
		// Pairs are read two at a time, so ("Quran", u1, "Hadith", u2) writes n0=Quran, 0=u1,
		// n1=Hadith, 1=u2, and an odd last argument is dropped by the integer division.
		for (int _i = 0; _i < _pairs.length / 2; _i++) {
			_editor.putString("n" + _i, _pairs[2 * _i]).putString("" + _i, _pairs[2 * _i + 1]);
		}
		// commit() writes synchronously, so an activity built right after reads these values.
		_editor.commit();
	}
	
	private static MarksActivity open() {
		// setup() takes the activity through create, start and resume, so its lists and forms are
		// filled before a test reads them.
		return Robolectric.buildActivity(MarksActivity.class, new Intent()).setup().get();
	}
	
	private static List<Object> rows(Activity _activity, int _list) {
		ListView _view = _activity.findViewById(_list);
		List<Object> _rows = new ArrayList<>();
		// Collects each adapter item as it stands; the tests compare these with strings.
		for (int _i = 0; _i < _view.getAdapter().getCount(); _i++) {
			_rows.add(_view.getAdapter().getItem(_i));
		}
		return _rows;
	}
	
	private static int visibility(Activity _activity, int _id) {
		return _activity.findViewById(_id).getVisibility();
	}
	
	private static int icon(Activity _activity, int _id) {
		// Returns the resource the ImageView's drawable was loaded from, which lets tests tell a
		// button's black icon from its white one.
		return shadowOf(((ImageView) _activity.findViewById(_id)).getDrawable()).getCreatedFromResId();
	}
	
	private static void save(Activity _activity, String _title, String _url) {
		((EditText) _activity.findViewById(R.id.edittext1)).setText(_title);
		((EditText) _activity.findViewById(R.id.edittext2)).setText(_url);
		// Both fields are filled before the click, so the save sees the new title and URL.
		_activity.findViewById(R.id.saved).performClick();
	}
	
	/**
	 * Clicks a list row with no view, passing the position as both position and id.
	 */
	private static void tapRow(Activity _activity, int _list, int _position) {
		((ListView) _activity.findViewById(_list)).performItemClick(null, _position, _position);
	}
	
	private static void answer(int _button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(_button).performClick();
		// Runs work the dialog button posted to the main looper, so assertions see its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private static ShadowSoundPool sounds(MarksActivity _activity) throws Exception {
		// The sound pool sits in the private field "click", so reflection reads it to reach its
		// shadow and the list of played resources.
		Field _click = MarksActivity.class.getDeclaredField("click");
		_click.setAccessible(true);
		return shadowOf((SoundPool) _click.get(_activity));
	}
	
	/** Lets the drawer's animation run to its end. */
	private static void settle(DrawerLayout _drawer) {
		// Twenty 50 ms steps give the drawer one second of looper time, and computeScroll moves
		// its slide forward on each step.
		for (int _i = 0; _i < 20; _i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			_drawer.computeScroll();
		}
	}
	
	@Test
	public void opensStoredBookmarksFromTheLauncher() throws Exception {
		// Two bookmarks at indices 0 and 1, with nothing at 2.
		storeBookmarks("Quran", "https://quran.example", "Hadith", "https://hadith.example");
		// A URL after the first empty one is not a bookmark.
		store("url").edit().putString("3", "https://after-gap.example").commit();
		Context _app = RuntimeEnvironment.getApplication();
		// The activity comes from the launch intent, so the test also checks which screen the
		// launcher opens.
		Intent _launch = _app.getPackageManager().getLaunchIntentForPackage(_app.getPackageName());
		_launch.putExtra("a", "https://given.example");
		Activity _activity = Robolectric.buildActivity(
				Class.forName(_launch.getComponent().getClassName()).asSubclass(Activity.class), _launch).setup().get();
		
		assertEquals(Arrays.asList("Quran", "Hadith"), rows(_activity, R.id.listview1));
		// Rows in the delete list are "x" and four spaces before each title.
		assertEquals(Arrays.asList("x    Quran", "x    Hadith"), rows(_activity, R.id.listview2));
		// With no pending URL, the list section (linear9) shows and the add form (linear6) stays
		// hidden.
		assertEquals(View.VISIBLE, visibility(_activity, R.id.linear9));
		assertEquals(View.GONE, visibility(_activity, R.id.linear6));
		// The "a" extra of the starting intent fills the URL field of the add form.
		assertEquals("https://given.example", ((EditText) _activity.findViewById(R.id.edittext2)).getText().toString());
	}
	
	@Test
	public void pendingUrlOpensTheAddFormFilledWithIt() {
		// A non-empty pending URL makes the screen open on the add form, the reverse of the
		// launcher case above.
		store("b").edit().putString("a", "https://pending.example").commit();
		MarksActivity _activity = open();
		
		assertEquals(View.VISIBLE, visibility(_activity, R.id.linear6));
		assertEquals(View.GONE, visibility(_activity, R.id.linear9));
		assertEquals("https://pending.example", ((EditText) _activity.findViewById(R.id.edittext2)).getText().toString());
	}
	
	@Test
	public void headerButtonsSwitchModes() {
		MarksActivity _activity = open();
		TextView _header = _activity.findViewById(R.id.textview4);
		
		// Each header button shows its own section, writes its name in the header and switches its
		// icon to black while the other buttons get white icons.
		_activity.findViewById(R.id.delete).performClick();
		assertEquals(View.GONE, visibility(_activity, R.id.linear6));
		assertEquals(View.GONE, visibility(_activity, R.id.listview1));
		assertEquals(View.VISIBLE, visibility(_activity, R.id.listview2));
		assertTrue(_header.getText().toString().endsWith("Delete Bookmark"));
		assertEquals(R.drawable.ic_delete_black, icon(_activity, R.id.delete));
		assertEquals(R.drawable.ic_bookmark_white, icon(_activity, R.id.show));
		
		_activity.findViewById(R.id.show).performClick();
		assertEquals(View.VISIBLE, visibility(_activity, R.id.listview1));
		assertEquals(View.GONE, visibility(_activity, R.id.listview2));
		assertTrue(_header.getText().toString().endsWith("Show Bookmarks"));
		assertEquals(R.drawable.ic_bookmark_black, icon(_activity, R.id.show));
		assertEquals(R.drawable.ic_delete_white, icon(_activity, R.id.delete));
		
		_activity.findViewById(R.id.add).performClick();
		assertEquals(View.VISIBLE, visibility(_activity, R.id.linear6));
		assertEquals(View.GONE, visibility(_activity, R.id.listview1));
		assertTrue(_header.getText().toString().endsWith("Add Bookmark"));
		assertEquals(R.drawable.ic_add_box_black, icon(_activity, R.id.add));
		assertEquals(R.drawable.ic_bookmark_white, icon(_activity, R.id.show));
	}
	
	@Test
	public void saveStoresTheBookmarkAtTheNextIndex() throws Exception {
		// One bookmark already at index 0, so the save below must go to index 1.
		storeBookmarks("Quran", "https://quran.example");
		store("b").edit().putString("a", "https://pending.example").commit();
		MarksActivity _activity = open();
		
		save(_activity, "Radio", "https://radio.example");
		
		assertEquals("https://radio.example", store("url").getString("1", ""));
		assertEquals("Radio", store("url").getString("n1", ""));
		assertEquals(Arrays.asList("Quran", "Radio"), rows(_activity, R.id.listview1));
		assertEquals("x   Radio", rows(_activity, R.id.listview2).get(1));
		// Saving clears the pending URL to an empty string rather than removing the key.
		assertEquals("", store("b").getString("a", null));
		assertEquals("تم الحفظ\nSAVED", ShadowToast.getTextOfLatestToast());
		// A save also shows a toast and plays the click sound.
		assertTrue(sounds(_activity).wasResourcePlayed(R.raw.clicksound));
		
		// A save with no URL must not cut the bookmarks saved after it from the list.
		save(_activity, "Empty", "");
		save(_activity, "Hadith", "https://hadith.example");
		// A fresh activity reads the list back from storage, so a gap left by the empty save would
		// end the list at "Radio".
		assertEquals(Arrays.asList("Quran", "Radio", "Hadith"), rows(open(), R.id.listview1));
	}
	
	@Test
	public void tappingABookmarkOpensItInViewActivity() {
		storeBookmarks("Quran", "https://quran.example", "Hadith", "https://hadith.example");
		MarksActivity _activity = open();
		
		// Row 1 is the second bookmark, so its URL is expected.
		tapRow(_activity, R.id.listview1, 1);
		
		Intent _started = shadowOf(_activity).getNextStartedActivity();
		assertEquals(ViewActivity.class.getName(), _started.getComponent().getClassName());
		assertEquals("https://hadith.example", _started.getStringExtra("a"));
		// The tapped URL is also stored as the pending URL in file "b".
		assertEquals("https://hadith.example", store("b").getString("a", ""));
		// The bookmark screen finishes after starting the viewer.
		assertTrue(_activity.isFinishing());
	}
	
	@Test
	public void deletingOneMovesTheLaterBookmarksDown() {
		storeBookmarks("A", "https://a.example", "B", "https://b.example", "C", "https://c.example");
		MarksActivity _activity = open();
		
		// Deleting row 1 of three moves C from index 2 down to index 1.
		tapRow(_activity, R.id.listview2, 1);
		
		assertEquals(Arrays.asList("A", "C"), rows(_activity, R.id.listview1));
		assertEquals(Arrays.asList("x    A", "x    C"), rows(_activity, R.id.listview2));
		// The shift is checked in storage too, not just in the live list.
		assertEquals(Arrays.asList("A", "C"), rows(open(), R.id.listview1));
		// The next save takes the slot freed at the end.
		save(_activity, "D", "https://d.example");
		assertEquals(Arrays.asList("A", "C", "D"), rows(open(), R.id.listview1));
	}
	
	@Test
	public void deleteAllAsksAndYesLeavesNoBookmark() {
		storeBookmarks("A", "https://a.example", "B", "https://b.example", "C", "https://c.example");
		MarksActivity _activity = open();
		ListView _deletes = _activity.findViewById(R.id.listview2);
		
		// Calls the long-click listener directly on row 2; a long click on any row asks whether to
		// delete every bookmark.
		_deletes.getOnItemLongClickListener().onItemLongClick(_deletes, null, 2, 2);
		// The negative answer keeps all three, in the list and in storage.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, rows(_activity, R.id.listview1).size());
		assertEquals(3, rows(open(), R.id.listview1).size());
		
		_deletes.getOnItemLongClickListener().onItemLongClick(_deletes, null, 2, 2);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(rows(_activity, R.id.listview2).isEmpty());
		// The positive answer empties both the live delete list and the stored bookmarks.
		assertTrue(rows(open(), R.id.listview1).isEmpty());
		
		save(_activity, "New", "https://new.example");
		// After clearing, a save lands at index 0, so tapping row 0 opens the new URL.
		tapRow(_activity, R.id.listview1, 0);
		assertEquals("https://new.example", shadowOf(_activity).getNextStartedActivity().getStringExtra("a"));
	}
	
	@Test
	public void drawerItemsOpenTheirPagesAndPlayTheirSounds() throws Exception {
		MarksActivity _activity = open();
		ShadowSoundPool _sounds = sounds(_activity);
		DrawerLayout _drawer = _activity.findViewById(R.id._drawer);
		
		// Each getNextStartedActivity call takes one started intent, so each assertion sees the
		// intent from the click just before it.
		_activity.findViewById(R.id.imageview1).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(_activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(_sounds.wasResourcePlayed(R.raw.cliclinear));
		_activity.findViewById(R.id.imageview7).performClick();
		assertEquals(FaresActivity.class.getName(), shadowOf(_activity).getNextStartedActivity().getComponent().getClassName());
		
		int[] _pages = {R.id.imageview2, R.id.imageview3, R.id.imageview6};
		String[] _urls = {"https://library.example/p/blog-page.html", "http://www.salamwave.com/arabic-islam-radio/", "https://play.google.com/store/apps/collection/cluster?"};
		String[] _titles = {"Live TV", "Islam Radio", "Example Developer Apps"};
		// The extras are matched by prefix and suffix, so they may carry more text before the
		// title or after the URL.
		for (int _i = 0; _i < _pages.length; _i++) {
			_activity.findViewById(_pages[_i]).performClick();
			Intent _started = shadowOf(_activity).getNextStartedActivity();
			assertEquals(ViewActivity.class.getName(), _started.getComponent().getClassName());
			assertTrue(_started.getStringExtra("a").startsWith(_urls[_i]));
			assertTrue(_started.getStringExtra("b").endsWith(_titles[_i]));
		}
		
		// The close item (imageview4) is tried with the drawer open and must start nothing.
		_drawer.openDrawer(GravityCompat.START);
		settle(_drawer);
		_activity.findViewById(R.id.imageview4).performClick();
		settle(_drawer);
		assertFalse(_drawer.isDrawerOpen(GravityCompat.START));
		assertNull(shadowOf(_activity).getNextStartedActivity());
		
		// Clearing the played list makes the next check depend only on this click.
		_sounds.clearPlayed();
		_activity.findViewById(R.id.imageview5).performClick();
		assertTrue(_sounds.wasResourcePlayed(R.raw.clicksound));
		answer(DialogInterface.BUTTON_POSITIVE);
		// The share goes out wrapped in a chooser, so the shared intent is read from EXTRA_INTENT.
		Intent _apk = shadowOf(_activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The positive answer shares the installed package file of the app as a stream and plays
		// the send sound.
		assertEquals(Uri.fromFile(new java.io.File(_activity.getApplicationInfo().publicSourceDir)), _apk.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(_sounds.wasResourcePlayed(R.raw.send));
		
		_activity.findViewById(R.id.imageview5).performClick();
		// The negative answer shares a text link to the app's store page instead of the file.
		answer(DialogInterface.BUTTON_NEGATIVE);
		Intent _link = shadowOf(_activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.raltetor.islamnet1", _link.getStringExtra(Intent.EXTRA_TEXT));
	}
	
	@Test
	public void backClosesTheOpenDrawerBeforeLeaving() {
		MarksActivity _activity = open();
		DrawerLayout _drawer = _activity.findViewById(R.id._drawer);
		_drawer.openDrawer(GravityCompat.START);
		settle(_drawer);
		
		// The first back press only closes the open drawer, and the activity keeps running.
		_activity.onBackPressed();
		settle(_drawer);
		assertFalse(_drawer.isDrawerOpen(GravityCompat.START));
		assertFalse(_activity.isFinishing());
		
		// With the drawer closed, back leaves the activity.
		_activity.onBackPressed();
		assertTrue(_activity.isFinishing());
	}
	
	@Test
	public void viewActivityLoadsThePageAndShowsTheTitle() {
		// "a" carries the URL to load and "b" the title to show.
		Intent _intent = new Intent().putExtra("a", "https://quran.example").putExtra("b", "Quran");
		ViewActivity _activity = Robolectric.buildActivity(ViewActivity.class, _intent).setup().get();
		
		assertEquals("Quran", ((TextView) _activity.findViewById(R.id.title)).getText().toString());
		assertEquals("https://quran.example", shadowOf((WebView) _activity.findViewById(R.id.webview1)).getLastLoadedUrl());
	}
}
