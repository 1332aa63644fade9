/*
 * Drives RssMidlet end to end through MidletDriver, with a fresh MIDlet and site server for each
 * test, and checks both what the screens show and what the record stores hold afterwards. Each
 * test starts through start, which keeps the driver in a field so the @After method can stop its
 * site server even when the test fails. Helpers read the entries of the MenuList on display, add a
 * widget through the Add menu, and wait for the MIDlet to end after Quit or Exit. Waiting is done
 * by polling with short sleeps, because the MIDlet loads and switches screens on its own threads.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Each job of the MIDlet, done as a user does it on its screens.
 */
public class RssMidletTest
{
	/**
	 * Set by start; it stays null when a test fails before starting, which stop checks for.
	 */
	private MidletDriver driver;

	@After
	public void stop()
	{
		if(driver!=null) driver.stop();
	}

	/**
	 * With siteUp false the MIDlet starts with the site server already stopped, so every request
	 * it makes fails.
	 */
	private MidletDriver start(boolean siteUp)throws Exception
	{
		return driver=new MidletDriver(siteUp);
	}

	/**
	 * The labels of the MenuList on display, in list order; the cast throws ClassCastException
	 * when another kind of screen is shown.
	 */
	private List<String> entries()
	{
		MenuList list=(MenuList)driver.screen();
		String[] r=new String[list.getItems().size()];
		for(int i=0;i<r.length;i++) r[i]=list.getString(i);
		return Arrays.asList(r);
	}

	/** Adds a widget of a category through Add, and waits for the main menu that lists it. */
	private void add(String category,String widget)throws Exception
	{
		driver.select("Add");
		driver.waitFor("Categories");
		driver.select(category);
		driver.waitFor(widget);
		driver.select(widget);
	}

	private void assertEnded()throws Exception
	{
		// Polls up to 100 times at 50 ms, about five seconds, for MIDletBridge to stop returning a
		// context for the MIDlet, then asserts that it has none.
		for(int i=0;i<100&&MIDletBridge.getMIDletContext(driver.midlet)!=null;i++) Thread.sleep(50);
		assertNull(MIDletBridge.getMIDletContext(driver.midlet));
	}

	private void addAndWait(String category,String widget)throws Exception
	{
		add(category,widget);
		// The main menu is recognised by its Quit entry; only then is the widget looked for among
		// its entries.
		driver.waitFor("Quit");
		assertTrue(entries().contains(widget));
	}

	@Test
	public void startShowsTheMainMenuAndQuitEndsIt()throws Exception
	{
		start(true);
		// The in-memory RMS starts empty, so only the three fixed entries are listed.
		assertEquals(Arrays.asList("Add","Delete","Quit"),entries());
		driver.select("Quit");
		assertEnded();
	}

	@Test
	public void catalogueListsTheCategoriesWithTheirImages()throws Exception
	{
		start(true);
		// The command leads to the same Categories screen as the Add entry.
		driver.command("Add Widgets");
		driver.waitFor("Categories");
		assertEquals(Arrays.asList("News","Sports"),entries());
		// Index 1 is Sports, the second of the two entries, and it must carry an image loaded from
		// the site.
		assertNotNull(((ScreenHeader)((MenuList)driver.screen()).getItems().elementAt(1)).image);
	}

	@Test
	public void catalogueWithoutTheSiteAsksForNetworkAccess()throws Exception
	{
		// The server is stopped before the MIDlet starts, so the catalogue fetch fails and the
		// MIDlet shows its network message instead of Categories.
		start(false);
		driver.select("Add");
		driver.waitFor("Please exit application and allow network access");
	}

	@Test
	public void categoryListsItsWidgets()throws Exception
	{
		start(true);
		driver.select("Add");
		driver.waitFor("Categories");
		driver.select("Sports");
		driver.waitFor("Goal Line");
		assertEquals(Arrays.asList("Goal Line","Court Side","Race Day"),entries());
	}

