/*
 * Runs an RSS widget reader as a MIDlet. The user picks widgets from a downloaded category
 * catalogue, and each widget's name, feed URL and icon are kept in three record stores under one
 * shared record id, from which the main menu is rebuilt. commandAction is the one listener for
 * every screen: it tells screens apart by object identity and hands network or record work to task
 * objects started on new threads. Fetched stories are cached per widget in title, description and
 * link stores, which the update screen reads back. A trial limit on added widgets is lifted once
 * an activation code matching a locally stored serial is entered.
 */
package com.calnevio.widgets;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.AddWidgetAtTask;
import unnamed.AddWidgetTask;
import unnamed.AddWidgetsTask;
import unnamed.AlertStoryTask;
import unnamed.AlertScreen;
import unnamed.Base64Codec;
import unnamed.BaseItem;
import unnamed.BrowserItem;
import unnamed.FullStoryTask;
import unnamed.HeaderUtil;
import unnamed.ListUpdateTask;
import unnamed.LoadCategoryTask;
import unnamed.LoadStoriesTask;
import unnamed.MediaSource;
import unnamed.MenuList;
import unnamed.MessageForm;
import unnamed.ReadStoryTask;
import unnamed.ReloadTask;
import unnamed.RssItem;
import unnamed.RssParser;
import unnamed.ScreenHeader;
import unnamed.SelectItemTask;
import unnamed.SplashScreen;
import unnamed.StoryFetchTask;
import unnamed.TagSet;
import unnamed.TextInputField;
import unnamed.Theme;
import unnamed.UpdateListTask;
import unnamed.UpdateStoriesTask;
import unnamed.WidgetActionListener;
import unnamed.MessageListener;

/**
 * The class is its own listener for commands, messages and widget actions; onCommand is empty, so
 * all screen handling happens in commandAction.
 */
