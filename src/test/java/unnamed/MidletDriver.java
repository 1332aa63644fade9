package unnamed;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.calnevio.widgets.RssMidlet;

import stubs.SiteServer;

/**
 * Starts RssMidlet headless in MicroEmulator, with its RMS in memory and the stubs/ site server on
 * the sample site as its HTTP proxy, and acts on it as a user: the commands and the keys of the
 * screen on display.
 */
class MidletDriver
{
	/** A copy of the sample site, which a test may change. */
	final File site=Files.createTempDirectory("site").toFile();
	SiteServer server;
	RssMidlet midlet;

	MidletDriver()throws Exception
	{
		this(true);
	}

	/** Starts the MIDlet with the site up or already stopped. */
	MidletDriver(boolean siteUp)throws Exception
	{
		final Path from=Paths.get("stubs/site");
		Files.walk(from).forEach(p->{
			try{Files.copy(p,site.toPath().resolve(from.relativize(p).toString()),StandardCopyOption.REPLACE_EXISTING);}
			catch(IOException e){throw new UncheckedIOException(e);}
		});
		server=SiteServer.start(0,site);
		if(!siteUp) server.stop();
		System.setProperty("http.proxyHost","localhost");
		System.setProperty("http.proxyPort",String.valueOf(server.port()));
		Object before=MIDletBridge.getCurrentMIDlet();
		Headless.main(new String[]{"--rms","memory","--appclassloader","system",RssMidlet.class.getName()});
		for(int i=0;i<100&&(midlet==null||midlet==before);i++)
		{
			Thread.sleep(50);
			midlet=(RssMidlet)MIDletBridge.getCurrentMIDlet();
		}
		waitFor("Quit");
	}

	void stop()
	{
		server.stop();
	}

	Displayable screen()
	{
		return Display.getDisplay(midlet).getCurrent();
	}

	/** What the screen on display shows, one line a text. */
	String text()
	{
		Displayable d=screen();
		StringBuffer b=new StringBuffer();
		if(d instanceof TextBox) b.append(((TextBox)d).getString());
		if(!(d instanceof StyledScreen)) return b.toString();
		BaseItem[] lines=((StyledScreen)d).lines();
		for(int i=0;i<lines.length;i++)
		{
			if(lines[i] instanceof ScreenHeader) b.append(((ScreenHeader)lines[i]).text);
			if(lines[i] instanceof BrowserItem)
			{
				Vector runs=((BrowserItem)lines[i]).runs;
				for(int j=0;j<runs.size();j++) if(runs.elementAt(j) instanceof String) b.append(runs.elementAt(j));
			}
			b.append('\n');
		}
		return b.toString();
	}

	/** Waits until the screen shows text, and returns that screen. */
	Displayable waitFor(String text)throws InterruptedException
	{
		for(int i=0;i<200;i++)
		{
			if(text().indexOf(text)>=0) return screen();
			Thread.sleep(50);
		}
		fail("no \""+text+"\" on "+screen()+":\n"+text());
		return null;
	}

	DisplayAccess access()
	{
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/** Chooses the screen's command of that label. */
	void command(String label)throws Exception
	{
		Displayable d=screen();
		Method m=Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		Vector commands=(Vector)m.invoke(d);
		for(int i=0;i<commands.size();i++)
		{
			Command c=(Command)commands.elementAt(i);
			if(c.getLabel().equals(label))
			{
				access().commandAction(c,d);
				return;
			}
		}
		fail("no command "+label+" on "+d);
	}

	void key(int gameAction)throws InterruptedException
	{
		access().keyPressed(((Canvas)screen()).getKeyCode(gameAction));
		Thread.sleep(100);
	}

	/** Moves the focus of the list on display to the entry that starts with text, and selects it. */
	void select(String text)throws Exception
	{
		MenuList list=(MenuList)waitFor(text);
		int index=-1;
		for(int i=list.getItems().size()-1;i>=0;i--) if(list.getString(i).startsWith(text)) index=i;
		if(index<0) fail("no entry "+text+" in\n"+text());
		while(list.getSelectedIndex()<index) key(Canvas.DOWN);
		while(list.getSelectedIndex()>index) key(Canvas.UP);
		key(Canvas.FIRE);
	}

	/** The records of a store, as strings; none when it does not exist. */
	static List<String> records(String store)throws Exception
	{
		List<String> r=new ArrayList<String>();
		String[] names=RecordStore.listRecordStores();
		for(int i=0;names!=null&&i<names.length;i++)
		{
			if(!names[i].equals(store)) continue;
			RecordStore rs=RecordStore.openRecordStore(store,false);
			for(int id=1;id<rs.getNextRecordID();id++)
			{
				try{r.add(new String(rs.getRecord(id)));}
				catch(Exception e){}
			}
		}
		return r;
	}
}