	@Test
	public void addingAWidgetStoresItOnce()throws Exception
	{
		start(true);
		addAndWait("News","Tech Daily");
		// The new widget is listed ahead of the fixed entries, and the Name, Url and Image stores
		// each gain one record.
		assertEquals(Arrays.asList("Tech Daily","Add","Delete","Quit"),entries());
		assertEquals(Arrays.asList("Tech Daily"),MidletDriver.records("Name"));
		assertEquals(Arrays.asList("http://www.widgetfeeds.example/feeds/tech.xml"),MidletDriver.records("Url"));
		byte[] png=Files.readAllBytes(new File(driver.site,"widgets_Image/tech.png").toPath());
		// Both sides decode the bytes with the same default charset, so equal strings mean the
		// stored image equals the PNG file.
		assertEquals(new String(png),MidletDriver.records("Image").get(0));
		// a widget whose image cannot be had is listed without one, and the next keeps its own
		new File(driver.site,"widgets_Image/world.png").delete();
		addAndWait("News","World Wire");
		addAndWait("News","City Desk");
		List<?> items=((MenuList)driver.screen()).getItems();
		// Only one widget lost its image file, so of these two entries one is expected to have no
		// image and the other to keep its own.
		assertNull(((ScreenHeader)items.get(1)).image);
		assertNotNull(((ScreenHeader)items.get(2)).image);
		add("News","Tech Daily");
		// A second add of the same widget is refused with a message, and the Name store stays at
		// three records.
		driver.waitFor("Tech Daily has already been added");
		assertEquals(3,MidletDriver.records("Name").size());
	}

	@Test
	public void aSixthWidgetNeedsTheActivationKey()throws Exception
	{
		start(true);
		String[] news={"World Wire","Tech Daily","City Desk","Markets"};
		// Five widgets fill the trial, so the sixth add shows the upgrade message instead of the
		// main menu.
		for(int i=0;i<news.length;i++) addAndWait("News",news[i]);
		addAndWait("Sports","Goal Line");
		add("Sports","Court Side");
		driver.waitFor("Add more than 5 widgets by upgrading");
		driver.command("Enter Code");
		driver.waitFor("Serial no:");
		// FIRE on the focused field opens the phone's TextBox; its text is set directly and OK
		// keeps it.
		driver.key(Canvas.FIRE);
		((TextBox)driver.screen()).setString("x123y");
		driver.command("OK");
		driver.waitFor("Enter Activation Key");
		// Submit is answered with a request for the correct code, and neither the Name nor the
		// trial store gains a record.
		driver.command("Submit");
		driver.waitFor("Enter The Correct Code To Unlock");
		assertEquals(5,MidletDriver.records("Name").size());
		assertEquals(0,MidletDriver.records("trial").size());
	}

	@Test
	public void openingAWidgetListsAndStoresItsStories()throws Exception
	{
		start(true);
		addAndWait("News","World Wire");
		driver.select("World Wire");
		// Each story is listed as its number, a dot and three spaces before the title.
		driver.waitFor("1.   Coastal nations sign fishing accord");
		assertEquals("3.   Rail link opens across the border",entries().get(2));
		// Titles are stored in feed order in a store named after the widget plus _tiltle, and
		// there is one record per story in the _link store.
		assertEquals(Arrays.asList("Coastal nations sign fishing accord","Volcano quiet after week of ash",
				"Rail link opens across the border"),MidletDriver.records("World Wire_tiltle"));
		assertEquals(3,MidletDriver.records("World Wire_link").size());
		driver.command("Exit");
		assertEnded();
	}

	@Test
	public void openingAWidgetWithoutTheSiteIsANetworkError()throws Exception
	{
		start(true);
		addAndWait("News","World Wire");
		// Stopping the server after the add means only the feed fetch fails.
		driver.server.stop();
		driver.select("World Wire");
		driver.waitFor("Network Error!!");
	}

	@Test
	public void openingItAgainShowsTheStoredStoriesAndUpdateReloadsThem()throws Exception
	{
		start(true);
		// as after widgets were deleted and added again: City Desk takes record id 25
		String[] stores={"Name","Url","Image","TotalAdded"};
		for(int i=0;i<stores.length;i++)
		{
			RecordStore rs=RecordStore.openRecordStore(stores[i],true);
			// RMS never reuses a record id, so adding and deleting 24 records leaves each store
			// empty with 25 as its next id.
			for(int j=1;j<25;j++) rs.deleteRecord(rs.addRecord(new byte[0],0,0));
		}
		addAndWait("News","City Desk");
		driver.select("City Desk");
		driver.waitFor("1.   ");
		// Home returns to the main menu; opening the widget again shows the stored stories with a
		// line telling when they were loaded.
		driver.command("Home");
		driver.waitFor("Quit");
		driver.select("City Desk");
		driver.waitFor("Updated 1 Minutes Ago");
		List<String> stored=entries();
		assertEquals(3,stored.size());
		assertTrue(stored.get(0).startsWith("1.   "));
		File feed=new File(driver.site,"feeds/city.xml");
		String xml=new String(Files.readAllBytes(feed.toPath()),"UTF-8");
		// Changing the feed file on disk shows that Update fetches the feed again rather than
		// reading the stores, and that it replaces the stored first title.
		Files.write(feed.toPath(),xml.replace("Bridge repairs finish early","Bridge reopens").getBytes("UTF-8"));
		driver.command("Update");
		driver.waitFor("1.   Bridge reopens");
		assertEquals("Bridge reopens",MidletDriver.records("City Desk_tiltle").get(0));
	}