public class RssMidlet extends MIDlet implements WidgetActionListener,
		MessageListener, CommandListener {


	/**
	 * Overwritten by each screen that builds a header, so it only ever holds the most recently
	 * attached one.
	 */
	ScreenHeader header = null;

	/**
	 * Created only by showActivationScreen and read by checkActivationCode, so Submit is only
	 * meaningful after the activation screen has been shown.
	 */
	TextInputField activationKeyField = null;
	/**
	 * Number of records in the TotalAdded store, refreshed by every showMainMenu call;
	 * addWidgetLimited compares it against the trial limit.
	 */
	private int installedCount = 0;

	/**
	 * Record ids of the Name store as decimal strings, refreshed by showDeleteScreen; the
	 * deleteList handler walks them to map a selected name back to its record.
	 */
	private TagSet widgetIds = new TagSet();
	/**
	 * Index-aligned with categoryImages: entry i of one belongs to entry i of the other.
	 */
	private TagSet categoryNames;


	private Image dotImage = null,addImage=null,quitImage=null,deleteImage=null;
	/**
	 * An entry stays null when its icon could not be downloaded, and the category list then shows
	 * that entry without an icon.
	 */
	private Image[] categoryImages = null;

	/**
	 * A widget's name, URL and icon share one record id across these three stores, because
	 * addWidget adds exactly one record to each of them per widget.
	 */
	private RecordStore nameStore, urlStore, imageStore;
	/**
	 * Indexed by widget record id, with slot 0 unused. Each store gains one record per story
	 * cached by loadFeed, so an empty store means stories were never loaded for that widget.
	 */
	private RecordStore  clickStores[] = new RecordStore[25];

	/**
	 * Stays 0 until loadCategories has returned once, so the catalogue is fetched on the first
	 * main-menu build only.
	 */
	private int initialized = 0;
	
	/**
	 * Reused for loading, error, trial and activation screens; commandAction only reacts to the
	 * most recently assigned form.
	 */
	private MessageForm messageForm;

	/**
	 * Either read back from the random store or freshly derived by showActivationScreen;
	 * checkActivationCode builds the expected key from it.
	 */
	String serialNumber = null;

	/**
	 * randomStore keeps the serial as its first record; trialStore receives a record on successful
	 * activation, and exactly one record there removes the widget limit.
	 */
	private RecordStore randomStore, trialStore;
	
	/**
	 * Flags set to 1 after the first use, so storyItem and fullStoryItem are created once and then
	 * reused by every later story screen.
	 */
	private int storyItemReady=0,fullStoryItemReady=0;

	/**
	 * Index-aligned with the entries of storyList, which lets a selected list index fetch its
	 * description directly.
	 */
	private Vector storyDescriptions = new Vector();
	private MenuList storyList; // Story listing obtained after parsing

	/**
	 * Used as a plain string list of story links with no images, in the same order as storyList.
	 */
	private MenuList storyLinkList = new MenuList("links",
			List.IMPLICIT);

	private MenuList deleteList; // List of widgets added
	/**
	 * Rebuilt by showWidgetUpdates from the cache, and also filled as a mirror of storyList by
	 * loadFeed.
	 */
	private MenuList updateList = new MenuList(null, List.IMPLICIT);
	private MenuList updateLinkList = new MenuList("links",
			List.IMPLICIT);

	/**
	 * Index-aligned with updateList entries, like storyDescriptions with storyList.
	 */
	private Vector updateDescriptions = new Vector();

	/**
	 * Set from the size of categoryNames and used to size categoryImages.
	 */
	private int categoryCount=0;
	/**
	 * categoryList is built by showCategories; widgetList is rebuilt by loadWidgetList for each
	 * chosen category.
	 */
	private MenuList categoryList, widgetList;
	private RssParser feedParser = new RssParser();
	/**
	 * Feed URL of each widget in widgetList, at the same index, read back by addWidget.
	 */
	private MenuList widgetUrls = new MenuList(null,
			List.IMPLICIT);
	/**
	 * Image path of each widget in widgetList, at the same index; addWidget prefixes it with the
	 * server address.
	 */
	private MenuList widgetImagePaths = new MenuList(null, List.IMPLICIT);
	/**
	 * Parsed items of the current category; widgetList, widgetUrls and widgetImagePaths are filled
	 * from it in order.
	 */
	private Vector widgetItems = new Vector();

	/**
	 * Shared by many screens and compared by identity in commandAction, so two commands with the
	 * same label stay distinct: backCommand leads back along the story-list path and
	 * backMenuCommand along the update-list path.
	 */
	private static final Command
	// Installation
	submitCommand = new Command("Submit", Command.OK, 1), enterCodeCommand = new Command(
			"Enter Code", Command.OK, 5),
			doneCommand = new Command("Done", Command.OK, 5),

			// listing stories
			homeCommand = new Command("Home", Command.BACK, 5),
			backCommand = new Command("Back", Command.BACK, 5),
			backAltCommand = new Command("Back121212", Command.BACK, 6),
			readFullStoryCommand = new Command("Read Full Story",
					Command.OK, 2),
			exitCommand = new Command("Exit", Command.EXIT, 10),

			 addWidgetsCommand = new Command("Add Widgets", Command.ITEM,
			4), aboutCommand = new Command("About Us", Command.ITEM,
			5), 
			
			deleteWidgetsCommand = new Command("Delete  Widgets",
			Command.ITEM, 4),

			// update list
			backMenuCommand = new Command("Back", Command.BACK, 5),
			readStoryMenuCommand = new Command("Read Full Story",
					Command.OK, 2),

			exitMenuCommand = new Command("Exit", Command.EXIT, 10),
			
			cancelCommand = new Command("Cancel", Command.CANCEL, 4)
		
	;

	/**
	 * The update-path counterparts of homeCommand, plus the Update command added to both the story
	 * list and the update list.
	 */
	private final Command homeMenuCommand = new Command("Home", Command.BACK, 5),
			updateCommand = new Command("Update",Command.ITEM,4);


	/**
	 * Reused across story screens once created; the commands added in showStoryScreen accumulate
	 * on storyItem.
	 */
	private BrowserItem storyItem,fullStoryItem;
	private MessageForm storyForm;

	private MenuList mainMenu;
	private MessageForm fullStoryForm;
	/**
	 * The menu built by the latest showMainMenu call; commandAction compares against it, so a
	 * stale menu object no longer receives main-menu handling.
	 */
	private MenuList currentMainMenu;

	private AlertScreen storyAlert;
	/**
	 * Per-widget cache stores indexed by record id; the arrays start with 25 slots and are
	 * enlarged together by growStores when a larger id appears.
	 */
	private RecordStore countStore,titleStores[]=new RecordStore[25],descriptionStores[]=new RecordStore[25],linkStores[]=new RecordStore[25];

	private Display display;
	/**
	 * Loads menu icons and opens the shared record stores up front; every failure is swallowed,
	 * leaving the field null.
	 */
	public RssMidlet() {
		
		
		deleteList = new MenuList(null, List.IMPLICIT,
				Theme.mainScreen2);


		// The icons load one after another, so a failure leaves that image and the ones after it
		// null, and their menu entries then appear without an icon.
		try {
			quitImage = Image.createImage("/quit.png");
			addImage = Image.createImage("/add.png");
			dotImage = Image.createImage("/dot.png");
			deleteImage = Image.createImage("/delete.png");
		} catch (Exception e) {
		
		}
		
		
		
		// Opens the click-count stores for ids 1 to 24; higher ids get their stores later from
		// growStores.
		for(int i=1;i<25;i++)
		{
			try {
				clickStores[i]=RecordStore.openRecordStore("Clicked_"+i, true);
			
			} catch (Exception e) {
				
			}
		
				
		}

		// Opened together; if one fails, the ones after it stay null until a later method reopens
		// them.
		try {
			nameStore = RecordStore.openRecordStore("Name", true);
			urlStore = RecordStore.openRecordStore("Url", true);
			imageStore = RecordStore.openRecordStore("Image", true);
		} catch (Exception e) {

		}

	}

	/**
	 * Publishes the display and this MIDlet through Theme's static fields before any screen is
	 * shown, then shows the splash screen.
	 */
	protected void startApp() {
		Theme.display = Display.getDisplay(this);
		Theme.midlet = this;
		
		
		display=Display.getDisplay(this);

		try {

			// The splash screen receives this MIDlet, so it can move on to the main menu itself.
			Image splashImage = Image.createImage("/splash.png");

			SplashScreen splashScreen = new SplashScreen(display, splashImage,
					16777215, null, 0, this);

			Theme.showWithTransition(display, splashScreen);

		} catch (Exception e) {

			// Without a splash image the main menu is built and shown directly.
			Theme.showWithTransition(display, showMainMenu());

		}

	}

	/**
	 * Builds the main menu with the added widgets. The categories are loaded
	 * the first time it is called.
	 */

	public Displayable showMainMenu() {

		// Reopened on each call so installedCount reflects widgets added or deleted since the last
		// build.
		try {
			countStore=RecordStore.openRecordStore("TotalAdded", true);

			installedCount=countStore.getNumRecords();
		} catch (Exception e) {

		}


		// On the first call an Initializing form is shown while the category catalogue is
		// downloaded on this thread.
		if (initialized == 0) {
			messageForm = new MessageForm(null, Theme.splashForm);

			messageForm.appendText("Initializing...",Theme.initializeStyle);

			Theme.showWithTransition(display, messageForm);


			// Load the categories
			try {
				loadCategories();
				initialized=1;
			} catch (Exception e) {

			}

			
		}
		

		// A new list is built on every call rather than the old one being edited, so deleted
		// widgets simply drop out.
		mainMenu = new MenuList("RSS Menu", List.IMPLICIT,
			Theme.mainScreen);
		
		// Widget entries come first, then the fixed Add, Delete and Quit entries; commandAction
		// recognises the fixed ones by their labels.
		loadMainMenuItems();
		
		try {
			mainMenu.append("Add", addImage,Theme.menuItem);
		
			mainMenu.append("Delete", deleteImage,Theme.menuItem);
			mainMenu.append("Quit", quitImage,Theme.menuItem);
		} catch (Exception e) {
		
		}
	
	
	mainMenu.addCommand(exitCommand);
	mainMenu.addCommand(addWidgetsCommand);
	mainMenu.addCommand(aboutCommand);
	mainMenu.addCommand(deleteWidgetsCommand);
	mainMenu.setCommandListener(this);

	// Must be updated before returning so that commandAction's identity check matches the menu now
	// on screen.
	currentMainMenu = mainMenu;
	
	return mainMenu;
	}
	/**
	 * Appends one entry per Name record, using the icon stored under the same record id in the
	 * Image store.
	 */
	public void loadMainMenuItems()
	{
		try {
			TagSet recordIds = listRecordIds(nameStore);
			
			for (int i = 0; (i < recordIds.size()); i++) 
			{
				String widgetName = readRecordString(nameStore,
						Integer.parseInt(recordIds.get(i).toString()));
			
				// A failed read returns a 5-byte zero array, and a widget without an icon has an
				// empty record; either way createImage throws and the entry falls back to no icon.
				byte[] imageData=readRecordBytes(imageStore,Integer.parseInt(recordIds.get(i).toString()));
				
				try {
					Image widgetImage=Image.createImage(imageData,0,imageData.length);
				
					mainMenu.append(widgetName, widgetImage,Theme.menuItem);
				
				} catch (Exception e) {
					mainMenu.append(widgetName, null,Theme.menuItem);
				}
				
			}
				
		} catch (Exception e) {
			
		}
	
	}

	protected void pauseApp() {
	
	}

	protected void destroyApp(boolean unconditional) {
	
	}

	/**
	 * Dispatches on which screen raised the command. Each block compares d with a field, so the
	 * field must still hold the object on screen; anything slow is started on a new thread so this
	 * callback returns quickly.
	 */
	public void commandAction(Command c, Displayable d) {

		if (d == currentMainMenu) {

			if (c == exitCommand) {
				notifyDestroyed();

			}
			else if (c == aboutCommand) {
				showAbout();
			}
		
			else if (c == addWidgetsCommand) {

				try {
					Thread t = new Thread(new AddWidgetsTask(this));
					t.start();

				} catch (Exception e) {

				}

			}

			else if (c == deleteWidgetsCommand) {
				
				// The Delete Widgets command removes the highlighted widget directly, without
				// going through the delete list.
				int selectedIndex= currentMainMenu.getSelectedIndex();
				
				String menuItem=currentMainMenu.getString(selectedIndex);
				
				// The three fixed entries are not widgets and are refused with a warning.
				if (menuItem.equals("Add")|| menuItem.equals("Quit") || menuItem.equals("Delete")) {

				
					AlertScreen warningScreen = new AlertScreen(null, "Choose A Different Widgets" , null, null,
							Theme.messageAlert);
					
					warningScreen.setTimeout(Alert.FOREVER);
					
					Theme.showWithTransition(display, warningScreen);

				} else {
					TagSet recordIds=listRecordIds(nameStore);
					// An unmatched name gives id 0; deleteRecord(0) then throws, the error is
					// swallowed and the menu is left unchanged.
					int selectedRecordId=findRecordId(nameStore,recordIds, menuItem);
					
					
					try {
						// The records of one widget are removed store by store under the same id;
						// if any step throws, the later ones and the menu rebuild are skipped.
						nameStore.deleteRecord(selectedRecordId);
						urlStore.deleteRecord(selectedRecordId);
						imageStore.deleteRecord(selectedRecordId);
						deleteRecordStore(menuItem + "_description");
						deleteRecordStore(menuItem + "_tiltle");
						deleteRecordStore(menuItem + "_link");
						// Works because addWidget writes one TotalAdded record per widget, so its
						// ids line up with the Name ids.
						countStore.deleteRecord(selectedRecordId);

						Theme.showWithTransition(display, showMainMenu());
					} catch (Exception e) {
						
					}
				

				
				
				}
				
			}
			else {

				

				// A plain selection on the main menu: the fixed entries start their tasks,
				// anything else is treated as a widget name.
				int selectedIndex= currentMainMenu.getSelectedIndex();
				
				String menuItem=currentMainMenu.getString(selectedIndex);

				if (menuItem.equals("Add"))
			    {

					try {
						Thread t = new Thread(
								new AddWidgetTask(this));

						t.start();

					} catch (Exception e) {

					}

				} else if (menuItem.equals("Delete")) {

					try {
						Thread t = new Thread(new ReloadTask(this));
						
						t.start();

					} catch (Exception e) {

					}

				} else if (menuItem.equals("Quit")) {

					notifyDestroyed();

				} else {
					
					try {
						// Reopened so a store closed elsewhere does not break the lookup.
						nameStore = RecordStore.openRecordStore("Name", true);
					} catch (Exception e) {
					}
					TagSet recordIds = listRecordIds(nameStore);
					

					int selectedRecordId = findRecordId(nameStore, recordIds, menuItem);
					
					String clickedCount=null;
					try {
						// Enlarges the per-widget arrays first so that an id of 25 or more can
						// index clickStores.
						growStores(selectedRecordId);
						clickedCount = Integer.toString(clickStores[selectedRecordId].getNumRecords());
						
					} catch (Exception e) {

					}

					// Zero click records means no stories were ever cached for this widget; a
					// failed count leaves clickedCount null, which takes the other branch.
					if ("0".equals(clickedCount)) {

						try {
							Thread t = new Thread(new SelectItemTask(
									this, selectedRecordId));
							t.start();

						} catch (Exception e) {
						}

					}

					else {

						try {
							Thread t = new Thread(new LoadStoriesTask(this,
									selectedRecordId));
							t.start();

						} catch (Exception e) {
						}

					}

				}

			}
		}
	

		// Back, its alternate and Home all return to the main menu; any other command is a story
		// selection.
		if (d == storyList) {
			if (c == backCommand) {

				Theme.showWithTransition(display, currentMainMenu);
			} else if (c == backAltCommand) {
				Theme.showWithTransition(display, currentMainMenu);
			} else if (c == homeCommand) {

				Theme.showWithTransition(display, currentMainMenu);

			}

			else if (c == updateCommand) {
				
				try {
					Thread t=new Thread(new UpdateStoriesTask(this));
					t.start();
					
					
				} catch (Exception e) {
				
				}
				
			}
			else if (c == exitCommand) {
				notifyDestroyed();
			}

			else 
			{

			
				// The selected index doubles as the index into storyDescriptions, which loadFeed
				// fills in the same order as the list.
				int index = storyList.getSelectedIndex();
				String description = (String) storyDescriptions.elementAt(index);

			
				showStoryScreen(description, storyList.getString(storyList
						.getSelectedIndex()),1);
			
			}
			
		}

		// Both command sets can reach this block because showStoryScreen adds either the
		// story-path or the update-path commands to the same form.
		if (d == storyForm) {
			if (c == backCommand) {

				Theme.showWithTransition(display, storyList);
			}
			if (c == backAltCommand) {
				Theme.showWithTransition(display, storyList);
			}

			if (c == homeCommand) {

				Theme.showWithTransition(display, currentMainMenu);
			}

			if (c == exitCommand) {
				notifyDestroyed();

			}
			if (c == readFullStoryCommand) {

				try {
					Thread t = new Thread(new FullStoryTask(this));

					t.start();
				} catch (Exception e) {

				}
			}

			if (c == backMenuCommand) {

				Theme.showWithTransition(display, updateList);

			}

			if (c == homeMenuCommand) {

				Theme.showWithTransition(display, currentMainMenu);
			}

			if (c == exitMenuCommand) {
				notifyDestroyed();
			}

			if (c == readStoryMenuCommand) {

				try {
					Thread t = new Thread(new ListUpdateTask(this));
					t.start();

				} catch (Exception e) {

				}

			}

		}

		// Same handling as for storyForm, for stories whose description had no markup and were
		// therefore shown as an alert.
		if (d == storyAlert) {
			if (c == backCommand) {

				Theme.showWithTransition(display, storyList);
			}
			if (c == backAltCommand) {
				Theme.showWithTransition(display, storyList);
			}

			if (c == homeCommand) {

				Theme.showWithTransition(display, currentMainMenu);
			}

			if (c == exitCommand) {
				notifyDestroyed();

			}
			if (c == readFullStoryCommand) {

				try {
					Thread t = new Thread(new AlertStoryTask(this));

					t.start();
				} catch (Exception e) {

				}
			}

			if (c == backMenuCommand) {

				Theme.showWithTransition(display, updateList);

			}

			if (c == homeMenuCommand) {

				Theme.showWithTransition(display, currentMainMenu);
			}

			if (c == exitMenuCommand) {
				notifyDestroyed();
			}

			if (c == readStoryMenuCommand) {

				try {
					Thread t = new Thread(new ReadStoryTask(this));

					t.start();

				} catch (Exception e) {

				}

			}

		}

		// Any command other than Back, Home, Update or Exit is a story selection and opens the
		// story screen in update mode.
		if (d == updateList) {

			if (c == backMenuCommand) {

				Theme.showWithTransition(display, currentMainMenu);
			}

			else if (c == homeMenuCommand) {

				Theme.showWithTransition(display, currentMainMenu);

			} else if (c == updateCommand) {
				try {
					Thread t = new Thread(new UpdateListTask(this));
					t.start();

				} catch (Exception e) {

				}

			} else if (c == exitCommand) {
				notifyDestroyed();
			}

			else { 
		
				// Relies on updateDescriptions being filled in list order by showWidgetUpdates or
				// loadFeed.
				int index = updateList.getSelectedIndex();
			
				String description = (String) updateDescriptions.elementAt(index);
		
				showStoryScreen(description, updateList.getString(updateList
						.getSelectedIndex()), 2);
			}
			
		}

		// A selection starts a task for the chosen category name.
		if (d == categoryList) {
			if (c == backCommand) {
				Theme.showWithTransition(display, currentMainMenu);
			}

			else if (c == exitCommand) {
				notifyDestroyed();

			}

			else {

				int index = categoryList.getSelectedIndex();
				String selectedCategory = categoryList.getString(index);
				
					
				try {
					Thread t = new Thread(new LoadCategoryTask(this,
							selectedCategory));

					t.start();

				} catch (Exception e) {
				}
				
								

			}

		}

		// A selection deletes every widget whose stored name equals the chosen entry.
		if (d == deleteList) {

			if (c == backCommand) {
				Theme.showWithTransition(display, currentMainMenu);
			}

			else if (c == exitCommand) {
				notifyDestroyed();

			}

			else 
			{

				try {
					int selectedIndex = deleteList.getSelectedIndex();
					String selected = deleteList.getString(selectedIndex);

					// Walks the ids cached by showDeleteScreen, reading each name back from the
					// Name store to find the match.
					for (int i = 0; (i < widgetIds.size()); i++) {
						int j = Integer.parseInt(widgetIds.get(i).toString());
						byte[] data = nameStore.getRecord(j);
						String name = new String(data, 0, data.length);

						if (name.equals(selected)) {

							try {
								nameStore.deleteRecord(j);
								urlStore.deleteRecord(j);
								imageStore.deleteRecord(j);
								deleteRecordStore(name + "_description");
								deleteRecordStore(name + "_tiltle");
								deleteRecordStore(name + "_link");
								countStore.deleteRecord(j);
							} catch (Exception e) {

							}

						}

					}
				} catch (Exception e) {
				}

			}

			// Runs after every command on the delete list, so even Back ends on a freshly rebuilt
			// main menu.
			Theme.showWithTransition(display, showMainMenu());
		}

		// The message form serves the trial, activation, error and confirmation screens, so this
		// block handles the commands any of them may carry.
		if (d == messageForm) {
			if (c == backCommand) {
				Theme.showWithTransition(display, currentMainMenu);
			}
			if (c == backMenuCommand) {

				Theme.showWithTransition(display, currentMainMenu);

			} else if (c == exitCommand) {
				notifyDestroyed();
			}

			if (c == homeCommand) {

				Theme.showWithTransition(display, currentMainMenu);
			}

			if (c == cancelCommand) {
				Theme.showWithTransition(display, currentMainMenu);
			}

			if (c == enterCodeCommand) {

				try {
					// Builds and shows the activation screen, which replaces messageForm with a
					// new form.
					showActivationScreen();
				} catch (RecordStoreNotOpenException e) {
					
					e.printStackTrace();
				}

			}
			if (c == submitCommand) {

				checkActivationCode();
			}
			if (c == doneCommand) {

				Theme.showWithTransition(display, currentMainMenu);
			}

		}

		// A selection passes the chosen index on, which addWidget later uses to read the parallel
		// name, URL and image lists.
		if (d == widgetList) {

			if (c == backCommand) {
				Theme.showWithTransition(display, categoryList);
			}

			else if (c == exitCommand) {
				notifyDestroyed();

			}
			else {

				int index = widgetList.getSelectedIndex();
				try {

					Thread t = new Thread(new AddWidgetAtTask(this,index));
					t.start();

				} catch (Exception e) {

				}
			}

		}

		
		// Back returns to whichever story screen showStoryScreen built, by repeating its markup
		// test on the selected description.
		if (d == fullStoryForm) {
			if (c == backCommand) {
				
				int index = storyList.getSelectedIndex();
				String description = (String) storyDescriptions.elementAt(index);
				// Same test as showStoryScreen: with neither '<' nor '>' the story was shown as
				// storyAlert.
				int first=description.indexOf('<');
				int second=description.indexOf('>');

				
				
				if ((first==-1)&&(second==-1)) {
				
					Theme.showWithTransition(display, storyAlert);
					
				} else {
					Theme.showWithTransition(display, storyForm);
					
				}
				
				
			}
			if (c == homeCommand) {

				Theme.showWithTransition(display, currentMainMenu);
			}

			if (c == exitCommand) {
				notifyDestroyed();

			}
			if (c == backMenuCommand) {
				
				int index = updateList.getSelectedIndex();
				String description = (String) updateDescriptions.elementAt(index);
				int first=description.indexOf('<');
				int second=description.indexOf('>');

				
				
				// Same test, applied to the update-path description at the selected update-list
				// index.
				if ((first==-1)&&(second==-1)) {
				
					Theme.showWithTransition(display, storyAlert);
					
				} else {
			
					Theme.showWithTransition(display, storyForm);
					
				}

				
			}

			if (c == homeMenuCommand) {

				Theme.showWithTransition(display, currentMainMenu);
			}

			if (c == exitMenuCommand) {
				notifyDestroyed();
			}

		}

	}

	/**
	 * Called when user chooses the delete button
	 */
	public void showDeleteScreen() {
		// Lists the stored widget names for deletion, or warns when there are none.
		deleteList.clear();

		try {
			nameStore = RecordStore.openRecordStore("Name", true);
		} catch (Exception e) {

		}

		try {

			for (int i = 0; (i < widgetIds.size()); i++) {
				widgetIds.remove(i);
			}

			// The removal loop above is superseded by this line, which replaces the set with the
			// current record ids.
			widgetIds = listRecordIds(nameStore);

			if (widgetIds.size() == 0) {
				

				AlertScreen warningScreen = new AlertScreen(null,
						"Widget needs to be added before trying to delete",
						null, null, Theme.messageAlert);

				warningScreen.setTimeout(Alert.FOREVER);

				Theme.showWithTransition(display, warningScreen);

			} else {

				for (int i = 0; (i < widgetIds.size()); i++) {
					int j = Integer.parseInt(widgetIds.get(i).toString());

					byte[] data = nameStore.getRecord(j);

					String feedName = new String(data, 0, data.length);

					deleteList.append(feedName, dotImage, Theme.listStyle2);

					// The header is rebuilt and attached on each pass, so the one from the last
					// entry is what remains.
					header = new ScreenHeader(null, "Delete Widgets");

					HeaderUtil.attachHeader(deleteList, header,Theme.subtitleStyle);

				}

				deleteList.addCommand(backCommand);
				deleteList.addCommand(exitCommand);
				
				Theme.showWithTransition(display, deleteList);
				deleteList.setCommandListener(this);
			}

		} catch (Exception e) {

		}

	}


	/**
	 * Shows a fixed About alert that stays until dismissed.
	 */
	private void showAbout() {

		AlertScreen aboutScreen = new AlertScreen("About",
				"Widget Xpress 1.0 is powered by Example Corp."
						+ "We are based in Example City", null, null,
				Theme.aboutAlert);

		aboutScreen.setTimeout(Alert.FOREVER);

		Theme.showWithTransition(display, aboutScreen);

	}
	
	/**
	 * to allow only 5 widget to be added in trial version
	 * 
	 * @param pos
	 */
	private void addWidgetLimited(int pos) {
		// Allows any number of widgets after activation, and otherwise at most five. For example,
		// with installedCount 5 and no trial record the upgrade form appears instead of adding.
		int v=0;
		
		try {
			trialStore=RecordStore.openRecordStore("trial", true);
		} catch (Exception e) {
		
		}
		
		try {
			v=trialStore.getNumRecords();
		} catch (Exception e) {
		
		}
		
		// Exactly one trial record is what checkActivationCode leaves behind on success.
		if (v==1) {
			addWidget(pos);
		}
		
		else {
			// installedCount counts widgets already added, so values 0 to 4 still allow one more.
			if (installedCount > 4) {
				messageForm = new MessageForm(null, Theme.messageAlert);
				messageForm
						.setText("Add more than 5 widgets by upgrading to the professional version. "
								+ "Visit http://widgetfeeds.example/upgrade/");
				Theme.showWithTransition(display, messageForm);
				messageForm.addCommand(cancelCommand);
				messageForm.addCommand(enterCodeCommand);
				messageForm.setCommandListener(this);
			} else {

				addWidget(pos);
			}
		}
		
		
	}

	/**
	 * Reuses the stored serial if one exists; otherwise it derives one, stores it, and then shows
	 * the key entry form.
	 */
	public void showActivationScreen() throws RecordStoreNotOpenException {

		try {
			randomStore = RecordStore.openRecordStore("random", true);
		} catch (Exception e) {

		}
		int v = 0;
		try {
			v = randomStore.getNumRecords();
		} catch (Exception e) {

		}
		// Exactly one record means the serial was stored earlier; that record's id is expected to
		// be 1.
		if (v == 1) {
			serialNumber = readRecordString(randomStore, 1);
		} else {
			try {
				// The platform name only seeds the character sum below and is then replaced by a
				// number.
				serialNumber = System.getProperty("microedition.platform");
	
			} catch (Exception e) {
				serialNumber = "www.widgetfeeds.example";
				
			}

			// The serial is num2 plus num1 modulo num2 plus the character sum of the platform
			// string, written as a decimal string and stored so later calls show the same value.
			Random seed = new Random();
			int num1 = Math.abs(seed.nextInt());
			int num2 = Math.abs(seed.nextInt());
			int randomInt = num1 % num2;
			int intSum = sumChars(serialNumber);
			int imei = num2 + randomInt + intSum;
			serialNumber = Integer.toString(imei);
			writeString(randomStore, serialNumber);

		}
		messageForm = new MessageForm("Enter Unlocking Code",Theme.trialForm);

		messageForm.appendText("Serial no:" + serialNumber,Theme.trialForm2);

		messageForm.appendText("Enter Activation Key",Theme.trialForm2);

		// A key input limited to 20 characters; checkActivationCode reads its text on Submit.
		activationKeyField = new TextInputField(null, null, 20,
				0,Theme.inputStyle);

		activationKeyField.editable = false;
		messageForm.addItem(activationKeyField);
		messageForm
				.appendText("Get activation key from www.widgetfeeds.example/upgrade/",Theme.trialForm2);
		Theme.showWithTransition(display,messageForm);
		messageForm.addCommand(submitCommand);
		messageForm.addCommand(cancelCommand);
		messageForm.setCommandListener(this);
	}

	/**
	 * Compares the typed key with one rebuilt from the serial. On a match it records activation,
	 * otherwise it shows an error alert.
	 */
	public void checkActivationCode() {

		// The expected key is derived from the encoded serial, so it depends only on serialNumber.
		String encodedString = Base64Codec.encode(serialNumber);
		String generatedCode = buildUnlockKey(encodedString);

		if (activationKeyField.getText().equals(generatedCode)) {
			
			// successful activation procedure
			
			// open a record store,write some bytes
			
			try {
				trialStore = RecordStore.openRecordStore("trial", true);
			} catch (Exception e) {
			
			}
			
			try {
				// Adds the record whose presence addWidgetLimited checks for.
				writeString(trialStore, "1");
			} catch (Exception e) {
			
			}

			messageForm = new MessageForm(null, Theme.messageAlert);
			messageForm.setText("Congratulations.......");

			Theme.showWithTransition(display,messageForm);

			messageForm.addCommand(doneCommand);
			messageForm.setCommandListener(this);

		} else {

	

			AlertScreen invalidCodeScreen = new AlertScreen(null,
					"Enter The Correct Code To Unlock", null, null,
					Theme.messageAlert);

			// -2 equals Alert.FOREVER, so the alert stays until dismissed.
			invalidCodeScreen.setTimeout(-2);

			Theme.showWithTransition(display, invalidCodeScreen);
		}

	}

	/**
	 * Downloads the category names, then one icon per category; a failed icon leaves only its own
	 * slot null.
	 */
	public void loadCategories() {

		try {

			

			// stays empty when the catalogue can't be read
			categoryNames = new TagSet();

			// The empty set assigned above survives only if this parse throws, and showCategories
			// treats that empty set as having no network access.
			categoryNames = feedParser.parseTagNames("http://www.widgetfeeds.example/jad/catagory.xml");
			
			categoryCount=categoryNames.size();
			
			// Sized from the parsed names so index i matches categoryNames entry i.
			categoryImages=new Image[categoryCount];
			
			
			for (int i = 0; (i < categoryNames.size()); i++) {

				
				// The icon URL is built from the category name itself.
				String urlPath = "http://www.widgetfeeds.example/widgets_Image/" + categoryNames.get(i)
						+ ".png";

				
				HttpConnection connection = null;
				DataInputStream inStream = null;

				try {
					connection = (HttpConnection) Connector.open(urlPath);
					// getLength returns -1 when the length is unknown; only a positive length is
					// read, otherwise the slot stays null.
					int imgLength = (int) connection.getLength();
					if (imgLength > 0) {
						inStream = connection.openDataInputStream();
						byte[] imgData = new byte[imgLength];
						inStream.readFully(imgData);
						categoryImages[i] = Image.createImage(imgData, 0, imgData.length);
					}
					if (inStream != null) {
						inStream.close();
					}
					connection.close();

				} catch (Exception e) {

				}

			}

		} catch (Exception e) {

		}

	}

	/**
	 * With no categories loaded it asks the user to allow network access; otherwise it lists each
	 * name with its icon.
	 */
	public void showCategories() {
		if (categoryNames.size() == 0) {
			messageForm = new MessageForm(null, Theme.messageAlert);
			messageForm.setText("Please exit application and allow network access");
			Theme.showWithTransition(display,messageForm);
			messageForm.addCommand(exitCommand);
			messageForm.setCommandListener(this);
			
		} else {
			categoryList = new MenuList("", List.IMPLICIT,
					Theme.mainScreen2);

			categoryList.clear();
			try {

				for (int i = 0; (i < categoryNames.size()); i++) {
					// categoryImages has one slot per name, possibly null, so the same index is
					// safe here.
					categoryList.append((String) categoryNames.get(i),
							categoryImages[i], Theme.listStyle2);

				}
				categoryList.addCommand(backCommand);
				categoryList.addCommand(exitCommand);

				header = new ScreenHeader(null, "Categories");

				HeaderUtil.attachHeader(categoryList, header,Theme.subtitleStyle);

				categoryList.setCommandListener(this);
				Theme.showWithTransition(display,categoryList);

			} catch (Exception e) {

			}

		}

	}

	/**
	 * Shows a loading form, parses the chosen category's widget list and fills three index-aligned
	 * lists from it.
	 */
	private void loadWidgetList(String catName) {
		messageForm = new MessageForm(null, Theme.splashForm);

		messageForm.appendText("Loading...",Theme.initializeStyle);

		Theme.showWithTransition(display,messageForm);

		widgetList = new MenuList(null, List.IMPLICIT,
				Theme.mainScreen2);
		widgetList.clear();
		widgetUrls.clear();
		widgetImagePaths.clear();

		try {

			// The category name selects which list file is fetched and is also passed to the
			// parser.
			widgetItems = feedParser
					.parseElements("http://www.widgetfeeds.example/jad/bbxml/" + catName + ".xml",
							catName);

			// If the parse yields no items, nothing is appended and the loading form stays on
			// screen.
			for (int i = 0; (i < widgetItems.size()); i++) {

				widgetList.append(((MediaSource) widgetItems.elementAt(i)).name,
						dotImage, Theme.listStyle2);
				
			
				widgetUrls.append(((MediaSource) widgetItems
						.elementAt(i)).url, null);
				
				widgetImagePaths.append(((MediaSource) widgetItems.elementAt(i)).imageUrl,
						null);

				// Commands, header and display are set inside the loop, so they are applied again
				// for each item; the last pass leaves the final state.
				widgetList.addCommand(backCommand);
				widgetList.addCommand(exitCommand);

				header = new ScreenHeader(null, catName);
				HeaderUtil.attachHeader(widgetList, header,Theme.subtitleStyle);
				
				Theme.showWithTransition(display,widgetList);
	
				widgetList.setCommandListener(this);
	

			}

		} catch (Exception e) {
	
			// Any parse or list failure replaces the loading screen with a network error that
			// offers Exit and Home.
			messageForm = new MessageForm(null, Theme.messageAlert);
			messageForm.clearItems();
			messageForm.setText("Network error!!");

			messageForm.addCommand(exitCommand);
			messageForm.addCommand(homeCommand);
			messageForm.setCommandListener(this);

			Theme.showWithTransition(display,messageForm);
		}

	}


	public void onCommand(Command c, BaseItem item) {

	}

	/**
	 * Chooses a screen by content. A description with neither '<' nor '>' is plain text shown in
	 * an alert; anything else is rendered in a browser item. screenType 1 adds story-list commands
	 * and 2 adds update-list commands. A null description shows nothing.
	 */
	private void showStoryScreen(String description, String title, int screenType) {

		// check the description for html tags
		if (description != null) {
			
			// if description doesn't contain html display the description AlertScreen
			int first=description.indexOf('<');
			int second=description.indexOf('>');

			// For example "Plain text" opens the alert, while "a > b" opens the browser form,
			// because one angle bracket is enough.
			if ((first==-1)&&(second==-1))
			{	
				storyAlert = new AlertScreen(title, description, null, null,
						Theme.rssDescriptionAlert);
	
				storyAlert.setTitle(title);
				
				storyAlert.setTimeout(Alert.FOREVER);
				
				Theme.showWithTransition(display,storyAlert);
				
				if (screenType==1) {
					storyAlert.addCommand(backCommand);
					storyAlert.addCommand(exitCommand);
					storyAlert.addCommand(homeCommand);
					storyAlert.addCommand(readFullStoryCommand);
				}
				
				else if (screenType==2) {
				
					storyAlert.addCommand(backMenuCommand);
					storyAlert.addCommand(exitMenuCommand);
					storyAlert.addCommand(homeMenuCommand);
					storyAlert.addCommand(readStoryMenuCommand);
				}
				
				
				storyAlert.setCommandListener(this);
				
			
			} else {
			
				
				
				
				storyForm = new MessageForm(title,Theme.browserScreen);
			
				// The browser item is created once and reused, so its earlier commands stay
				// attached.
				if(storyItemReady==0){
				storyItem=new BrowserItem(Theme.browserStyle);
				}
				storyItemReady=1;
				storyForm.addItem(storyItem);
			
				try {
					// The description is handed to a task on a new thread while the form is shown
					// straight away below.
					Thread t = new Thread(new StoryFetchTask(this, description));
					t.start();

				} catch (Exception e) {

				}
				
				if (screenType==1) {
					storyItem.addCommand(backCommand);
					storyItem.addCommand(exitCommand);
					storyItem.addCommand(homeCommand);
					storyItem.addCommand(readFullStoryCommand);
				}
				
				else if (screenType==2) {
				
					storyItem.addCommand(backMenuCommand);
					storyItem.addCommand(exitMenuCommand);
					storyItem.addCommand(homeMenuCommand);
					storyItem.addCommand(readStoryMenuCommand);
				}
				
				
				storyForm.setCommandListener(this);
				Theme.showWithTransition(display, storyForm);
				
	
			}

		
		}

	}

	/**
	 * Reads one record as a string, growing the 5-byte buffer when the record is larger; any
	 * failure returns a fixed fallback string instead of throwing.
	 */
	public String readRecordString(RecordStore r, int i) throws RecordStoreNotOpenException {
		byte[] data1 = new byte[5];
		String returnValue = null;

		try {
			if (r.getRecordSize(i) > data1.length) {
				data1 = new byte[r.getRecordSize(i)];

			}

			// getRecord returns the number of bytes copied, so only that many are decoded.
			int numBytes = r.getRecord(i, data1, 0);

			returnValue = new String(data1, 0, numBytes);

		} catch (Exception e) {

			returnValue = "43";
		}

		return returnValue;
	}

	/**
	 * Encodes with the platform default charset, matching the default decoding in
	 * readRecordString; a failed add is swallowed.
	 */
	public void writeString(RecordStore r, String data) {
		byte[] data1 = data.getBytes();
		try {
			r.addRecord(data1, 0, data1.length);

		} catch (Exception e) {

		}

	}
	
	/**
	 * Stores the array as a new record; an empty array still adds a record.
	 */
	public void writeBytes(RecordStore r,byte[] data)
	{
		
		try {
			r.addRecord(data, 0, data.length);
			
		} catch (Exception e) {
			
		}
		
	}
	/**
	 * Returns the record's bytes, or a 5-byte zero array when the read fails.
	 */
	public byte[] readRecordBytes(RecordStore r,int i)
	{
		byte[] data=new byte[5];
		try {
			if (r.getRecordSize(i)>data.length) {
				data=new byte[r.getRecordSize(i)];
				
			}
			data=r.getRecord(i);
		} catch (Exception e) {
		
		}
		
		return data;
	}

	/**
	 * Returns an array indexed by record id, with slot 0 unused. For example, 3 records give
	 * length 4 with entries 1 to 3, which assumes ids run from 1 without gaps.
	 */
	public String[] readAllRecords(RecordStore r) throws RecordStoreNotOpenException {
		String[] returnString = new String[r.getNumRecords() + 1];

		try {
			byte[] data1 = new byte[5];
			for (int i = 1; (i <= r.getNumRecords()); i++) {
				if (r.getRecordSize(i) > data1.length) {
					data1 = new byte[r.getRecordSize(i)];

				}
				int dataLength = r.getRecord(i, data1, 0);
				returnString[i] = new String(data1, 0, dataLength);
			}

		} catch (Exception e) {
			// On failure slot 1 holds the fallback string and the other slots keep what was read
			// before the error.
			returnString[1] = "43";
		}

		return returnString;
	}

	/**
	 * Shows a widget's stories from its cache stores, with a header saying how long ago the cache
	 * was written.
	 */
	public void showWidgetUpdates(int pos) {
	
		updateList = new MenuList(null, List.IMPLICIT, Theme.mainScreen2);
		
		try {
			nameStore = RecordStore.openRecordStore("Name", true);
		} catch (Exception e) {
	
		}
		String widgetName = null;

		try {
			widgetName = readRecordString(nameStore, pos);
		} catch (RecordStoreNotOpenException e) {
			
			e.printStackTrace();
		}
		// Enlarges the arrays first so pos can index them.
		growStores(pos);
		
	
		try {
		
			String titleStoreName=widgetName + "_tiltle";
			String descriptionStoreName=widgetName + "_description";
			String linkStoreName=widgetName + "_link";
			
			// The store names are built from the widget's name, so they match the ones loadFeed
			// writes.
			titleStores[pos]=RecordStore.openRecordStore(titleStoreName,true);
			descriptionStores[pos]=RecordStore.openRecordStore(descriptionStoreName,true);
			linkStores[pos]=RecordStore.openRecordStore(linkStoreName,true);
		} catch (Exception e) {
		
		}
				
		try {
		
			
			updateDescriptions.removeAllElements();
			updateList.clear();
			updateLinkList.clear();

		} catch (Exception e) {

		}
	
		
		try {

			// The title store's record count sets how many entries are read from all three stores.
			int storeSize=titleStores[pos].getNumRecords();

			String[] title = readAllRecords(titleStores[pos]);

			
			String[] description = readAllRecords(descriptionStores[pos]);

			
			String[] link = readAllRecords(linkStores[pos]);

			
			
			try {
				// Entries are numbered from 1 to match record ids, so list position i-1 holds
				// record i.
				for (int i = 1; (i <= storeSize); i++) {

					String headLine = title[i];

					String snippet = description[i];
					
					String linkUrl = link[i];




				
					updateDescriptions.addElement(snippet);

				
					updateList.append(i + ".   " + headLine , null, Theme.listStyle);
					
					
					updateLinkList.append(linkUrl, null);


				}
			
			} catch (Exception e) {
			
			}
			
			
			// Seconds since the title store was last modified, which is when loadFeed last wrote
			// it.
			long diff = (System.currentTimeMillis() - titleStores[pos]
					.getLastModified()) / 1000;

			// hours is the total in whole hours and minutes is the remainder within the hour,
			// rounded up by one for display. For example 5430 s gives hours 1 and minutes 30,
			// shown as "1 Hour 31 Minutes".
			long days = diff / 86400;
			long hours = diff / 3600;
			long minutes = (diff % 3600) / 60;

			String diffString = null;

			if (hours == 0) {
				if (minutes == 0) {
					diffString = "1 Minutes";
				} else {
					diffString = " "+(minutes+1) + " Minutes " ;
							
				}

			} else {
				if (minutes == 0) {
					diffString = "" + hours
							+ " Hours ";
				} else {
					
					diffString = "" + hours
					+ " Hour "+(minutes+1)+ " Minutes " ;
				}

			}
			// A day or more overrides the rest, so 90000 s shows "1Days".
			if (days != 0) {
				diffString = days
						+ "Days";
			}
		


			updateList.setTitle(widgetName);

			HeaderUtil.attachHeader(updateList, "Updated "
					+ diffString + " " + "Ago",Theme.subtitleStyle2);

			Theme.showWithTransition(display,updateList);
			
			updateList.addCommand(exitCommand);
			updateList.addCommand(backMenuCommand);
			updateList.addCommand(homeMenuCommand);
			updateList.addCommand(updateCommand);

			updateList.setCommandListener(this);

		} catch (Exception e) {

		}

		
		// Closed after reading; loadFeed and this method reopen the stores when needed.
		try {
			closeStore(descriptionStores[pos]);
			closeStore(linkStores[pos]);
			closeStore(titleStores[pos]);
			
		} catch (Exception e) {
		
		}
		

	}

	/**
	 * Collects every record id of the store, in enumeration order, as decimal strings.
	 */
	public TagSet listRecordIds(RecordStore recordStore) {

		TagSet recordIds = new TagSet();

		RecordEnumeration enu = null;

		try {
			enu = recordStore.enumerateRecords(null, null, false);
		} catch (RecordStoreNotOpenException e1) {
			
		}

		while (enu.hasNextElement()) {
			try {

				recordIds.add(Integer.toString(enu.nextRecordId()));
				
				
			} catch (InvalidRecordIDException e) {
				
			}
		}
		enu.destroy();

		return recordIds;
	}

	/**
	 * Fetches and parses the widget's feed, fills both the story list and the update list, and
	 * replaces the widget's cache stores with the new stories. screenType selects which commands
	 * the error form offers.
	 */
	public void loadFeed(int pos, int screenType) {

		storyList = new MenuList(null, List.IMPLICIT,
				Theme.mainScreen2);
		try {
			nameStore = RecordStore.openRecordStore("Name", true);
			urlStore = RecordStore.openRecordStore("Url", true);
		} catch (Exception e) {

		}

		String widgetName = null, widgetLink = null;
		// Enlarges the arrays first so pos can index them.
		growStores(pos);

		try {
			widgetName = readRecordString(nameStore, pos);
			widgetLink = readRecordString(urlStore, pos);

		} catch (RecordStoreNotOpenException e) {
			
		}
		
		try {
		
			// Deleting before reopening means each reload starts the cache empty, so new record
			// ids run from 1 and stay aligned with list positions.
			RecordStore.deleteRecordStore(widgetName + "_tiltle");
			RecordStore.deleteRecordStore(widgetName + "_description");
			RecordStore.deleteRecordStore(widgetName + "_link");
		} catch (Exception e) {
		
		}
		
		try {
		
			String titleStoreName=widgetName + "_tiltle";
			String descriptionStoreName=widgetName + "_description";
			String linkStoreName=widgetName + "_link";
			
			titleStores[pos]=RecordStore.openRecordStore(titleStoreName,true);
			descriptionStores[pos]=RecordStore.openRecordStore(descriptionStoreName,true);
			linkStores[pos]=RecordStore.openRecordStore(linkStoreName,true);
		} catch (Exception e) {
		
		}

		

		// Shown while the feed is fetched on this thread; it stays on screen if the feed has no
		// items.
		messageForm = new MessageForm(null, Theme.splashForm);

		messageForm.appendText("Loading..",Theme.initializeStyle);

		Theme.showWithTransition(display,messageForm);

		// Both the story and update sides are cleared so their parallel vectors and lists restart
		// at index 0 together.
		storyDescriptions.removeAllElements();
		storyList.clear();
		storyLinkList.clear();

		updateDescriptions.removeAllElements();
		updateList.clear();
		updateLinkList.clear();

			try {

				// The feed URL read from the Url store under the same id as the name.
				Vector stories = feedParser.parseItems(widgetLink);

				for (int i = 0; (i < stories.size()); i++) {
					String headLine = ((RssItem) stories.elementAt(i)).title;

					String snippet = ((RssItem) stories.elementAt(i)).description;
					
					String link = ((RssItem) stories.elementAt(i)).link;

					
					// Added before the list entry so the description index matches the list index.
					storyDescriptions.addElement(snippet);

				
					storyList.append((i + 1) + ".   " + headLine , null, Theme.listStyle);
				
					storyLinkList.append(link, null);

					// Header, display, commands and listener are applied again for each story; the
					// last pass leaves the final state.
					header = new ScreenHeader(null, widgetName );
					HeaderUtil.attachHeader(storyList, header,Theme.subtitleStyle);

					Theme.showWithTransition(display,storyList);
					
					storyList.addCommand(exitCommand);
					storyList.addCommand(backCommand);
					storyList.addCommand(homeCommand);
					storyList.addCommand(updateCommand);
			
					storyList.setCommandListener(this);

					// The update side is filled too, so its screens can index descriptions and
					// links at once.
					updateDescriptions.addElement(snippet);

					updateList.append((i + 1) + ".   " + headLine , null);
					updateLinkList.append(link, null);
					
					//adding to record stores
					
					writeString(titleStores[pos], headLine);
					// Title, description and link are written in the same order for each story, so
					// record id n in all three stores belongs to story n.
					writeString(descriptionStores[pos], snippet);
					writeString(linkStores[pos], link);
					
					try {
					
						// One record per story; a non-zero count sends the next main-menu
						// selection of this widget down the cached-stories path.
						writeString(clickStores[pos], "1");
					} catch (Exception e) 
					{
							
					}
				}
	
				
				
				

			} catch (Exception e) {
				
				// The loading form is cleared, then replaced with a new error form whose commands
				// depend on screenType (1 or 2).
				messageForm.clearItems();
				
				messageForm = new MessageForm(null, Theme.messageAlert);
				
				messageForm.setText("Network Error!!");
				
				if (screenType==1) {
					messageForm.addCommand(backCommand);
					messageForm.addCommand(exitCommand);
					messageForm.addCommand(homeCommand);
					messageForm.setCommandListener(this);

					Theme.showWithTransition(display,messageForm);
				} else if (screenType==2) {
					messageForm.addCommand(exitCommand);
					messageForm.addCommand(backMenuCommand);
					messageForm.addCommand(homeCommand);
					messageForm.setCommandListener(this);

					Theme.showWithTransition(display,messageForm);
				}

				
			}
			
			
			// The cache stores are closed whether the fetch succeeded or not.
			try {
				closeStore(descriptionStores[pos]);
				closeStore(linkStores[pos]);
				closeStore(titleStores[pos]);
				
			} catch (Exception e) {
				
			}
			

		

	}
	
	/**
	 * Closes the store and ignores any failure, including a null argument.
	 */
	public void closeStore(RecordStore x)
	{
		try {
			x.closeRecordStore();
		} catch (Exception e) {
		
		}
	}

	// Record ids keep growing as widgets are deleted and added again, so the stores' slots grow with them.
	public void growStores(int id)
	{
		// The four arrays are kept the same length, so titleStores stands for all of them. For
		// example id 25 with length 25 grows each to 26 and opens the store Clicked_25.
		if (id < titleStores.length) return;
		RecordStore[] clicks = new RecordStore[id + 1], titles = new RecordStore[id + 1],
				descriptions = new RecordStore[id + 1], links = new RecordStore[id + 1];
		System.arraycopy(clickStores, 0, clicks, 0, clickStores.length);
		System.arraycopy(titleStores, 0, titles, 0, titleStores.length);
		System.arraycopy(descriptionStores, 0, descriptions, 0, descriptionStores.length);
		System.arraycopy(linkStores, 0, links, 0, linkStores.length);
		// Only the new click slots are opened here; the new cache slots are opened by loadFeed or
		// showWidgetUpdates.
		for (int i = clickStores.length; i <= id; i++) {
			try {
				clicks[i] = RecordStore.openRecordStore("Clicked_" + i, true);
			} catch (Exception e) {
			}
		}
		clickStores = clicks;
		titleStores = titles;
		descriptionStores = descriptions;
		linkStores = links;
	}
	
	
	
	/**
	 * Downloads an image and always adds exactly one record to r, empty when nothing could be
	 * read.
	 */
	public void downloadImage(RecordStore r,String imagePath)
	{
		HttpConnection connection = null;
		DataInputStream inStream = null;
		// Empty when there is no image, so that each widget still takes one image record.
		byte[] imgData = new byte[0];

		try {
			connection = (HttpConnection) Connector.open(imagePath);
			// A length of -1 (unknown) or 0 leaves the empty array in place.
			int imgLength = (int) connection.getLength();
			if (imgLength > 0) {
				inStream = connection.openDataInputStream();
				imgData = new byte[imgLength];
				inStream.readFully(imgData);
			}
		
			
		} catch (Exception e) {
			imgData = new byte[0];
		}
		finally
		{
			if ( inStream != null ) {
				try {
					inStream.close();
				}
				catch ( IOException ioe ) {}
			}
			if ( connection != null ) {
				try {
					connection.close();
				}
				catch ( IOException ioe ) {}
			}
		}
		// Written even after a failure, which keeps the Image store's ids in step with the Name
		// and Url stores.
		writeBytes(r, imgData);
		
	}
	
	
	/**
	 * Returns the id of the last record whose text equals menuName, or 0 when none matches; record
	 * ids start at 1, so 0 cannot be a real match.
	 */
	public int findRecordId(RecordStore r,TagSet tags, String menuName) {
		int selected = 0;
		try {
			byte[] data1 = new byte[5];
			for (int j = 0; j <= tags.size(); j++) {
				int i = Integer.parseInt(tags.get(j).toString());

				if (r.getRecordSize(i) > data1.length) {
					data1 = new byte[r.getRecordSize(i)];

				}
				int dataLength = r.getRecord(i, data1, 0);
				String name = new String(data1, 0, dataLength);
				// A later match overwrites an earlier one.
				if (menuName.equals(name)) {
					selected = i;
				}

			}
		} catch (Exception e) {
		
		}

		return selected;
	}
	
	/**
	 * listRecordStores returns null when this MIDlet owns no stores, and then nothing is
	 * attempted; a missing store's error is swallowed.
	 */
	public void deleteRecordStore(String name){
		if(RecordStore.listRecordStores()!=null)
		{
		
		try {
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
	
		}
		}
	}

	/**
	 * Adds the widget at the given index of the current category, unless a widget with the same
	 * name already exists.
	 */
	public void addWidget(int index) {
		String widgetName = widgetList.getString(index);

		String widgetUrl = widgetUrls.getString(index);

		String imagePath = widgetImagePaths.getString(index);
		
		// The image path from the category list is relative and is resolved against the server
		// address.
		String imageUrl="http://www.widgetfeeds.example/"+imagePath;

		// writing into recordstores
		try {
			nameStore = RecordStore.openRecordStore("Name", true);
			urlStore = RecordStore.openRecordStore("Url", true);
			imageStore = RecordStore.openRecordStore("Image", true);
		} catch (Exception e) {

		}

		TagSet recordIds = listRecordIds(nameStore);

		int selectedRecordId = findRecordId(nameStore, recordIds, widgetName);

		// A non-zero id means the name is already stored.
		if(selectedRecordId!=0){
			AlertScreen warningScreen = new AlertScreen(null, widgetName+" has already been added" , null, null,
					Theme.messageAlert);
			
			warningScreen.setTimeout(Alert.FOREVER);
			
			Theme.showWithTransition(display, warningScreen);
			
			
		} else {

			messageForm = new MessageForm(null, Theme.splashForm);
			messageForm.appendText("Adding...",Theme.initializeStyle);
			Theme.showWithTransition(display, messageForm);
			
			// write

			try {
			
				// Image, name and URL each add one record in that order, so the three new ids stay
				// equal.
				downloadImage(imageStore, imageUrl);
				writeString(nameStore, widgetName);
				writeString(urlStore, widgetUrl);
				
			} catch (Exception e) {

			}
			
			// One record per added widget, counted by showMainMenu into installedCount.
			writeString(countStore, "1");

			Theme.showWithTransition(display, showMainMenu());

		}

	}

	/**
	 * Adds up the character codes; for example "AB" gives 65 + 66 = 131, and an empty string gives
	 * 0.
	 */
	public int sumChars(String s) {

		int sum = 0;
		for (int i = 0; (i < s.length()); i++) {
			sum += (int) s.charAt(i);
		}

		return sum;
	}

	// The key is the 3rd character, the character sum and the 6th character, lower-cased
	public String buildUnlockKey(String encodedString) {
		String temp = null;
		int sum = 0;

		// The sum covers every character of the encoded string.
		for (int i = 0; (i < encodedString.length()); i++) {
			sum += (int) encodedString.charAt(i);
		}

		// The defaults remain when the encoded string is too short for the substring calls below.
		String chr6th = "p";
		String chr3rd = "z";

		try {
			chr6th = encodedString.substring(2, 3);
		} catch (Exception e) {

		}
		try {
			chr3rd = encodedString.substring(5, 6);
		} catch (Exception e) {

		}

		temp = chr6th + sum + chr3rd;

		temp = temp.toLowerCase();
		return temp;

	}

	/**
	 * Returns str without any occurrence of strip; for example removeChars("a b c", ' ') gives
	 * "abc".
	 */
	public static String removeChars(String str, char strip) {
		String self = "";
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) != strip)
				self += str.charAt(i);
		}
		return self;
	}

	// Percent-encodes a query parameter's value as UTF-8, keeping the unreserved characters.
	public static String encodeParameter(String value) {
		StringBuffer r = new StringBuffer();
		byte[] b;
		// Falls back to the default charset if UTF-8 is unavailable.
		try {
			b = value.getBytes("UTF-8");
		} catch (Exception e) {
			b = value.getBytes();
		}
		for (int i = 0; i < b.length; i++) {
			// Masking turns the signed byte into 0 to 255 before the range checks and the nibble
			// lookups.
			int c = b[i] & 0xff;
			// Letters, digits and -_.~ pass through; other bytes become % plus two hex digits. For
			// example "/" gives "%2F" and "é" (UTF-8 C3 A9) gives "%C3%A9".
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0)
				r.append((char) c);
			else
				r.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
		}
		return r.toString();
	}

	/**
	 * Asks a servlet for the full text of a story and shows it in a browser form. screenType 0
	 * titles the form from the story list with story-path commands, and 1 uses the update list
	 * with update-path commands.
	 */
	public void fetchFullStory(String storyLink, int screenType) {
		
		HttpConnection c = null;
	    InputStream is = null;


		String baseUrl="http://www.widgetfeeds.example:8080/MidletFullStoryServlet/MidletFullStoryServlet?link=";
		String siteParameter="&site=";
		
		// The selected main-menu entry is the widget name, sent as the site parameter.
		String siteLink = currentMainMenu.getString(currentMainMenu.getSelectedIndex());
		// Both go into the servlet's query: their spaces are dropped as before, and the rest encoded.
		storyLink = encodeParameter(removeChars(String.valueOf(storyLink), ' '));
		siteLink = encodeParameter(removeChars(siteLink, ' '));
		
		// Both parameters were encoded above, so they cannot break the query.
		String storyUrl= baseUrl + storyLink + siteParameter + siteLink;
		
		messageForm=new MessageForm(null, Theme.splashForm);
		
		messageForm.appendText("Loading...", Theme.initializeStyle);
		
		Theme.showWithTransition(display, messageForm);

		try {
			c = (HttpConnection) Connector.open(storyUrl);
	            
			c.setRequestMethod(HttpConnection.GET);

	            is = c.openInputStream();
	        
	            
	            if (c.getResponseCode() == HttpConnection.HTTP_OK) {
	                int len = (int)c.getLength();
	                
	                // The body is read only when its length is known; with -1 nothing new is shown
	                // and the loading form stays.
	                if (len != -1) {
	                    byte[] buffer = new byte[len];
	                    new DataInputStream(is).readFully(buffer);
	                    String rsValue = new String(buffer);
	                   
	                    
						// Requests a collection before building a large form from the response.
						System.gc();
					
						
						fullStoryForm=new MessageForm("",
								Theme.browserScreen);
						
						// The browser item is created once and reused for later full stories.
						if(fullStoryItemReady==0)
						{
						
							fullStoryItem=new BrowserItem(Theme.browserStyle);
						}
						fullStoryItemReady=1;
						
						fullStoryForm.addItem(fullStoryItem);
						
						fullStoryItem.setText(rsValue);
						if (screenType==0) {
							fullStoryForm.setTitle(storyList
									.getString(storyList.getSelectedIndex()));
							
							fullStoryForm.addCommand(backCommand);
							fullStoryForm.addCommand(exitCommand);
							fullStoryForm.addCommand(homeCommand);

							
						}
						
						else if(screenType==1)
						{
							fullStoryForm.setTitle(updateList
									.getString(updateList.getSelectedIndex()));
							
							fullStoryForm.addCommand(backMenuCommand);
							fullStoryForm.addCommand(exitMenuCommand);
							fullStoryForm.addCommand(homeMenuCommand);

						}
						fullStoryForm.setCommandListener(this);
						Theme.showWithTransition(display, fullStoryForm);
				
					
	                }
	            } else {
	              
				
					System.gc();
					fullStoryForm=new MessageForm("",
							Theme.browserScreen);
					fullStoryForm.setText("Unable to Get The Full Story..Pls Try again Later");
					
					
					if (screenType==0) {
						fullStoryForm.setTitle(storyList
								.getString(storyList.getSelectedIndex()));
						
						fullStoryForm.addCommand(backCommand);
						fullStoryForm.addCommand(exitCommand);
						fullStoryForm.addCommand(homeCommand);

						
					}
					
					else if(screenType==1)
					{
						fullStoryForm.setTitle(updateList
								.getString(updateList.getSelectedIndex()));
						
						fullStoryForm.addCommand(backMenuCommand);
						fullStoryForm.addCommand(exitMenuCommand);
						fullStoryForm.addCommand(homeMenuCommand);

					}
					fullStoryForm.setCommandListener(this);
					Theme.showWithTransition(display, fullStoryForm);
			
	            }
	        } catch (Exception e) {
				
				
			
	        	// Any failure shows an error form with the story-path commands, whatever
	        	// screenType was.
	        	messageForm =new MessageForm(null, Theme.messageAlert);

	        	messageForm.clearItems();

				messageForm.appendText("Unable to Get The Full Story..Pls Try again Later!!",Theme.messageAlert);
				
				messageForm.addCommand(backCommand);
				messageForm.addCommand(exitCommand);
				messageForm.addCommand(homeCommand);

				messageForm.setCommandListener(this);
				
				Theme.showWithTransition(display, messageForm);
				

	        }
	        finally
	        {
	        	// The stream and connection are closed on every path.
	        	if ( is != null ) {
	        		try {
	        			is.close();
	        		}
	        		catch ( IOException ioe ) {}
	        	}
	        	
	        	if ( c != null ) {
	        		try {
	        			c.close();
	        		}
	        		catch ( IOException ioe ) {}
	        	}
	        	
	        }

	}

	/**
	 * Replaces the Name store of the given MIDlet and returns the new value.
	 */
	public static RecordStore setNameStore(RssMidlet r1,RecordStore r2) {
		r1.nameStore=r2;
		return r1.nameStore;
	}
	
	
	
	/**
	 * These public static accessors expose private state and behaviour to code outside the class.
	 */
	public static RecordStore getNameStore(RssMidlet r1) {
		return r1.nameStore;
	}
	
	
	
	public static MenuList getMainMenu(RssMidlet r)
	{
		// Returns the latest main menu, not necessarily the one on screen.
		return r.currentMainMenu;
	}
	
	
	public static MenuList getStoryList(RssMidlet r)
	{
		return r.storyList;
	}
	
	public static MenuList getStoryLinkList(RssMidlet r)
	{
		return r.storyLinkList;
	}
	
	public static MenuList getUpdateList(RssMidlet r)
	{
		return r.updateList;
	}
	
	public static MenuList getUpdateLinkList(RssMidlet r)
	{
		return r.updateLinkList;
	}
	
	public static void loadCategory(RssMidlet r,String catName)
	{
		// Runs the category load on the caller's thread, so callers are expected to be off the UI
		// thread.
		r.loadWidgetList(catName);
	}
	
	public static void addWidgetAt(RssMidlet r,int x)
	{
		// Goes through the trial check before adding.
		r.addWidgetLimited(x);
	}
	
	public static BrowserItem getStoryItem(RssMidlet r)
	{
		// Null until showStoryScreen has rendered a story containing markup.
		return r.storyItem;
	}
}