	@Test
	public void aPlainDescriptionOpensTheAlertAndAnHtmlOneTheBrowser()throws Exception
	{
		start(true);
		addAndWait("News","World Wire");
		driver.select("World Wire");
		driver.waitFor("1.   ");
		driver.select("2.");
		// Story 2 has a plain description and opens an AlertScreen.
		assertTrue(driver.screen() instanceof AlertScreen);
		driver.waitFor("The mountain has been calm since Sunday");
		driver.command("Back");
		driver.waitFor("3.   Rail link");
		driver.select("3.");
		driver.waitFor("The new line cuts the trip to two hours.");
		// Story 3 has markup in its description and opens a MessageForm in the browser style whose
		// text shows no <b> tag.
		assertFalse(driver.screen() instanceof AlertScreen);
		assertSame(Theme.browserScreen,((MessageForm)driver.screen()).attributes);
		assertTrue(driver.text().indexOf("Tickets go on sale & sell fast.")>=0);
		assertFalse(driver.text().indexOf("<b>")>=0);
	}

	@Test
	public void readFullStoryShowsTheArticle()throws Exception
	{
		start(true);
		// an article under a link with a reserved character, which the servlet sends in two parts
		File feed=new File(driver.site,"feeds/world.xml");
		String xml=new String(Files.readAllBytes(feed.toPath()),"UTF-8");
		// The first story's link now names the long article written below.
		Files.write(feed.toPath(),xml.replace("world1.html</link>","fishing+accord.html</link>").getBytes("UTF-8"));
		StringBuffer page=new StringBuffer("<html><body>");
		// Two hundred paragraphs make the page long; waiting for its last paragraph checks that
		// the whole page arrived.
		for(int i=0;i<200;i++) page.append("<p>Paragraph ").append(i).append(" of the accord.</p>");
		page.append("<p>The end of the accord.</p></body></html>");
		Files.write(new File(driver.site,"articles/fishing+accord.html").toPath(),page.toString().getBytes("UTF-8"));
		addAndWait("News","World Wire");
		driver.select("World Wire");
		driver.waitFor("1.   ");
		driver.select("3.");
		driver.waitFor("two hours");
		driver.command("Read Full Story");
		driver.waitFor("Rail link opens across the border. This is the full story");
		// The first Back returns to the story and the second to the story list.
		driver.command("Back");
		driver.waitFor("two hours");
		driver.command("Back");
		driver.select("1.");
		driver.command("Read Full Story");
		driver.waitFor("The end of the accord.");
		driver.command("Back");
		driver.waitFor("Leaders from twelve");
		// With the site down, Read Full Story shows an error message in place of the article.
		driver.server.stop();
		driver.command("Read Full Story");
		driver.waitFor("Unable to Get The Full Story..");
	}

	@Test
	public void deleteRemovesTheChosenWidget()throws Exception
	{
		start(true);
		driver.select("Delete");
		driver.waitFor("Widget needs to be added before trying to delete");
		driver.command("OK");
		driver.waitFor("Quit");
		// The Delete  Widgets command, whose label holds two spaces, asks for a different choice
		// while no widget has been added.
		driver.command("Delete  Widgets");
		driver.waitFor("Choose A Different Widgets");
		driver.command("OK");
		driver.waitFor("Quit");
		addAndWait("News","Markets");
		addAndWait("Sports","Race Day");
		driver.select("Delete");
		driver.waitFor("Delete Widgets");
		// Choosing Markets on the Delete Widgets list deletes it and returns to the main menu.
		driver.select("Markets");
		driver.waitFor("Quit");
		assertEquals(Arrays.asList("Race Day","Add","Delete","Quit"),entries());
		// UP is expected to put the focus on Race Day, the first entry, so that the command
		// deletes it.
		driver.key(Canvas.UP);
		driver.command("Delete  Widgets");
		// The deletion completes asynchronously, so the list is polled until it is down to the
		// three fixed entries.
		for(int i=0;i<100&&entries().size()>3;i++) Thread.sleep(50);
		assertEquals(Arrays.asList("Add","Delete","Quit"),entries());
		assertEquals(0,MidletDriver.records("Name").size());
	}

	@Test
	public void aboutShowsItsAlertAndOkGoesBack()throws Exception
	{
		start(true);
		// The About Us command opens its alert; OK returns to the main menu.
		driver.command("About Us");
		driver.waitFor("Widget Xpress 1.0 is powered by");
		driver.command("OK");
		driver.waitFor("Quit");
	}
}
